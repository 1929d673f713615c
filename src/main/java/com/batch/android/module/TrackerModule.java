/*
 * Collects tracked events in an in-memory queue, writes them to a tracker database on one
 * background thread, and hands them to an event dispatcher in batches. onStart reads the tracking
 * mode and parameters, opens and trims the database, and creates the sender only when the mode is
 * ON. track enqueues an event and starts a flush, onPause flushes leftovers, and onStop closes the
 * database when no flush is running. The dispatcher calls back into loadEvents, deleteEvents and
 * restoreEvents. A null database field stops flushing, and the flushing flag ensures only one
 * flush task runs at a time.
 */
package com.batch.android.module;

import com.batch.android.event.Event;
import com.batch.android.event.EventDispatcher;
import com.batch.android.session.SessionState;
import com.batch.android.session.SessionStatus;
import com.batch.android.session.StateConsumer;
import com.batch.android.ui2.TrackerDatabase;
import com.batch.android.ui2.TrackingMode;
import com.batch.android.ui2.WsFinishedEvent;
import com.batch.android.util.Logger;
import com.batch.android.util.Parameters;
import com.batch.android.util.BatchThreadFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the dispatcher's event store, so the sender built in onStart with this instance reads
 * and removes batches through the store methods below.
 */
public final class TrackerModule extends Module implements EventDispatcher.EventStore {
    /**
     * DB
     */
    private TrackerDatabase database;

    /**
     * Sender
     */
    private EventDispatcher sender;

    /**
     * Singleton
     */
    private static TrackerModule sInstance = new TrackerModule();

    /**
     * Number of events to send per batch
     */
    private int batchQuantity;

    /**
     * Queue of events to flush into the DB
     */
    private Queue<Event> pendingEvents = new ConcurrentLinkedQueue<Event>();

    /**
     * Thread to execute flush operations
     */
    private ExecutorService flushExecutor;

    /**
     * Atomic boolean for flush locking
     */
    private AtomicBoolean flushing;


    public TrackerModule() {
        // A single-thread executor runs submitted flush tasks one after another, and flushing
        // starts false so the first track call can start a flush.
        flushExecutor = Executors.newSingleThreadExecutor(new BatchThreadFactory());
        flushing = new AtomicBoolean(false);
    }

    @Override
    public final String getName() {
        return "tracker";
    }

    @Override
    public final int getPriority() {
        // Reads the mode again on every call, so the priority follows the current tracker.state
        // parameter; a missing or invalid value gives ON's code.
        return getMode().getCode();
    }

    @Override
    public final void onStart() {
        TrackingMode mode = getMode();

        // With mode OFF the database stays null, so flushEvents refuses to flush and tracked
        // events only pile up in the queue.
        if (mode != TrackingMode.OFF) {
            // A missing or non-numeric parameter throws here and is logged. The remaining setup is
            // then skipped, so the database or the sender may stay unset.
            try {
                // Setup parameters
                batchQuantity = Integer.parseInt(Parameters.getInstance(SessionState.getInstance().getAppContext()).get("tracker.batch.quantity"));

                // Open database, clear old events
                database = TrackerDatabase.getInstance(SessionState.getInstance().getAppContext().getApplicationContext());
                // Trims the stored events to the tracker.db.limit parameter before prepare runs,
                // and returns how many rows were removed for the debug log.
                int deletedEvents = database.deleteOverflowEvents(Integer.parseInt(Parameters.getInstance(SessionState.getInstance().getAppContext()).get("tracker.db.limit")));
                database.prepare();
                Logger.debug("TrackerModule : Deleted " + deletedEvents + " overflow events");

                // Setup Sender
                if (mode == TrackingMode.ON && sender == null) {
                    // The sender is built once, and only in mode ON. In other non-OFF modes events
                    // are stored, but flushes skip retryLater because the sender is null.
                    sender = new WsFinishedEvent(SessionState.getInstance(), this);
                }
            } catch (Exception e) {
                Logger.error("Error while starting tracker module", e);
            }
        }
    }

    @Override
    public final void onPause() {
        // Flushes only when events are still queued, so a pause with an empty queue touches
        // neither the session state nor the executor.
        if (!pendingEvents.isEmpty()) {
            flushEvents();
        }
    }

    @Override
    public final void onStop() {
        // Closes only when no flush is running. A running flush closes the database itself only if
        // the session is OFF when it finishes.
        if (!flushing.get()) closeDatabase();
    }

    /**
     * Add an event in the queue
     */
    public final void track(String eventName) {
        track(eventName, null);
    }

    /**
     * Add an event in the queue
     */
    public final void track(String eventName, Map<String, Object> parameters) {
        // Stamps the event with the current time in milliseconds since the epoch.
        track(eventName, new Date().getTime(), parameters);
    }

    /**
     * Add an event in the queue
     */
    public final void track(String eventName, long eventDate, Map<String, Object> parameters) {
        Logger.debug("Track event : " + eventName);
        // The event is queued before the flush attempt. If the flush is skipped because one is
        // running or the database is null, the event waits for a later flush; a running flush's
        // loop may also pick it up.
        pendingEvents.add(new Event(SessionState.getInstance().getAppContext(), eventDate, eventName, parameters));
        flushEvents();
    }

    public final void track(String eventName, long eventDate) {
        track(eventName, eventDate, null);
    }


    /**
     * Close the database if it's opened
     */
    private void closeDatabase() {
        try {
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            Logger.error("Error while closing DB", e);
        }

        // Cleared even when close throws, so later flushes see a null database and stop.
        database = null;
    }

    /**
     * Execute an asynchronous flush of newly added events
     */
    private void flushEvents() {
        if (flushing.get()) {
            Logger.debug("Flush called while already flushing");
        } else if (database == null) {
            Logger.debug("Flush called in State OFF, not flushing");
        } else {
            SessionState.getInstance().readState(new StateConsumer() {
                @Override
                public void accept(SessionStatus tokenState) {
                    // The earlier flushing.get check can race between callers. This compareAndSet
                    // ensures only one caller submits a task.
                    if (tokenState != SessionStatus.OFF && flushing.compareAndSet(false, true)) {
                        Logger.info("Tracker - Starting a new flush executor");
                        flushExecutor.submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Empty the queue
                                    while (!pendingEvents.isEmpty()) {
                                        // Polls until the queue is empty, so events added by other
                                        // threads during this loop are written in the same flush.
                                        database.insert(pendingEvents.poll());
                                    }

                                    // Close the database if the session is off
                                    SessionState.getInstance().runIfState(SessionStatus.OFF, new Runnable() {
                                        @Override
                                        public void run() {
                                            // Nulls the database, so flushes after a session turns
                                            // OFF are refused until onStart reopens it.
                                            closeDatabase();
                                        }
                                    });

                                    // Retry a bit later
                                    if (sender != null) {
                                        // Asks the dispatcher to try sending again, now that the
                                        // new rows are in the database.
                                        sender.retryLater();
                                    }
                                } catch (Exception e) {
                                    Logger.error("Exception while flushing", e);
                                } finally {
                                    // Reset in finally, so an exception during insert does not
                                    // block every later flush.
                                    flushing.set(false);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Read the tracking mode from the parameters, ON by default
     */
    private TrackingMode getMode() {
        TrackingMode mode = null;
        try {
            mode = TrackingMode.fromCode(Integer.parseInt(Parameters.getInstance(SessionState.getInstance().getAppContext()).get("tracker.state")));
        } catch (Exception e) {
            Logger.error("Error while reading tracker mode", e);
        }

        if (mode == null) {
            // Covers both a parse failure and a code that fromCode maps to null.
            mode = TrackingMode.ON;
        }

        return mode;
    }

    /************************************
     * SENDING & EVENT STORE
     ***********************************/

    @Override
    public final void deleteEvents(final List<Event> events) {
        Logger.debug("TM : onEventsSendSuccess");
        SessionState.getInstance().readState(new StateConsumer() {
            @Override
            public void accept(SessionStatus tokenState) {
                if (tokenState != SessionStatus.OFF) {
                    // DELETE SENT EVENTS
                    List<String> idList = new ArrayList<String>();
                    for (Event event : events) {
                        idList.add(event.getId());
                    }
                    // Removes exactly the delivered events, matched by their ids.
                    database.deleteEvents(idList.toArray(new String[idList.size()]));
                    // A full batch hints that more rows remain. With batchQuantity 20, sending 20
                    // events triggers a retry, while sending 12 does not.
                    if (events.size() == batchQuantity) {
                        // If we sent a full batch, maybe we have other events to send, retry a bit later
                        sender.retryLater();
                    }
                }
            }
        });
    }

    @Override
    public final void restoreEvents(final List<Event> events) {
        Logger.debug("TM : onEventsSendFailure");
        SessionState.getInstance().readState(new StateConsumer() {
            @Override
            public void accept(SessionStatus tokenState) {
                if (tokenState != SessionStatus.OFF) {
                    // UNLOCK EVENTS

                    List<String> restoreIds = new ArrayList<String>();
                    List<String> deleteIds = new ArrayList<String>();

                    // Separates old from new
                    for (Event event : events) {
                        // Events that are not old are unlocked so they can be sent again. Old ones
                        // are dropped instead of being retried.
                        if (!event.isOld()) {
                            restoreIds.add(event.getId());
                        } else {
                            deleteIds.add(event.getId());
                        }
                    }

                    // Unlock new events
                    if (!restoreIds.isEmpty()) {
                        database.unlockEvents(restoreIds.toArray(new String[restoreIds.size()]));
                    }

                    // Delete old events
                    if (!deleteIds.isEmpty()) {
                        database.deleteOldEvents(deleteIds.toArray(new String[deleteIds.size()]));
                    }
                }
            }
        });
    }

    @Override
    public final List<Event> loadEvents() {
        final List<Event> events = new ArrayList<Event>();

        // Fills the list with up to batchQuantity events. The list is returned as soon as
        // runWhenReady returns, so it holds events only if the runnable has run by then.
        SessionState.getInstance().runWhenReady(new Runnable() {
            @Override
            public void run() {
                events.addAll(database.getEvents(batchQuantity));
            }
        });
        return events;
    }


    /*************************************
     * Static accessor
     ************************************/
    public static TrackerModule getInstance() {
        // The instance is created eagerly when the class loads, so every caller shares one queue,
        // database reference and flush executor.
        return sInstance;
    }

}
