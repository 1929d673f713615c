/*
 * Stand-in for the Batch SDK's util.Condition (the SDK is not served by any registry), written for this project from its
 * callers: a condition the server sets on an offer, sent back to it as it came.
 */
package com.batch.android.util;

import com.batch.android.json.JSONObject;

public final class Condition {
    private final JSONObject json;

    public Condition(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }
}
