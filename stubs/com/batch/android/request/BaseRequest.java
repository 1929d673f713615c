/*
 * Stand-in for the Batch SDK's request.BaseRequest (the SDK is not served by any registry), written for this project from its
 * callers: the common part of each web-service call's JSON.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.json.JSONArray;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.util.Condition;

import java.util.List;
import java.util.UUID;

public abstract class BaseRequest {
    private final Context context;
    private final RequestType type;
    private final String id = UUID.randomUUID().toString();

    protected BaseRequest(Context context, RequestType type) {
        this.context = context;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public RequestType getType() {
        return type;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type.name());
        return json;
    }

    protected JSONArray conditionsToJson(List<Condition> conditions) {
        JSONArray array = new JSONArray();
        for (Condition condition : conditions) {
            array.put(condition.toJson());
        }
        return array;
    }
}
