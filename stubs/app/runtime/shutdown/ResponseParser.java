// Stand-in for Fabric's settings JSON transform (outside code that no registry serves): turns the
// settings JSON into CacheOptions, with defaults for what the server leaves out.
package app.runtime.shutdown;

import app.cache.policy.CacheConfig;
import app.cache.policy.CacheOptions;
import app.cache.policy.SettingsFlags;
import app.cache.policy.o;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    static final int DEFAULT_CACHE_DURATION_SECONDS = 3600;

    /** Stamps a freshly fetched settings JSON with the time its cache entry expires. */
    public JSONObject stampExpiry(JSONObject json, long nowMillis) throws JSONException {
        long duration = json.optInt("cache_duration", DEFAULT_CACHE_DURATION_SECONDS) * 1000L;
        return json.put("expires_at", nowMillis + duration);
    }

    public CacheOptions parse(JSONObject json) {
        JSONObject session = section(json, "session");
        JSONObject features = section(json, "features");
        JSONObject app = section(json, "app");
        JSONObject prompt = section(json, "prompt");
        CacheConfig sessionData = new CacheConfig(session.optInt("max_entries", 64),
                session.optInt("max_age_seconds", 8), session.optInt("batch_size", 64),
                session.optInt("max_size_bytes", 65536), session.optInt("timeout_ms", 10000),
                session.optBoolean("compressed", false));
        SettingsFlags featuresData = new SettingsFlags(features.optBoolean("enabled", true),
                features.optBoolean("show_prompt", false), features.optBoolean("auto_send", true),
                features.optBoolean("verbose", false));
        o promptData = new o(prompt.optString("title", "Crash report"),
                prompt.optString("message", "The app stopped unexpectedly. Send a report about it?"),
                prompt.optString("send_button_title", "Send"), prompt.optBoolean("show_cancel_button", true),
                prompt.optString("cancel_button_title", "Don't Send"), prompt.optBoolean("show_always_send_button", true),
                prompt.optString("always_send_button_title", "Always Send"));
        return new CacheOptions(json.optLong("expires_at", 0L), sessionData, featuresData, promptData,
                app.optString("reports_url", null));
    }

    private static JSONObject section(JSONObject json, String name) {
        JSONObject section = json.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }
}
