/*
 * Turns activity start events into background work: the constructor registers a listener with the
 * given ActivityLifecycleTracker, and each onStarted call asks the inherited isReady and, when it
 * is true, submits a task calling runTask to the given ExecutorService. The callback thread only
 * decides and queues, while runTask runs on an executor thread. The outer class, the listener and
 * each task also set their own private fields through init methods called from constructors,
 * initializers and the callback.
 */
package com.a.a.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import app.kit.ActivityLifecycleTracker;

import java.util.concurrent.ExecutorService;

/**
 * Tells Android lint that the class uses API level 14 features, so those calls are not flagged
 * against a lower minimum SDK.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class LifecycleExecutor extends SettingsBase {

    /**
     * Supplied by the caller and shared by every submitted task; this class only submits to it and
     * never shuts it down.
     */
    private final ExecutorService executor;

    /**
     * The listener field is already set when this body runs, because field initializers run before
     * the constructor body wherever they sit in the source, so registerListener gets the built
     * listener.
     */
    public LifecycleExecutor(ActivityLifecycleTracker tracker, ExecutorService executor) {
        this.executor = executor;
        tracker.registerListener(lifecycleCallback);
        initFields();
    }

    /**
     * Built once per instance; its instance initializer calls initCallbackFields on creation, and
     * onStarted calls it again after each start event.
     */
    private final ActivityLifecycleTracker.ActivityListener lifecycleCallback = new ActivityLifecycleTracker.ActivityListener() {
        private int countD;
        private String labelL;
        private String labelM;
        private int countE;
        private double valueK;
        private double valueL;
        @Override
        public final void onStarted(Activity activity) {
            // While isReady reports false nothing is submitted, and the start event is dropped
            // rather than kept for later.
            if (LifecycleExecutor.this.isReady()) {
                // The returned Future is discarded, so an exception thrown by runTask stays inside
                // that Future and this callback never sees it.
                LifecycleExecutor.this.executor.submit(new Runnable() {
                    private double valueI;
                    private double valueE;
                    private double valueB;
                    private String labelD;
                    private String labelC;
                    private String labelJ;
                    private String labelH;
                    private String labelG;
                    private String labelF;
                    private double valueA;
                    private String labelA;
                    private double valueD;
                    private double valueG;
                    private String labelI;
                    private String labelB;
                    private double valueJ;
                    private String labelE;
                    private double valueH;
                    private double valueF;
                    private double valueC;

                    @Override
                    public void run() {
                        // Runs on an executor thread; initTaskFields follows runTask, so it is
                        // reached only when runTask returns normally.
                        LifecycleExecutor.this.runTask();
                        initTaskFields();
                    }

                    {
                        // Runs when the task object is built, on the thread delivering onStarted,
                        // before submit hands it over.
                        initTaskFields();
                    }

                    // Sets filler fields; the return value is not used.
                    public String initTaskFields() {
                        valueA = -4.9039857307708443E55;
                        labelA = "jvMpy6Mj18Ea";
                        valueB = -3.91155481338501e-08;
                        valueC = 1.0951105408774197E94;
                        labelB = "OThcxf9kEy1e";
                        labelC = "TgVpjDUicxgG";
                        labelD = "DKRZkBrMcECC";
                        valueD = -1.3944120247140301E156;
                        labelE = "KPtRphjU6bMd";
                        valueE = -1.078738807934725E209;
                        valueF = -5.148598245097957E156;
                        labelF = "XCheR37uiEiM";
                        valueG = -1.726728870625081E257;
                        labelG = "twVlWXsBCv5K";
                        valueH = -9.865141188846712e-43;
                        labelH = "zOWX2QRdxJcL";
                        labelI = "j6r8XJiCv2fk";
                        valueI = 1.6489340850168661e-227;
                        labelJ = "GHN7EYvNjBjP";
                        valueJ = 4.1410478080743383E71;
                        labelA.concat(labelJ);
                        return "xr64BWvtoeq3uy6yHeEC";
                    }
                });
            }
            // Runs whether or not a task was submitted, on the callback thread.
            initCallbackFields();
        }
        {
            initCallbackFields();
        }

        // Sets filler fields; the return value is not used.
        public String initCallbackFields() {
            valueK = -288.0;
            labelL = "VdeznavFlErK";
            labelM = "Hi9TtlOapjX1";
            countD = 37;
            valueL = 1.4402911175020485E243;
            countE = 41;
            int i = countD + countE;
            double d = valueL - valueK;
            return "ekLbXdGtNNjA9e1wnNI7";
        }
    };

    private double thresholdA;
    private int timeoutSeconds;
    private String sessionTokenD;
    private String sessionTokenB;
    private int retryLimit;
    private double thresholdC;
    private double thresholdE;
    private int batchSize;
    private String sessionTokenE;
    private String sessionTokenF;
    private String sessionTokenC;
    private double thresholdF;
    private double thresholdD;
    private String sessionTokenA;
    private double thresholdB;

    // Sets filler fields; the return value is not used.
    public String initFields() {
        sessionTokenF = "LTiai3hSkHOf";
        thresholdB = 1.967154826627856e-48;
        thresholdF = -1.9120967741403616E184;
        sessionTokenB = "s38M1RSWEOKx";
        sessionTokenD = "b7RKOflw37Ih";
        sessionTokenC = "FrWUqqHE5kNK";
        sessionTokenE = "FQ8JaqJbQOAH";
        sessionTokenA = "jZ4QtZofsLHW";
        thresholdC = -3.0326074779446413E128;
        timeoutSeconds = 60;
        retryLimit = 14;
        thresholdE = -2.102104712065316E257;
        thresholdA = -8.563486156235759E45;
        thresholdD = -5.896816288783658E167;
        batchSize = 58;
        double d = thresholdD - thresholdA;
        double d1 = thresholdA - thresholdB;
        return "YzXnH2rLrGXrFAJPxltP";
    }

}
