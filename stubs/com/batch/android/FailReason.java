/*
 * Stand-in for the Batch SDK's FailReason (the SDK is not served by any registry), written for this project from its
 * callers: why an Unlock call failed.
 */
package com.batch.android;

public enum FailReason {
    NETWORK_ERROR,
    INVALID_CODE,
    UNEXPECTED_ERROR
}
