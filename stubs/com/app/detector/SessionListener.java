// Stand-in for the usage-events strategy (outside code that no registry serves): what EventsManager
// does with settings and events, enabled (EnabledSessionListener) or disabled (EventRecorder).
package com.app.detector;

import app.cache.policy.Sizer;

import java.io.IOException;

interface SessionListener {
    void onSessionEvent(Sizer settings, String iconHash);

    void onEvent(Event.EventBuilder event);

    /** Starts the time-based roll-over of the events file. */
    void onStart();

    /** Stops the time-based roll-over. */
    void onStop();

    void flush();

    /** Rolls the events file over; true when it held events. */
    boolean isEnabled() throws IOException;

    void sendEvents();

    void disable();
}
