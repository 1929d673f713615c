/*
 * Parses the server's answer to an ATTRIBUTES request into two public fields. The constructor
 * hands the JSON to Response, then reads "trid" into trackingId and "ver" into version. Each key
 * is read only when it is present and not JSON null, so absent keys leave trackingId null and
 * version -1.
 */
package com.batch.android.response;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;

public class AttributesResponse extends Response {
    //========================================================================
    // Fields
    //========================================================================

    // Tracking id
    public String trackingId;

    // Version
    public long version = -1;

    //========================================================================
    // Constructor
    //========================================================================

    public AttributesResponse(Context context, JSONObject json) throws JSONException {
        super(context, RequestType.ATTRIBUTES, json);

        // The has and isNull checks let the server omit the tracking id or send it as null without
        // the constructor throwing.
        if (json.has("trid") && !json.isNull("trid")) {
            this.trackingId = json.getString("trid");
        }

        // Attributes version
        if (json.has("ver") && !json.isNull("ver")) {
            this.version = json.getLong("ver");
        }

        initTransactionState();
    }

    /**
     * Sets the private fields below to fixed values and returns a constant string. It runs once at
     * the end of construction and does not change trackingId or version.
     */
    public String initTransactionState() {
        label = "K5gBM3cbDJ6Y";
        ratio = 3.11474842221799e-207;
        caption = "fboJkseCrFEk";
        scale = -2.3290425430614845E131;
        factor = 3.309521299122003e-185;
        retryCount = 75;
        batchSize = 62;
        rate = -9.640778069346471e-281;
        tag = "Mxtbsp4IfWDy";
        bias = 1.09051904E08;
        queueDepth = 2;
        title = "qZE4kAmBt7aj";
        prefix = "kfYLR5M5mQV1";
        gain = -7.552618358834999E289;
        pageLimit = 92;
        pageOffset = 51;
        stepCount = 90;
        suffix = "epD9TWafgNgK";
        prefix.concat(suffix);
        return "WTkIHyRjDPUVJAQhoYc4";
    }

    private int retryCount;

    private int pageOffset;

    private double bias;

    private int pageLimit;

    private double ratio;

    private String caption;

    private String tag;

    private double factor;

    private String label;

    private String prefix;

    private int queueDepth;

    private String suffix;

    private int batchSize;

    private int stepCount;

    private double gain;

    private String title;

    private double scale;

    private double rate;
}
