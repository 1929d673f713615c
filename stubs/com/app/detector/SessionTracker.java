// Stand-in for the usage-events session manager (outside code that no registry serves): starts the
// events pipeline for the kit, turns activity lifecycle steps into events, and sends what is
// pending when the app goes to the background.
package com.app.detector;

import android.app.Activity;
import android.content.Context;

import app.cache.policy.Sizer;
import app.kit.Kit;
import app.kit.sdk.core.services.cache.CacheBackend;
import app.kit.sdk.core.services.persistence.FileRootProvider;
import app.kit.sdk.core.services.persistence.PreferenceStore;
import app.runtime.shutdown.AppInfo;
import app.runtime.shutdown.ExecutorFactory;

import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;

public final class SessionTracker implements BackgroundDetector.Listener {
    private final EventsManager eventsManager;

    SessionTracker(EventsManager eventsManager) {
        this.eventsManager = eventsManager;
    }

    public static SessionTracker start(Kit kit, AppInfo appInfo, app.kit.ActivityLifecycleTracker lifecycle)
            throws Exception {
        Context context = kit.getContext();
        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        ScheduledExecutorService executor = ExecutorFactory.createSingleThreadScheduledExecutor("Answers Events Handler");
        EventsManager events = new EventsManager(kit, context, new FilesConfig(context, new FileRootProvider(kit)),
                new SessionFactory(context, appInfo, context.getPackageName(), versionName), new CacheBackend(),
                executor);
        events.enableEvents();
        BackgroundDetector background = new BackgroundDetector(executor);
        SessionTracker tracker = new SessionTracker(events);
        background.addListener(tracker);
        lifecycle.registerListener(new ActivityLifecycleTracker(tracker, background));
        LaunchPrefs launch = new LaunchPrefs(new PreferenceStore(kit));
        if (!launch.wasLaunched()) {
            tracker.trackInstall();
            launch.markLaunched();
        }
        return tracker;
    }

    /** Applies the analytics settings: events go on as they say, or stop and are deleted. */
    public void onSettings(Sizer settings) {
        if (settings.enabled) {
            eventsManager.setAnalyticsSettings(settings, null);
        } else {
            eventsManager.disableEvents();
        }
    }

    void trackEvent(Activity activity, Event.EventType type) {
        Event.EventBuilder event = new Event.EventBuilder(type);
        event.details = Collections.singletonMap("activity", activity.getClass().getName());
        eventsManager.processEvent(event);
    }

    void trackInstall() {
        eventsManager.processEventAndSend(new Event.EventBuilder(Event.EventType.INSTALL));
    }

    @Override
    public void onTrigger() {
        eventsManager.flushEvents();
    }
}
