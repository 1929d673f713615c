// Stand-in for the update-check kit (outside code that no registry serves): when the settings carry
// an update section, checks for a newer build at most once per its interval (on activity starts).
package com.app.log.ui;

import android.content.Context;

import app.cache.policy.CacheOptions;
import app.cache.policy.SettingsController;
import app.kit.Kit;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;
import app.runtime.shutdown.ExecutorFactory;
import app.runtime.shutdown.PreferenceUtils;

import com.a.a.ui.SettingsBase;

public class UiKit extends Kit<Boolean> {
    private SettingsBase controller;

    @Override
    protected boolean shouldInitialize() {
        controller = SettingsBase.create(getConfiguration().getLifecycleTracker(),
                ExecutorFactory.createSingleThreadExecutor("Beta update check"));
        return true;
    }

    @Override
    protected Boolean runInBackground() {
        CacheOptions settings = SettingsController.getInstance().awaitSettings();
        if (settings == null || settings.updateUrl == null) {
            KitManager.getLogger().debug("Beta", "No update settings; the update check stays off.");
            return false;
        }
        try {
            controller.initialize(getContext(), getContext().getSharedPreferences("beta", Context.MODE_PRIVATE),
                    new CacheBackend(), settings.updateUrl, settings.updateCheckInterval,
                    PreferenceUtils.getBuildId(getContext()));
            return true;
        } catch (Exception e) {
            KitManager.getLogger().error("Beta", "Could not start the update check", e);
            return false;
        }
    }

    @Override
    public String getVersion() {
        return "2.6.6.167";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }
}
