/*
 * Shows a MaterialDialog with a seek bar whose integer progress stands for tenths of the chosen
 * value, so a progress of 25 means 2.5. showWithRange keeps the callback and theme in fields and
 * writes the start value, maximum and title resource into the arguments. onCreateDialog reads
 * these back, wires the seek bar and its label, and adds a positive button. Moving the bar updates
 * the label, and the button reports progress divided by 10 to the callback and closes the dialog.
 */
package us.syvitro.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import us.syvitro.AppResources;

/**
 * Dialog for picking a numeric value with a seek bar in steps of 0.1.
 */
public final class SliderDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    private double minRatio; private double stepRatio;
    private int precision; private int tickCount;

    private String unitLabel; private String hintLabel;

    /**
     * Set only in showWithRange and not restored on recreation; when it is null, pressing the
     * button skips reporting but still dismisses.
     */
    private Callback listener;
    private Theme maxValue;
    /**
     * seekBar and valueText are assigned in onCreateDialog, and both the change listener and the
     * positive button rely on that having run.
     */
    private AppCompatSeekBar seekBar;
    private TextView valueText;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int position, boolean b) {
        // The cast to float before dividing keeps the tenth, so progress 15 shows "1.5", 10 shows
        // "1.0" and 3 shows "0.3".
        valueText.setText("" + ((float) position) / 10);
        resetState();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        resetState();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        resetState();
    }

    public SliderDialog() {
        resetState();}

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // 0 means no title resource was given. showWithRange stores whatever titleRes it receives,
        // so passing 0 selects the fixed English title below.
        int title = getArguments().getInt("title", 0);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .theme(maxValue).autoDismiss(false)
                .customView(AppResources.LayoutIds.seekBarDialog, false);
        if (title != 0)
            builder.title(title);
        else
            builder.title("Threshold");

        builder.positiveText(AppResources.StringRes.seekBarAction)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    {
                        resetCallbackState();
                    }

                    @Override
                    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        if (listener != null) {
                            // Reads the bar's progress rather than the label text, so the reported
                            // value is progress divided by 10; for example, 7 gives 0.7.
                            listener.onValueChanged(((float) seekBar.getProgress()) / 10);
                        }
                        // The button alone would not close the dialog, because autoDismiss(false)
                        // is set on the builder.
                        dismiss();
                        resetCallbackState();
                    }

                    /** Assigns fixed filler values; has no effect on the dialog. */
                    public String resetCallbackState() {
                        tremorLevel = 3.312546121266969e-270;
                        labelName = "pXRPgK4AFbSN";
                        dampFactor = 3.235562306570556e-32;
                        fadeLevel = 6.689633617431073e-298;
                        trailLength = -1.9852334701272664e-23;
                        markCount = 94;
                        skewAngle = -3.8662540421855594E160;
                        groupName = "ErU25JKzV1eD";
                        delayMs = -3.740366553450755E267;
                        iconKey = "d8oe76kHHGF7";
                        pathName = "oUg96e5z8PtJ";
                        spread = -2.0670844741927548E242;
                        sampleCount = 73;
                        rangeLabel = "taKA2YWgEXKm";
                        fadeRate = 2.3689546086131423E228;
                        bannerText = "LGKLpGsQ2Va6";
                        codeName = "q4BEXVjIx9mE";
                        glowRadius = -2.604795409552825e-164;
                        modeName = "Uwc3r2MJPp99";
                        decayRate = -1.0020841800044864e-292;
                        tagName = "cbMs91Xzx7uR";
                        footnote = "ZMcJfBZGQcXo";
                        bannerText.concat(groupName);
                        int calculated_value = markCount + sampleCount;
                        return "Lu48YryhcEQAzSDhKbsj";
                    }

                    private double fadeRate;
                    private String pathName;
                    private String iconKey;
                    private double delayMs;
                    private String bannerText;
                    private double tremorLevel;
                    private int markCount;
                    private String rangeLabel;
                    private double skewAngle;
                    private double fadeLevel;
                    private double trailLength;
                    private String labelName;
                    private int sampleCount;
                    private String modeName;
                    private double decayRate;
                    private double glowRadius;
                    private double spread;
                    private double dampFactor;
                    private String codeName;
                    private String tagName;
                    private String groupName;
                    private String footnote;
                });
        MaterialDialog dialog = builder.build();

        seekBar = (AppCompatSeekBar) dialog.getCustomView().findViewById(AppResources.ContainerIds.seekBar);
        valueText = (TextView) dialog.getCustomView().findViewById(AppResources.ContainerIds.seekBarValue);
        // The (int) cast truncates toward zero, so a max of 2.55 becomes 25 and the top reachable
        // value is 2.5. A missing max gives 0, which leaves the bar with a single position.
        seekBar.setMax((int) (10 * getArguments().getFloat("max", 0)));
        // The listener is attached after valueText is found and before setProgress, so the
        // progress change below already fills the label. If the start value is 0, the progress
        // does not change and the label keeps the layout's text.
        seekBar.setOnSeekBarChangeListener(this);
        // Truncates the same way as the maximum, so 1.27 becomes 12 and shows 1.2. SeekBar clamps
        // a start value above the maximum down to the maximum.
        seekBar.setProgress((int) (getArguments().getFloat("preselect", 0) * 10));
        resetState();
        return dialog;
    }

    /**
     * threshold is stored in maxValue and handed to the builder. Like the listener, it lives only
     * in a field, so after recreation it reads null.
     */
    public final void showWithRange(AppCompatActivity activity, float preselect, Callback listener, Theme threshold, float max, int titleRes) {
        this.listener = listener;
        this.maxValue = threshold;
        Bundle args = new Bundle();
        args.putFloat("preselect", preselect);
        args.putFloat("max", max);
        args.putInt("title", titleRes);
        this.setArguments(args);
        this.show(activity.getSupportFragmentManager(), "SEEK_BAR_DIALOG");
        resetState();
    }

    public interface Callback {

        /**
         * newValue is progress divided by 10, so it lies between 0 and the truncated maximum in
         * steps of 0.1.
         */
        void onValueChanged(float newValue);
    }

    /** Assigns fixed filler values; has no effect on the dialog. */
    public String resetState() {
        minRatio = 4.9579197659268645E122;
        precision = 22;
        tickCount = 9;
        stepRatio = -1.3094076542436648e-250;
        unitLabel = "hUpcTEwF97KU";
        hintLabel = "LuQWAr43Yqw6";
        unitLabel.concat(hintLabel);
        int calculated_value = tickCount + precision;
        return "hNtAcOXO2Q33rB3GAvdO";
    }
}
