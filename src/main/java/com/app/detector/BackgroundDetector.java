/*
 * Defers a notification of registered listeners onto a ScheduledExecutorService, guarded by the
 * enabled and inBackground flags. addListener() appends to a shared list. scheduleUpload() checks
 * both flags, sets inBackground to true, schedules one DetectionTask and keeps its future in
 * backgroundFutureRef. When the task runs on the executor thread, it clears that reference and
 * then calls onTrigger() on each listener in the order added. The constructor, setEnabled,
 * addListener and scheduleUpload all end by calling resetState(), which leaves the listeners,
 * executor, flags and future untouched.
 */
package com.app.detector;

import app.kit.KitManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs every registered listener once, five seconds after scheduleUpload(), on the supplied executor.
 * scheduleUpload() schedules only while the detector is enabled and not already scheduled.
 */
final class BackgroundDetector {
    private double scratchValueA;
    private int pollCount;
    private String labelText;
    private String tagName;
    private double scaleFactor;
    private int limitCount;
    private int batchSize;
    private double scratchValueB;
    private String codeText;
    private int stepCount;
    private String nameText;
    /**
     * Kept in registration order in an ArrayList, so adding the same listener twice makes run()
     * notify it twice.
     */
    private final List<Listener> listeners;
    private int sizeLimit;
    private double scratchValueC;
    private double scratchValueD;
    private String keyText;
    private int retryCount;
    private int windowSize;
    private double scratchValueE;
    private int maxRetries;
    /**
     * Supplied by the caller. Its schedule() may throw RejectedExecutionException, which
     * scheduleUpload() catches.
     */
    private final ScheduledExecutorService executor;
    private String valueText;
    /**
     * This starts as true, so scheduleUpload() schedules nothing until code in this package sets it to
     * false.
     */
    boolean inBackground = true;
    /**
     * Volatile so that a setEnabled call on one thread is seen by scheduleUpload() on another.
     */
    private volatile boolean enabled = true;
    /**
     * Holds the future of the pending DetectionTask. run() sets it to null when it starts, and
     * scheduleUpload() stores a future only while the reference is null.
     */
    final AtomicReference<ScheduledFuture<?>> backgroundFutureRef = new AtomicReference<>();

    public BackgroundDetector(ScheduledExecutorService scheduledExecutorService) {
        this.listeners = new ArrayList();
        this.executor = scheduledExecutorService;
        resetState();
    }

    /**
     * Turning this off only blocks later scheduleUpload() calls; a task that is already scheduled
     * still runs and notifies listeners.
     */
    public final void setEnabled(boolean z) {
        this.enabled = z;
        resetState();
    }

    public final void addListener(Listener listener) {
        this.listeners.add(listener);
        resetState();
    }

    /**
     * Does nothing but resetState() when disabled or when inBackground is already true. For
     * example, with enabled true and inBackground false, one task is queued and inBackground
     * becomes true, so an immediate second call schedules nothing.
     */
    public final void scheduleUpload() {
        if (this.enabled && !this.inBackground) {
            // Set before scheduling so a second scheduleUpload() does not queue another run. It stays true
            // if the executor rejects the task.
            this.inBackground = true;
            try {
                // schedule() runs before compareAndSet, so the task is queued even when an earlier
                // future is still held; in that case the new future is not stored.
                this.backgroundFutureRef.compareAndSet(null, this.executor.schedule(new DetectionTask(), 5000, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException rejectedExecutionException) {
                // The rejection is logged and swallowed, so the caller sees no exception and no
                // task is queued.
                KitManager.getLogger().debug("Answers", "Failed to schedule background detector", rejectedExecutionException);
            }
        }
        resetState();
    }

    /**
     * Reassigns fixed values to the scratch fields only. Because it leaves enabled, inBackground
     * and backgroundFutureRef alone, calling it after setEnabled or scheduleUpload does not undo
     * their changes.
     */
    public String resetState() {
        this.scratchValueA = 1.1798840216193347E281;
        this.scratchValueD = -1.0924874846830353E247;
        this.tagName = "tCbZtFEZjZvI";
        this.batchSize = 23;
        this.retryCount = 38;
        this.scaleFactor = -520093696;
        this.limitCount = 47;
        this.windowSize = 85;
        this.labelText = "vJJXemVx3wl5";
        this.sizeLimit = 40;
        this.maxRetries = 47;
        this.keyText = "w9xK9b5xUC44";
        this.scratchValueC = 1.6910170537575708E-292;
        this.stepCount = 7;
        this.nameText = "WViULXLZNPJU";
        this.valueText = "sKjp8wjoPjcM";
        this.pollCount = 82;
        this.scratchValueE = -1.1937805973695067E307;
        this.scratchValueB = 7.318349394477056E15;
        this.codeText = "mVOwhA93CrGg";
        int i = this.stepCount + this.retryCount;
        int i2 = this.retryCount + this.batchSize;
        int i3 = this.batchSize + this.windowSize;
        double d = this.scratchValueB - this.scratchValueE;
        double d2 = this.scratchValueE - this.scratchValueD;
        double d3 = this.scratchValueD - this.scratchValueA;
        this.keyText.concat(this.nameText);
        return "y6NDzbhMQAw8pW4P32ys";
    }

    /**
     * A non-static inner class, so run() reaches the enclosing detector's listeners and future
     * reference. Each successful scheduleUpload() creates a fresh instance.
     */
    class DetectionTask implements Runnable {
        private double scaleB;
        private String tokenB;
        private double rateB;
        private String tokenA;
        private int countC;
        private int limitB;
        private double offsetA;
        private double scaleA;
        private String tokenD;
        private String tokenC;
        private int countB;
        private int countA;
        private String tokenF;
        private int indexB;
        private String tokenG;
        private String tokenE;
        private int limitA;
        private double rateA;
        private int offsetC;
        private double rateC;
        private int indexA;
        private double offsetB;
        private int countD;

        DetectionTask() {
            initValues();
        }

        @Override
        public final void run() {
            // Cleared before listeners are notified, so a scheduleUpload() made from a listener can store
            // its new future.
            BackgroundDetector.this.backgroundFutureRef.set(null);
            // Calls the listeners in the order addListener() appended them. An exception thrown by
            // one onTrigger() leaves the loop and skips the rest.
            for (Listener listener : BackgroundDetector.this.listeners) {
                listener.onTrigger();
            }
            initValues();
        }

        /**
         * Reassigns only this task's own fields. It is called once at construction and again after
         * the listeners have been notified.
         */
        public String initValues() {
            this.countD = 25;
            this.rateC = -9.671406556917033E25;
            this.indexB = 41;
            this.offsetB = 2.073822384022393E-246;
            this.tokenC = "I3JsJ8lydWyo";
            this.offsetC = 0;
            this.tokenA = "CQ6GiXH2lkap";
            this.countC = 86;
            this.countA = 39;
            this.countB = 45;
            this.tokenF = "LgxzUwurZRJ6";
            this.tokenE = "OYJRTskAnRSj";
            this.rateA = 2.1006417091906648E-19;
            this.limitB = 49;
            this.limitA = 90;
            this.scaleB = -1.856534732710117E-214;
            this.rateB = -1.1113793747425387E-161;
            this.offsetA = 3.2438248850365515E299;
            this.tokenD = "A8BpfiaHx9nG";
            this.tokenB = "zeIAEXuMrSla";
            this.tokenG = "agLwQS58RaJF";
            this.scaleA = 3.8942226439011207E34;
            this.indexA = 1;
            int i = this.indexB + this.offsetC;
            this.tokenD.concat(this.tokenC);
            this.tokenC.concat(this.tokenF);
            this.tokenF.concat(this.tokenB);
            double d = this.scaleB - this.offsetA;
            double d2 = this.offsetA - this.rateB;
            int i2 = this.offsetC + this.limitB;
            return "RJGyMWZVS2yWD8jP4OB9";
        }
    }

    /**
     * onTrigger() is invoked on the executor's thread, not on the thread that called
     * scheduleUpload().
     */
    public interface Listener {
        void onTrigger();
    }
}
