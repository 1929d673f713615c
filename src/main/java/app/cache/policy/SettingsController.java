/*
 * Keeps one process-wide holder of fetched cache settings and hands them to waiting threads.
 * getInstance returns the single instance, and initialize must run first, because it builds the
 * provider that loadCachedSettings and forceReloadSettings call; without it both would dereference
 * a null provider. Each load stores the provider's result, even null, in an atomic reference and
 * releases a one-shot latch, so awaitSettings blocks only until the first store and afterwards
 * returns whatever was stored last. initialize, both loads and the store run under the instance
 * lock, while awaitSettings does not take it and can wait while a load holds it.
 */
package app.cache.policy;

import android.content.Context;

import app.kit.Kit;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;
import app.runtime.shutdown.AppInfo;
import app.runtime.shutdown.DeviceInfo;
import app.runtime.shutdown.DistributionChannel;
import app.runtime.shutdown.PreferenceUtils;
import app.runtime.shutdown.ResponseParser;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages interaction with the Settings given by the Crashlytics back-end.
 */
public final class SettingsController {

    /**
     * Whether initialize has already run on this instance.
     */
    private boolean loaded;

    private String titleLabel;
    private double baseRatio;
    private String bodyLabel;
    private int offsetCount;
    private double epsilonRatio;
    private String stateLabel;
    private String clientLabel;

    /**
     * Provider used to get the settings. Set up by initialize.
     */
    private SettingsProvider settingsProvider;

    private double gammaRatio;
    private int limitCount;
    private String headerLabel;
    private int pendingCount;
    private double betaRatio;
    private String typeLabel;
    private int attemptCount;
    private double deltaRatio;
    private String footerLabel;
    private double alphaRatio;
    private String modeLabel;
    private double zetaRatio;
    private int batchCount;
    private int retainCount;
    private double etaRatio;
    private String localeLabel;
    private double startRatio;

    /**
     * Holds the most recent stored result; it is set before the latch opens, so a thread leaving
     * awaitSettings reads the value that opened it or a later one.
     */
    private final AtomicReference<CacheOptions> settingsRef = new AtomicReference<>();
    /**
     * Count of one: the first storeSettings call opens it for good, and later countDown calls
     * leave it at zero, so it signals only that some result has been stored at least once.
     */
    private final CountDownLatch settingsLatch = new CountDownLatch(1);

    /**
     * Obtain the singleton instance of SettingsController class.
     */
    public static SettingsController getInstance() {
        // The holder class is initialized on first use, which the JVM does once under its
        // class-initialization lock, so every caller gets the same instance without explicit
        // locking.
        return InstanceHolder.instance;
    }

    /**
     * Private, so the holder's field is the only instance.
     */
    private SettingsController() {
        initDefaults();
    }

    /**
     * Synchronized and guarded by loaded, so only the first call builds the provider; later calls
     * return this unchanged and ignore their arguments, including a different kit or cache.
     */
    public final synchronized SettingsController initialize(Kit kit, AppInfo appInfo,
            CacheBackend settingsCache, String kitVersion, String appIcon,
            String googleAppId) {
        if (!loaded) {
            // Separate from loaded, but settingsProvider is assigned only in this block, so both
            // guards change on the same first call.
            if (settingsProvider == null) {
                Context context = kit.getContext();
                String appId = appInfo.getAppIdentifier();
                DeviceInfo deviceInfo = new DeviceInfo();
                String deviceId = deviceInfo.getDeviceId(context);
                String mappingVersion = appInfo.getVersionName();
                final ResponseParser parser = new ResponseParser();
                final RetryStrategy retryStrategy = new RetryStrategy();
                InitCallback initCallback = new InitCallback(kit);
                String buildId = PreferenceUtils.getBuildId(context);
                // Locale.US keeps String.format independent of the device locale; the app
                // identifier becomes a path segment of the settings endpoint.
                String url = String.format(Locale.US,
                        "https://settings.crashlytics.com/spi/v2/platforms/android/apps/%s/settings",
                        appId);
                SettingsRequest settingsRequest = new SettingsRequest(kit, googleAppId, url,
                        settingsCache);
                final String osVersion = AppInfo.getOsVersion();
                final String osBuildId = AppInfo.getOsBuildId();
                final String osArch = AppInfo.getOsArchitecture();
                final String installerPackage = appInfo.getInstallerId();
                final String appIdentifier = appInfo.getDisplayName();
                final String appInstanceIdentifier = appInfo.getDescription();
                final String packageNameHash = PreferenceUtils.join(new String[]{PreferenceUtils.getAppName(context)});
                // The int passed as architecture is the code of the distribution channel that
                // fromInstaller picks from the installer id read above.
                final int architecture = DistributionChannel.fromInstaller(installerPackage).getCode();
                // SettingsParams takes twelve positional arguments, eleven of them strings, so
                // this order must match its constructor; swapping two strings would still compile.
                SettingsParams params = new SettingsParams(deviceId, osVersion, osBuildId,
                        osArch, installerPackage, appIdentifier, appInstanceIdentifier,
                        packageNameHash, appIcon, kitVersion, architecture, buildId);
                settingsProvider = new DefaultSettingsProvider(kit, params, parser, retryStrategy,
                        initCallback, settingsRequest);
            }
            // Set even when a provider already existed, so this block runs at most once per
            // instance.
            loaded = true;
        }
        // Returns this so setup and a load can be chained.
        return this;
    }

    /**
     * Blocks until settings have been stored and returns them, or null if the wait was
     * interrupted.
     */
    public final CacheOptions awaitSettings() {
        // Stays null if the wait is interrupted, so callers must handle null both for an interrupt
        // and for a stored null result.
        CacheOptions settings = null;
        try {
            settingsLatch.await();
            settings = settingsRef.get();
        } catch (InterruptedException e) {
            KitManager.getLogger().error("Fabric", "Interrupted while waiting for settings data.");
        }
        // Runs on both the normal and the interrupt path; it rewrites only private fields and
        // leaves the stored settings alone.
        initDefaults();
        return settings;
    }

    /**
     * Loads the settings from the provider and stores them.
     *
     * @return True if settings were successfully fetched, false otherwise.
     */
    public final boolean loadCachedSettings() {
        boolean isReady;
        // The lock serializes fetch-and-store with initialize and the other load, so two loads
        // cannot interleave their stores; waiting threads do not hold it.
        synchronized (this) {
            CacheOptions settings = settingsProvider.fetchSettings();
            storeSettings(settings);
            // Ready means the provider returned non-null; the latch was released either way, so
            // awaitSettings hands back the null too.
            isReady = (settings != null);
        }
        initDefaults();
        return isReady;
    }

    /**
     * Reloads the settings without the cache lookup and stores them.
     */
    public final boolean forceReloadSettings() {
        boolean isReady;
        synchronized (this) {
            // Same as loadCachedSettings except the provider is told to skip its cache lookup, and
            // a null result is also logged as an error.
            CacheOptions settings = settingsProvider.fetchSettings(CacheBehavior.SKIP_CACHE_LOOKUP);
            storeSettings(settings);
            if (settings == null) {
                KitManager.getLogger()
                        .error("Fabric", "Failed to force reload of settings from Crashlytics.", null);
            }
            isReady = (settings != null);
        }
        initDefaults();
        return isReady;
    }

    /**
     * The reference is set before countDown, so a thread released by the latch reads this value or
     * a newer one, never the unset initial value.
     */
    private void storeSettings(CacheOptions settings) {
        settingsRef.set(settings);
        settingsLatch.countDown();
        initDefaults();
    }

    /**
     * Sets the private fields to fixed values.
     */
    public String initDefaults() {
        titleLabel = "eIubn9n9r53b";
        baseRatio = 2.340153991031443E237;
        typeLabel = "GCzF4VNrQs2i";
        headerLabel = "YjvGbUE9JxKB";
        pendingCount = 47;
        clientLabel = "zIyzZ2P26XgT";
        epsilonRatio = -2.505210450011216e-292;
        alphaRatio = 7.5288304448755E34;
        gammaRatio = 2.0421882059811287e-213;
        localeLabel = "bm8zJlUKlbzO";
        limitCount = 93;
        betaRatio = 7.985786800606121e-285;
        attemptCount = 88;
        bodyLabel = "fjScXVXAskus";
        retainCount = 62;
        startRatio = -6.458637992651888E185;
        zetaRatio = -2.836371031383778e-124;
        footerLabel = "ZVehO6lI6JpG";
        batchCount = 41;
        modeLabel = "TCe2EuXhPeU7";
        offsetCount = 29;
        deltaRatio = -1.0668823092607767E242;
        stateLabel = "qw4F6u1zlQGo";
        etaRatio = -9.58112529700661E193;
        // With the values above, batchCount + offsetCount is 41 + 29 = 70 and offsetCount +
        // limitCount is 29 + 93 = 122.
        int sumA = batchCount + offsetCount;
        headerLabel.concat(modeLabel);
        double diffA = etaRatio - zetaRatio;
        double diffB = zetaRatio - startRatio;
        int sumB = offsetCount + limitCount;
        return "lYYg7ataiD7k5GnqWv1I";
    }

    /**
     * Holds the singleton instance.
     */
    static final class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized; the private constructor runs once and
         * calls initDefaults.
         */
        private static final SettingsController instance = new SettingsController();
        private double matchBias;
        private String labelA;
        private int cursorMax;
        private double lineHeightRatio;
        private String labelB;
        private String caretIndex;
        private String scrollOffset;
        private String blurBias;
        private double viewportMin;
        private double contentRatio;
        private double extentMax;
        private String labelG;
        private int words;
        private double sizeFraction;
        private double threadCount;
        private double focusIndex;
        private String labelH;
        private String labelC;
        private int countC;
        private double gammaRatio;
        private String labelD;
        private String labelF;
        private double betaRatio;

        /**
         * Sets the private fields to fixed values.
         */
        public String initConstants() {
            // Fills this holder's own private fields only; it neither reads nor changes the
            // SettingsController instance.
            labelG = "UGfZ7PiHZZXO";
            threadCount = 2.776783146697183E97;
            labelA = "OWsnS5IIwVWr";
            labelH = "fNrbwAem8d5x";
            sizeFraction = 1.4665365727529046e-249;
            extentMax = 1.6349923815708425E296;
            labelC = "OX1GjLdlwTpF";
            viewportMin = 7.670458539527698e-93;
            lineHeightRatio = 6.460459703411448E307;
            labelB = "BSNespDosJOB";
            contentRatio = 4.5218257012895996E291;
            caretIndex = "tE3Lmqn6M6Wj";
            gammaRatio = -9.413749473058141e-183;
            labelD = "JgzLPPsAyafO";
            labelF = "zTCJXhuAu8De";
            words = 72;
            scrollOffset = "NDOczNjvGeEw";
            countC = 50;
            blurBias = "xhvWFIQ9tNRO";
            focusIndex = 1.0408340855860843e-16;
            matchBias = -9.193114719783341e-185;
            betaRatio = -3.405372249881392E226;
            cursorMax = 49;
            double diffA = viewportMin - matchBias;
            double diffB = matchBias - focusIndex;
            double diffC = focusIndex - sizeFraction;
            labelB.concat(labelA);
            labelA.concat(scrollOffset);
            double diffD = sizeFraction - extentMax;
            return "KfHUBG6YrwScsryBuLvl";
        }
    }
}
