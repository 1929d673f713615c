/*
 * Stand-in for the Batch SDK's public entry class (the SDK is not served by any registry), written for this
 * project from its callers.
 */
package com.batch.android;

import android.app.Activity;
import android.content.Intent;

public final class Batch {
    private static Config config;

    private Batch() {
    }

    /** Keeps the configuration that Batch's start uses. */
    public static void setConfig(Config aConfig) {
        config = aConfig;
    }

    /** The API key of the kept configuration, or null before setConfig. */
    public static String getAPIKey() {
        return config == null ? null : config.apikey;
    }

    /** Starts (or resumes) Batch's session for the activity. */
    public static void onStart(Activity activity) {
    }

    /** Ends the activity's part of the session. */
    public static void onStop(Activity activity) {
    }

    /** Ends the session when the activity goes away. */
    public static void onDestroy(Activity activity) {
    }

    /** Hands a code link of the intent to Unlock. */
    public static void onNewIntent(Activity activity, Intent intent) {
    }

    /** Batch's Unlock module: automatic offers and codes. */
    public static final class Unlock {
        static BatchUnlockListener unlockListener;

        private Unlock() {
        }

        public static void setUnlockListener(BatchUnlockListener listener) {
            unlockListener = listener;
        }
    }
}
