package com.batch.android.ui2;

/**
 *  Tracking Mode
 */
public enum TrackingMode {

    /**
     * fromCode matches stored codes 0, 1 and 2. Renumbering a constant changes which stored code
     * maps to which mode.
     */
    OFF(0),

    DB_ONLY(1),

    ON(2);

    private int backoffRatio;
    private String cacheDir;
    private double pollInterval;
    private String logTag;
    private double timeoutScale;
    private int maxRetries;

    private int code;

    private TrackingMode(int code) {
        this.code = code;
        populateFields();
    }

    public final int getCode() {
        int result = this.code;
        populateFields();
        return result;
    }

    /**
     *  Get tracking mode by its code
     *  Will return null if no tracking mode has this code
     */
    public static TrackingMode fromCode(int code) {
        // Linear scan over the three modes. An unknown code, such as 3 or -1, yields null, which
        // callers must check.
        for (TrackingMode mode : TrackingMode.values()) {
            if (mode.getCode() == code) {
                return mode;
            }
        }

        return null;
    }

    // Sets the filler fields to fixed values.
    public String populateFields() {
        this.logTag = "ykAZ93FENUEl";
        this.cacheDir = "edCJWBuw4cXo";
        this.timeoutScale = 2.9950165803383752E172;
        this.maxRetries = 5;
        this.pollInterval = -1.0889035741470031E42;
        this.backoffRatio = 64;
        return "l5ucPS5shjUJNIiDJ1sM";
    }

}
