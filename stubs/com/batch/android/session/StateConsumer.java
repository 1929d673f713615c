/*
 * Stand-in for the Batch SDK's session.StateConsumer (the SDK is not served by any registry), written for this project from its
 * callers: reads the session status under its lock.
 */
package com.batch.android.session;

public interface StateConsumer {
    void accept(SessionStatus state);
}
