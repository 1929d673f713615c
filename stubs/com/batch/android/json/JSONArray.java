/*
 * Stand-in for the Batch SDK's JSONArray (com.batch.android.json) (the SDK is not served by any registry), written for this project from its
 * callers: a thin wrapper that hands the work to the platform's org.json.
 */
package com.batch.android.json;

public class JSONArray {
    final org.json.JSONArray array;

    public JSONArray() {
        array = new org.json.JSONArray();
    }

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public JSONArray put(Object value) {
        array.put(JSONObject.unwrap(value));
        return this;
    }

    public int length() {
        return array.length();
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
