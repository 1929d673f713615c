/*
 * Stand-in for the Batch SDK's event.EventDispatcher (the SDK is not served by any registry), written for this project from its
 * callers: sends the stored events in batches and tells the store which went through.
 */
package com.batch.android.event;

import com.batch.android.FailReason;
import com.batch.android.l.a.m;
import com.batch.android.response.TrackingResponse;
import com.batch.android.session.SessionState;
import com.batch.android.util.BatchThreadFactory;
import com.batch.android.util.Logger;
import com.batch.android.util.ag;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class EventDispatcher {
    /** Where the events wait: the tracker's database. */
    public interface EventStore {
        void deleteEvents(List<Event> events);

        void restoreEvents(List<Event> events);

        List<Event> loadEvents();
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new BatchThreadFactory());

    protected final SessionState sessionState;
    private final EventStore store;

    protected EventDispatcher(SessionState sessionState, EventStore store) {
        this.sessionState = sessionState;
        this.store = store;
    }

    /** The name this dispatcher goes by. */
    protected abstract String getEventName();

    /** Starts the call that sends the events to the server; the listener hears how it went. */
    protected abstract ag send(List<Event> events, m listener);

    /** Sends the next batch of stored events, off the caller's thread. */
    public void retryLater() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<Event> events = store.loadEvents();
                if (events.isEmpty()) {
                    return;
                }
                Logger.debug(getEventName() + " : sending " + events.size() + " events");
                send(events, new m() {
                    @Override
                    public void a(TrackingResponse response) {
                        store.deleteEvents(events);
                    }

                    @Override
                    public void a(FailReason reason) {
                        store.restoreEvents(events);
                    }
                });
            }
        });
    }
}
