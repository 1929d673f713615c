// Stand-in for the usage-events kit (outside code that no registry serves): starts the events
// pipeline (activity lifecycle and install events, written to event files and sent as the analytics
// settings say).
package com.app.log.detector;

import app.cache.policy.CacheOptions;
import app.cache.policy.SettingsController;
import app.kit.Kit;
import app.kit.KitManager;

import com.app.detector.SessionTracker;

public class DetectorKit extends Kit<Boolean> {
    private SessionTracker tracker;

    @Override
    protected boolean shouldInitialize() {
        try {
            tracker = SessionTracker.start(this, getIdManager(), getConfiguration().getLifecycleTracker());
            return true;
        } catch (Exception e) {
            KitManager.getLogger().error("Answers", "Error initializing Answers", e);
            return false;
        }
    }

    @Override
    protected Boolean runInBackground() {
        CacheOptions settings = SettingsController.getInstance().awaitSettings();
        if (settings == null) {
            KitManager.getLogger().error("Answers", "Failed to retrieve settings");
            return false;
        }
        tracker.onSettings(settings.analyticsData);
        return true;
    }

    @Override
    public String getVersion() {
        return "2.6.6.167";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }
}
