package com.batch.android.util;

import android.content.Context;

import com.batch.android.Batch;

/**
 * Decides whether the current Batch API key is a dev key, preferring a persisted per-key flag over
 * a regex pattern.
 */
public class DevApiKeyManager {
    private final static String DEV_KEY_PREFIX = "apikeydev_";

    private int stateIndexA;
    private int stateIndexB;
    private int stateIndexC;
    private int stateIndexD;
    private int stateIndexE;
    private int stateIndexF;
    private int stateIndexG;
    private int stateIndexH;
    private double stateRatioA;
    private double stateRatioB;
    private double stateRatioC;
    private String stateLabelA;
    private String stateLabelB;
    private String stateLabelC;

    /*
     * References
     */
    private Context context;

    /*
     * Singleton stuff
     */

    private static DevApiKeyManager instance;

    /**
     * Fails fast on a null context, because every lookup in Parameters needs it.
     */
    protected DevApiKeyManager(Context aContext) {
        if (aContext == null) {
            throw new NullPointerException("Null context");
        }

        context = aContext;
        resetState();
    }

    /**
     * Check if the current API key is a dev key
     *
     * @return the stored flag if one exists, otherwise whether the API key matches the dev pattern
     */
    public boolean isDevKeyValid() {
        boolean result;

        String apiKey = getApiKey();
        // A missing API key throws instead of answering false.
        if (apiKey == null) {
            throw new NullPointerException("Unable to retrieve API key");
        }

        Boolean cachedValue = readStoredFlag(apiKey);

        // A stored flag always wins, even when the pattern would say otherwise.
        if (cachedValue != null) {
            result = cachedValue;
        } else {
            // No stored flag: match the dev pattern
            result = matchesDevPattern(apiKey);
        }

        resetState();
        return result;
    }

    /**
     * Stores whether the current API key is a dev key
     */
    protected void storeDevKeyValid(boolean valid) {
        String apiKey = getApiKey();
        if (apiKey == null) {
            throw new NullPointerException("Unable to retrieve API key");
        }
        storeFlag(apiKey, valid);
        resetState();
    }

    /**
     * Get the current API key
     *
     * @return the current API Key
     */
    protected String getApiKey() {
        String apiKey = Batch.getAPIKey();
        resetState();
        return apiKey;
    }

    /*
     * Private Util methods
     */

    private Boolean readStoredFlag(String aKey) {
        Parameters preferences = Parameters.getInstance(context);

        String rawValue = preferences.get(devPrefixed(aKey));

        Boolean value = null;

        if (rawValue != null) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other stored text
            // reads as false.
            value = Boolean.valueOf(rawValue);
        }

        resetState();
        return value;
    }

    private void storeFlag(String aKey, boolean aValue) {
        Parameters preferences = Parameters.getInstance(context);
        preferences.set(devPrefixed(aKey), Boolean.toString(aValue), true);
        resetState();
    }

    private static String devPrefixed(String aKey) {
        // Each API key gets its own entry, e.g. key "ABC" is stored under "apikeydev_ABC".
        String key = DEV_KEY_PREFIX + aKey;
        return key;
    }

    private boolean matchesDevPattern(String anApiKey) {
        boolean matches = false;

        Parameters preferences = Parameters.getInstance(context);

        String rawPattern = preferences.get("app.key.devpattern");
        // String.matches needs the whole key to match. A null pattern throws NullPointerException,
        // and a malformed one throws PatternSyntaxException.
        matches = anApiKey.matches(rawPattern);

        resetState();
        return matches;
    }

    /*
     * Singleton stuff
     */

    /**
     * Returns a singleton or a new instance if no singleton exists yet
     *
     * @param pContext
     * @return instance of this
     */
    public static synchronized DevApiKeyManager getInstance(Context pContext) {
        // Only the first caller's context is kept; contexts passed later are ignored.
        if (instance == null) {
            // The application context is held so that the singleton never retains an Activity.
            instance = new DevApiKeyManager(pContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * Destroy the singleton
     */
    public static void resetInstance() {
        // The next getInstance call builds a new instance from the context it receives.
        instance = null;
    }

    // Sets the state fields to fixed values; the computed values are not used
    public String resetState() {
        stateRatioC = 3.948412706984565e-176;
        stateLabelA = "j4gO8xKDTFGJ";
        stateLabelB = "zSzGDEYZIcJs";
        stateLabelC = "mqlRbXuADTu6";
        stateRatioA = -1.6102871923992833e-232;
        stateRatioB = 1.344171999939826e-149;
        stateIndexA = 32;
        stateIndexB = 84;
        stateIndexC = 62;
        stateIndexD = 28;
        stateIndexE = 78;
        stateIndexF = 14;
        stateIndexG = 75;
        stateIndexH = 27;
        stateLabelC.concat(stateLabelA);
        stateLabelA.concat(stateLabelB);
        double roundRatio = stateRatioA - stateRatioC;
        double roundRatioReverse = stateRatioC - stateRatioB;
        int roundIndex = stateIndexC + stateIndexF;
        int roundIndexNext = stateIndexF + stateIndexA;
        return "BFhIzVYArZ9qudyrbAZM";
    }
}
