/*
 * Stand-in for the Batch SDK's module.Module (the SDK is not served by any registry), written for this project from its
 * callers: a part of the SDK that follows the session's lifecycle.
 */
package com.batch.android.module;

public abstract class Module {
    public abstract String getName();

    public abstract int getPriority();

    /** The session is starting. */
    public void onStart() {
    }

    /** The session has started. */
    public void onStartFinished() {
    }

    /** The activity that held the session stops. */
    public void onPause() {
    }

    /** The session is stopping. */
    public void onStop() {
    }

    /** The session has stopped. */
    public void onStopFinished() {
    }
}
