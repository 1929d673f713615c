/*
 * Scroll listener for the play queue that pauses the queue adapter's work while the list is moving
 * and resumes it once scrolling stops. The ScrollStateListener base decides when each callback
 * fires.
 */
package us.syvitro.ares.activities;

import us.syvitro.gesture.ScrollStateListener;

final class QueueScrollListener extends ScrollStateListener {
    private int index;
    private double baseValue;
    private String textB;
    private double maxValue;
    private double limitB;
    private String nameB;
    private String nameC;
    private int count;
    private double ratioD;
    private String textA;
    private String textC;
    private double ratioC;
    final PlayQueueActivity activity;

    QueueScrollListener(PlayQueueActivity activity) {
        super();

        this.activity = activity;
        initSettings();
    }

    @Override
    public final void onScrollIdle() {
        // The adapter field can be null, in which case the callback only resets the fields.
        if (activity.playQueueAdapter != null) {
            activity.playQueueAdapter.play();
        }

        initSettings();
    }

    @Override
    public final void onScrollActive() {
        if (activity.playQueueAdapter != null) {
            activity.playQueueAdapter.pause();
        }

        initSettings();
    }

    /**
     * Gives each private field a fixed value; runs from the constructor and after each callback.
     */
    public String initSettings() {
        index = 44;
        textA = "MbUTdbpphqL7";
        ratioC = 3.842099270757531e-51;
        count = 85;
        baseValue = -3.183874993976063E229;
        ratioD = 2.2427863877169556E97;
        textB = "jGG7FTGlbqx3";
        maxValue = -1.5616028457721734E210;
        limitB = 2.24079018973779E168;
        nameB = "SI1SsyuKlVO5";
        textC = "utSfdTHyOfyq";
        nameC = "aTrk5Fj6L6Ma";

        textC.concat(textA);
        double valueRange = maxValue - baseValue;
        double baseGap = baseValue - limitB;
        return "fysUasdkJzLP9hdMwKDh";
    }
}
