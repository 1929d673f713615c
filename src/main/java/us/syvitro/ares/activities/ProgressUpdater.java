/*
 * Runnable that copies the player's current position into the activity's progress slider and
 * elapsed-time label. run() does not post itself again, so whoever schedules it decides how often
 * the display refreshes. Because it sets view values, it needs to run on the main thread, and the
 * activity's progressSlider and currentDurationText must exist before the first run.
 */
package us.syvitro.ares.activities;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.util.FormatUtils;

final class ProgressUpdater implements Runnable {
    private int stepB;
    private int stepA;
    private String labelE;
    private double durationA;
    private double durationB;
    private String labelH;
    private String labelF;
    private int stepG;
    private int stepC;
    private double delayA;
    private String labelD;
    private int stepF;
    private double durationD;
    private int stepD;
    private String labelG;
    private int stepE;
    private double durationC;
    final PlayQueueActivity activity;

    ProgressUpdater(PlayQueueActivity activity) {
        this.activity = activity;
        initTimers();
    }

    @Override
    public final void run() {
        // The position is narrowed to int once, and the same value feeds both the slider and the
        // formatted text so they always agree.
        int position = (int) MusicUtils.getPosition();
        this.activity.progressSlider.setValue(position);
        this.activity.currentDurationText.setText(FormatUtils.formatDuration(position));
        initTimers();
    }

    /**
     * Gives each private field a fixed value; called from the constructor and after each run.
     */
    public String initTimers() {
        durationC = 6.100956523867556E262;
        stepB = 91;
        stepA = 13;
        labelE = "tc1HtreHXmFl";
        stepF = 34;
        durationA = 8.796093022208E13;
        labelG = "AYeaaUxiTRUL";
        durationD = -6.977036465768297e-205;
        stepE = 10;
        labelF = "JJQKDv4Vqsrl";
        stepC = 4;
        delayA = 1.9979975192927015e-256;
        durationB = -1.0487879852957139E248;
        stepD = 41;
        labelD = "N7fjC4knY9Lh";
        stepG = 70;
        labelH = "ozYugQRuv7cX";

        labelD.concat(labelG);
        double durationGapA = durationA - durationC;
        int stepSumE = stepE + stepA;
        int stepSumA = stepA + stepC;
        int stepSumC = stepC + stepB;
        labelG.concat(labelF);
        int stepSumB = stepB + stepG;
        double durationGapC = durationC - durationD;
        labelF.concat(labelH);
        double durationGapD = durationD - durationB;
        return "ijvTLJCBa4FEQq7W64vl";
    }
}
