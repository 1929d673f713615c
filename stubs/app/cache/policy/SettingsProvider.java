// Stand-in for Fabric's settings controller interface (outside code that no registry serves).
package app.cache.policy;

public interface SettingsProvider {
    CacheOptions fetchSettings();

    CacheOptions fetchSettings(CacheBehavior behavior);
}
