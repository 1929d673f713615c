// Stand-in for the enabled usage-events strategy (outside code that no registry serves): builds each
// event with the session's metadata, drops what the filter matches, writes the rest to the events
// file, rolls the file over on the settings' interval, and sends rolled files with back-off (files
// that could not be sent are kept and tried again at each interval once the back-off has passed).
package com.app.detector;

import android.content.Context;

import app.cache.policy.Sizer;
import app.kit.Kit;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;

import a.a.a.a.a.c.a.e;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class EnabledSessionListener implements SessionListener {
    private static final long BASE_BACKOFF_MS = 1000L;
    private final Kit kit;
    private final ScheduledExecutorService executor;
    private final EventFileWriter filesManager;
    private final CacheBackend backend;
    private final EventMetadata session;
    private EventFilter filter = new NoOpEventFilter();
    private ThrottledFileSender sender;
    private ScheduledFuture<?> rollOver;

    EnabledSessionListener(Kit kit, Context context, ScheduledExecutorService executor, EventFileWriter filesManager,
            CacheBackend backend, EventMetadata session) {
        this.kit = kit;
        this.executor = executor;
        this.filesManager = filesManager;
        this.backend = backend;
        this.session = session;
    }

    @Override
    public void onSessionEvent(Sizer settings, String iconHash) {
        filesManager.setSink(settings);
        sender = new ThrottledFileSender(new FileSender(kit, settings.analyticsUrl, backend),
                new ThrottleTimer(new e(new JitteredBackoff(retries -> BASE_BACKOFF_MS << Math.min(retries, 10)))));
        filter = settings.samplingRate > 1 ? new EventFilter3(settings.samplingRate) : new NoOpEventFilter();
        onStop();
        onStart();
        sendEvents();
    }

    @Override
    public void onEvent(Event.EventBuilder builder) {
        Event event = new Event(session, builder.timestamp, builder.type, builder.details, builder.customType,
                builder.customAttributes, builder.predefinedType, builder.predefinedAttributes, (byte) 0);
        if (filter.matches(event)) {
            KitManager.getLogger().debug("Answers", "Event dropped by the sampling filter: " + event.type);
            return;
        }
        try {
            filesManager.writeEvent(event);
        } catch (IOException e) {
            KitManager.getLogger().error("Answers", "Failed to write event", e);
        }
    }

    @Override
    public void onStart() {
        int interval = filesManager.getFlushInterval();
        if (rollOver == null && interval > 0) {
            rollOver = executor.scheduleAtFixedRate(() -> {
                flush();
                sendEvents();
            }, interval, interval, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onStop() {
        if (rollOver != null) {
            rollOver.cancel(false);
            rollOver = null;
        }
    }

    @Override
    public void flush() {
        try {
            isEnabled();
        } catch (IOException e) {
            KitManager.getLogger().error("Answers", "Failed to roll over events file", e);
        }
    }

    @Override
    public boolean isEnabled() throws IOException {
        return filesManager.rollFileOver();
    }

    @Override
    public void sendEvents() {
        if (sender == null) {
            KitManager.getLogger().debug("Answers", "No analytics settings yet; events files kept.");
            return;
        }
        for (List<File> batch = filesManager.getBatchOfFilesToSend(); !batch.isEmpty();
                batch = filesManager.getBatchOfFilesToSend()) {
            if (!sender.accept(batch)) {
                return;
            }
            filesManager.deleteSentFiles(batch);
        }
    }

    @Override
    public void disable() {
        onStop();
        filesManager.deleteAllEventsFiles();
    }
}
