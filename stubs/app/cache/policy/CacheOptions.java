// Stand-in for Fabric's settings data (outside code that no registry serves): the settings that the
// server sends, as SettingsController hands them to the kits.
package app.cache.policy;

public class CacheOptions {
    public final long expiresAtMillis;
    public final CacheConfig sessionData;
    public final SettingsFlags featuresData;
    public final String reportsUrl;

    public CacheOptions(long expiresAtMillis, CacheConfig sessionData, SettingsFlags featuresData, String reportsUrl) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featuresData = featuresData;
        this.reportsUrl = reportsUrl;
    }
}
