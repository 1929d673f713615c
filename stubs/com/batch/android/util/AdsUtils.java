/*
 * Stand-in for the Batch SDK's util.AdsUtils (the SDK is not served by any registry), written for this project from its
 * callers: whether the Google Play Services ads SDK is in the app.
 */
package com.batch.android.util;

import android.content.Context;

public final class AdsUtils {
    private AdsUtils() {
    }

    public static boolean isAdsSdkAvailable(Context context) {
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
