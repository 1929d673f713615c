// Stand-in for Fabric's settings clock (outside code that no registry serves): tells when cached
// settings are due to be fetched again.
package app.cache.policy;

public class RetryStrategy {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public boolean isExpired(CacheOptions settings) {
        return settings.expiresAtMillis < currentTimeMillis();
    }
}
