// Stand-in for Fabric's timing metric (outside code that no registry serves): measures one step and
// logs its duration at debug level.
package app.kit.internal.common;

import android.os.SystemClock;

import app.kit.KitManager;

public class TimingTrace {
    private final String eventName;
    private final String tag;
    private long start;

    public TimingTrace(String eventName, String tag) {
        this.eventName = eventName;
        this.tag = tag;
    }

    public synchronized void start() {
        start = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        KitManager.getLogger().debug(tag, eventName + " took " + (SystemClock.elapsedRealtime() - start) + "ms");
    }
}
