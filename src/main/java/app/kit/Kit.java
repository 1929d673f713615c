/*
 * Base class for a kit, a unit of app initialization that runs its work in the background through
 * its own InitTask. The instance initializer creates that task and reads the class's DependsOn
 * annotation. init must then supply the context, manager, callback and AppInfo before execute
 * submits the task to the manager's executor. compareTo uses the annotation so that sorted kits
 * come after the kits they depend on.
 */
package app.kit;

import app.runtime.shutdown.AppInfo;
import app.kit.internal.concurrency.Dependency;
import app.kit.internal.concurrency.DependsOn;

import android.content.Context;

import java.io.File;
import java.util.Collection;

public abstract class Kit<Result> implements Comparable {
    Context context;
    InitTask<Result> initTask;
    KitManager configuration;
    AppInfo idManager;
    Callback2<Result> callback;
    final DependsOn annotation;

    // Orders kits so that a kit comes after the kits it depends on.
    @Override
    public int compareTo(Object object) {
        Kit other;
        other = (Kit) object;
        // Trace: if this kit depends on other, the result is 1; if other depends on this, -1.
        // Otherwise an unannotated kit sorts before an annotated one (-1 or 1), and two kits with
        // the same annotation status compare as 0.
        if (!this.dependsOn(other)) {
            if (other.dependsOn(this)) {
                return -1;
            } else if (!this.hasAnnotation() || other.hasAnnotation()) {
                return !this.hasAnnotation() && other.hasAnnotation() ? -1 : 0;
            }
        }
        return 1;
    }

    final void init(Context context, KitManager configuration, Callback2<Result> callback, AppInfo idManager) {
        this.configuration = configuration;
        // The given context is wrapped in a ScopedContext built from this kit's identifier and
        // getFabricPath.
        this.context = new ScopedContext(context, this.getIdentifier(), this.getFabricPath());
        this.callback = callback;
        this.idManager = idManager;
    }

    final void execute() {
        // init must run first, because configuration supplies the executor and stays null until
        // then, so calling execute earlier throws NullPointerException.
        this.initTask.executeOnExecutor(this.configuration.getExecutorService(), new Void[]{null});
    }

    protected boolean shouldInitialize() {
        return true;
    }

    protected final AppInfo getIdManager() {
        return this.idManager;
    }

    protected abstract Result runInBackground();

    public abstract String getVersion();

    public abstract String getIdentifier();

    public final Context getContext() {
        return this.context;
    }

    public final KitManager getConfiguration() {
        return this.configuration;
    }

    public final String getFabricPath() {
       // For example, identifier "core" gives ".Fabric/core" where the file separator is "/".
       return ".Fabric" + File.separator + this.getIdentifier();
    }

    private boolean dependsOn(Kit other) {
        boolean found = false;
        if (this.hasAnnotation()) {
            Class[] dependencies = this.annotation.value();


            for (Class dependency : dependencies) {
                // isAssignableFrom also matches subclasses, so depending on a base class covers
                // any kit that extends it.
                if (dependency.isAssignableFrom(other.getClass())) {
                    found = true;
                    break;
                }
            }
            return found;
        } else {
            return false;
        }
    }

    private boolean hasAnnotation() {
        return this.annotation != null;
    }

    {
        this.initTask = new InitTask(this);
        this.annotation = this.getClass().getAnnotation(DependsOn.class);
    }

    protected final Collection<Dependency> getDependencies() {
        return this.initTask.getDependencies();
    }
}
