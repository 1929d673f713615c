/*
 * Stand-in for the Batch SDK's l.a.c (the SDK is not served by any registry), written for this project from its
 * callers: listener of the automatic offers (and conditional) calls.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;

public interface c {
    void a(d offerState);

    void a(FailReason reason);
}
