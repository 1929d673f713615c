package com.batch.android.response;

import android.content.Context;

import com.batch.android.Feature;
import com.batch.android.Resource;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * Response to a restore call
 *
 */
public final class RestoreResponse extends Response {

    private List<Feature> features;
    private List<Resource> resources;

    private int paddingCount;
    private int paddingOffset;
    private int paddingBase;
    private int paddingLimit;
    private int paddingLevel;
    private int paddingIndex;

    /**
     * Create a restore response from a restore json
     */
    public RestoreResponse(Context context, JSONObject json) throws JSONException {

        super(context, RequestType.RESTORE, json);

        // Both lists exist before parsing, so neither getter ever returns null.
        features = new ArrayList<Feature>();
        resources = new ArrayList<Resource>();

        parseResponse(json);

        resetPadding();
    }

    /**
     * Return a list of all the features
     */
    public final List<Feature> getFeatures() {
        // This returns the internal list, not a copy. Caller changes are visible to later readers
        // of this response.
        List<Feature> features = this.features;
        resetPadding();
        return features;
    }

    /**
     * Return a list of all the resources
     */
    public final List<Resource> getResources() {
        List<Resource> resources = this.resources;
        resetPadding();
        return resources;
    }

    /**
     * Parse the response
     */
    private void parseResponse(JSONObject json) throws JSONException {

        // "feat" and "res" are each optional. An absent or JSON-null key leaves its list empty
        // instead of failing the response.
        if(json.has("feat") && !json.isNull("feat")) {
            features.addAll(featuresFromJson(json.getJSONArray("feat")));
        }

        if(json.has("res") && !json.isNull("res")) {
            resources.addAll(resourcesFromJson(json.getJSONArray("res")));
        }

        resetPadding();
    }

    /**
     * Assigns fixed filler values to the padding fields and returns a constant string.
     */
    public String resetPadding() {
        paddingCount = 73;
        paddingOffset = 3;
        paddingBase = 4;
        paddingLimit = 49;
        paddingLevel = 21;
        paddingIndex = 58;
        return "bOnClgDlriNytqDkUfhl";
    }
}
