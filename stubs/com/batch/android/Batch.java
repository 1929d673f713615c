/*
 * Stand-in for the Batch SDK's public entry class (the SDK is not served by any registry), written for this
 * project from its callers.
 */
package com.batch.android;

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
}
