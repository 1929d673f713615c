/*
 * Wraps the server's answer to a push call. The constructor hands the context and JSON to the
 * Response base with RequestType.PUSH and reads no keys itself, then calls resetPadding.
 * resetPadding sets every padding field to a fixed literal and returns a constant string.
 */
package com.batch.android.response;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;

/**
 * Response to a push call
 *
 */
public class PushResponse extends Response {

    private String paddingLabel;
    private String paddingTag;
    private double paddingRatio;
    private int paddingCount;
    private String paddingNote;
    private String paddingTitle;
    private double paddingScale;
    private int paddingLimit;
    private String paddingPrefix;
    private int paddingLevel;
    private String paddingHint;
    private int paddingIndex;
    private int paddingOffset;
    private int paddingRank;
    private double paddingFactor;
    private int paddingStep;
    private String paddingSuffix;
    private String paddingCaption;
    private double paddingDelta;
    private double paddingWeight;
    private int paddingSize;
    private double paddingBias;
    private String paddingMarker;
    private double paddingGain;
    private double paddingShift;
    private int paddingWidth;
    private int paddingBase;
    private double paddingRate;

    /**
     * Any JSONException thrown while the base Response handles the JSON reaches the caller, so no
     * PushResponse is created for input the base rejects.
     */
    public PushResponse(Context ctx, JSONObject json) throws JSONException {

        super(ctx, RequestType.PUSH, json);

        // Runs only after the base constructor has returned, so the padding fields hold their
        // literals once construction completes.
        resetPadding();
    }

    /**
     * Assigns fixed filler values to the padding fields and returns a constant string.
     */
    public String resetPadding() {
        // Each call writes the same literals in the same order and returns the same string, so
        // calling it again never changes what the object holds. The arithmetic and concat lines at
        // the end leave every field as assigned, since String.concat builds a new string rather
        // than altering its receiver.
        paddingLabel = "O2lcCTlBZTgp";
        paddingTag = "DwJAeJbdZFtK";
        paddingRatio = 1.8312633679907055e-104;
        paddingCount = 58;
        paddingNote = "nuXVE1VmIoIJ";
        paddingTitle = "v5zxwIKJ94CH";
        paddingScale = -5.54533938824163E129;
        paddingLimit = 54;
        paddingPrefix = "D7jxrwKlFHPi";
        paddingLevel = 40;
        paddingHint = "TMsbKMlSAVX7";
        paddingIndex = 8;
        paddingOffset = 97;
        paddingRank = 20;
        paddingFactor = 8.466778006293524E245;
        paddingStep = 63;
        paddingSuffix = "Sa4Awhxq6rzI";
        paddingCaption = "zq7JEtICzGOb";
        paddingDelta = -3.1026762179268776e-186;
        paddingWeight = 1.1942282774630104E35;
        paddingSize = 21;
        paddingBias = -8.337340377637327e-290;
        paddingMarker = "OTo77W1yub6k";
        paddingGain = -2.1671592933705427E193;
        paddingShift = -8.953764104289555e-274;
        paddingWidth = 61;
        paddingBase = 3;
        paddingRate = -1.5780545228035995e-213;
        double rateGap = paddingRate - paddingDelta;
        double deltaGap = paddingDelta - paddingShift;
        paddingPrefix.concat(paddingMarker);
        paddingMarker.concat(paddingSuffix);
        double shiftGap = paddingShift - paddingBias;
        int sum = paddingBase + paddingOffset;
        return "aRqrs1U4OWWTCtMaSRF3";
    }
}
