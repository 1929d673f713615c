/*
 * Stand-in for the Batch SDK's l.a.b (the SDK is not served by any registry), written for this project from its
 * callers: listener of the attributes call.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;
import com.batch.android.response.AttributesResponse;

public interface b {
    void a(AttributesResponse response);

    void a(FailReason reason);
}
