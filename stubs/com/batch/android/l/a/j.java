/*
 * Stand-in for the Batch SDK's l.a.j (the SDK is not served by any registry), written for this project from its
 * callers: listener of the restore call.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;

public interface j {
    void a(k bundle);

    void a(FailReason reason);
}
