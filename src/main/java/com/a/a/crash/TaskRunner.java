/*
 * Runs work on a supplied executor without letting failures reach the caller. A rejected
 * submission is logged at debug level and gives null. Task errors are logged and turned into null.
 */
package com.a.a.crash;

import android.os.Looper;

import app.kit.KitManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

final class TaskRunner {
    private final ExecutorService executor;

    public TaskRunner(ExecutorService executorService) {
        this.executor = executorService;
    }

    // On the main thread the result is awaited for at most 4 seconds.
    final <T> T submitAndGet(Callable<T> callable) {
        try {
            ExecutorService executorService = this.executor;
            // Off the main thread get waits with no limit. A timeout, a task failure wrapped in
            // ExecutionException or an interrupt all reach the generic catch and give null. A
            // timed-out task is not cancelled.
            return Looper.getMainLooper() == Looper.myLooper() ? executorService.submit(callable).get(4, TimeUnit.SECONDS) : executorService.submit(callable).get();
        } catch (RejectedExecutionException e) {
            KitManager.getLogger().debug("CrashlyticsCore", "Executor is shut down because we're handling a fatal crash.");
            return null;
        } catch (Exception e) {
            KitManager.getLogger().error("CrashlyticsCore", "Failed to execute task.", e);
            return null;
        }
    }

    /**
     * Returns null on rejection. Otherwise the Future completes normally even when the runnable
     * throws, because the wrapper logs and swallows the exception.
     */
    final Future<?> runSafely(final Runnable runnable) {
        try {
            return this.executor.submit(new Runnable() {
                @Override
                public final void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        KitManager.getLogger().error("CrashlyticsCore", "Failed to execute task.", e);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            KitManager.getLogger().debug("CrashlyticsCore", "Executor is shut down because we're handling a fatal crash.");
            return null;
        }
    }

    /**
     * The Future yields null both when the callable throws and when it returns null, so the two
     * cannot be told apart. A null Future means rejection.
     */
    final <T> Future<T> submitCallableSafely(final Callable<T> callable) {
        try {
            return this.executor.submit(new Callable<T>() {
                @Override
                public final T call() throws Exception {
                    try {
                        return (T) callable.call();
                    } catch (Exception e) {
                        KitManager.getLogger().error("CrashlyticsCore", "Failed to execute task.", e);
                        return null;
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            KitManager.getLogger().debug("CrashlyticsCore", "Executor is shut down because we're handling a fatal crash.");
            return null;
        }
    }
}
