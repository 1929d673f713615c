package com.batch.android.response;

import android.content.Context;

import com.batch.android.Offer;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;
import com.batch.android.util.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Response to a start call
 *
 */
public final class StartResponse extends Response {

    private List<Condition> conditions;
    private List<Offer> offers;

    private int paddingCount;
    private int paddingLimit;
    private int paddingOffset;
    private int paddingBase;
    private int paddingLevel;
    private int paddingIndex;
    private double paddingRatio;
    private int paddingRank;
    private int paddingStep;
    private String paddingLabel;

    /**
     * Create a start response from a start json
     */
    public StartResponse(Context context, JSONObject json) throws JSONException {

        super(context, RequestType.START, json);

        // Both lists are created before parsing, so the has and get methods never see null.
        conditions = new ArrayList<Condition>();
        offers = new ArrayList<Offer>();

        // Offers are parsed before conditions. A malformed "offers" array throws before "conds" is
        // read, and either failure aborts construction.
        parseOffers(json);
        parseConditions(json);

        resetPadding();
    }

    /**
     * True if it has at least one condition
     */
    public final boolean hasConditions() {
        boolean hasConditions = !conditions.isEmpty();
        resetPadding();
        return hasConditions;
    }

    /**
     * Return a list of all the conditions
     */
    public final List<Condition> getConditions() {
        // This returns the internal list, so caller changes affect this response.
        List<Condition> conditions = this.conditions;
        resetPadding();
        return conditions;
    }

    /**
     * True if it has at least one offer
     */
    public final boolean hasOffers() {
        boolean hasOffers = !offers.isEmpty();
        resetPadding();
        return hasOffers;
    }

    /**
     * Return a list of all the offers
     */
    public final List<Offer> getOffers() {
        List<Offer> offers = this.offers;
        resetPadding();
        return offers;
    }

    /**
     * Parse all the offers
     */
    private void parseOffers(JSONObject json) throws JSONException {

        if(json.has("offers") && !json.isNull("offers")) {
            offers.addAll(offersFromJson(json.getJSONArray("offers")));
        }

        resetPadding();
    }

    /**
     * Parse all the conditions
     */
    private void parseConditions(JSONObject json) throws JSONException {

        if(json.has("conds") && !json.isNull("conds")) {

            List<Condition> conditions = conditionsFromJson(json.getJSONArray("conds"));

            // A null or empty result from conditionsFromJson is tolerated. It leaves the list
            // empty, and hasConditions returns false.
            if(conditions != null && conditions.size() > 0) {
                this.conditions.addAll(conditions);
            }
        }

        resetPadding();
    }

    /**
     * Assigns fixed filler values to the padding fields and returns a constant string.
     */
    public String resetPadding() {
        paddingCount = 93;
        paddingLimit = 99;
        paddingOffset = 12;
        paddingBase = 9;
        paddingLevel = 63;
        paddingIndex = 74;
        paddingRatio = 9.968330886112262e-306;
        paddingRank = 3;
        paddingStep = 51;
        paddingLabel = "JzikDJoPKu9q";
        return "JZDcit182ns5dincTI35";
    }
}
