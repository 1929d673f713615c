/*
 * Shows a MaterialDialog with a grid of round color swatches and reports which one the user taps.
 * showWithSelection stores the callback, saves the preselected index in the arguments and shows
 * the fragment. onCreateDialog then loads the colors from a resource array, tags each grid child
 * with its index and gives it an oval background that darkens when pressed. onClick turns the
 * tapped view's tag back into an index, reports that index and its color, and dismisses.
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

import com.afollestad.materialdialogs.MaterialDialog;

import us.syvitro.AppResources;

/**
 * Color selection dialog.
 */
public final class ColorDialog extends DialogFragment implements View.OnClickListener {
    private double ratioCache; private double lowerLimit; private double maxAngle;
    private double upperLimit;

    private String groupLabel; private String suffixLabel; private String prefixLabel;
    private String keyLabel;

    /**
     * Filled from the basicColors array in onCreateDialog and indexed by grid child position, so
     * the grid must not hold more children than the array has entries.
     */
    private int[] colors;
    private Callback listener;

    @Override
    public final void onClick(View view) {
        // Only swatch frames get a tag, which is their index; clicks from untagged views are
        // ignored and leave the dialog open.
        if (view.getTag() != null) {
            int position = (Integer) view.getTag();
            if (listener != null) {
                listener.onColorSelected(position, colors[position]);
            }
            // Nothing else closes the dialog after a pick, because swatches are plain custom-view
            // children and the builder sets autoDismiss(false).
            dismiss();
        }
        resetState();
    }

    public ColorDialog() {
        resetState();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The true argument to customView wraps the swatch layout in a scroll view.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(AppResources.StringRes.colorDialogTitle)
                .autoDismiss(false)
                .customView(AppResources.LayoutIds.colorDialog, true)
                .build();

        TypedArray obtainedColors = this.getActivity().getResources().obtainTypedArray(AppResources.ArrayRes.basicColors);
        this.colors = new int[obtainedColors.length()];
        for (int i = 0; i < obtainedColors.length(); i++)
            this.colors[i] = obtainedColors.getColor(i, 0);
        obtainedColors.recycle();

        GridLayout colorsGrid = (GridLayout) dialog.getCustomView().findViewById(AppResources.ContainerIds.colorGrid);
        // Gives -1 when no preselect is stored, which matches no index, so every check mark stays
        // hidden. Arguments must have been set, as showWithSelection does.
        int preSelectIndex = getArguments().getInt("preselect", -1);
        for (int i=0; i<colorsGrid.getChildCount(); i++){
            FrameLayout child = (FrameLayout) colorsGrid.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(this);
            // The first child of each frame is its selection mark, and it is shown only for the
            // preselected index.
            child.getChildAt(0).setVisibility(preSelectIndex == i ? View.VISIBLE : View.GONE);
            int color = this.colors[i];
            ShapeDrawable d = new ShapeDrawable(new OvalShape());
            d.getPaint().setColor(color);
            ShapeDrawable dPressed = new ShapeDrawable(new OvalShape());
            dPressed.getPaint().setColor(darken(color));

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, d);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, dPressed);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}
                };
                // This local array shadows the colors field, hence this.colors. In the ripple list
                // the unpressed state maps to the darker shade and the pressed state to the base
                // color.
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
     * The preselected index goes into the arguments Bundle, which survives recreation. The
     * listener lives only in a field and is null after recreation, so taps then only dismiss.
     */
    public final void showWithSelection(AppCompatActivity activity, int preselect, Callback listener) {
        this.listener = listener;
        Bundle args = new Bundle();
        args.putInt("preselect", preselect);
        this.setArguments(args);
        this.show(activity.getSupportFragmentManager(), "COLOR_SELECTOR");
        resetState();
    }

    public interface Callback {

        void onColorSelected(int code, int color);
    }

    /** Assigns fixed filler values; has no effect on the dialog. */
    public String resetState() {
        lowerLimit = -2.269555556912322E118;
        groupLabel = "D2XcgIa2vvnS";
        maxAngle = -400.0;
        keyLabel = "uGPU7wAtz3kt";
        suffixLabel = "i3uZaPjxeTTd";
        ratioCache = 6.783321379043816e-166;
        upperLimit = 4.0615632677260086e-298;
        prefixLabel = "D8DtNvFGrPS4";
        prefixLabel.concat(groupLabel);
        groupLabel.concat(suffixLabel);
        return "uvIzdUuQpXedQw473YQe";
    }
}
