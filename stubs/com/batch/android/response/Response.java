/*
 * Stand-in for the Batch SDK's response.Response (the SDK is not served by any registry), written for this project from its
 * callers: the common part of each web-service answer: offers, features, resources, conditions and code errors read from its JSON.
 */
package com.batch.android.response;

import android.content.Context;

import com.batch.android.CodeErrorInfo;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.batch.android.json.JSONArray;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;
import com.batch.android.util.Condition;

import java.util.ArrayList;
import java.util.List;

public abstract class Response {
    private final Context context;
    private final RequestType type;

    protected Response(Context context, RequestType type, JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("No response");
        }
        this.context = context;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public RequestType getType() {
        return type;
    }

    protected Offer offerFromJson(JSONObject json) throws JSONException {
        List<Feature> features = new ArrayList<Feature>();
        if (json.has("feat") && !json.isNull("feat")) {
            features = featuresFromJson(json.getJSONArray("feat"));
        }
        List<Resource> resources = new ArrayList<Resource>();
        if (json.has("res") && !json.isNull("res")) {
            resources = resourcesFromJson(json.getJSONArray("res"));
        }
        return new Offer(json.getString("ref"), features, resources);
    }

    protected List<Offer> offersFromJson(JSONArray array) throws JSONException {
        List<Offer> offers = new ArrayList<Offer>();
        for (int i = 0; i < array.length(); i++) {
            offers.add(offerFromJson(array.getJSONObject(i)));
        }
        return offers;
    }

    protected List<Feature> featuresFromJson(JSONArray array) throws JSONException {
        List<Feature> features = new ArrayList<Feature>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            String value = json.has("value") && !json.isNull("value") ? json.getString("value") : null;
            long ttl = json.has("ttl") && !json.isNull("ttl") ? json.getLong("ttl") : 0L;
            features.add(new Feature(json.getString("ref"), value, ttl));
        }
        return features;
    }

    protected List<Resource> resourcesFromJson(JSONArray array) throws JSONException {
        List<Resource> resources = new ArrayList<Resource>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            resources.add(new Resource(json.getString("ref"), (int) json.getLong("quantity")));
        }
        return resources;
    }

    protected List<Condition> conditionsFromJson(JSONArray array) throws JSONException {
        List<Condition> conditions = new ArrayList<Condition>();
        for (int i = 0; i < array.length(); i++) {
            conditions.add(new Condition(array.getJSONObject(i)));
        }
        return conditions;
    }

    /** The server's detail on a refused code ("error": {"type": ...}), or null when it gives none. */
    protected CodeErrorInfo readErrorInfo(JSONObject json) throws JSONException {
        if (!json.has("error") || json.isNull("error")) {
            return null;
        }
        return new CodeErrorInfo(json.getJSONObject("error").getString("type"));
    }
}
