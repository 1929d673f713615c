package app.kit;

import android.app.Application;
import android.content.Context;

import app.cache.policy.SettingsController;

import com.a.log.CrashReporter;

import java.lang.reflect.Field;

/**
 * Starts the kits as the program does (KitManager.initialize with a CrashReporter), against the
 * loopback stand-in server, with the settings singleton as a fresh process has it.
 */
public class FabricTestApp extends Application {
    public static LocalServer server;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (server == null) {
                server = LocalServer.start(0);
            }
            server.requests.clear();
            server.setPostStatus(202);
            server.setSettings("{\"cache_duration\":3600}");
            System.setProperty("app.kit.endpoint", server.url());
            Object settings = SettingsController.getInstance();
            for (String name : new String[] {"loaded", "settingsProvider"}) {
                Field field = SettingsController.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(settings, name.equals("loaded") ? (Object) false : null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        KitManager.initialize(this, new CrashReporter());
    }

    /** A second start of the program on the same data folder (activities still report to the first). */
    public static final class NextStart extends Application {
        public NextStart(Context base) {
            attachBaseContext(base);
        }
    }
}
