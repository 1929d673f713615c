/*
 * Stand-in for the Batch SDK's web-service task (util.ag; the SDK is not served by any registry), written for
 * this project from its callers: posts one request's JSON to the web service named by the "batch.ws.url" system
 * property (a loopback stand-in in this project) and hands the answer's JSON, or why it failed, to the subclass.
 */
package com.batch.android.util;

import com.batch.android.Batch;
import com.batch.android.FailReason;
import com.batch.android.body.JsonBody;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.request.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public abstract class ag implements Runnable {
    /** The system property that holds the web service's base URL. */
    public static final String BASE_URL_PROPERTY = "batch.ws.url";

    private final BaseRequest request;

    protected ag(BaseRequest request) {
        this.request = request;
    }

    /** The server's answer, parsed. */
    protected abstract void onSuccess(JSONObject json) throws JSONException;

    protected abstract void onFailure(FailReason reason);

    @Override
    public void run() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        String apiKey = Batch.getAPIKey();
        if (baseUrl == null || apiKey == null) {
            Logger.error("No web service or no API key, " + request.getType() + " not sent");
            onFailure(baseUrl == null ? FailReason.NETWORK_ERROR : FailReason.UNEXPECTED_ERROR);
            return;
        }
        JSONObject answer;
        try {
            JsonBody body = new JsonBody(request.toJson());
            URL url = new URL(baseUrl + "/" + request.getType().name().toLowerCase(Locale.US) + "/"
                    + QueryEncoder.encode(apiKey));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", body.getContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body.toBytes());
                out.close();
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    Logger.error("Web service answered " + status + " to " + request.getType());
                    onFailure(FailReason.UNEXPECTED_ERROR);
                    return;
                }
                answer = new JSONObject(read(connection.getInputStream()));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.error("Web service unreachable for " + request.getType(), e);
            onFailure(FailReason.NETWORK_ERROR);
            return;
        } catch (JSONException e) {
            Logger.error("Unreadable web service answer to " + request.getType(), e);
            onFailure(FailReason.UNEXPECTED_ERROR);
            return;
        }
        try {
            onSuccess(answer);
        } catch (JSONException e) {
            Logger.error("Unexpected web service answer to " + request.getType(), e);
            onFailure(FailReason.UNEXPECTED_ERROR);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
