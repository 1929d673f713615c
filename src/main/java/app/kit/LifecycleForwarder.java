package app.kit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Bridges {@link Application.ActivityLifecycleCallbacks} (API 14+) to an
 * {@link ActivityLifecycleTracker.ActivityListener}.
 *
 * <p>Created, started, resumed, paused and stopped events are forwarded to {@code listener};
 * save-instance-state and destroyed events are ignored.</p>
 *
 * <p>This class is package-private; external callers should go through {@link ActivityLifecycleTracker}.</p>
 */
final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {

    final ActivityLifecycleTracker.CallbackRegistry registry;
    final ActivityLifecycleTracker.ActivityListener listener;

    /**
     * The listener must be non-null. A null one throws NullPointerException on the first forwarded
     * event.
     */
    LifecycleForwarder(ActivityLifecycleTracker.CallbackRegistry registry, 
                      ActivityLifecycleTracker.ActivityListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    /**
     * Each callback passes the activity straight to the listener, with no filtering or reordering.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { 
        listener.onCreated(activity); 
    }

    @Override
    public final void onActivityStarted(Activity activity) { 
        listener.onStarted(activity); 
    }

    @Override
    public final void onActivityResumed(Activity activity) { 
        listener.onResumed(activity); 
    }

    @Override
    public final void onActivityPaused(Activity activity) { 
        listener.onPaused(activity); 
    }

    @Override
    public final void onActivityStopped(Activity activity) { 
        listener.onStopped(activity); 
    }

    /**
     * Empty because ActivityListener has no matching method, so this event stops here.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    /**
     * Empty for the same reason. Destroyed events never reach the listener.
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {}
}
