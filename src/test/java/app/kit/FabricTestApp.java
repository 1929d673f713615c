package app.kit;

import android.app.Application;
import android.content.Context;

import app.cache.policy.SettingsController;

import us.syvitro.ares.MarineApplication;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The program's start (MarineApplication) against the loopback stand-in server, with the settings
 * singleton as a fresh process has it.
 */
public class FabricTestApp extends MarineApplication {
    public static LocalServer server;
    /** The settings the stand-in serves at each start. */
    public static String settings = "{\"cache_duration\":3600}";

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = LocalServer.start(0);
            }
            server.requests.clear();
            server.setPostStatus(202);
            server.setSettings(settings);
            System.setProperty("app.kit.endpoint", server.url());
            Object controller = SettingsController.getInstance();
            Object[][] fresh = {{"loaded", false}, {"settingsProvider", null},
                    {"settingsRef", new AtomicReference<>()}, {"settingsLatch", new CountDownLatch(1)}};
            for (Object[] value : fresh) {
                Field field = SettingsController.class.getDeclaredField((String) value[0]);
                field.setAccessible(true);
                field.set(controller, value[1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** A second start of the program on the same data folder (activities still report to the first). */
    public static final class NextStart extends Application {
        public NextStart(Context base) {
            attachBaseContext(base);
        }
    }
}
