/*
 * Stand-in for the Batch SDK's BatchURLListener (the SDK is not served by any registry), written for this project from its
 * callers.
 */
package com.batch.android;

public interface BatchURLListener {
    void onURLWithCodeFound(String code);

    void onURLCodeSuccess(String code, Offer offer);

    void onURLCodeFailed(String code, FailReason reason, CodeErrorInfo errorInfo);
}
