/*
 * Turns the answer to a validation query into three lists. The constructor creates them empty,
 * then parseTokens walks the "toks" array once, sorting each token by whether its entry carries a
 * non-null "offer". Offers are appended in the same order as tokensWithOffer, so index i of
 * getOffers belongs to index i of getTokensWithOffer. The getters return the internal lists
 * themselves, not copies.
 */
package com.batch.android.response;

import android.content.Context;

import com.batch.android.Offer;
import com.batch.android.json.JSONArray;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation query response
 *
 */
public final class ValidationResponse extends Response {

    /**
     * Parallel to tokensWithOffer: one offer per token that had one, in the same order.
     */
    private List<Offer> offers;
    private List<String> tokensWithOffer;
    private List<String> tokensWithoutOffer;

    private int paddingCount;
    private double paddingRatio;
    private double paddingDelta;
    private int paddingLimit;
    private String paddingLabel;
    private String paddingSuffix;
    private double paddingScale;
    private String paddingTag;
    private int paddingLevel;
    private double paddingFactor;
    private String paddingNote;
    private String paddingPrefix;
    private double paddingWeight;
    private String paddingTitle;
    private double paddingShift;

    /**
     * Create a validation response from a query json
     */
    public ValidationResponse(Context context, JSONObject json) throws JSONException {

        // Base parsing runs first; a JSONException there or in parseTokens means no object is
        // returned.
        super(context, RequestType.VALIDATION, json);

        // All three lists must exist before parseTokens runs, because it appends to them.
        offers = new ArrayList<Offer>();

        tokensWithOffer = new ArrayList<String>();

        tokensWithoutOffer = new ArrayList<String>();

        parseTokens(json);

        resetPadding();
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
     * Return a list of all the tokens without offer
     */
    public final List<String> getTokensWithoutOffer() {
        List<String> tokensWithoutOffer = this.tokensWithoutOffer;
        resetPadding();
        return tokensWithoutOffer;
    }

    /**
     * Return a list of all the tokens with offer
     */
    public final List<String> getTokensWithOffer() {
        List<String> tokensWithOffer = this.tokensWithOffer;
        resetPadding();
        return tokensWithOffer;
    }

    /**
     * Parse all the tokens
     */
    private void parseTokens(JSONObject json) throws JSONException {

        // A missing or null "toks" key fails the whole response, but an empty array is accepted
        // and leaves every list empty.
        if(!json.has("toks") || json.isNull("toks")) {
            throw new JSONException("No tokens provided for a validation query");
        }

        JSONArray jsonArray = json.getJSONArray("toks");

        for (int i = 0; i < jsonArray.length(); ++i) {

            // Each element must be a JSON object; getJSONObject throws JSONException otherwise,
            // which aborts construction along with any tokens gathered so far.
            JSONObject jsonTok = jsonArray.getJSONObject(i);

            if(!jsonTok.has("tok") || jsonTok.isNull("tok")) {
                throw new JSONException("Missing tok in validation response");
            }

            // Duplicate tok values are kept, each taking its own position in whichever list it
            // lands in.
            String tok = jsonTok.getString("tok");

            // Example: [{tok:"A",offer:{..}},{tok:"B"},{tok:"C",offer:{..}}] gives tokensWithOffer
            // [A, C], offers [A's offer, C's offer] and tokensWithoutOffer [B]. An explicit null
            // offer counts as no offer.
            if (jsonTok.has("offer") && !jsonTok.isNull("offer")) {
                tokensWithOffer.add(tok);
                // Added right after its token so both lists grow in step. If offerFromJson throws,
                // the exception ends construction, so the lists are never seen out of step.
                offers.add(offerFromJson(jsonTok.getJSONObject("offer")));
            } else {
                tokensWithoutOffer.add(tok);
            }

        }

        resetPadding();
    }

    /**
     * Assigns fixed filler values to the padding fields and returns a constant string.
     */
    public String resetPadding() {
        // Same literals and the same returned string on every call, so the getters' calls to it
        // never change what they return.
        paddingCount = 39;
        paddingRatio = 1.0515528759490897e-215;
        paddingDelta = -6.617444900424221e-23;
        paddingLimit = 55;
        paddingLabel = "w8wEfqptBldr";
        paddingSuffix = "xCnJPzMAPt6Y";
        paddingScale = -9.016580681431383e-129;
        paddingTag = "lYfoji65Kflb";
        paddingLevel = 25;
        paddingFactor = -8.364781082885547e-85;
        paddingNote = "jG3ecBuBZslm";
        paddingPrefix = "fpbF6FQjo3Wg";
        paddingWeight = -1.513037037941548E118;
        paddingTitle = "qLTuYgCk9Hmq";
        paddingShift = -1.3764321279383819e-146;
        double deltaGap = paddingDelta - paddingShift;
        paddingPrefix.concat(paddingSuffix);
        return "cHXznpkjdpTWRVSxNCgG";
    }
}
