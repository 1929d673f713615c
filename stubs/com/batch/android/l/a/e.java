/*
 * Stand-in for the Batch SDK's l.a.e (the SDK is not served by any registry), written for this project from its
 * callers: listener of the conditional code call of a code link.
 */
package com.batch.android.l.a;

import com.batch.android.FailReason;
import com.batch.android.CodeErrorInfo;

public interface e {
    void a(f offerResult);

    void a(String code, FailReason reason, CodeErrorInfo errorInfo);
}
