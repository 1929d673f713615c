// Stand-in for Fabric's settings data (outside code that no registry serves): the settings that the
// server sends, as SettingsController hands them to the kits.
package app.cache.policy;

public class CacheOptions {
    public final long expiresAtMillis;
    public final CacheConfig sessionData;
    public final SettingsFlags featuresData;
    public final o promptData;
    public final String reportsUrl;

    public CacheOptions(long expiresAtMillis, CacheConfig sessionData, SettingsFlags featuresData, o promptData,
            String reportsUrl) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featuresData = featuresData;
        this.promptData = promptData;
        this.reportsUrl = reportsUrl;
    }
}
