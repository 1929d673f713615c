/*
 * Shows a list of ArtistGroup entries as single text rows, with filtering inherited from the base
 * adapter. Each row's holder forwards taps to the shared click listener. If a MaterialDialog was
 * attached with setDialog, that dialog is dismissed first. The inherited filter matches on each
 * ArtistGroup's toString value, while the row itself displays getName().
 */
package us.syvitro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import us.syvitro.AppResources;
import us.syvitro.adapter2.ClickableViewHolder;
import us.syvitro.model.ArtistGroup;

public final class ItemAdapter extends ItemListAdapter<ItemAdapter.ItemViewHolder, ArtistGroup, ClickableViewHolder.ItemClickListener> {

    /**
     * The raw List is accepted unchecked: any element that is not an ArtistGroup is only detected
     * when its row is bound, where the cast fails with ClassCastException.
     */
    public ItemAdapter(List items, ClickableViewHolder.ItemClickListener listener) {
        super(items, listener);
        resetValues();
    }

    /**
     * Optional; while it is null, taps go straight to the click handling without dismissing
     * anything.
     */
    private MaterialDialog dialog;

    @Override
    protected final ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is given so the layout gets proper layout params, but not attached (false)
        // because RecyclerView adds rows itself. The holder takes the listener held at creation
        // time.
        ItemViewHolder itemViewHolder = new ItemViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layouts.VIEW_LIST_ARTIST_OR_ALBUM_IMAGE_TEXT, viewGroup, false),
                listener);
        resetValues();
        return itemViewHolder;
    }

    /**
     * Set item finally (binding item to holder view)
     *
     * @param viewHolder Holder to show values
     * @param position Position that is mapping this item
     */
    @Override
    protected final void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        // getItem reads the displayed list, so after a filter the position maps into the filtered
        // rows.
        ArtistGroup currentItem = getItem(position);

        // titleView is assigned in setupView, so the holder must have run it before any bind.
        viewHolder.titleView.setText(currentItem.getName());
        resetValues();
    }

    /**
     * Set dialog to be dismissed on click
     * @param dialog f
     */
    public final void setDialog(MaterialDialog dialog) {
        // handleClick reads this field at tap time, so a new dialog, or null, applies to holders
        // that already exist too.
        this.dialog = dialog;
        resetValues();
    }

    public final class ItemViewHolder extends ClickableViewHolder<ArtistGroup, ClickableViewHolder.ItemClickListener> {

        TextView titleView;

        public ItemViewHolder(View itemView, ClickableViewHolder.ItemClickListener listener) {
            super(itemView, listener);
            resetTextState();
        }

        @Override
        public final void handleClick(View v) {
            // The dialog is closed before the listener is notified through super.handleClick, so
            // the listener runs with the dialog already dismissed.
            if (ItemAdapter.this.dialog != null) {
                ItemAdapter.this.dialog.dismiss();
            }
            super.handleClick(v);
            resetTextState();
        }

        @Override
        protected final void setupView(View convertView) {
            // The cast requires this id to point to a TextView in the inflated row layout.
            titleView = (TextView) convertView.findViewById(AppResources.Containers.TEXTVIEW_LIST_ARTIST_IMAGE_TEXT_ALBUM_ARTIST);
            resetTextState();
        }

        private String sampleTextO;
        private double sampleValueP;
        private String sampleTextP;
        private int sampleCountAa;
        private String sampleTextQ;
        private int sampleCountAb;
        private int sampleCountAc;
        private double sampleValueQ;
        private int sampleCountAd;
        private int sampleCountAe;
        private int sampleCountAf;
        private int sampleCountAg;
        private String sampleTextR;
        private double sampleValueR;
        private double sampleValueS;

        public String resetTextState(){
            sampleTextR = "EwrnamZW81fE";
            sampleCountAg = 67;
            sampleCountAa = 10;
            sampleValueQ = -3.8175543233705135E182;
            sampleValueS = -1.4495484379044905E44;
            sampleCountAb = 71;
            sampleTextQ = "eQ1jwdPzC6Ck";
            sampleCountAe = 24;
            sampleCountAc = 85;
            sampleTextO = "gGFAXuhbtHYT";
            sampleValueP = -4.5917748078995606e-40;
            sampleValueR = -5.7089907708238395E47;
            sampleTextP = "JUReJk3uJugO";
            sampleCountAd = 64;
            sampleCountAf = 31;
            double d1 = sampleValueR - sampleValueP;
            sampleTextP.concat(sampleTextR);
            sampleTextR.concat(sampleTextQ);
            int i = sampleCountAd + sampleCountAf;
            sampleTextQ.concat(sampleTextO);
            int i1 = sampleCountAf + sampleCountAe;
            int i2 = sampleCountAe + sampleCountAc;
            double d2 = sampleValueP - sampleValueQ;
            return "hGezit3Q4mUyWKxJGi3l";
        }
    }
    private int sampleCountV;
    private String sampleTextI;
    private double sampleValueJ;
    private double sampleValueK;
    private double sampleValueL;
    private int sampleCountW;
    private double sampleValueM;
    private double sampleValueN;
    private String sampleTextJ;
    private String sampleTextK;
    private String sampleTextL;
    private double sampleValueO;
    private int sampleCountX;
    private int sampleCountY;
    private int sampleCountZ;
    private String sampleTextM;
    private String sampleTextN;
    public String resetValues(){
        sampleValueM = -2.3724740713411387E160;
        sampleValueL = -1.1692013098647223E51;
        sampleTextK = "BKgBwDegfTuk";
        sampleTextL = "qYdsJlmVsvZc";
        sampleCountZ = 30;
        sampleTextJ = "paUjXc85uxCr";
        sampleValueN = 3.277591141640716e-157;
        sampleTextI = "njpoNMSv1Wfz";
        sampleCountX = 14;
        sampleValueK = -2.948408144391829E168;
        sampleValueO = -1.3407807929942597E156;
        sampleCountY = 70;
        sampleTextN = "RR4coKmojHRq";
        sampleTextM = "Paj3vnwvzj5r";
        sampleCountV = 31;
        sampleCountW = 31;
        sampleValueJ = 1.5784184749334049E84;
        int i = sampleCountV + sampleCountX;
        int i1 = sampleCountX + sampleCountW;
        return "csaUpa1raUaQ8r1HX9Du";
    }
}
