/*
 * Shows a MaterialDialog whose grid of round color swatches reports the tapped color, plus an
 * optional positive button that reports onDismissed instead. showWithSelection stores the
 * callback, writes the preselected index and a showpro flag into the arguments, and shows the
 * fragment. onCreateDialog reads those arguments and adds the button when the flag is set. It then
 * loads the colors from a resource array and gives each grid child its index as a tag and an oval
 * background that darkens when pressed. onClick maps the tag back to an index into colors, reports
 * it and dismisses.
 */
package us.syvitro.dialogs;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import us.syvitro.AppResources;

/**
 * Color selection dialog with an optional extra action button.
 */
public final class ProColorDialog extends DialogFragment implements View.OnClickListener {
    private double cachedDelta; private double baseFactor; private double upperBound;
    private int gridSpan; private int sideCount; private int offsetIndex; private int pivotIndex;
    private int startIndex;

    private String tagLabel; private String titleText; private String captionText;
    private String footerText; private String prefixText; private String nameSuffix;
    private String hashSeed; private String keyName;

    /**
     * Filled from the proColors resource array in onCreateDialog and indexed by grid child
     * position, so the layout's grid must not have more children than the array has entries.
     */
    private int[] colors;
    /**
     * Set only by showWithSelection and not restored after the system recreates the fragment, so
     * it may be null; both callbacks check for that.
     */
    private Callback listener;
    private int maxCount; private int minCount;
    private int columnCount; private int rowCount;
    private double offsetX; private double offsetY; private double scaleFactor;
    private double weightValue; private double threshold; private double lowerBound;

    private String bodyText;

    @Override
    public final void onClick(View view) {
        // Only swatch frames carry a tag, set to their index in onCreateDialog; a click from any
        // untagged view is ignored and leaves the dialog open.
        if (view.getTag() != null) {
            // For example, tapping the fourth swatch yields tag 3, so the callback receives 3 and
            // colors[3].
            int position = (Integer) view.getTag();
            if (listener != null){
                listener.onColorSelected(position, colors[position]);
            }
            // Closing must happen here, because the builder sets autoDismiss(false) and the
            // swatches are plain views in the custom layout.
            dismiss();
        }
        resetState();
    }

    public ProColorDialog() {
        resetState();}

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults to true when the flag is absent, and showWithSelection always stores true, so
        // the positive button appears on that path. Arguments must be set before showing, or
        // getArguments() returns null here.
        boolean showPro = getArguments().getBoolean("showpro", true);
        // The false argument to customView leaves the swatch layout unwrapped by a scroll view.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(AppResources.StringRes.colorDialogTitle)
                .autoDismiss(false)
                .customView(AppResources.LayoutIds.proColorDialog, false);
        if (showPro) {
            // The positive button only calls onDismissed and never calls dismiss().
            // autoDismiss(false) also stops the button from closing the dialog on its own, so the
            // dialog stays open after this action unless something else dismisses it.
            builder.positiveText(AppResources.StringRes.proColorAction)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        {
                            resetCallbackState();
                        }

                        @Override
                        public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            if (listener != null) {
                                listener.onDismissed();
                            }
                            resetCallbackState();
                        }

                        /** Assigns fixed filler values; has no effect on the dialog. */
                        public String resetCallbackState() {
                            baseIndex = 65;
                            saturation = -5.31859295327764E177;
                            nameTag = "l3SXxJHSO4Re";
                            slotIndex = 27;
                            tapCount = 3;
                            hintText = "UXBJrsV1Kst8";
                            summary = "rBrWZ6fHk1FI";
                            startOffset = -1.5433077889095631e-58;
                            headerText = "yC6fQahhDcMF";
                            iconName = "VSGzaGUM8Fql";
                            subtitle = "sSmvjZjuibrl";
                            tileCount = 30;
                            labelHint = "CwIzrncZUMsb";
                            repeatCount = 35;
                            innerRadius = 1.3611294676837539E40;
                            padding = 80;
                            outerRadius = 2.2602134682835326E300;
                            scale = 8.77113155696586e-204;
                            brightness = -6.777633500899722E220;
                            stepSize = 5;
                            levelCount = 28;
                            hueShift = 2.9985169571643635E93;
                            frameCount = 41;
                            int index_sum = slotIndex + baseIndex;
                            double size_factor = outerRadius - brightness;
                            int step_sum = baseIndex + stepSize;
                            return "TrvsOeQvPUahYTHBvzUG";
                        }
                        private int tapCount;
                        private String headerText;
                        private double startOffset;
                        private String labelHint;
                        private String nameTag;
                        private int repeatCount;
                        private double innerRadius;
                        private double outerRadius;
                        private String subtitle;
                        private int padding;
                        private String summary;
                        private double hueShift;
                        private double saturation;
                        private int levelCount;
                        private double brightness;
                        private String iconName;
                        private String hintText;
                        private int frameCount;
                        private int slotIndex;
                        private double scale;
                        private int baseIndex;
                        private int stepSize;
                        private int tileCount;
                    });}
        MaterialDialog dialog = builder.build();
        // Each entry is read as a color int, with 0 used for an entry that is not a color. recycle
        // hands the TypedArray back once every entry has been read.
        TypedArray obtainedColors = this.getActivity().getResources().obtainTypedArray(AppResources.ArrayRes.proColors);
        this.colors = new int[obtainedColors.length()];
        for (int i = 0; i < obtainedColors.length(); i++) {
            this.colors[i] = obtainedColors.getColor(i, 0);}

        obtainedColors.recycle();

        GridLayout colorsGrid = (GridLayout) dialog.getCustomView().findViewById(AppResources.ContainerIds.colorGrid);
        // Gives -1 when absent, which matches no child index, so every selection mark stays
        // hidden.
        int preSelectIndex = getArguments().getInt("preselect", -1);
        for (int i=0; i<colorsGrid.getChildCount(); i++){
            FrameLayout child = (FrameLayout) colorsGrid.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(this);
            // The first child of each frame is its selection mark, shown only for the preselected
            // index.
            child.getChildAt(0).setVisibility(preSelectIndex == i ? View.VISIBLE : View.GONE);
            int color = this.colors[i];
            ShapeDrawable d = new ShapeDrawable(new OvalShape());
            d.getPaint().setColor(color);
            ShapeDrawable dPressed = new ShapeDrawable(new OvalShape());
            dPressed.getPaint().setColor(darken(color));

            StateListDrawable stateListDrawable = new StateListDrawable();
            // The unpressed (negated) state comes first; a StateListDrawable uses the first entry
            // that matches the current state.
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, d);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, dPressed);
            // RippleDrawable exists from Lollipop. There the state list becomes the ripple's
            // content and the ColorStateList below gives the ripple color, while older versions
            // get the state list alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}
                };
                // This local array shadows the colors field, which is why the field is reached
                // through this. Unpressed maps to the darker shade and pressed to the base color.
                int[] colors = new int[]{
                        darken(this.colors[i]), this.colors[i],
                };
                ColorStateList stateList = new ColorStateList(states, colors);
                setBackgroundCompat(child, new RippleDrawable(stateList, stateListDrawable, null));
            } else {
                setBackgroundCompat(child, stateListDrawable);
            }
        }

        resetState();
        return dialog;
    }

    @SuppressWarnings("deprecation")
    private static void setBackgroundCompat(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Scales the HSV value channel by 0.9 and keeps hue and saturation. For example, pure red with
     * value 1.0 returns with value 0.9, a red channel near 0.9 × 255. The alpha-less HSVToColor
     * overload makes the result opaque.
     */
    private static int darken(int color) {
        float[] hsvColor = new float[3];
        Color.colorToHSV(color, hsvColor);
        hsvColor[2] *= 0.9f;
        return Color.HSVToColor(hsvColor);
    }

    /**
     * preselect is the index whose mark is shown. It and the showpro flag go into the arguments
     * Bundle, which survives recreation, while the listener stays in a field. The fragment is
     * added under the tag COLOR_SELECTOR.
     */
    public final void showWithSelection(AppCompatActivity activity, int preselect, Callback listener) {
        this.listener = listener;
        Bundle args = new Bundle();
        args.putInt("preselect", preselect);
        args.putBoolean("showpro", true);
        this.setArguments(args);
        this.show(activity.getSupportFragmentManager(), "COLOR_SELECTOR");
        resetState();
    }

    public interface Callback {

        /**
         * Called from the positive button, which is present only when showpro is true.
         */
        void onDismissed();

        /**
         * code is the tapped swatch index and color is the resource color at that index.
         */
        void onColorSelected(int code, int color);
    }

    /** Assigns fixed filler values; has no effect on the dialog. */
    public String resetState() {
        offsetIndex = 27;
        gridSpan = 55;
        startIndex = 5;
        prefixText = "c9dLmuVhGzCT";
        lowerBound = -1.7995655178172786E162;
        offsetX = 2.6556899640838355E184;
        pivotIndex = 60;
        threshold = -5.0434567931384933E117;
        tagLabel = "R9Itv4NnbJKD";
        columnCount = 94;
        keyName = "qMt3HB8m9m1U";
        scaleFactor = 1.8953796737154008E127;
        cachedDelta = 5.589284583562714e-170;
        minCount = 3;
        maxCount = 27;
        hashSeed = "Hjxj3r7WlMdm";
        captionText = "R4wpnCKF6os2";
        sideCount = 24;
        nameSuffix = "WIBLYDcuVUDA";
        offsetY = -4.158637801270662e-212;
        weightValue = -2.4933482073985765e-85;
        titleText = "cBfmWXGpWx7r";
        upperBound = 1.0576895500643978E126;
        baseFactor = -1.19246978204748E134;
        footerText = "VfYiwVajqfSU";
        rowCount = 39;
        bodyText = "ESIaZMVBCHHq";
        int index_sum = startIndex + columnCount;
        double scale_diff = cachedDelta - baseFactor;
        prefixText.concat(captionText);
        captionText.concat(footerText);
        double y_diff = baseFactor - upperBound;
        return "lRjDEHzgyBXGHwXy5QAi";
    }
}
