package app.kit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers listeners for Activity lifecycle events.
 * Listeners can only be attached on API 14 and above.
 */
public final class ActivityLifecycleTracker {

    private final CallbackRegistry registry;
    private final Application application;

    public ActivityLifecycleTracker(Context context) {
        // Throws ClassCastException if the application context is not an Application.
        application = (Application) context.getApplicationContext();
        // Below API 14 the registry stays null, so registerListener always returns false and
        // unregisterAll does nothing.
        registry = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                ? new CallbackRegistry(application)
                : null;
    }

    /**
     * Registers an {@link ActivityListener} to receive lifecycle events.
     *
     * @return {@code true} if the listener was attached successfully (API 14+),
     *         {@code false} on older devices where the callback API is unavailable.
     */
    public final boolean registerListener(ActivityListener listener) {
        boolean registered = false;
        if (registry != null && registry.application != null) {
            // Each call builds a new forwarder, so registering one listener twice delivers every
            // event to it twice.
            LifecycleForwarder forwarder = new LifecycleForwarder(registry, listener);
            registry.application.registerActivityLifecycleCallbacks(forwarder);
            // Kept in the set only so that unregisterAll can find it later.
            registry.callbacks.add(forwarder);
            registered = true;
        }
        return registered;
    }

    /**
     * Detaches all previously registered callbacks.
     * Safe to call multiple times.
     */
    public final void unregisterAll() {
        if (registry != null) {
            // The set is emptied after this loop, so a later call walks only callbacks registered
            // since.
            for (Application.ActivityLifecycleCallbacks callback : registry.callbacks) {
                registry.application.unregisterActivityLifecycleCallbacks(callback);
            }
            registry.callbacks.clear();
        }
    }

    /**
     * Callback interface for Activity lifecycle events.
     * All methods have empty default implementations; override only what you need.
     */
    public abstract static class ActivityListener {
        /**
         * Only these five events are exposed. Saved-state and destroyed events have no hook.
         */
        public void onCreated(Activity activity) {}
        public void onStarted(Activity activity) {}
        public void onResumed(Activity activity) {}
        public void onPaused(Activity activity) {}
        public void onStopped(Activity activity) {}
    }

    /** Holds registered callbacks so they can be cleaned up together. */
    static final class CallbackRegistry {
        final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();
        final Application application;

        CallbackRegistry(Application application) {
            this.application = application;
        }
    }
}
