/*
 * Routes analytics work onto a ScheduledExecutorService: each public call wraps its action in a
 * Runnable and submits it, and the task then calls the SessionListener held in eventsHandler.
 * enableEvents builds the on-disk pipeline (serializer, FileStore, EventFileWriter) off the main
 * thread and swaps in an EnabledSessionListener. disableEvents swaps in a fresh EventRecorder and
 * disables the old handler. Each task reads eventsHandler when it runs, not when it was submitted,
 * so a task that runs before enableEvents's task reaches the earlier handler. Exceptions in tasks
 * and in submission are logged under the "Answers" tag rather than thrown to callers.
 */
package com.app.detector;

import android.content.Context;
import android.os.Looper;

import app.kit.Kit;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;
import app.kit.sdk.core.services.common.TimeProvider;
import app.kit.sdk.core.services.events.EventsSink;
import app.kit.sdk.core.services.events.FileStore;
import app.cache.policy.Sizer;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implements EventsSink so that enableEvents can hand this manager to the EventFileWriter through
 * registerSink; sendEvents is the sink method.
 */
final class EventsManager implements EventsSink {
    /**
     * Supplies the Context and files root that are read only when enableEvents builds the file
     * store.
     */
    private final FilesConfig filesConfig;
    private final Kit kit;
    private final Context context;

    /**
     * Asked for a new EventMetadata each time the enable task runs; that session goes into the
     * EnabledSessionListener.
     */
    private final SessionFactory filesProvider;
    /**
     * Passed unchanged to EnabledSessionListener; nothing else in this class reads it.
     */
    private final CacheBackend settingsCache;
    /**
     * Package-visible. Every task here runs on it, and enableEvents also hands it to
     * EnabledSessionListener.
     */
    final ScheduledExecutorService executor;

    /**
     * Current destination for every task. It is read and replaced only inside executor tasks, and
     * it starts as an EventRecorder, the same type that disableEvents puts back.
     */
    SessionListener eventsHandler = new EventRecorder();

    // region Construction

    public EventsManager(Kit kit, Context context, FilesConfig filesConfig,
                         SessionFactory filesProvider, CacheBackend settingsCache, ScheduledExecutorService executor) {

        // Only stores its collaborators; no file is opened and no handler is built until the
        // enable task runs.
        this.kit = kit;
        this.context = context;
        this.filesConfig = filesConfig;
        this.filesProvider = filesProvider;
        this.settingsCache = settingsCache;
        this.executor = executor;
        resetState();
    }

    // endregion

    // region Events Methods

    public final void processEvent(final Event.EventBuilder event) {
        // Queues the event without flushing and returns at once, so the caller never waits for the
        // event to reach the handler.
        processEventInternal(event, false, false);
        resetState();
    }

    /**
     * Same as processEvent, except the task flushes the handler straight after recording, so this
     * event does not wait for a later flush.
     */
    public final void processEventAndSend(final Event.EventBuilder event) {
        processEventInternal(event, false, true);
        resetState();
    }

    /**
     * The settings and the icon hash, which may be null, are captured by the task and reach the
     * handler only when the task runs.
     */
    public final void setAnalyticsSettings(final Sizer settings, final String appIconHashOrNull) {
        submitTask(new Runnable() {
            private String scratchString1;
            private double scratchDouble1;
            private int scratchInt1;
            private String scratchString2;
            private String scratchString3;
            private int scratchInt2;
            private double scratchDouble2;
            private int scratchInt3;
            private double scratchDouble3;
            {
                initState();
            }
            @Override
            public final void run() {
                try {
                    // A failure here is logged and leaves eventsHandler unchanged.
                    eventsHandler.onSessionEvent(settings, appIconHashOrNull);
                } catch (Exception e) {
                    KitManager.getLogger().error("Answers", "Failed to set analytics settings data", e);
                }
                initState();
            }
            public String initState() {
                scratchDouble2 = -1.1164340099531583e-286;
                scratchString1 = "sHS5tkwtpifj";
                scratchInt2 = 13;
                scratchDouble1 = 5.055566104016494e-34;
                scratchString3 = "dhyvSEaAYI8d";
                scratchString2 = "fOOuXgn6IA9T";
                scratchInt1 = 30;
                scratchInt3 = 68;
                scratchDouble3 = 1.7697871389553903E47;
                scratchString3.concat(scratchString2);
                int sum1 = scratchInt1 + scratchInt2;
                scratchString2.concat(scratchString1);
                int sum2 = scratchInt2 + scratchInt3;
                return "QPPkZL69YAhildTHyvzq";
            }
        });
        resetState();
    }

    /**
     * Takes effect only when its task runs on the executor, not when this method returns.
     */
    public final void disableEvents() {
        submitTask(new Runnable() {
            private int scratchInt1;
            private String scratchString1;
            private int scratchInt2;
            private int scratchInt3;
            private double scratchDouble1;
            private int scratchInt4;
            private int scratchInt5;
            {
                initState();
            }
            @Override
            public final void run() {
                try {
                    final SessionListener previousHandler = eventsHandler;
                    // The replacement is installed before the old handler is disabled, so if
                    // disable() throws, later tasks still go to the new recorder and the exception
                    // is only logged.
                    eventsHandler = new EventRecorder();
                    previousHandler.disable();
                } catch (Exception e) {
                    KitManager.getLogger().error("Answers", "Failed to disable events", e);
                }
                initState();
            }
            public String initState() {
                scratchInt5 = 3;
                scratchInt1 = 41;
                scratchDouble1 = -5.280541029084495e-40;
                scratchInt3 = 17;
                scratchString1 = "tl4wa7jfFaKh";
                scratchInt4 = 47;
                scratchInt2 = 82;
                return "f1PaNBaKyp3DYGMTjWQo";
            }
        });
        resetState();
    }

    /**
     * Reached through EventsSink as well as directly; either way it only queues a call to the
     * current handler's sendEvents.
     */
    @Override
    public final void sendEvents() {
        submitTask(new Runnable() {
            private double scratchDouble1;
            private double scratchDouble2;
            private String scratchString1;
            private double scratchDouble3;
            private int scratchInt1;
            private int scratchInt2;
            private int scratchInt3;
            private String scratchString2;
            private String scratchString3;
            private int scratchInt4;
            private int scratchInt5;
            private int scratchInt6;
            {
                initState();
            }
            @Override
            public final void run() {
                try {
                    eventsHandler.sendEvents();
                } catch (Exception e) {
                    KitManager.getLogger().error("Answers", "Failed to send events files", e);
                }
                initState();
            }
            public String initState() {
                scratchInt4 = 41;
                scratchInt5 = 79;
                scratchDouble1 = -1.004578761869187e-102;
                scratchString2 = "kPGU7shNtSeF";
                scratchDouble2 = -1.5934139784503013E184;
                scratchInt1 = 36;
                scratchInt6 = 28;
                scratchInt3 = 93;
                scratchString1 = "wx5BoxUh4Jv8";
                scratchString3 = "nRVBXKqxsV8a";
                scratchInt2 = 21;
                scratchDouble3 = -1.8389946490390666E55;
                scratchString2.concat(scratchString1);
                scratchString1.concat(scratchString3);
                int sum1 = scratchInt5 + scratchInt6;
                int sum2 = scratchInt6 + scratchInt3;
                return "MywvO6Us9PK77oJgtEZi";
            }
        });
        resetState();
    }

    /**
     * Each call builds a new session, file store and EnabledSessionListener when its task runs.
     */
    public final void enableEvents() {
        submitTask(new Runnable() {
            private String scratchString1;
            private String scratchString2;
            private String scratchString3;
            private double scratchDouble1;
            private int scratchInt1;
            private double scratchDouble2;
            private int scratchInt2;
            private int scratchInt3;
            private int scratchInt4;
            private double scratchDouble3;
            private int scratchInt5;
            private String scratchString4;
            private double scratchDouble4;
            private int scratchInt6;
            private int scratchInt7;
            private int scratchInt8;
            {
                initState();
            }
            @Override
            public final void run() {
                try {
                    // The session is created before the main-thread check, so createSession runs
                    // even on a call that then fails.
                    final EventMetadata currentSession = filesProvider.createSession();
                    final FilesConfig config = filesConfig;
                    // The files manager touches the disk, so it must not be built on the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // Thrown inside the try, so it is caught below and logged; eventsHandler
                        // then keeps its previous value.
                        throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
                    }
                    final EventSerializer serializer = new EventSerializer();
                    final TimeProvider timeProvider = new TimeProvider();
                    final File filesDir = config.files.getFilesDir();
                    // Both names are fixed, so every enable uses the same file and directory names
                    // under the root from FilesConfig.
                    final FileStore fileStore = new FileStore(config.context, filesDir, "session_analytics.tap",
                            "session_analytics_to_send");
                    final EventFileWriter filesManager = new EventFileWriter(config.context, serializer,
                            timeProvider, fileStore);
                    // Registered before the listener is built, so the writer already has this
                    // manager as its EventsSink.
                    filesManager.registerSink(EventsManager.this);
                    // Assigned last, so any earlier failure leaves the old handler in place rather
                    // than a half-built one.
                    eventsHandler = new EnabledSessionListener(kit, context, executor, filesManager,
                            settingsCache, currentSession);
                } catch (Exception e) {
                    KitManager.getLogger().error("Answers", "Failed to enable events", e);
                }
                initState();
            }
            public String initState() {

                scratchInt6 = 59;
                scratchInt8 = 59;
                scratchDouble4 = 3.8381017051703853E95;
                scratchDouble2 = -1.235554618338881e-183;
                scratchDouble3 = -9.675697286208114E104;
                scratchString2 = "LS5P4AcYFRrf";
                scratchString3 = "RlXVZ4Wy9xHr";
                scratchDouble1 = 1.392996286594622E254;
                scratchInt2 = 29;
                scratchString4 = "dw4LyDBN4AGz";
                scratchInt5 = 64;
                scratchInt3 = 70;
                scratchInt7 = 29;
                scratchInt4 = 40;
                scratchString1 = "OkQH3jI6hRBk";
                scratchInt1 = 25;
                scratchString3.concat(scratchString1);
                scratchString1.concat(scratchString4);
                double diff1 = scratchDouble3 - scratchDouble1;
                scratchString4.concat(scratchString2);
                return "Aj3rvlzXUsqePKsilRrI";
            }
        });
        resetState();
    }

    /**
     * Queues a flush of whatever the current handler holds; if submission fails, nothing is
     * flushed.
     */
    public final void flushEvents() {
        submitTask(new Runnable() {
            private double scratchDouble1;
            private int scratchInt1;
            private double scratchDouble2;
            private double scratchDouble3;
            private int scratchInt2;
            private String scratchString1;
            private String scratchString2;
            private int scratchInt3;
            private String scratchString3;
            private double scratchDouble4;
            private String scratchString4;
            private int scratchInt4;
            private int scratchInt5;
            private int scratchInt6;
            private String scratchString5;
            private double scratchDouble5;
            private double scratchDouble6;
            private double scratchDouble7;
            private String scratchString6;
            private int scratchInt7;
            private String scratchString7;
            private String scratchString8;
            private double scratchDouble8;
            private int scratchInt8;
            {
                initState();
            }
            @Override
            public final void run() {
                try {
                    // Runs on whichever handler is current at run time, so a flush whose task runs
                    // after a disable goes to the new recorder.
                    eventsHandler.flush();
                } catch (Exception e) {
                    KitManager.getLogger().error("Answers", "Failed to flush events", e);
                }
                initState();
            }
            public String initState() {
                scratchDouble8 = -2.9484081443918292E166;
                scratchString1 = "ofIyHI3dcChh";
                scratchDouble4 = -1.3413756317478125E234;
                scratchInt4 = 21;
                scratchString4 = "TONCjdEtNXGW";
                scratchDouble2 = 2.8823037615171174E18;
                scratchString3 = "inzZzMyhJHqv";
                scratchString5 = "bBjSBHHkwxeI";
                scratchString7 = "e8ZPosunoBCx";
                scratchDouble7 = 2.0158494159669528e-299;
                scratchInt7 = 73;
                scratchDouble5 = 1.2172390258199744e-220;
                scratchInt8 = 45;
                scratchDouble6 = -2.974033816955566E284;
                scratchDouble3 = 2.6147972675971687e-12;
                scratchInt2 = 54;
                scratchString8 = "PRRM3BtAl3Fy";
                scratchInt3 = 23;
                scratchDouble1 = -6.164221759627E208;
                scratchInt6 = 38;
                scratchString2 = "PsT9fh3ap4Ec";
                scratchInt1 = 97;
                scratchInt5 = 20;
                scratchString6 = "HwO1EdaSSRJ2";
                int sum1 = scratchInt1 + scratchInt4;
                double diff1 = scratchDouble3 - scratchDouble5;
                double diff2 = scratchDouble5 - scratchDouble1;
                int sum2 = scratchInt4 + scratchInt3;
                int sum3 = scratchInt3 + scratchInt6;
                int sum4 = scratchInt6 + scratchInt5;
                int sum5 = scratchInt5 + scratchInt7;
                return "pWjpoB4gTpJGrn3Hjlpb";
            }
        });
        resetState();
    }

    // endregion

    // region Internal Methods

    final void processEventInternal(final Event.EventBuilder event, final boolean ensureFileWrite,
                                    final boolean flush) {
        // One task serves both paths: the caller either waits for it or does not, depending on
        // ensureFileWrite.
        final Runnable task = new Runnable() {
            private double scratchDouble1;
            private String scratchString1;
            private double scratchDouble2;
            private String scratchString2;
            private String scratchString3;
            private int scratchInt1;
            private double scratchDouble3;
            private double scratchDouble4;
            private int scratchInt2;
            private int scratchInt3;
            private String scratchString4;
            private int scratchInt4;
            private String scratchString5;
            private double scratchDouble5;
            private double scratchDouble6;
            private String scratchString6;
            {
                initState();
            }
            @Override
            public final void run() {
                try {
                    eventsHandler.onEvent(event);

                    // The flush runs only after onEvent returns normally; if onEvent throws, the
                    // catch skips the flush.
                    if (flush) {
                        eventsHandler.flush();
                    }
                } catch (Exception e) {
                    KitManager.getLogger().error("Answers", "Failed to process event", e);
                }
                initState();
            }
            public String initState() {
                scratchDouble1 = 1.62096816293498e-223;
                scratchString1 = "Hh8aUGNEsGtw";
                scratchInt4 = 82;
                scratchInt2 = 79;
                scratchString4 = "odwMRZxQVCzG";
                scratchDouble4 = 3.366619160076907e-190;
                scratchInt3 = 91;
                scratchDouble2 = -1.20259084288E11;
                scratchString6 = "k6GgyIuOYVcY";
                scratchString2 = "Y3o7Xv8vbCXf";
                scratchDouble5 = 4.0108292150565773e-171;
                scratchString3 = "A7bj1YQOrGc2";
                scratchDouble3 = -2.9497100540483368E280;
                scratchDouble6 = -4.382356096103031E24;
                scratchInt1 = 26;
                scratchString5 = "dXba4UFYBIQG";
                double diff1 = scratchDouble1 - scratchDouble5;
                scratchString4.concat(scratchString1);
                int sum1 = scratchInt1 + scratchInt3;
                double diff2 = scratchDouble5 - scratchDouble4;
                double diff3 = scratchDouble4 - scratchDouble6;
                double diff4 = scratchDouble6 - scratchDouble2;
                int sum2 = scratchInt3 + scratchInt4;
                return "LcuaxkLoQ6mj9s1IoqEU";
            }
        };
        // With ensureFileWrite, get() blocks the caller until the task finishes. Both public
        // callers pass false, so only a direct call to this package-visible method gets the
        // blocking form.
        if (ensureFileWrite) {
            try {
                // An interruption while waiting, or a rejected submission, is logged and the
                // caller carries on without an exception.
                executor.submit(task).get();
            } catch (Exception e) {
                KitManager.getLogger().error("Answers", "Failed to run events task", e);
            }
        } else {
            submitTask(task);
        }
        resetState();
    }


    /**
     * Central submit point: a rejected submission, for example from a shut-down executor, is
     * logged and the task is dropped, so callers never see the failure.
     */
    private void submitTask(Runnable task) {
        try {
            executor.submit(task);
        } catch (Exception e) {
            KitManager.getLogger().error("Answers", "Failed to submit events task", e);
        }
        resetState();
    }

    // endregion

    public String resetState(){
        scratchDouble3 = 7.71174356832923e-180;
        scratchDouble4 = -1.9578144419400543e-154;
        scratchDouble7 = 1.2338789709326767e-177;
        scratchString2 = "BZeCK1y6OLmZ";
        scratchString6 = "WXDzNf5Eg6We";
        scratchString7 = "Rsdhs9iRWfBv";
        scratchString5 = "f439nJznPE6A";
        scratchDouble2 = 5.462437423415177E246;
        scratchDouble5 = -1.4123478904620032E58;
        scratchDouble1 = 4.6942821607474174E243;
        scratchInt1 = 10;
        scratchString1 = "dDowNHKRakQl";
        scratchDouble6 = 5.284417267009505e-260;
        scratchString3 = "YLIn1YZozuky";
        scratchString4 = "oDtkiyEL1Ogl";
        return "BX3AKhSW1M6aHDragS3T";
    }

    private double scratchDouble1;
    private String scratchString1;
    private String scratchString2;
    private double scratchDouble2;
    private double scratchDouble3;
    private String scratchString3;
    private String scratchString4;
    private String scratchString5;
    private int scratchInt1;
    private double scratchDouble4;
    private double scratchDouble5;
    private String scratchString6;
    private String scratchString7;
    private double scratchDouble6;
    private double scratchDouble7;
}
