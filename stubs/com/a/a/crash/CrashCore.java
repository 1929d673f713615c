// Stand-in for the crash reporting core's controller (outside code that no registry serves): the
// session work that CrashLogger starts, done with the kit's files in this package (EventEncoder,
// UserLogFileManager, CrashHandler, CrashDialog, FileCrashReport, MarkerFile, TaskRunner, ...).
package com.a.a.crash;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import app.cache.policy.CacheOptions;
import app.cache.policy.o;
import app.kit.ActivityLifecycleTracker;
import app.kit.Kit;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;
import app.kit.sdk.core.services.persistence.FileRootProvider;
import app.kit.sdk.core.services.persistence.PreferenceStore;
import app.runtime.shutdown.AppInfo;
import app.runtime.shutdown.DistributionChannel;
import app.runtime.shutdown.ExecutorFactory;
import app.runtime.shutdown.PreferenceUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CrashCore {
    private static final String TAG = "CrashlyticsCore";
    private static final String SESSION_EXT = ".cls";
    private static final int DEFAULT_MAX_NON_FATALS = 64;

    private final Kit kit;
    private final AppInfo appInfo;
    private final Context context;
    private final FileRootProvider fileRoot;
    private final TaskRunner runner;
    private final StackTraceProcessor trimmer = new StackTraceTrimmerChain(new StackTraceTrimmer());
    private final MarkerFile crashMarker;
    private final CrashPreferences preferences;
    private UserLogFileManager userLog;
    private PowerStateMonitor powerMonitor;
    private volatile Activity currentActivity;
    private String sessionId;
    private int nonFatalCount;
    private volatile CacheOptions settings;
    private volatile List<CrashReport> pendingReports;

    public CrashCore(Kit kit, AppInfo appInfo) {
        this.kit = kit;
        this.appInfo = appInfo;
        this.context = kit.getContext();
        this.fileRoot = new FileRootProvider(kit);
        this.runner = new TaskRunner(ExecutorFactory.createSingleThreadExecutor("Crashlytics Exception Handler"));
        this.crashMarker = new MarkerFile("crash_marker", fileRoot);
        this.preferences = new CrashPreferences(new PreferenceStore(kit));
    }

    /** Opens this run's session and installs the crash handler in front of the previous one. */
    public void start() {
        powerMonitor = new PowerStateMonitor(context);
        ActivityLifecycleTracker tracker = kit.getConfiguration().getLifecycleTracker();
        tracker.registerListener(new ActivityLifecycleTracker.ActivityListener() {
            @Override
            public void onResumed(Activity activity) {
                synchronized (CrashCore.this) {
                    currentActivity = activity;
                    CrashCore.this.notifyAll();
                }
            }

            @Override
            public void onPaused(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        if (crashMarker.markerExists()) {
            KitManager.getLogger().debug(TAG, "The previous run ended in a crash.");
            crashMarker.deleteMarker();
        }
        runner.submitAndGet(() -> {
            pendingReports = finishedReports();
            openSession();
            return null;
        });
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this::onFatal,
                previous != null ? previous : (thread, ex) -> { }));
    }

    public void logNonFatal(Thread thread, Throwable throwable) {
        final long time = System.currentTimeMillis();
        runner.runSafely(() -> {
            int max = settings == null ? DEFAULT_MAX_NON_FATALS : settings.sessionData.maxEntries;
            if (nonFatalCount >= max) {
                KitManager.getLogger().debug(TAG, "Session has reached its limit of non-fatal events; dropped.");
                return;
            }
            nonFatalCount++;
            try {
                writeEvent(thread, throwable, "error", time, false);
            } catch (Exception e) {
                KitManager.getLogger().error(TAG, "Failed to write a non-fatal event", e);
            }
        });
    }

    public void log(String message) {
        final long time = System.currentTimeMillis();
        runner.runSafely(() -> userLog.writeLog(time, message));
    }

    private void onFatal(Thread thread, Throwable throwable) {
        crashMarker.createMarker();
        final long time = System.currentTimeMillis();
        runner.submitAndGet(() -> {
            writeEvent(thread, throwable, "crash", time, true);
            closeSession();
            return null;
        });
    }

    /**
     * Sends the reports that earlier runs left (found when this run's session opened), after the
     * prompt when the settings ask for it; the prompt waits on this (the kit's start) thread for an
     * activity to show on.
     */
    public void sendReports(CacheOptions loaded) {
        settings = loaded;
        List<CrashReport> reports = pendingReports;
        if (reports == null || reports.isEmpty()) {
            return;
        }
        boolean send = loaded == null || loaded.featuresData.enabled;
        if (send && loaded != null && loaded.featuresData.showPrompt && !preferences.isOptedIn()) {
            send = askToSend(loaded.promptData);
        }
        for (CrashReport report : reports) {
            if (!send || upload(report, loaded)) {
                report.remove();
            }
        }
    }

    private boolean askToSend(o prompt) {
        final CrashDialog[] dialog = new CrashDialog[1];
        synchronized (this) {
            try {
                while (currentActivity == null) {
                    wait();
                }
            } catch (InterruptedException e) {
                return false;
            }
            final Activity activity = currentActivity;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (CrashCore.this) {
                    dialog[0] = CrashDialog.create(activity, prompt, preferences::optIn);
                    dialog[0].show();
                    CrashCore.this.notifyAll();
                }
            });
            try {
                while (dialog[0] == null) {
                    wait();
                }
            } catch (InterruptedException e) {
                return false;
            }
        }
        dialog[0].awaitResult();
        return dialog[0].isConfirmed();
    }

    private boolean upload(CrashReport report, CacheOptions loaded) {
        String url = loaded != null && loaded.reportsUrl != null ? loaded.reportsUrl
                : KitManager.getEndpoint() + "/spi/v1/platforms/android/apps/" + context.getPackageName() + "/reports";
        String boundary = "----" + UUID.randomUUID();
        try {
            HttpURLConnection connection = new CacheBackend().open("POST", url);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, String> header : report.getMetadata().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"report[identifier]\"\r\n\r\n"
                        + report.getIdentifier() + "\r\n").getBytes("UTF-8"));
                for (File file : report.getReportFiles()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"report[file]\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            KitManager.getLogger().debug(TAG, "Report upload of " + report.getIdentifier() + " returned " + code);
            return code / 100 == 2;
        } catch (Exception e) {
            KitManager.getLogger().error(TAG, "Failed to send report " + report.getIdentifier(), e);
            return false;
        }
    }

    private File dir(String name) {
        File dir = new File(fileRoot.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    private File sessionFile() {
        return new File(dir("sessions"), sessionId + SESSION_EXT);
    }

    private void openSession() throws Exception {
        sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        nonFatalCount = 0;
        userLog = new UserLogFileManager(context, fileRoot, sessionId);
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        String buildId = PreferenceUtils.getBuildId(context);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(sessionFile()))) {
            SessionFileWriter writer = new SessionFileWriter(out);
            EventEncoder.writeUserInfo(writer, sessionId, "Crashlytics Android SDK/" + kit.getVersion(),
                    System.currentTimeMillis() / 1000);
            EventEncoder.writeAppInfo(writer, context.getPackageName(), Integer.toString(info.versionCode),
                    String.valueOf(info.versionName), buildId == null ? "" : buildId, appInfo.getDescription(),
                    DistributionChannel.fromInstaller(appInfo.getInstallerId()).getCode(),
                    new UnityVersionProvider(context, context.getPackageName()).getUnityVersion());
            // Root status is always written as false in this stub, whereas Crashlytics checks the
            // device and records whether it is rooted.
            EventEncoder.writeOsInfo(writer, false);
            EventEncoder.writeDevice(writer, AppInfo.getOsArchitecture(), Runtime.getRuntime().availableProcessors(),
                    Build.MODEL, (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024)), memory.totalMem,
                    stat.getTotalBytes(), Build.FINGERPRINT.contains("generic"), appInfo.getDeviceIdentifiers(), 0,
                    Build.MANUFACTURER, buildId);
            writer.flush();
        }
        Set<String> keep = new HashSet<>();
        keep.add(sessionId);
        userLog.pruneLogFiles(keep);
    }

    private void closeSession() {
        File file = sessionFile();
        if (file.exists() && !file.renameTo(new File(dir("reports"), file.getName()))) {
            KitManager.getLogger().error(TAG, "Could not close session " + sessionId);
        }
        userLog.clearLogs();
    }

    private void writeEvent(Thread thread, Throwable throwable, String type, long time, boolean allThreads)
            throws Exception {
        List<Thread> others = new ArrayList<>();
        List<StackTraceElement[]> otherTraces = new ArrayList<>();
        if (allThreads) {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                if (entry.getKey() != thread) {
                    others.add(entry.getKey());
                    otherTraces.add(trimmer.trim(entry.getValue()));
                }
            }
        }
        ThrowableInfo info = new ThrowableInfo(throwable, trimmer);
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Float level = null;
        if (battery != null && battery.getIntExtra("scale", -1) > 0) {
            level = battery.getIntExtra("level", -1) / (float) battery.getIntExtra("scale", -1);
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        long freeDisk = new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(sessionFile(), true))) {
            SessionFileWriter writer = new SessionFileWriter(out);
            // Custom attributes are always an empty map in this stub, whereas Crashlytics writes
            // the custom keys the app has set into each event.
            EventEncoder.writeSessionEvent(writer, time / 1000, type, info, thread, info.stacktrace,
                    others.toArray(new Thread[0]), otherTraces, Collections.<String, String>emptyMap(), userLog,
                    null, context.getResources().getConfiguration().orientation, "0", null, level,
                    powerMonitor.isPowerConnected() ? 1 : 0, false, memory.totalMem - memory.availMem, freeDisk);
            writer.flush();
        }
    }

    /** Every session file left by an earlier run becomes a report. */
    private List<CrashReport> finishedReports() {
        File[] open = dir("sessions").listFiles();
        if (open != null) {
            for (File file : open) {
                file.renameTo(new File(dir("reports"), file.getName()));
            }
        }
        List<CrashReport> reports = new ArrayList<>();
        File[] closed = dir("reports").listFiles();
        if (closed != null) {
            for (File file : closed) {
                reports.add(new FileCrashReport(file));
            }
        }
        return reports;
    }
}
