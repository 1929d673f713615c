/*
 * Stand-in for the Batch SDK's util.PreferenceStore (the SDK is not served by any registry), written for this project from its
 * callers: InstanceProvider's store, in shared preferences.
 */
package com.batch.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore implements InstanceProvider.KeyValueStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("com.batch.android.store", Context.MODE_PRIVATE);
    }

    public boolean save(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public String load(String key) {
        return preferences.getString(key, null);
    }

    public String loadWithDefault(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
