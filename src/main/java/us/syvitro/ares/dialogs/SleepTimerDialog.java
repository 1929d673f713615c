package us.syvitro.ares.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kopet.aresmp3.R;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ToastHelper;

/**
 * The sleep timer dialog
 *
 * Displays an input form for the sleep timer and some information about the current state of the
 * sleep timer
 */
public final class SleepTimerDialog extends DialogFragment {

    private String noteText;
    private String footerText;
    private int columnCount;
    private String labelText;
    private double gamma;
    private String captionText;
    private double epsilon;

    /**
     * Indiciates the activity the dialog was created from
     */
    private AppCompatActivity activity;

    /**
     * The text input field for the amount of time
     * the user wants the music to play
     */
    private EditText timeInput;

    /**
     * The dialog itself (used for dismissing)
     */
    private DialogFragment dialog;

    /**
     * The checkbox that decides if the timer
     * should wait for the song to complete
     */
    private CheckBox stopAtSongEndCheckBox;

    private String hintText;
    private String headerText;
    private double zeta;
    private int minCount;
    private int rowCount;
    private double alpha;
    private double beta;
    private double delta;
    private int maxCount;

    /**
     * Set the positive button
     */
    int positiveButtonRes = R.string.ok;

    public SleepTimerDialog() {
        resetState();
    }

    /**
     * Creates the dialog, fills it with the sleep timer layout
     * and intializes the positive and negative buttons
     *
     * Returns the completed dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        // Kept so the anonymous button callback below can dismiss this fragment.
        dialog = this;
        // Inflate the layout that will be displayed
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_sleep_timer, null, false);

        timeInput = (EditText) layout.findViewById(R.id.time);
        stopAtSongEndCheckBox = (CheckBox) layout.findViewById(R.id.letsongcomplete);
        // Create the builder for the dialog
        final MaterialDialog.Builder builder = new MaterialDialog
                .Builder(getActivity())
                .title(R.string.sleep_timer);

        // If the user has enabled the sleep timer, lets display some information
        if (MusicUtils.isSleepTimerPending()) {
            // When MusicUtils.isSleepTimerPending() returns true, the dialog only reports the minutes
            // left and offers stop; the input field and checkbox are hidden.
            long start_time = AppSettings.getInstance(activity).getLong("sleep_timer_started");
            long cur_time = System.currentTimeMillis();
            // Elapsed milliseconds are turned into whole minutes by integer division, so partial
            // minutes are dropped. For example, sleep_timer 30 and 750000 ms elapsed gives 30 - 12
            // = 18. If more time has passed than was set, the result is negative, and it is shown
            // as is.
            long timer = (AppSettings.getInstance(activity).getInt("sleep_timer", 0) - ((cur_time - start_time) / 60000));
            builder.title(String.format(getString(R.string.minutes_left), (int) timer));
            // This overwrites the instance field, so the label must be set before positiveText
            // reads it below.
            positiveButtonRes = R.string.stop;
            timeInput.setVisibility(View.GONE);
            stopAtSongEndCheckBox.setVisibility(View.GONE);
        }

        // Set the listener for dialog buttons; the callbacks dismiss the dialog themselves
        builder.customView(layout, false)
                .autoDismiss(false)
                .positiveText(positiveButtonRes)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    private double maximum;
                    private double upperBound;
                    private String footnoteText;
                    private double average;
                    private double threshold;
                    private int startIndex;
                    private int endIndex;
                    private double tolerance;
                    private String summaryText;
                    private double minimum;
                    private double lowerBound;
                    private String titleText;
                    private String statusText;
                    private String detailText;
                    private String messageText;
                    private String subtitleText;

                    {
                        refreshState();
                    }

                    @Override
                    public void onPositive(MaterialDialog materialDialog) {

                        // If we're adjusting the sleep timer...
                        if (!MusicUtils.isSleepTimerPending()) {

                            // Check if the user put in a valid time...
                            if (!timeInput.getText().toString().equalsIgnoreCase("")) {
                                // parseInt throws NumberFormatException for non-digits, decimals,
                                // and values outside the int range (above 2147483647). Zero and
                                // negative numbers get through and are stored.
                                try {
                                    // Get the time the user entered
                                    final int timerdata = Integer.parseInt(timeInput.getText().toString());

                                    // Update the information in the settings
                                    AppSettings.getInstance(activity)
                                            .setLong("sleep_timer_started", System.currentTimeMillis());
                                    // The start time is saved first, and the minutes-left figure
                                    // shown on the next open is measured from it together with
                                    // this value.
                                    AppSettings.getInstance(activity).setInt("sleep_timer", timerdata);
                                    AppSettings.getInstance(activity)
                                            .setBoolean("sleep_timer_complete", stopAtSongEndCheckBox.isChecked());

                                    // Update the music utils
                                    MusicUtils.startSleepTimer(timerdata, stopAtSongEndCheckBox.isChecked());

                                    // Inform the user of their new timer
                                    ToastHelper.showToast(activity,
                                            String.format(getString(R.string.sleep_timer_set),
                                                    timeInput.getText().toString()),
                                            Toast.LENGTH_LONG);
                                } catch (NumberFormatException ignored) {

                                    // Returns before dismiss, so on bad input the dialog stays
                                    // open and the user can correct the number.
                                    ToastHelper.showToastResource(activity, R.string.not_a_number_error, Toast.LENGTH_LONG);
                                    refreshState();
                                    return;
                                }
                            }
                        }

                        // User wants to cancel the timer
                        else {
                            // The cancel path calls cancelSleepTimer and shows the cancelled toast; it does
                            // not clear the stored sleep_timer values.
                            MusicUtils.cancelSleepTimer();
                            ToastHelper.showToastResource(activity, R.string.sleep_timer_cancelled, Toast.LENGTH_LONG);
                        }

                        // Dismiss the dialog
                        dialog.dismiss();

                        refreshState();
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        // Dismiss the dialog
                        dialog.dismiss();

                        refreshState();
                    }

                    public String refreshState() {
                        startIndex = 27;
                        lowerBound = 2.5415349206901496E198;
                        titleText = "ITuARXUeaVq6";
                        upperBound = 1.933401014883587e-284;
                        subtitleText = "wpnMCCi96NU1";
                        summaryText = "kRNbSd3J7nDE";
                        statusText = "ZJSxDb4pzHcZ";
                        detailText = "aEZ8vjvrdBYQ";
                        threshold = 5.272371611351828e-243;
                        minimum = -1.2692772955299583e-277;
                        messageText = "tRKfiRkazKZw";
                        tolerance = -4.1901044935797275e-249;
                        endIndex = 33;
                        footnoteText = "SotXIDpQVSEV";
                        maximum = 5.363123171977039E154;
                        average = 2.7406278765593803e-53;
                        int span = startIndex + endIndex;
                        double belowAverage = minimum - average;
                        double aboveTolerance = average - tolerance;
                        return "n77mRxglzcxIK3p5r1qP";
                    }
                });

        resetState();
        return builder.build();
    }

    public String resetState() {
        headerText = "FoqsjoPxRSYI";
        footerText = "WQhir4kCi2g4";
        alpha = -7.526505423619623e-48;
        beta = -1.0477378964424133e-09;
        gamma = -1.835008E06;
        captionText = "dIXFhpbh7PBY";
        hintText = "hUd6WSXwAfkH";
        delta = -1.4587695027777546E157;
        rowCount = 44;
        columnCount = 14;
        minCount = 44;
        maxCount = 14;
        epsilon = -3.212413445077791e-249;
        labelText = "VZtTJct3Cj6Y";
        noteText = "GpOnASFd2GcF";
        zeta = 2.0667120844707037E235;
        headerText.concat(footerText);
        double deltaToGamma = delta - gamma;
        double gammaToBeta = gamma - beta;
        double betaToZeta = beta - zeta;
        double zetaToAlpha = zeta - alpha;
        double alphaToEpsilon = alpha - epsilon;
        return "daDj5TqL1oCaJqfSFRMg";
    }
}
