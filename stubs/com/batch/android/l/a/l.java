/*
 * Stand-in for the Batch SDK's l.a.l (the SDK is not served by any registry), written for this project from its
 * callers: listener of the push call.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;

public interface l {
    void a();

    void a(FailReason reason);
}
