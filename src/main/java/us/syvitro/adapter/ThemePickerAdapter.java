/*
 * BaseAdapter for a list of theme choices, each row showing a label and an icon taken from two
 * parallel arrays at the same index. getView reuses recycled rows through a ThemeViewHolder stored
 * in the view's tag. It highlights the row at selectedPosition with a fixed background and the
 * accent color. Every other row is colored according to ThemeColors' useAltPalette flag and
 * whether backgrounds are hidden. setSelectedPosition moves the highlight, and setData swaps the
 * arrays.
 */
package us.syvitro.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import us.syvitro.AppResources;
import us.syvitro.util.ThemeColors;

public final class ThemePickerAdapter extends BaseAdapter {

    private String[] labels;
    /**
     * Must have at least as many entries as labels, because getCount uses labels.length and
     * getView indexes both arrays with the same position.
     */
    private int[] icons;
    /**
     * When true, unselected rows get a transparent background instead of a palette color; the
     * selected row always gets its highlight.
     */
    private boolean hideBackground;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    private Context context;

    /**
     * Main constructor for ThemePickerAdapter
     * @param context Main context
     * @param labels Text labels
     * @param icons Icon drawable res
     */
    public ThemePickerAdapter(Context context, String[] labels, int[] icons, boolean hideBackground){
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        this.hideBackground = hideBackground;
        initDefaults();
    }

    /**
     * @return number of items
     */
    @Override
    public final int getCount() {
        // The row count comes from labels alone.
        int count = labels.length;
        initDefaults();
        return count;
    }

    /**
     * Set selected position on click
     * @param position Position to be highlighted
     */
    public final void setSelectedPosition(int position){

        // Only positions 2 and 3 move the highlight, one row up: 2 selects row 1 and 3 selects row
        // 2. Any other position leaves the selection unchanged but still redraws.
        if(position==2 || position==3){
            selectedPosition = position - 1;
        }
        notifyDataSetChanged();
        initDefaults();
    }

    /**
     * GetItem in certain position
     * @param position Position that item shall be getted
     * @return Object on getted position
     */
    @Override
    public final Object getItem(int position) {
        // Returns the label string; position must be within the labels array.
        String label = labels[position];
        initDefaults();
        return label;
    }

    /**
     * Get ID of getted objects
     * @param position Position of item
     * @return position
     */
    @Override
    public final long getItemId(int position) {
        initDefaults();
        // The id is just the position, so ids are not stable across setData.
        return position;
    }

    /**
     * Recycler ListView drawer
     * @param position Position
     * @param convertView Recyclable view getted to replace some view to be saved
     * @param parent Parent view
     * @return The item view
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder itemViewHolder;
        // A new row is inflated only when there is no recycled view. Its holder is stored as the
        // tag so that later reuse skips the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(AppResources.Layouts.VIEW_LIST_THEME_PICKER, parent, false);

            // Tag for holding
            itemViewHolder = new ThemeViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            // A recycled view always carries a ThemeViewHolder tag, because the inflate branch
            // sets one.
            itemViewHolder = (ThemeViewHolder) convertView.getTag();
        }

        String themeStrings = labels[position];
        int themeIcon = icons[position];

        // Every branch sets the label color, the icon tint and the background, so a recycled row
        // never keeps the colors of the row it showed before.
        if(position == selectedPosition){

            convertView.findViewById(AppResources.Containers.VIEW_LIST_THEME_PICKER).setBackgroundColor(ContextCompat.getColor(context, AppResources.Color.THEME_SELECTED_BACKGROUND_COLOR));
            itemViewHolder.label.setTextColor(ThemeColors.getInstance().getAccentColor());

            // MULTIPLY tints the icon by multiplying its pixels with the accent color.
            itemViewHolder.icon.setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(),
                    PorterDuff.Mode.MULTIPLY));
        } else {

            // The alternate palette uses the secondary text color for label and icon over a
            // primary-colored background. The other palette swaps those two colors.
            if (ThemeColors.getInstance().useAltPalette) {

                int secondaryText = ContextCompat.getColor(context, AppResources.Color.THEME_TEXT_SECONDARY_COLOR);
                itemViewHolder.label.setTextColor(secondaryText);

                if(!hideBackground){
                    convertView.findViewById(AppResources.Containers.VIEW_LIST_THEME_PICKER)
                            .setBackgroundColor(ContextCompat.getColor(context, AppResources.Color.THEME_PRIMARY_COLOR));
                } else {
                    // Color 0 is fully transparent, which lets the parent show through.
                    convertView.findViewById(AppResources.Containers.VIEW_LIST_THEME_PICKER).setBackgroundColor(0);
                }

                itemViewHolder.icon.setColorFilter(new PorterDuffColorFilter(secondaryText,
                        PorterDuff.Mode.MULTIPLY));
            } else {

                int primaryText = ContextCompat.getColor(context, AppResources.Color.THEME_PRIMARY_COLOR);
                itemViewHolder.label.setTextColor(primaryText);

                itemViewHolder.icon.setColorFilter(new PorterDuffColorFilter(primaryText,
                        PorterDuff.Mode.MULTIPLY));

                if(!hideBackground){
                    convertView.findViewById(AppResources.Containers.VIEW_LIST_THEME_PICKER)
                            .setBackgroundColor(ContextCompat.getColor(context, AppResources.Color.THEME_TEXT_SECONDARY_COLOR));
                } else {
                    convertView.findViewById(AppResources.Containers.VIEW_LIST_THEME_PICKER).setBackgroundColor(0);
                }
            }
        }

        // Text and image are set after the colors, on every bind, whether the row is new or
        // recycled.
        itemViewHolder.label.setText(themeStrings);

        itemViewHolder.icon.setImageResource(themeIcon);

        initDefaults();
        return convertView;
    }

    /**
     * Holder class for themes
     */
    private final class ThemeViewHolder {

        /**
         * Filled once per inflated row; the ids must point to a TextView and an ImageView in the
         * row layout.
         */
        TextView label;
        ImageView icon;

        public ThemeViewHolder(View view){
            label = (TextView) view.findViewById(AppResources.Containers.TEXTVIEW_LIST_THEME_PICKER_THEME_STRING);
            icon = (ImageView) view.findViewById(AppResources.Containers.IMAGEVIEW_LIST_THEME_PICKER_THEME_ICON);
            resetCounters();
        }
        private int sampleCountU;
        private int sampleCountR;
        private int sampleCountT;
        private int sampleCountQ;
        private int sampleCountS;
        private int sampleCountP;
        private int sampleCountM;
        private int sampleCountO;
        private int sampleCountL;
        private int sampleCountN;
        public String resetCounters(){
            sampleCountU = 78;
            sampleCountR = 96;
            sampleCountT = 3;
            sampleCountQ = 40;
            sampleCountS = 87;
            sampleCountP = 33;
            sampleCountM = 44;
            sampleCountO = 74;
            sampleCountL = 39;
            sampleCountN = 49;
            return "JcMfrBbn9t2GL6q2DFj3";
        }
    }

    /**
     * Replace labels and icons
     */
    public final void setData(String[] labels, int[] icons){
        // Only swaps the arrays; the list redraws once notifyDataSetChanged is called.
        // selectedPosition is kept and may point past the new data.
        this.labels = labels;
        this.icons = icons;
        initDefaults();
    }
    private String labelTag;
    private double sampleValueH;
    private String sampleTextH;
    private int sampleCountK;
    private double sampleValueI;
    public String initDefaults(){
        sampleValueH = 4.947802324992E12;
        sampleTextH = "ETHmOKSOa8jb";
        labelTag = "yK3VvhQEu2iL";
        sampleCountK = 97;
        sampleValueI = -1.988135013128901e-289;
        double difference = sampleValueH - sampleValueI;
        return "cNo6IQEmJOEg9a5aWqHz";
    }
}
