/*
 * Stand-in for the Batch SDK's l.a.i (the SDK is not served by any registry), written for this project from its
 * callers: listener of the validation call.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;

public interface i {
    void a();

    void a(FailReason reason);
}
