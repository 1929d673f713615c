/*
 * Stand-in for the Batch SDK's l.a.a_2 (the SDK is not served by any registry), written for this project from its
 * callers: listener of the attributes check call.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;
import com.batch.android.response.AttributesCheckResponse;

public interface a_2 {
    void a(AttributesCheckResponse response);

    void a(FailReason reason);
}
