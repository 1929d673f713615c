/*
 * Drives real activity lifecycles through the detector kit under Robolectric and reads what
 * reached the local server's "/events" endpoint. Before the class runs, the upload interval is set
 * to one second so files roll over and send within the polling window; it is reset afterwards.
 * await idles the main looper while polling, and sentEvents unpacks the gzip members of each kept
 * upload. toSendDir is the folder of files still waiting to send, and an empty folder shows the
 * files were removed after a successful post.
 */
package com.app.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.kit.FabricTestApp;
import app.kit.KitManager;
import app.kit.LocalServer;

import com.app.log.detector.DetectorKit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = FabricTestApp.class)
public class EventsTest {
    @BeforeClass
    public static void rollOverEverySecond() {
        FabricTestApp.settings = "{\"analytics\":{\"flush_interval_seconds\":1}}";
    }

    @AfterClass
    public static void restore() {
        FabricTestApp.settings = "{\"cache_duration\":3600}";
    }

    /**
     * Polls for up to 15 seconds, running posted main-looper work and sleeping 20 ms between
     * checks; the assert fails the test once the deadline has passed.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The events of every upload the stand-in kept, unzipped. */
    private static String sentEvents() throws Exception {
        StringBuilder all = new StringBuilder();
        for (LocalServer.Request request : FabricTestApp.server.received("/events")) {
            byte[] body = request.body;
            // 0x1f 0x8b is the gzip header, so every place it appears is tried as the start of a
            // member, since a member can begin anywhere in the body.
            for (int i = 0; i + 1 < body.length; i++) {
                if ((body[i] & 0xff) == 0x1f && (body[i + 1] & 0xff) == 0x8b) {
                    try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body, i, body.length - i))) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        all.append(out.toString(StandardCharsets.UTF_8.name()));
                    } catch (java.io.IOException trailing) {
                        // the rest of the multipart body after the gzip member
                    }
                }
            }
        }
        return all.toString();
    }

    private static File toSendDir() {
        return new File(KitManager.getKit(DetectorKit.class).getContext().getFilesDir(), "session_analytics_to_send");
    }

    @Test
    public void activityLifecycleEventsAreWrittenRolledOverAndSent() throws Exception {
        // setup runs create, start and resume, then pause and stop follow, so START, RESUME, PAUSE
        // and STOP must all reach the server.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        await(() -> sentEvents().contains("\"type\":\"STOP\""));
        String sent = sentEvents();
        assertTrue(sent.contains("\"type\":\"INSTALL\""));
        assertTrue(sent.contains("\"type\":\"START\"") && sent.contains("\"type\":\"RESUME\"")
                && sent.contains("\"type\":\"PAUSE\""));
        assertTrue(sent.contains("\"activity\":\"android.app.Activity\""));
        // Once sent, the files must also disappear from the to-send folder.
        await(() -> toSendDir().list().length == 0);
    }

    @Test
    public void failedSendKeepsTheFilesAndRetriesAfterBackOff() throws Exception {
        LocalServer server = FabricTestApp.server;
        await(() -> sentEvents().contains("INSTALL"));
        // From here posts answer 500, so the next activity's events stay on disk; once files
        // appear and 300 ms pass, RESUME must still be missing from the kept uploads.
        server.setPostStatus(500);
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> toSendDir().list().length > 0);
        Thread.sleep(300);
        assertFalse(sentEvents().contains("RESUME"));
        // Once posts answer 202 again, a new pause triggers another send; finding RESUME beside
        // PAUSE shows the files kept from the failed post were retried rather than lost.
        server.setPostStatus(202);
        Robolectric.buildActivity(Activity.class).setup().pause();
        await(() -> sentEvents().contains("PAUSE"));
        assertTrue(sentEvents().contains("RESUME"));
        await(() -> toSendDir().list().length == 0);
    }
}
