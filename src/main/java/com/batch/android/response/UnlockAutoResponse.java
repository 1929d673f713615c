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
 * Response to an unlock auto call
 *
 */
public final class UnlockAutoResponse extends Response {

    private List<Condition> conditions;
    private List<Offer> offers;

    private int paddingCount;
    private String paddingLabel;
    private int paddingLimit;
    private int paddingOffset;
    private int paddingBase;
    private int paddingLevel;
    private int paddingIndex;
    private int paddingRank;
    private double paddingRatio;
    private int paddingStep;
    private int paddingSize;
    private int paddingWidth;

    /**
     * Create an unlock auto response from a json
     */
    public UnlockAutoResponse(Context context, JSONObject json) throws JSONException {

        super(context, RequestType.UNLOCK_AUTO, json);

        // Both lists are created before parsing, so they are never null, only possibly empty.
        conditions = new ArrayList<Condition>();
        offers = new ArrayList<Offer>();

        // Offers are parsed before conditions. A malformed "offers" array throws before "conds" is
        // read, and either failure aborts the response.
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
        // This returns the internal list, not a copy, so caller changes affect this response.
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

            // The "conds" key is optional, and an absent or JSON-null value leaves conditions
            // empty.
            List<Condition> conditions = conditionsFromJson(json.getJSONArray("conds"));

            // A null or empty result from conditionsFromJson is accepted and adds nothing.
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
        paddingCount = 3;
        paddingLabel = "uZ4cM83X5QwP";
        paddingLimit = 67;
        paddingOffset = 25;
        paddingBase = 2;
        paddingLevel = 51;
        paddingIndex = 59;
        paddingRank = 3;
        paddingRatio = 18432.0;
        paddingStep = 31;
        paddingSize = 71;
        paddingWidth = 23;
        return "cfZenHEHKw4ceHpxhfHk";
    }
}
