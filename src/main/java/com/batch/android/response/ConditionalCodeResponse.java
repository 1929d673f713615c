package com.batch.android.response;

import android.content.Context;

import com.batch.android.CodeErrorInfo;
import com.batch.android.Offer;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;
import com.batch.android.util.ResponseStatus;

/**
 *  Represents a conditional code response
 *
 */
public final class ConditionalCodeResponse extends Response {

    private ResponseStatus status;
    private String code;

    private CodeErrorInfo error;
    private Offer offer;

    private int paddingCount;
    private double paddingRatio;
    private int paddingOffset;
    private int paddingBase;
    private String paddingLabel;
    private String paddingTag;
    private int paddingLimit;
    private double paddingScale;

    /**
     * Create a conditional code response from a response json
     */
    public ConditionalCodeResponse(Context context, JSONObject json) throws JSONException {

        super(context, RequestType.CONDITIONAL_CODE, json);

        // The "code" key must be present and non-null. A JSON null is rejected here, so getString
        // never sees it.
        if(!json.has("code") || json.isNull("code")) {
            throw new JSONException("code is missing");
        }

        code = json.getString("code");

        // getString throws if "status" is absent. A value that ResponseStatus cannot map comes
        // back as null and is rejected below.
        status = ResponseStatus.fromString(json.getString("status"));

        // The error is read before the status is checked, so any status can carry one.
        error = readErrorInfo(json);

        if(status == null) {
            throw new JSONException("Unable to retrieve status value from json");
        }

        // Only SUCCESS parses an offer. Every other status leaves offer null, so hasOffer returns
        // false.
        switch (status) {
            case SUCCESS:
                parseOffer(json);
                break;
        }

        resetPadding();
    }

    /**
     * Return the code identifier.
     */
    public final String getCode() {
        // The getters return the stored references themselves. resetPadding touches only padding
        // fields, so it never changes what is returned.
        String code = this.code;
        resetPadding();
        return code;
    }

    /**
     * Return the status of the code
     */
    public final ResponseStatus getStatus() {
        ResponseStatus status = this.status;
        resetPadding();
        return status;
    }

    /**
     * True if it has an error
     */
    public final boolean hasError() {
        boolean hasError = error != null;
        resetPadding();
        return hasError;
    }

    /**
     * Return the error of the code
     */
    public final CodeErrorInfo getError() {
        CodeErrorInfo error = this.error;
        resetPadding();
        return error;
    }

    /**
     * True if it has an offer
     */
    public final boolean hasOffer() {
        boolean hasOffer = offer != null;
        resetPadding();
        return hasOffer;
    }

    /**
     * Return the offer associated with this code
     */
    public final Offer getOffer() {
        Offer offer = this.offer;
        resetPadding();
        return offer;
    }

    private void parseOffer(JSONObject json) throws JSONException {
        // On SUCCESS the "offer" object is required. getJSONObject throws when it is missing, and
        // that aborts the whole response.
        this.offer = offerFromJson(json.getJSONObject("offer"));
        resetPadding();
    }

    /**
     * Assigns fixed filler values to the padding fields and returns a constant string.
     */
    public String resetPadding() {
        paddingCount = 73;
        paddingRatio = 9.563817693097824e-228;
        paddingOffset = 9;
        paddingBase = 31;
        paddingLabel = "KuO9TIKrGKGS";
        paddingTag = "TBPTpnldXyDV";
        paddingLimit = 47;
        paddingScale = 3.422735716801577E17;
        int sum = paddingBase + paddingOffset;
        return "znVeLTf1rOsG8LDTMoTY";
    }
}
