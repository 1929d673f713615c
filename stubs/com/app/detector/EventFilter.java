// Stand-in for the usage-events filter (outside code that no registry serves): matches(event) true
// means the event is dropped.
package com.app.detector;

interface EventFilter {
    boolean matches(Event event);
}
