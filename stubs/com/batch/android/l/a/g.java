/*
 * Stand-in for the Batch SDK's l.a.g (the SDK is not served by any registry), written for this project from its
 * callers: listener of the code call.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;
import com.batch.android.CodeErrorInfo;

public interface g {
    void a(h result);

    void a(FailReason reason, CodeErrorInfo errorInfo);
}
