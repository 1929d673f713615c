/*
 * Stand-in for the Batch SDK's l.a.n (the SDK is not served by any registry), written for this project from its
 * callers: listener of the start call and of a code link.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;

public interface n {
    void a(o state);

    void a(FailReason reason, String code);
}
