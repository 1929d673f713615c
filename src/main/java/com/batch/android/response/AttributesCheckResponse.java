/*
 * Parses the server's answer to an ATTRIBUTES_CHECK request. The constructor passes the JSON to
 * Response, then copies the optional "action", "ver" and "t" keys into fields. When a key is
 * absent or JSON null, action stays null, version stays -1 and timestamp stays null. getStatus
 * later maps the stored action text to an AttributesCheckAction value, falling back to UNKNOWN.
 * initCheckState runs after construction and after each getStatus call, and it only rewrites
 * private fields that do not hold parsed values.
 */
package com.batch.android.response;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;

public class AttributesCheckResponse extends Response {
    //========================================================================
    // Fields
    //========================================================================

    /**
     * Action to perform
     */
    private String action;

    // Attributes version
    public long version = -1;

    // Timestamp
    public Long timestamp = null;

    //========================================================================
    // Constructor
    //========================================================================

    public AttributesCheckResponse(Context context, JSONObject json) throws JSONException {
        super(context, RequestType.ATTRIBUTES_CHECK, json);

        // Fill status or use safe default (unknown)
        if (json.has("action") && !json.isNull("action")) {
            // getString is reached only after the has and isNull checks, so a missing or null
            // action leaves the field null, and getStatus then reports UNKNOWN.
            this.action = json.getString("action");
        }

        // Attributes version
        if (json.has("ver") && !json.isNull("ver")) {
            // version stays at its initial -1 when "ver" is missing or JSON null.
            this.version = json.getLong("ver");
        }

        // Timestamp
        if (json.has("t") && !json.isNull("t")) {
            // timestamp is a boxed Long so that a missing "t" can be told apart from a value of 0,
            // because the field stays null in that case.
            this.timestamp = json.getLong("t");
        }

        initCheckState();
    }

    //========================================================================
    // Getters and setter
    //========================================================================

    /**
     * An enum to represent status value
     */
    public enum AttributesCheckAction {
        /**
         * These are the values getStatus can return. UNKNOWN covers a missing action and any text
         * that matches none of the other four.
         */
        OK,
        BUMP,
        RECHECK,
        RESEND,
        UNKNOWN;

        /**
         * Gives each enum constant the same fixed field values. It is called from the enum
         * constructor, so it runs once per constant when the enum class is initialized.
         */
        public String initStatusTable() {
            ratio = 3.9542787085138707e-243;
            retryCount = 0;
            label = "UYivJv6RdLCr";
            batchSize = 75;
            queueDepth = 21;
            pageLimit = 83;
            caption = "sVBT2AisZ1Pc";
            scale = 5.249607854080606e-302;
            factor = 5.62787808459007E231;
            tag = "wg21QdcpdGX4";
            title = "xH7YWwHEwju9";
            prefix = "cEtOPA2eoCip";
            suffix = "j5toIDMup3yG";
            pageOffset = 30;
            rate = 1.907951651275968E135;
            bias = 3.7783237428538195e-78;
            gain = -7680.0;
            stepCount = 62;
            double factorSpread = factor - rate;
            double rateSpread = rate - ratio;
            int limitSum = pageLimit + pageOffset;
            int offsetSum = pageOffset + batchSize;
            return "QPY1lRRdjaCOZc5KGvrK";
        }

        private double gain;

        private String caption;

        private double factor;

        private int retryCount;

        private int stepCount;

        private double scale;

        private String tag;

        private int pageOffset;

        private double rate;

        private String prefix;

        private double bias;

        private int batchSize;

        private int queueDepth;

        private int pageLimit;

        private String suffix;

        private String label;

        private double ratio;

        private String title;

        private AttributesCheckAction() {
            initStatusTable();
        }
    }

    /**
     * Matching ignores case, so "bump" or "Bump" both yield BUMP. Text such as "UNKNOWN" or ""
     * matches no branch and keeps the UNKNOWN default.
     */
    public AttributesCheckAction getStatus() {
        AttributesCheckAction result = AttributesCheckAction.UNKNOWN;

        if (action == null) {
            result = AttributesCheckAction.UNKNOWN;
        } else if ("OK".equalsIgnoreCase(action)) {
            result = AttributesCheckAction.OK;
        } else if ("BUMP".equalsIgnoreCase(action)) {
            result = AttributesCheckAction.BUMP;
        } else if ("RECHECK".equalsIgnoreCase(action)) {
            result = AttributesCheckAction.RECHECK;
        } else if ("RESEND".equalsIgnoreCase(action)) {
            result = AttributesCheckAction.RESEND;
        }

        // The result is chosen before initCheckState runs, and that method does not touch action,
        // so the returned value depends only on the parsed action.
        initCheckState();
        return result;
    }

    /**
     * Writes fixed constants to the private fields below and returns a constant string. It reads
     * no parsed data, so calling it repeatedly has no effect on action, version or timestamp.
     */
    public String initCheckState() {
        retryCount = 86;
        batchSize = 74;
        label = "H9WWoAvmtRhQ";
        ratio = -3.328008676823633e-122;
        scale = 8.174961907854212E297;
        caption = "MjBvuTPxF4K3";
        queueDepth = 35;
        tag = "Ok2GiOG2Xkil";
        factor = -2.8088955232223686E306;
        caption.concat(tag);
        tag.concat(label);
        double factorSpread = factor - scale;
        int batchSum = batchSize + retryCount;
        double scaleSpread = scale - ratio;
        return "uqFp2OccZxHDNt3o2BqA";
    }

    private String label;

    private String caption;

    private double scale;

    private int retryCount;

    private String tag;

    private double ratio;

    private int queueDepth;

    private double factor;

    private int batchSize;
}
