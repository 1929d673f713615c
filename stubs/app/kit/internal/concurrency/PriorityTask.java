// Stand-in for Fabric's priority async task (outside code that no registry serves): onPreExecute
// runs on the caller's thread, doInBackground on the given executor once every dependency has
// finished, then onPostExecute (or onCancelled) on the main thread.
package app.kit.internal.concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public abstract class PriorityTask<Params, Progress, Result> implements Dependency {
    private final List<Dependency> dependencies = new CopyOnWriteArrayList<>();
    private final CountDownLatch finished = new CountDownLatch(1);
    private volatile boolean cancelled;

    protected void onPreExecute() {
    }

    protected abstract Object doInBackground();

    protected void onPostExecute() {
    }

    protected void onCancelled() {
    }

    public int getPriority() {
        return TaskPriority.NORMAL;
    }

    /**
     * The params are ignored and the result of doInBackground is dropped. In Fabric's async task
     * the params reach doInBackground, its result goes to onPostExecute, and a second execute call
     * throws IllegalStateException, which this stub does not check.
     */
    public final void executeOnExecutor(ExecutorService executor, Params... params) {
        onPreExecute();
        executor.execute(() -> {
            try {
                for (Dependency dependency : dependencies) {
                    dependency.awaitFinished();
                }
                doInBackground();
            } catch (InterruptedException e) {
                cancel();
            } finally {
                finished.countDown();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (cancelled) {
                        onCancelled();
                    } else {
                        onPostExecute();
                    }
                });
            }
        });
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final void cancel() {
        cancelled = true;
    }

    public void addDependency(Dependency dependency) {
        dependencies.add(dependency);
    }

    public Collection<Dependency> getDependencies() {
        return Collections.unmodifiableCollection(dependencies);
    }

    @Override
    public boolean isFinished() {
        return finished.getCount() == 0;
    }

    @Override
    public void awaitFinished() throws InterruptedException {
        finished.await();
    }
}
