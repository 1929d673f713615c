/*
 * request() is the single path. It builds the query string, opens one HttpURLConnection, reads the
 * body (error stream included) and parses it with the platform DOM parser. It then decides between
 * a parsed result, an API failure and an HTTP failure. The root is fixed per instance in from(),
 * so a changed setting only reaches clients created afterwards.
 */
package us.syvitro.api;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Sends GET requests to the Last.fm web service and parses the XML answers into ApiResults.
 * The service root is the setting "lastfm_api_root" (default preferences), so it can point at
 * another server.
 */
public final class ApiClient {
    public static final String KEY_API_ROOT = "lastfm_api_root";
    public static final String DEFAULT_API_ROOT = "http://ws.audioscrobbler.com/2.0/";

    private final String apiRoot;

    private ApiClient(String apiRoot) {
        this.apiRoot = apiRoot;
    }

    public static ApiClient from(Context context) {
        return new ApiClient(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(KEY_API_ROOT, DEFAULT_API_ROOT));
    }

    /**
     * Calls the API method with the given parameters. A status="failed" answer gives a failure with
     * the API's error code, any other non-200 answer or an I/O error an HTTP failure.
     */
    public ApiResult request(String method, String apiKey, Map<String, String> params) {
        // The method name and parameter keys are appended as given, so they must already be
        // URL-safe; only the API key and the values are encoded.
        StringBuilder query = new StringBuilder(apiRoot).append("?method=").append(method)
                .append("&api_key=").append(RequestUtils.urlEncode(apiKey));
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are dropped: {artist=Cher, mbid=null} adds only &artist=Cher.
            if (param.getValue() != null) {
                query.append('&').append(param.getKey()).append('=')
                        .append(RequestUtils.urlEncode(param.getValue()));
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(query.toString()).openConnection();
            // A timeout surfaces as an IOException and ends as httpFailure(-1, ...).
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Non-200 replies are read from the error stream so that an API error body can still
            // be parsed. That stream may be null, which skips parsing.
            InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            Document document = null;
            if (in != null) {
                try {
                    // Any parse failure leaves document null, so the answer falls through to an
                    // HTTP failure with the status code.
                    document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                } catch (Exception e) {
                    document = null;
                } finally {
                    in.close();
                }
            }
            if (document != null) {
                Element root = document.getDocumentElement();
                // Checked before the status code, so a status="failed" body gives failure()
                // whether it came with 200 or, for example, 403. A body of <error
                // code="10">msg</error> becomes failure(10, "msg").
                if ("failed".equals(root.getAttribute("status"))) {
                    XmlElement error = new XmlElement(root).getChild("error");
                    int errorCode = -1;
                    String message = null;
                    if (error != null) {
                        message = error.getText();
                        try {
                            // A missing or non-numeric code attribute keeps errorCode at -1.
                            errorCode = Integer.parseInt(error.getAttribute("code"));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    return ApiResult.failure(errorCode, message);
                }
                // Valid XML with a non-200 code that is not marked failed still ends as an HTTP
                // failure below.
                if (code == HttpURLConnection.HTTP_OK) {
                    return ApiResult.fromDocument(document);
                }
            }
            return ApiResult.httpFailure(code, connection.getResponseMessage());
        } catch (IOException e) {
            return ApiResult.httpFailure(-1, e.toString());
        } finally {
            if (connection != null) {
                // Runs on every return path, including the early failure returns.
                connection.disconnect();
            }
        }
    }
}
