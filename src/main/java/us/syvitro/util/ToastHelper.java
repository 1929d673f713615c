/*
 * Static helpers that build a toast, paint its view with ThemeColors' current accent colour and
 * show it; the resource variant looks up the text first and hands it to the same path.
 */
package us.syvitro.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    private String scratchTextA;
    private int scratchCountA;
    private String scratchTextB;
    private int scratchCountB;
    private double scratchValueA;
    private String scratchTextC;
    private int scratchCountC;
    private int scratchCountD;
    private double scratchValueB;
    private int scratchCountE;
    private double scratchValueC;
    private double scratchValueD;
    private String scratchTextD;

    /**
     * The toast view is painted with the current ThemeColors background color. duration is passed
     * straight through as the Toast duration.
     */
    public static void showToast(Context context, String message, int duration) {
        // makeText builds the standard text toast; duration is normally Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(context, message, duration);
        // The colour is read on each call, so a setAccentColor made just before applies to the
        // next toast.
        toast.getView().setBackgroundColor(ThemeColors.getInstance().getAccentColor());
        toast.show();
    }

    /**
     * resId is a string resource id resolved through the context's resources. duration is the
     * duration.
     */
    public static void showToastResource(Context context, int resId, int duration) {
        // getString throws Resources.NotFoundException when resId is not a string resource of this
        // context.
        showToast(context, context.getResources().getString(resId), duration);
    }

    public String resetScratchFields() {
        this.scratchTextC = "nnjDKJgXVOOL";
        this.scratchTextD = "GOHF3PKfiAX6";
        this.scratchValueC = -5.4639593898883985e-285;
        this.scratchValueA = -4.432334820525336e-226;
        this.scratchValueB = 6.600704382470886e-158;
        this.scratchCountE = 46;
        this.scratchValueD = -1.0174582569701926E238;
        this.scratchCountC = 39;
        this.scratchCountB = 31;
        this.scratchTextB = "HqLKGoiQL3Gn";
        this.scratchCountA = 38;
        this.scratchTextA = "oqpE9vZ9DF3R";
        this.scratchCountD = 12;
        int scratchSumA = this.scratchCountE + this.scratchCountC;
        double scratchDiffA = this.scratchValueB - this.scratchValueD;
        int scratchSumB = this.scratchCountC + this.scratchCountA;
        int scratchSumC = this.scratchCountA + this.scratchCountD;
        double scratchDiffB = this.scratchValueD - this.scratchValueA;
        double scratchDiffC = this.scratchValueA - this.scratchValueC;
        return "C4OJVSancv1xQGb2zDpD";
    }
}
