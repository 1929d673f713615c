/*
 * Stand-in for the Batch SDK's public Config class (the SDK is not served by any registry), written for this
 * project from its callers: the application hands the API key to Batch through it.
 */
package com.batch.android;

public final class Config {
    final String apikey;

    public Config(String apikey) {
        this.apikey = apikey;
    }
}
