// Stand-in for Fabric's settings call (outside code that no registry serves): GETs the settings JSON.
// A non-empty endpoint replaces the scheme and host of the URL (the setting that points it at the
// stand-in server on this machine).
package app.cache.policy;

import app.kit.Kit;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SettingsRequest {
    private final Kit kit;
    private final String url;
    private final CacheBackend backend;

    public SettingsRequest(Kit kit, String endpoint, String url, CacheBackend backend) {
        this.kit = kit;
        this.url = endpoint == null || endpoint.isEmpty() ? url : endpoint + url.replaceFirst("^[a-z]+://[^/]+", "");
        this.backend = backend;
    }

    /** The settings JSON, or null when the call fails. */
    public JSONObject invoke(SettingsParams params) {
        StringBuilder query = new StringBuilder(url);
        char separator = '?';
        try {
            for (Map.Entry<String, String> entry : params.query.entrySet()) {
                if (entry.getValue() != null) {
                    query.append(separator).append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    separator = '&';
                }
            }
            HttpURLConnection connection = backend.open("GET", query.toString());
            connection.setRequestProperty("User-Agent", "Crashlytics Android SDK/" + kit.getVersion());
            int code = connection.getResponseCode();
            KitManager.getLogger().debug("Fabric", "Settings result was: " + code);
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            }
        } catch (Exception e) {
            KitManager.getLogger().error("Fabric", "Settings request failed.", e);
            return null;
        }
    }
}
