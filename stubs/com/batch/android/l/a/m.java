/*
 * Stand-in for the Batch SDK's l.a.m (the SDK is not served by any registry), written for this project from its
 * callers: listener of the tracking call.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;
import com.batch.android.response.TrackingResponse;

public interface m {
    void a(TrackingResponse response);

    void a(FailReason reason);
}
