package com.a.a.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import app.kit.FabricTestApp;
import app.kit.KitManager;
import app.kit.LocalServer;

import com.app.log.ui.UiKit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Checks that the update check requests /beta/latest once per configured interval. The class hooks
 * switch the settings FabricTestApp serves to a one-hour beta interval and restore the default
 * afterwards. The test counts requests on the shared local server and waits for the stored answer.
 * It then confirms that another activity start does not check again. Finally it backdates the
 * last-check time past the interval and expects a second check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FabricTestApp.class)
public class UpdateCheckTest {
    @BeforeClass
    public static void enableUpdateCheck() {
        // FabricTestApp.onCreate copies this string into the server at every start, so it must be
        // set before the application is created.
        FabricTestApp.settings = "{\"beta\":{\"check_interval_seconds\":3600}}";
    }

    @AfterClass
    public static void restore() {
        FabricTestApp.settings = "{\"cache_duration\":3600}";
    }

    private static int checks() {
        return FabricTestApp.server.received("/beta/latest").size();
    }

    /** Starts activities until the update check has run the given number of times. */
    private static void startUntilChecked(int count) throws Exception {
        // Each pass starts a new Activity, drains the main looper and sleeps 50 ms, failing after
        // ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (checks() < count) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Robolectric.buildActivity(Activity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void updateCheckRunsOncePerInterval() throws Exception {
        LocalServer server = FabricTestApp.server;
        server.putResponse("/beta/latest", "{\"version_string\":\"2\"}");
        startUntilChecked(1);
        SharedPreferences prefs = KitManager.getKit(UiKit.class).getContext().getSharedPreferences("beta", 0);
        // the server counts the request before the client has stored the answer
        for (long end = System.currentTimeMillis() + 5000; prefs.getString(SettingsBase.LATEST_BUILD, null) == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals("{\"version_string\":\"2\"}", prefs.getString(SettingsBase.LATEST_BUILD, null));
        Robolectric.buildActivity(Activity.class).setup();
        // A fixed wait gives any extra check time to reach the server before the count is asserted
        // to still be 1.
        Thread.sleep(300);
        assertEquals(1, checks());
        // once the interval has passed, the next activity start checks again
        prefs.edit().putLong(SettingsBase.LAST_CHECK, System.currentTimeMillis() - 3601 * 1000L).commit();
        startUntilChecked(2);
    }
}
