// Stand-in for Fabric's settings cache behaviour (outside code that no registry serves).
package app.cache.policy;

public enum CacheBehavior {
    /** Answer from the cached settings while they have not expired. */
    USE_CACHE,
    /** Fetch from the server without looking at the cache first. */
    SKIP_CACHE_LOOKUP
}
