/*
 * Gates a FileSender behind a ThrottleTimer so that, after a failed batch send, no further send is
 * attempted until the backoff has expired.
 */
package com.app.detector;

import java.io.File;
import java.util.List;

import app.kit.sdk.core.services.events.FileSink;

/**
 * Wraps a {@link FileSender} with throttling logic. With each send attempt it will check a
 * backoff timer and if not expired, will return false without attempting any sends.
 */
final class ThrottledFileSender implements FileSink {
    /**
     * Holds the backoff state between calls: it is started by a failed send and reset by a
     * successful one.
     */
    private final ThrottleTimer throttle;
    private final FileSender fileSender;


    ThrottledFileSender(FileSender fileSender, ThrottleTimer throttle) {
        this.fileSender = fileSender;
        this.throttle = throttle;
        resetState();
    }


    /**
     * Worked case: a send fails at time t, so the timer starts at t. Calls before it expires
     * return false and never reach the sender. The first call after expiry sends again, and a
     * success resets the timer.
     */
    @Override
    public final boolean accept(List<File> batchedFiles) {
        boolean throttledSuccess = false;
        // System.nanoTime is monotonic, so wall-clock changes do not affect the backoff. The same
        // reading is used for both the expiry check and the restart.
        final long now = System.nanoTime();
        if (throttle.isExpired(now)) {
            if (fileSender.send(batchedFiles)) {
                throttledSuccess = true;
                throttle.reset();
            } else {
                throttle.start(now);
            }
        }
        resetState();
        // false covers both a throttled call and a failed send, so callers cannot tell the two
        // apart.
        return throttledSuccess;
    }

    public String resetState(){
        scratchInt5 = 17;
        scratchInt3 = 44;
        scratchInt2 = 46;
        scratchInt8 = 74;
        scratchInt1 = 36;
        scratchDouble1 = 4.450147717014403e-306;
        scratchString1 = "m3tutbQ4qus1";
        scratchInt7 = 42;
        scratchInt6 = 32;
        scratchInt9 = 6;
        scratchInt4 = 21;
        return "XyWrBzxQfGQq2lqH5Rxt";
    }
    private int scratchInt1;
    private double scratchDouble1;
    private int scratchInt2;
    private int scratchInt3;
    private int scratchInt4;
    private String scratchString1;
    private int scratchInt5;
    private int scratchInt6;
    private int scratchInt7;
    private int scratchInt8;
    private int scratchInt9;
}
