// Stand-in for the Fabric core (outside code that no registry serves): registers the kits handed
// to initialize (with the kits a KitContainer brings), starts each kit's InitTask on a shared
// executor in dependency order, and serves getKit, getLogger and getExecutorService.
package app.kit;

import app.kit.internal.concurrency.DependsOn;
import app.runtime.shutdown.AppInfo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KitManager {
    static final String TAG = "Fabric";
    private static final LogSink DEFAULT_LOGGER = new AndroidLogger((byte) 0);
    private static volatile KitManager singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits;
    private final ExecutorService executorService;
    private final ActivityLifecycleTracker lifecycleTracker;

    private KitManager(Context context, Map<Class<? extends Kit>, Kit> kits) {
        this.context = context;
        this.kits = kits;
        // Fabric defaults to a priority thread pool sized by the processor count, but here an
        // unbounded cached pool of daemon threads runs every init task, and no priority orders
        // them.
        this.executorService = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "Fabric Init");
            thread.setDaemon(true);
            return thread;
        });
        this.lifecycleTracker = new ActivityLifecycleTracker(context);
    }

    /** Registers and starts the kits once per application object (a new start of the program starts them anew). */
    public static KitManager initialize(Context context, Kit... kits) {
        synchronized (KitManager.class) {
            // Fabric.with builds its singleton only the first time and ignores later calls, but
            // this stub builds a new manager whenever a different context object is passed, and
            // registers and starts that call's kits again.
            if (singleton == null || singleton.context != context) {
                Map<Class<? extends Kit>, Kit> map = new HashMap<>();
                addToKitMap(map, java.util.Arrays.asList(kits));
                KitManager manager = new KitManager(context, map);
                singleton = manager;
                manager.initializeKits();
            }
            return singleton;
        }
    }

    private static void addToKitMap(Map<Class<? extends Kit>, Kit> map, Collection<? extends Kit> kits) {
        for (Kit kit : kits) {
            map.put(kit.getClass(), kit);
            if (kit instanceof KitContainer) {
                addToKitMap(map, ((KitContainer) kit).getDependencies2());
            }
        }
    }

    private void initializeKits() {
        AppInfo appInfo = new AppInfo(context);
        List<Kit> sorted = new ArrayList<>(kits.values());
        Collections.sort(sorted);
        for (Kit kit : sorted) {
            kit.init(context, this, new LoggingCallback(kit), appInfo);
            addAnnotatedDependencies(kit);
        }
        for (Kit kit : sorted) {
            kit.execute();
        }
    }

    private void addAnnotatedDependencies(Kit kit) {
        DependsOn dependsOn = kit.annotation;
        if (dependsOn == null) {
            return;
        }
        for (Class<?> type : dependsOn.value()) {
            boolean found = false;
            for (Kit other : kits.values()) {
                if (other != kit && type.isAssignableFrom(other.getClass())) {
                    kit.initTask.addDependency(other.initTask);
                    found = true;
                }
            }
            if (!found) {
                throw new IllegalStateException("Referenced Kit was null, does the kit exist? " + type.getName());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Kit> T getKit(Class<T> type) {
        KitManager manager = singleton;
        // This returns null before initialize has run, whereas Fabric's getKit throws
        // IllegalStateException then.
        return manager == null ? null : (T) manager.kits.get(type);
    }

    public static LogSink getLogger() {
        return DEFAULT_LOGGER;
    }

    /** Base URL of the kits' servers: the setting "app.kit.endpoint", on this machine by default. */
    public static String getEndpoint() {
        return System.getProperty("app.kit.endpoint", "http://127.0.0.1:8797");
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public ActivityLifecycleTracker getLifecycleTracker() {
        return lifecycleTracker;
    }

    private static final class LoggingCallback implements Callback2<Object> {
        private final Kit kit;

        LoggingCallback(Kit kit) {
            this.kit = kit;
        }

        @Override
        public void onSuccess() {
            getLogger().debug(TAG, kit.getIdentifier() + " initialized");
        }

        @Override
        public void onFailure(Exception e) {
            getLogger().error(TAG, kit.getIdentifier() + " failed to initialize", e);
        }
    }
}
