/*
 * Stand-in for the Batch SDK's BatchCodeListener (the SDK is not served by any registry), written for this project from its
 * callers.
 */
package com.batch.android;

public interface BatchCodeListener {
    void onRedeemCodeSuccess(String code, Offer offer);

    void onRedeemCodeFailed(String code, FailReason reason, CodeErrorInfo errorInfo);
}
