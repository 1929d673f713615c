/*
 * Stand-in for the Batch SDK's BatchRestoreListener (the SDK is not served by any registry), written for this project from its
 * callers.
 */
package com.batch.android;

import java.util.List;

public interface BatchRestoreListener {
    void onRestoreSucceed(List<Feature> features);

    void onRestoreFailed(FailReason reason);
}
