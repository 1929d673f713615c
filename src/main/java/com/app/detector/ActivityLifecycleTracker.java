/*
 * Turns Activity lifecycle callbacks into session events and keeps the background detector in step
 * with them. Start, resume, pause and stop each pass a matching Event.EventType to
 * SessionTracker.trackEvent, while creation records nothing. Resume and pause also act on the
 * shared BackgroundDetector. Resume clears its inBackground flag and cancels whatever future sits
 * in its backgroundFutureRef, while pause only calls scheduleUpload.
 */
package com.app.detector;

import android.app.Activity;


import java.util.concurrent.ScheduledFuture;

/**
 * Creates events for app lifecycle events.
 */
final class ActivityLifecycleTracker extends app.kit.ActivityLifecycleTracker.ActivityListener {
    /**
     * Receives one typed event per tracked callback, always together with the Activity that raised
     * it.
     */
    private final SessionTracker sessionTracker;
    /**
     * This class writes the detector's inBackground flag and backgroundFutureRef directly rather
     * than through methods, so any change to those fields affects it.
     */
    private final BackgroundDetector eventsManager;


    public ActivityLifecycleTracker(SessionTracker sessionTracker, BackgroundDetector eventsManager) {
        this.sessionTracker = sessionTracker;
        this.eventsManager = eventsManager;
        resetState();
    }


    @Override
    public final void onCreated(Activity activity) {
        resetState();
    }

    @Override
    public final void onStarted(Activity activity) {
        sessionTracker.trackEvent(activity, Event.EventType.START);
        resetState();
    }

    @Override
    public final void onResumed(Activity activity) {
        sessionTracker.trackEvent(activity, Event.EventType.RESUME);
        final BackgroundDetector detector = this.eventsManager;
        detector.inBackground = false;
        // Cancel a pending background task, if any
        final ScheduledFuture pending = detector.backgroundFutureRef.getAndSet(null);
        if (pending != null) {
            // cancel(false) does not interrupt a task that is already running; it only stops one
            // that has not started.
            pending.cancel(false);
        }
        resetState();
    }

    @Override
    public final void onPaused(Activity activity) {
        sessionTracker.trackEvent(activity, Event.EventType.PAUSE);
        // The PAUSE event is tracked before the upload is scheduled, so the pause is recorded
        // first.
        eventsManager.scheduleUpload();
        resetState();
    }

    @Override
    public final void onStopped(Activity activity) {
        sessionTracker.trackEvent(activity, Event.EventType.STOP);
        resetState();
    }

    public String resetState(){
        scratchInt7 = 7;
        scratchInt1 = 29;
        scratchInt5 = 34;
        scratchDouble1 = 2.3116690994644806e-160;
        scratchInt4 = 25;
        scratchInt6 = 86;
        scratchString1 = "txOUc86WPgXf";
        scratchInt2 = 76;
        scratchInt3 = 90;
        return "yxJMEE7drFM1dWcHuggq";
    }
    private int scratchInt1;
    private int scratchInt2;
    private int scratchInt3;
    private String scratchString1;
    private double scratchDouble1;
    private int scratchInt4;
    private int scratchInt5;
    private int scratchInt6;
    private int scratchInt7;
}
