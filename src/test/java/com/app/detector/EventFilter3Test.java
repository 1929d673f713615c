/*
 * Checks which events EventFilter3 with a modulus of 4 reports as matching, where a match is an
 * event the sampling drops. A START whose sampling key falls outside bucket zero matches. An event
 * in bucket zero, an INSTALL, an event with an exemption token, or any event passed to the no-op
 * filter does not match.
 */
package com.app.detector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventFilter3Test {
    /**
     * Builds an event in which only the type, exemption token and sampling key vary; every other
     * metadata field is fixed.
     */
    private static Event event(Event.EventType type, String exemptionToken, String samplingKey) {
        EventMetadata session = new EventMetadata("model", "session", "15", null, null, null, exemptionToken,
                samplingKey, "Android/35", "", "app", "1.0");
        return new Event(session, 0L, type, null, null, null, null, null, (byte) 0);
    }

    @Test
    public void samplingDropsLifecycleEventsOutsideBucketZeroOnly() {
        EventFilter filter = new EventFilter3(4);
        String sampledOut = "a";     // "a".hashCode() == 97, 97 % 4 == 1
        String kept = "d";           // 100 % 4 == 0
        assertTrue(filter.matches(event(Event.EventType.START, null, sampledOut)));
        assertFalse(filter.matches(event(Event.EventType.START, null, kept)));
        assertFalse(filter.matches(event(Event.EventType.INSTALL, null, sampledOut)));
        assertFalse(filter.matches(event(Event.EventType.PAUSE, "exempt", sampledOut)));
        assertFalse(new NoOpEventFilter().matches(event(Event.EventType.START, null, sampledOut)));
    }
}
