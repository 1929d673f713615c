// Stand-in for the update-check controller base (outside code that no registry serves): once
// initialised with the update settings, runTask asks the update server for the latest build at most
// once per interval and keeps the answer; DefaultSettings checks right at initialisation,
// LifecycleExecutor on each activity start.
package com.a.a.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import app.kit.ActivityLifecycleTracker;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SettingsBase {
    static final String LAST_CHECK = "last_update_check";
    static final String LATEST_BUILD = "latest_build";
    private final boolean checkOnInitialize;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private SharedPreferences preferences;
    private CacheBackend backend;
    private String url;
    private long intervalMillis;
    private SettingsSnapshot build;

    SettingsBase() {
        this(false);
    }

    SettingsBase(boolean checkOnInitialize) {
        this.checkOnInitialize = checkOnInitialize;
    }

    /** The controller for this device: on each activity start where activities can be tracked. */
    public static SettingsBase create(ActivityLifecycleTracker tracker, ExecutorService executor) {
        return tracker != null ? new LifecycleExecutor(tracker, executor) : new DefaultSettings();
    }

    public void initialize(Context context, SharedPreferences preferences, CacheBackend backend, String url,
            int intervalSeconds, String buildId) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        this.build = new SettingsSnapshot(Integer.toString(info.versionCode), info.versionName, buildId,
                context.getPackageName());
        this.preferences = preferences;
        this.backend = backend;
        this.url = url;
        this.intervalMillis = intervalSeconds * 1000L;
        if (initialized.compareAndSet(false, true) && checkOnInitialize) {
            runTask();
        }
    }

    protected boolean isReady() {
        return initialized.get();
    }

    protected synchronized void runTask() {
        long now = System.currentTimeMillis();
        long last = preferences.getLong(LAST_CHECK, 0L);
        if (last > 0 && now - last < intervalMillis) {
            KitManager.getLogger().debug("Beta", "Update checked " + (now - last) + " ms ago; not checking again yet.");
            return;
        }
        preferences.edit().putLong(LAST_CHECK, now).commit();
        try {
            String query = url + "?build_version=" + URLEncoder.encode(build.first, "UTF-8")
                    + "&display_version=" + URLEncoder.encode(String.valueOf(build.second), "UTF-8")
                    + "&source=" + URLEncoder.encode(build.fourth, "UTF-8");
            HttpURLConnection connection = backend.open("GET", query);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                KitManager.getLogger().debug("Beta", "Update check returned " + connection.getResponseCode());
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            preferences.edit().putString(LATEST_BUILD, body.toString("UTF-8")).commit();
        } catch (Exception e) {
            KitManager.getLogger().error("Beta", "Error while checking for updates", e);
        }
    }
}
