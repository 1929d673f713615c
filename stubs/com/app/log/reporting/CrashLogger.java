// Stand-in for the crash reporting core kit (outside code that no registry serves). At kit start it
// opens a session file and installs CrashHandler in front of the previous uncaught-exception handler;
// logException appends a non-fatal event to the session file, log appends to the session's user log,
// an uncaught exception appends a fatal event and closes the session. The next start turns closed
// sessions into reports, asks first when the settings want the prompt, and sends them to the report
// endpoint (the stand-in server on this machine by default).
package com.app.log.reporting;

import app.cache.policy.CacheOptions;
import app.cache.policy.SettingsController;
import app.kit.Kit;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;

import com.a.a.crash.CrashCore;

public class CrashLogger extends Kit<Void> {
    static final String TAG = "CrashlyticsCore";
    private CrashCore core;

    @Override
    protected boolean shouldInitialize() {
        SettingsController.getInstance().initialize(this, getIdManager(), new CacheBackend(), getVersion(), null,
                KitManager.getEndpoint());
        core = new CrashCore(this, getIdManager());
        core.start();
        return true;
    }

    @Override
    protected Void runInBackground() {
        SettingsController.getInstance().loadCachedSettings();
        CacheOptions settings = SettingsController.getInstance().awaitSettings();
        core.sendReports(settings);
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
        if (core == null) {
            KitManager.getLogger().w(TAG, "Crash reporting is not started; exception not recorded", throwable);
            return;
        }
        core.logNonFatal(Thread.currentThread(), throwable);
    }

    public void log(String message) {
        if (core != null) {
            core.log(message);
        }
    }
}
