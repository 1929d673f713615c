/*
 * Wraps the server's answer to a tracking call. The constructor passes the context and JSON to the
 * Response base with RequestType.TRACKING and reads no keys itself. It then calls resetPadding,
 * which sets each padding field to a fixed literal and returns a constant string.
 */
package com.batch.android.response;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;

/**
 * Response to a tracking call
 *
 */
public class TrackingResponse extends Response {

    private String paddingLabel;
    private String paddingTag;
    private int paddingCount;
    private String paddingPrefix;
    private int paddingOffset;
    private double paddingScale;
    private double paddingRatio;
    private double paddingFactor;
    private double paddingDelta;
    private int paddingLimit;
    private String paddingSuffix;
    private int paddingLevel;
    private int paddingStep;
    private String paddingNote;
    private int paddingBase;
    private double paddingShift;
    private int paddingIndex;

    /**
     * A JSONException raised by the base constructor propagates, so no TrackingResponse is built
     * from JSON the base rejects.
     */
    public TrackingResponse(Context ctx, JSONObject json) throws JSONException {

        super(ctx, RequestType.TRACKING, json);

        resetPadding();
    }

    /**
     * Assigns fixed filler values to the padding fields and returns a constant string.
     */
    public String resetPadding() {
        // Every call assigns identical literals and returns the same string, so repeated calls
        // leave the object unchanged. The sums, differences and concat at the end modify no field,
        // since String.concat returns a new string and leaves its receiver as it was.
        paddingLabel = "IBFhPGbc3afi";
        paddingTag = "n7hVA77fpfHb";
        paddingCount = 87;
        paddingPrefix = "T9MoTBduUGtX";
        paddingOffset = 77;
        paddingScale = -1.4032823483291108E269;
        paddingRatio = 4.649670595220817e-290;
        paddingFactor = 8.372443758921957e-204;
        paddingDelta = 4.239575861902385e-167;
        paddingLimit = 75;
        paddingSuffix = "qqFi1LFXD2ah";
        paddingLevel = 73;
        paddingStep = 51;
        paddingNote = "XtPBjsQrRAPt";
        paddingBase = 73;
        paddingShift = -4.5149787098915636e-163;
        paddingIndex = 10;
        int sum = paddingBase + paddingOffset;
        int stepSum = paddingOffset + paddingStep;
        paddingPrefix.concat(paddingSuffix);
        double factorGap = paddingFactor - paddingDelta;
        double deltaGap = paddingDelta - paddingShift;
        return "lwpNictzBN8TbnNWuBLG";
    }
}
