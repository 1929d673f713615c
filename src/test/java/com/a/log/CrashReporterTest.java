package com.a.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.cache.policy.SettingsController;
import app.kit.FabricTestApp;
import app.kit.KitManager;
import app.kit.LocalServer;
import app.kit.Proto;

import com.app.log.detector.DetectorKit;
import com.app.log.reporting.CrashLogger;
import com.app.log.ui.UiKit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Exercises CrashReporter against FabricTestApp's local server. It covers kit registration and
 * settings caching, non-fatal events that carry the user log, events written on a device without a
 * model name, fatal crashes that are passed to the previous default handler and uploaded at the
 * next start, and a send prompt turned on by settings. Events are read back from a subfolder of
 * the kit's files folder that must hold a single file, and Proto decodes that file, where field 10
 * repeats once per event. Every wait polls with a ten-second limit while draining the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FabricTestApp.class)
public class CrashReporterTest {
    /**
     * Receives whatever the handler from recordPreviousHandler is given. The crash test expects
     * the reporter to pass its crash on to this handler.
     */
    private static final AtomicReference<Throwable> previousHandlerGot = new AtomicReference<>();

    @BeforeClass
    public static void recordPreviousHandler() {
        // Installed before the application is created, so it is already the default handler when
        // the reporter starts.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> previousHandlerGot.set(ex));
    }

    /**
     * Draining the main looper between tries lets posted work run, and the assertion fails the
     * test once ten seconds pass.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static File kitDir(String name) {
        return new File(KitManager.getKit(CrashLogger.class).getContext().getFilesDir(), name);
    }

    /**
     * Fails unless the folder holds exactly one file, then returns that file's full contents.
     */
    private static byte[] onlyFile(String dir) throws Exception {
        File[] files = kitDir(dir).listFiles();
        assertEquals(1, files.length);
        return Files.readAllBytes(files[0].toPath());
    }

    private static List<byte[]> events(String dir) throws Exception {
        return Proto.fields(onlyFile(dir), 10);
    }

    @Test
    public void startRegistersAndStartsTheKitsAndCachesSettings() throws Exception {
        CrashReporter reporter = KitManager.getKit(CrashReporter.class);
        assertSame(reporter.logger, KitManager.getKit(CrashLogger.class));
        assertSame(reporter.core, KitManager.getKit(DetectorKit.class));
        assertSame(reporter.metadata, KitManager.getKit(UiKit.class));
        LocalServer server = FabricTestApp.server;
        // Waits for both the single settings request and the settings.json cache in the kit's
        // files folder.
        await(() -> server.received("/settings").size() == 1 && kitDir("settings.json").exists());
        assertTrue(server.received("/settings").get(0).path.endsWith(
                "/apps/" + RuntimeEnvironment.getApplication().getPackageName() + "/settings"));
        // the next start reads the cache: the server is not asked again
        new FabricTestApp.NextStart(RuntimeEnvironment.getApplication());
        assertTrue(SettingsController.getInstance().loadCachedSettings());
        assertEquals(1, server.received("/settings").size());
    }

    @Test
    public void handledExceptionIsANonFatalEventWithTheUserLog() throws Exception {
        // Waits for the one session file that the start creates before logging anything.
        await(() -> kitDir("sessions").listFiles() != null && kitDir("sessions").listFiles().length == 1);
        CrashReporter.logMessage("opened the equalizer");
        CrashReporter.logException(new IllegalStateException("no preset", new NullPointerException("cause")));
        await(() -> events("sessions").size() == 1);
        byte[] event = events("sessions").get(0);
        // Field 2 is the event type. Under path 3,1,2, field 1 is the exception class, field 3 its
        // message and field 6 its cause, which nests the same layout. Field 6 at the top holds the
        // user log.
        assertEquals("error", Proto.path(event, 2));
        assertEquals("java.lang.IllegalStateException", Proto.path(event, 3, 1, 2, 1));
        assertEquals("no preset", Proto.path(event, 3, 1, 2, 3));
        assertEquals("java.lang.NullPointerException", Proto.path(event, 3, 1, 2, 6, 1));
        assertTrue(Proto.path(event, 6, 1).contains("opened the equalizer"));
        // the log went with the event: the next one has none
        CrashReporter.logException(new RuntimeException("again"));
        await(() -> events("sessions").size() == 2);
        // A null result means field 6 is absent, so the user log was cleared after the first
        // event.
        assertEquals(null, Proto.path(events("sessions").get(1), 6));
    }

    @Test
    public void eventsAreReadableOnADeviceWithoutAModelName() throws Exception {
        await(() -> kitDir("sessions").listFiles() != null && kitDir("sessions").listFiles().length == 1);
        String first = kitDir("sessions").listFiles()[0].getName();
        // Clears the model name and then initializes again, which starts a new session.
        ShadowBuild.setModel(null);
        KitManager.initialize(new FabricTestApp.NextStart(RuntimeEnvironment.getApplication()), new CrashReporter());
        // One file whose name differs from the first means the new start replaced the earlier
        // session.
        await(() -> kitDir("sessions").listFiles().length == 1 && !kitDir("sessions").listFiles()[0].getName().equals(first));
        CrashReporter.logException(new IllegalStateException("no model"));
        await(() -> events("sessions").size() == 1);
        assertEquals("no model", Proto.path(events("sessions").get(0), 3, 1, 2, 3));
    }

    @Test
    public void crashIsAFatalEventChainedAndSentAtTheNextStart() throws Exception {
        await(() -> kitDir("sessions").listFiles() != null && kitDir("sessions").listFiles().length == 1);
        IllegalArgumentException crash = new IllegalArgumentException("fatal");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        // join returns only after the worker's uncaught exception handling has run, so the report
        // file and previousHandlerGot are already set.
        worker.start();
        worker.join();
        assertSame(crash, previousHandlerGot.get());
        // Fatal events go to the reports folder with type crash, not to sessions.
        byte[] event = events("reports").get(0);
        assertEquals("crash", Proto.path(event, 2));
        assertEquals("fatal", Proto.path(event, 3, 1, 2, 3));

        LocalServer server = FabricTestApp.server;
        // A new start uploads the pending report. ISO-8859-1 maps each byte to one char, so the
        // binary body can be searched for the class name.
        KitManager.initialize(new FabricTestApp.NextStart(RuntimeEnvironment.getApplication()), new CrashReporter());
        await(() -> server.received("/reports").size() == 1);
        String body = new String(server.received("/reports").get(0).body, StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("java.lang.IllegalArgumentException"));
        // The reports folder empties after the server accepts the upload.
        await(() -> kitDir("reports").listFiles().length == 0);
    }

    @Test
    public void promptAsksBeforeSendingWhenSettingsWantIt() throws Exception {
        LocalServer server = FabricTestApp.server;
        await(() -> server.received("/settings").size() == 1);
        // Changes the served settings after the first load, and forceReloadSettings applies them
        // without a restart.
        server.setSettings("{\"features\":{\"show_prompt\":true},\"prompt\":{\"send_button_title\":\"Send\"}}");
        SettingsController.getInstance().forceReloadSettings();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("fatal");
        });
        worker.start();
        worker.join();
        KitManager.initialize(new FabricTestApp.NextStart(RuntimeEnvironment.getApplication()), new CrashReporter());
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Nothing is sent while the dialog is showing. The test expects the neutral button to
        // start the upload.
        assertFalse(server.received("/reports").size() > 0);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> server.received("/reports").size() == 1);
        // The upload must carry a content type header.
        assertNotNull(server.received("/reports").get(0).contentType);
    }
}
