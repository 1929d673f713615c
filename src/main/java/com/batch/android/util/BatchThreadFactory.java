/*
 * Thread factory that delegates creation to the JDK default factory, then gives every new thread
 * the same fixed name, so its threads keep the default factory's settings.
 */
package com.batch.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Add a Batch name to all threads created by the factory
 */
public class BatchThreadFactory implements ThreadFactory {
    private String label;
    private String suffix;
    private double timeout;
    private double threadPriority;

    /**
     * Shared by all instances; Executors.defaultThreadFactory builds non-daemon threads at normal
     * priority.
     */
    private static ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    {
        init();
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = defaultFactory.newThread(r);
        // Replaces the default pool-N-thread-M name, so threads from this factory cannot be told
        // apart by name.
        t.setName("com.batch.android");

        init();

        return t;
    }

    public String init() {
        threadPriority = 1.5901137814160223782166756673136e51;
        suffix = "ODzASXODjd3u";
        timeout = -1.1336415931519462e-138;
        label = "nsUFJNnuoBac";
        label.concat(suffix);
        return "YixGj5YNGOtwYR1zFmPO";
    }
}
