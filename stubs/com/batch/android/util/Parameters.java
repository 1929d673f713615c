/*
 * Stand-in for the Batch SDK's util.Parameters (the SDK is not served by any registry), written for this project from its
 * callers: the SDK's parameter store (its callers also name it ParameterStore and Preferences), kept in shared preferences over the defaults the code implies.
 */
package com.batch.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class Parameters {
    private static final Map<String, String> DEFAULTS = new HashMap<String, String>();

    static {
        DEFAULTS.put("tracker.batch.quantity", "20");
        DEFAULTS.put("tracker.db.limit", "1000");
        DEFAULTS.put("tracker.state", "2");
        DEFAULTS.put("app.key.devpattern", "DEV[0-9A-Z]+");
    }

    private static Parameters instance;
    private final Context context;
    private final SharedPreferences preferences;

    private Parameters(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("com.batch.android.parameters", Context.MODE_PRIVATE);
    }

    public static synchronized Parameters getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new Parameters(appContext);
        }
        return instance;
    }

    /** The stored value of the key, else its default, else null. */
    public String get(String key) {
        return preferences.getString(key, DEFAULTS.get(key));
    }

    /** Sets the value; a saved one outlives the process. */
    public void set(String key, String value, boolean save) {
        if (save) {
            preferences.edit().putString(key, value).apply();
        } else {
            DEFAULTS.put(key, value);
        }
    }
}
