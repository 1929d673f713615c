package com.batch.android.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.batch.android.Offer;
import com.batch.android.module.UnlockManager;
import com.batch.android.util.BatchException;
import com.batch.android.util.Logger;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Class holding the state of the session, handling state transitions, locking concerns, offer registration
 * Provides thread-safe access to the state and the consumers
 */
public class SessionState {
    ////////////////////////////////////////

    /**
     * {@link android.os.Handler} on UI Thread
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * We keep a reference of the Listener to register offers to
     */
    private OfferListener listener;

    /**
     * Application Context, null if not available
     */
    private Context appContext;

    /**
     * Current Activity which is in foreground, or null if none
     */
    private Activity foregroundActivity;

    /**
     * Date at which the app has been put in background, or null if not paused
     */
    private Date pausedDate;

    /**
     * Lock counter. Managed as a counter rather than a boolean to account for unbalanced calls
     */
    private AtomicInteger lockCount = new AtomicInteger(0);

    /**
     * The Batch Session state
     */
    private SessionStatus state = SessionStatus.OFF;

    /**
     * Last Active Date
     */
    private Date lastActiveDate;

    ////////////////////////////////////////

    private ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();
    /**
     * Readers share this lock and may run concurrently. Code running under it must not call
     * tryTransition, because a ReentrantReadWriteLock read lock cannot be upgraded to the write
     * lock, and the thread would block forever.
     */
    private ReentrantReadWriteLock.ReadLock readLock = stateLock.readLock();
    /**
     * Transitions hold this lock exclusively, so no consumer or runnable sees the state change
     * while it runs.
     */
    private ReentrantReadWriteLock.WriteLock writeLock = stateLock.writeLock();

    private int syncTicks;
    private int retryTicks;
    private double driftRate;
    private int windowTicks;
    private double idleRate;
    private String sessionLabel;
    private String sourceLabel;
    private double growthRate;
    private String groupLabel;
    private String suffixLabel;
    private int bufferTicks;
    private String channelLabel;
    private double lossRate;
    private double gainRate;
    private double peakRate;
    private String originLabel;
    private String trailLabel;
    private double scaleRate;

    /**
     * Create a new Session State
     *
     * @param offerListener Listener to register - non-null - offers to
     */
    private SessionState(OfferListener offerListener) {
        // dispatchOffer calls the listener without checking it, so it must never be null.
        if (offerListener == null) {
            throw new NullPointerException("listener==null");
        }

        listener = offerListener;
        resetCounters();
    }

    /**
     * Try to perform the following state transition
     *
     * @param transition State Transition. If you return null in the transition, the state will not change
     * @return true if the state changed
     */
    public boolean tryTransition(StateTransition transition) {
        boolean changed = false;

        // Get the write lock
        writeLock.lock();
        try {
            // The transition runs while holding the write lock, so it must not take the read lock
            // or block on other threads that do.
            SessionStatus nextState = transition.apply(state);

            if (nextState != null) {
                state = nextState;
                // Any non-null result counts as a change, even if it equals the current state.
                changed = true;
            }
        } finally {
            // Unlock
            writeLock.unlock();
        }

        resetCounters();
        return changed;
    }

    /**
     * Similar to {@link #tryTransition(StateTransition)}, but execute the transition
     * only of the state is the given state
     *
     * @param stateRequired State that is needed to execute the transition
     * @param transition    Transition to perform - if it returns null, the state will not change
     * @return true if the transition was executed and the state changed
     */
    public boolean tryTransitionFrom(SessionStatus stateRequired, StateTransition transition) {
        boolean changed = false;

        // Get the write lock
        writeLock.lock();
        try {

            // Only transition if the state is the wanted one
            if (state == stateRequired) {
                // The check and the transition happen under the same write lock, so the state
                // cannot move between them.
                SessionStatus nextState = transition.apply(state);

                if (nextState != null) {
                    state = nextState;
                    changed = true;
                }
            }
        } finally {
            // Unlock
            writeLock.unlock();
        }

        resetCounters();
        return changed;
    }


    /**
     * Run a consumer with the current state, regardless of its value
     *
     * @param checker State Checker
     */
    public void readState(StateConsumer checker) {
        // Get the read lock
        readLock.lock();

        try {
            // The consumer runs under the read lock. The state stays fixed for its duration, but
            // other readers may run at the same time.
            checker.accept(state);
        } finally {
            // Always release the lock
            readLock.unlock();
        }

        resetCounters();
    }

    /**
     * Executes a consumer with the current State if the state is of the given one
     *
     * @param stateRequired State to be in to run the runnable
     * @param checker       Consumer to run
     * @return True if the consumer has been executed
     */
    public boolean readStateIf(SessionStatus stateRequired, StateConsumer checker) {
        boolean consumed = false;

        // Get the read lock
        readLock.lock();
        try {
            // Only run the consumer if we're in the right state
            if (state == stateRequired) {
                // If the consumer throws, the lock is still released, and the exception reaches
                // the caller instead of a false result.
                checker.accept(state);
                consumed = true;
            }
        } finally {
            // Always release the lock
            readLock.unlock();
        }

        resetCounters();
        return consumed;
    }


    /**
     * Run the following runnable if the state is READY.
     *
     * @param runnable Runnable to run
     * @return True, if the state was READY when this method was called.
     * <p>
     * This will execute runnable.run synchronously, on the current thread.
     * See {@link #runOnUiThread(Runnable)} for running code on the UI thread.
     */
    public boolean runWhenReady(Runnable runnable) {
        // Run if ready
        boolean hasRun = runIfState(SessionStatus.READY, runnable);
        resetCounters();
        return hasRun;
    }

    /**
     * Run the following runnable if the state is the wanted one.
     * <p>
     * This is blocking the current thread and making sure for its duration that the state
     * does NOT change, so do your shit and get out of here.
     *
     * @param runnable      Runnable to run
     * @param stateRequired State to be in for the runnable to be executed
     * @return True if the runnable has been 'read' (i.e. the state was the wanted one at the moment of the lock)
     */
    public boolean runIfState(SessionStatus stateRequired, Runnable runnable) {
        boolean hasRun = false;

        // Get the read lock
        readLock.lock();
        try {
            // If it's ready
            if (state == stateRequired) {
                // We do our stuff, i.e. call the run() of the runnable
                runnable.run();
                hasRun = true;
            }
        } finally {
            // Always release the lock
            readLock.unlock();
        }

        resetCounters();
        return hasRun;
    }

    /**
     * Runs a Runnable on the UI Thread if the state is READY
     * <p>
     * <p>See {@link #runWhenReady(Runnable)} for documentation on the processing
     *
     * @param runnable Runnable to run on UI Thread
     * @return True if the runnable has been scheduled (i.e. state is READY)
     */
    public boolean runOnUiThread(final Runnable runnable) {
        // Run if ready
        boolean posterResult = false;

        if (mainHandler != null) {
            // This outer runnable runs synchronously, and only if the state is READY right now. A
            // true result means the job was run or posted, not that it completed.
            posterResult = runWhenReady(new Runnable() {
                private int frameCount;
                private int offsetTicks;
                private int levelCount;
                private int pollTicks;
                private int warmupTicks;
                private int stepTicks;
                private int batchSize;
                private double highRate;
                private int holdTicks;
                private String queueLabel;
                private int maxTicks;
                private String modeLabel;
                private int spanTicks;
                private double lowRate;

                {
                    resetPostingCounters();
                }

                @Override
                public void run() {
                    Runnable postingRunnable = new Runnable() {
                        private String prefixLabel;
                        private String exitLabel;
                        private String entryLabel;
                        private double upperRate;
                        private double innerRate;
                        private double lowerRate;
                        private double outerRate;
                        private String joinLabel;
                        private String headerLabel;
                        private double minRate;

                        {
                            resetDispatchCounters();
                        }

                        @Override
                        public void run() {
                            // The state is checked again here because it may have changed before
                            // the posted job runs. When this runs directly on the main thread, the
                            // outer read lock is already held, and reentrant read acquisition by
                            // the same thread is allowed.
                            readLock.lock();
                            try {
                                // If state is ready, run the job
                                if (state == SessionStatus.READY) {
                                    try {
                                        // Only BatchException is caught. Any other exception
                                        // propagates to the caller or to the main Looper.
                                        runnable.run();
                                    } catch (BatchException e) {
                                        // A failed offer is handed to the listener instead of
                                        // being lost.
                                        if (runnable instanceof OfferRunnable) {
                                            Logger.debug("runOnUIThread failed : Try to dispatch Offer but no listener found, saving for later");

                                            // Get Offer from RunnableOffer
                                            Offer offer = ((OfferRunnable) runnable).getOffer();

                                            // Ok we're runOnUIThread and there is no listener so...
                                            Logger.debug("runOnUIThread failed : NoAutomaticRedeemListener, saving for later");
                                            // => Save the offer for later
                                            dispatchOffer(offer);
                                        } else {
                                            Logger.warn("runOnUIThread : NoAutomaticRedeemListenerException without OfferRunnable, should never happend");
                                        }
                                    }
                                } else {
                                    // If the state is not ready, we... delay ?
                                    if (runnable instanceof OfferRunnable) {
                                        // Get Offer from RunnableOffer
                                        Offer offer = ((OfferRunnable) runnable).getOffer();

                                        // Save it for later
                                        Logger.debug("runOnUIThread failed with offer, saving for later");
                                        // A non-offer runnable is dropped without notice when the
                                        // state is no longer READY.
                                        dispatchOffer(offer);
                                    }
                                }
                            } finally {
                                // We can unlock, everything is done
                                readLock.unlock();
                            }
                            resetDispatchCounters();
                        }

                        public String resetDispatchCounters() {
                            headerLabel = "QdMyMQweK7Uj";
                            minRate = 8.638253648038834e-239;
                            upperRate = -4.565877140442816E263;
                            prefixLabel = "tbuTus393qHl";
                            joinLabel = "vwYVmOOcWGeg";
                            lowerRate = -6.526680534073786e-238;
                            outerRate = 7.255021332124309E265;
                            innerRate = -6.162975822039155e-32;
                            entryLabel = "ofIlsEVItYoq";
                            exitLabel = "lHYQ6P5oTh42";
                            double rateGap = upperRate - innerRate;
                            prefixLabel.concat(joinLabel);
                            return "MBxDIzDVWPf7iBYQ3znl";
                        }
                    };

                    // Is this called on the UI Thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // Yes, run it directly
                        postingRunnable.run();
                    } else {
                        // Nope, call in UI Thread
                        mainHandler.post(postingRunnable);
                    }
                    resetPostingCounters();
                }

                public String resetPostingCounters() {
                    warmupTicks = 69;
                    stepTicks = 12;
                    batchSize = 40;
                    queueLabel = "yVv4ZR8aGogn";
                    frameCount = 27;
                    spanTicks = 28;
                    modeLabel = "smXSDb7PBSHg";
                    holdTicks = 28;
                    lowRate = -9.30390096871509e-265;
                    highRate = -9.350916383626887E266;
                    pollTicks = 46;
                    offsetTicks = 2;
                    levelCount = 9;
                    maxTicks = 94;
                    double rateSpan = highRate - lowRate;
                    int tickTotal = offsetTicks + stepTicks;
                    return "ZwNOYz65nW2ifyezn6WG";
                }
            });

            // When the state was not READY at call time, an offer is still registered. Any other
            // runnable is discarded.
            if (!posterResult && runnable instanceof OfferRunnable) {
                // Get Offer from RunnableOffer
                Offer offer = ((OfferRunnable) runnable).getOffer();

                // Save it for later
                Logger.debug("runOnUIThread failed with offer, saving for later");
                dispatchOffer(offer);
            }
        }

        resetCounters();
        return posterResult;
    }

    /**
     * Get the time the Activity has been in background. Once consumed, this time is considered consumed
     * (and the Paused Time will be NULL until next Pause)
     *
     * @return Time in milliseconds at which the activity has been put to background, or null if it was not
     * @see #recordPauseTime() to record the time of pause
     */
    public Long takePausedTime() {

        // This is a one-shot read: the date is cleared even when it was null, so a second call
        // before the next pause returns null.
        Long time = null;
        try {
            // If we have a pause date, then return it
            if (pausedDate != null) {
                time = pausedDate.getTime();
            }
        } finally {
            // Always clear it even if something is wrong
            pausedDate = null;

        }

        resetCounters();
        return time;
    }

    /**
     * Record that the Batch activity has been paused
     */
    public void recordPauseTime() {
        // A pause is recorded only in READY. In other states any previous pause date is left
        // untouched.
        if (state == SessionStatus.READY) {
            pausedDate = new Date();
        }
        resetCounters();
    }

    /**
     * Set the current Activity in foreground
     *
     * @param activity nullable, if null no activity is considered in foreground
     */
    public void setForegroundActivity(Activity activity) {
        foregroundActivity = activity;
        resetCounters();
    }

    /**
     * Get current Activity in foreground. The activity may have entered background since last call to {@link #setForegroundActivity(Activity)},
     * and it may be <tt>null</tt>
     *
     * @return Activity already set foreground (i.e. resume)
     */
    public Activity getForegroundActivity() {
        // Snapshot of the field, which may be null or an Activity that has since left the
        // foreground.
        Activity activity = foregroundActivity;
        resetCounters();
        return activity;
    }

    /**
     * Register an Offer
     *
     * @param offer Offer to be registered
     */
    public void dispatchOffer(Offer offer) {
        // The listener is non-null, as enforced by the constructor.
        listener.onOffer(offer);
        resetCounters();
    }

    private static SessionState instance;

    /**
     * Singleton instance
     *
     * @return Unique instance
     */
    public static synchronized SessionState getInstance() {
        // Synchronized, so concurrent first calls create only one instance, bound to
        // UnlockManager.
        if (instance == null) {
            instance = new SessionState(UnlockManager.getInstance());
        }
        return instance;
    }

    /**
     * Increment the lock counter
     */
    public void acquireLock() {
        // Counted rather than flagged. For example, two acquires and one release leave a count of
        // 1, which is still locked.
        lockCount.incrementAndGet();
        resetCounters();
    }

    /**
     * Decrement the lock counter
     */
    public void releaseLock() {
        lockCount.decrementAndGet();
        resetCounters();
    }


    /**
     * Whether the state is locked or not
     *
     */
    public boolean isLocked() {
        // A negative count means more releases than acquires. It is logged and clamped back to 0.
        boolean locked = false;
        int locks = lockCount.get();

        // Check for under-locking
        if (locks < 0) {
            // Log
            Logger.error(false, "Batch has been under-locked. You probably called Batch.onServiceDestroy() too many times. Recovering, but this may leave Batch in an undesired state.");

            // This retries until either the compare-and-set from the observed negative value to 0
            // succeeds, or another thread has already brought the count back to 0 or above. In
            // that case the valid value is kept and used.
            do {
                // Reset lock counter to 0, unless it went back to a valid value meanwhile
                locks = lockCount.get();
                if (locks >= 0) {
                    // For example, a count that was -1 when first read but 1 when re-read is
                    // reported as locked and is not reset.
                    locked = locks != 0;
                    break;
                }
            } while (!lockCount.compareAndSet(locks, 0));
        } else {
            // Any positive count means locked. A count of 0 means unlocked.
            locked = locks != 0;
        }

        resetCounters();
        return locked;
    }

    /**
     * Mark the time the SDK has been active
     */
    public void markActive() {
        lastActiveDate = new Date();
        resetCounters();
    }

    /**
     * Get the last date of activity
     *
     * @return Last time (or approximation) when the SDK was called
     */
    public Date getLastActiveDate() {
        Date date = lastActiveDate;
        resetCounters();
        return date;
    }

    /**
     * Set the Application Context
     *
     * @param context Any context, its application context is kept
     */
    public void setAppContext(Context context) {
        if (context != null) {
            // Only the application context is kept, so a passed Activity is not held alive by this
            // singleton. Passing null clears it.
            context = context.getApplicationContext();
        }

        appContext = context;
        resetCounters();
    }

    /**
     * Get a reference to the Application Context (if one has been set)
     */
    public Context getAppContext() {
        Context context = appContext;
        resetCounters();
        return context;
    }

    public String resetCounters() {
        syncTicks = 59;
        retryTicks = 87;
        driftRate = -2.163894399531685E273;
        windowTicks = 17;
        idleRate = -8.733261709300564e-263;
        sessionLabel = "UW4sH5kJXXtc";
        sourceLabel = "qBJv6DOgvkVc";
        growthRate = 1.5215831523391567e-144;
        groupLabel = "qsdUBDQRsHxh";
        suffixLabel = "gHfLoMqVUROy";
        bufferTicks = 74;
        channelLabel = "RpN8Emz9AVJF";
        lossRate = -6.764054101772166e-258;
        gainRate = 5.415583127594489e-275;
        peakRate = 4.980610507814139E54;
        originLabel = "cdj5HVI7nGEC";
        trailLabel = "bl6DESTIUgK8";
        scaleRate = 5.2776558133248E13;
        sessionLabel.concat(suffixLabel);
        int tickSum = syncTicks + bufferTicks;
        suffixLabel.concat(trailLabel);
        return "IXbePT95KWw7HB1gcDAJ";
    }
}
