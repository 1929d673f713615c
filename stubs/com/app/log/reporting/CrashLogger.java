// Stand-in for the Crashlytics core kit (outside code that no registry serves): records handled
// exceptions and user log lines for crash reports.
package com.app.log.reporting;

import app.kit.Kit;
import app.kit.KitManager;
import app.cache.policy.SettingsController;
import app.kit.sdk.core.services.cache.CacheBackend;

public class CrashLogger extends Kit<Void> {
    static final String TAG = "CrashlyticsCore";

    @Override
    protected boolean shouldInitialize() {
        SettingsController.getInstance().initialize(this, getIdManager(), new CacheBackend(), getVersion(), null,
                KitManager.getEndpoint());
        return true;
    }

    @Override
    protected Void runInBackground() {
        SettingsController.getInstance().loadCachedSettings();
        return null;
    }

    @Override
    public String getVersion() {
        return "2.6.6.167";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-core";
    }

    public void logException(Throwable throwable) {
        if (throwable == null) {
            KitManager.getLogger().log(android.util.Log.WARN, TAG, "logException was given no exception; nothing logged.");
            return;
        }
        KitManager.getLogger().w(TAG, "Logged exception", throwable);
    }

    public void log(String message) {
        KitManager.getLogger().d(TAG, message);
    }
}
