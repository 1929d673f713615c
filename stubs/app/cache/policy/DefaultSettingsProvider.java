// Stand-in for Fabric's default settings controller (outside code that no registry serves): answers
// from the cached settings while they are fresh, else fetches them, caches and returns them; when
// the fetch fails it falls back to the cached settings even if expired.
package app.cache.policy;

import app.kit.Kit;
import app.kit.KitManager;
import app.runtime.shutdown.ResponseParser;

import org.json.JSONObject;

public class DefaultSettingsProvider implements SettingsProvider {
    private final SettingsParams params;
    private final ResponseParser parser;
    private final RetryStrategy clock;
    private final InitCallback cache;
    private final SettingsRequest request;

    public DefaultSettingsProvider(Kit kit, SettingsParams params, ResponseParser parser, RetryStrategy clock,
            InitCallback cache, SettingsRequest request) {
        this.params = params;
        this.parser = parser;
        this.clock = clock;
        this.cache = cache;
        this.request = request;
    }

    @Override
    public CacheOptions fetchSettings() {
        return fetchSettings(CacheBehavior.USE_CACHE);
    }

    @Override
    public CacheOptions fetchSettings(CacheBehavior behavior) {
        CacheOptions cached = null;
        JSONObject cachedJson = cache.read();
        if (cachedJson != null) {
            cached = parser.parse(cachedJson);
            if (behavior != CacheBehavior.SKIP_CACHE_LOOKUP && !clock.isExpired(cached)) {
                KitManager.getLogger().debug("Fabric", "Returning cached settings.");
                return cached;
            }
        }
        try {
            JSONObject fetched = request.invoke(params);
            if (fetched != null) {
                parser.stampExpiry(fetched, clock.currentTimeMillis());
                cache.write(fetched);
                return parser.parse(fetched);
            }
        } catch (Exception e) {
            KitManager.getLogger().error("Fabric", "Unknown error while loading settings.", e);
        }
        return cached;
    }
}
