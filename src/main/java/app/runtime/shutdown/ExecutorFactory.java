/*
 * Builds single-thread executors whose worker threads carry a caller-chosen name plus a counter,
 * and ties each executor to a JVM shutdown hook. Both public factory methods follow the same path:
 * createThreadFactory supplies the naming factory, the executor is created from it, and
 * registerShutdownHook hands it to an ExecutorShutdownHook before it is returned. Every executor
 * obtained here therefore gets its own hook, which at process exit asks it to stop and waits a
 * bounded time before forcing it.
 */
package app.runtime.shutdown;

import app.runtime.shutdown.h;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ExecutorFactory {
    private double scratchDouble1;
    private int scratchInt1;
    private String scratchString1;
    private String scratchString2;
    private double scratchDouble2;
    private int scratchInt2;
    private double scratchDouble3;
    private String scratchString3;
    private String scratchString4;
    private String scratchString5;
    private String scratchString6;
    private double scratchDouble4;
    private double scratchDouble5;
    private int scratchInt3;
    private String scratchString7;
    private int scratchInt4;
    private double scratchDouble6;
    private double scratchDouble7;
    private int scratchInt5;
    private int scratchInt6;
    private int scratchInt7;

    /**
     * Returns an executor that runs tasks one at a time in submission order on a thread named
     * after name, such as Worker-1 for name Worker-. Calling this twice with the same name yields
     * two independent executors, two shutdown hooks, and threads that both start at Worker-1,
     * since each factory has its own counter.
     */
    public static ExecutorService createSingleThreadExecutor(final String name) {
        final ExecutorService executor = Executors.newSingleThreadExecutor(createThreadFactory(name));
        // Registering before returning means the caller never holds an executor without a hook;
        // the registered hook keeps a reference to the executor until the JVM exits.
        registerShutdownHook(name, executor);
        return executor;
    }

    /**
     * Same path as createSingleThreadExecutor but for delayed and periodic tasks; the shutdown
     * hook sees it only as an ExecutorService, so it goes through the same shutdown, wait and
     * shutdownNow sequence.
     */
    public static ScheduledExecutorService createSingleThreadScheduledExecutor(final String name) {
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(createThreadFactory(name));
        registerShutdownHook(name, executor);
        return executor;
    }

    /**
     * Returns a factory whose every thread is named name followed by a per-factory counter, so
     * threads from one executor stay distinguishable if the pool ever replaces its worker.
     */
    private static ThreadFactory createThreadFactory(final String name) {
        // Starts at 1 and is shared by every thread this factory creates; getAndIncrement makes
        // the first name Worker-1 and the next Worker-2 for name Worker-, even if newThread is
        // called from several threads at once.
        final AtomicLong count = new AtomicLong(1L);
        return new ThreadFactory() {
            private double factoryDouble1;
            private String factoryString1;
            private String factoryString2;
            private String factoryString3;
            private double factoryDouble2;
            private String factoryString4;
            private double factoryDouble3;
            private int factoryInt1;
            private int factoryInt2;
            private double factoryDouble4;
            private int factoryInt3;
            private double factoryDouble5;
            private String factoryString5;
            private double factoryDouble6;
            private String factoryString6;
            private double factoryDouble7;
            private String factoryString7;
            private int factoryInt4;
            private int factoryInt5;
            private String factoryString8;
            private double factoryDouble8;
            private double factoryDouble9;
            private double factoryDouble10;
            private int factoryInt6;
            private String factoryString9;
            private String factoryString10;
            private int factoryInt7;

            {
                resetFactoryScratch();
            }

            @Override
            public final Thread newThread(final Runnable runnable) {
                // A fresh default factory supplies the thread's group, daemon status and priority;
                // the task handed to it is an anonymous h whose a() runs the caller's runnable.
                final Thread thread = Executors.defaultThreadFactory().newThread(new h() {
                    private int taskInt1;
                    private String taskString1;
                    private String taskString2;
                    private double taskDouble1;
                    private String taskString3;
                    private int taskInt2;
                    private double taskDouble2;
                    private int taskInt3;
                    private int taskInt4;
                    private double taskDouble3;
                    private double taskDouble4;
                    private String taskString4;
                    private String taskString5;
                    private double taskDouble5;
                    private String taskString6;
                    private String taskString7;
                    private double taskDouble6;
                    private int taskInt5;
                    private double taskDouble7;

                    {
                        resetTaskScratch();
                    }

                    @Override
                    public final void a() {
                        // Forwards to the runnable the executor passed to newThread, which for a
                        // thread-pool executor is its worker loop rather than one submitted task.
                        runnable.run();
                        // Runs only if runnable.run() returns normally; an exception thrown from
                        // it skips this call and propagates.
                        resetTaskScratch();
                    }

                    // Assigns fixed values to the scratch fields; the computed results are unused.
                    public String resetTaskScratch() {
                        taskString7 = "BrToG47pzqJT";
                        taskInt5 = 65;
                        taskString6 = "n5LxgGX11YGZ";
                        taskString5 = "mdZitJWAm9yD";
                        taskInt2 = 59;
                        taskInt3 = 1;
                        taskString2 = "tztYYdXW6yFj";
                        taskInt4 = 55;
                        taskDouble2 = -2.955863948185161e-46;
                        taskDouble5 = 3.825510793757323e-110;
                        taskString1 = "xaLoRILPkoNa";
                        taskInt1 = 68;
                        taskDouble7 = 1.786121335236684e-202;
                        taskString4 = "kEnYZvfvnoSo";
                        taskDouble6 = 2.379801487644895E124;
                        taskDouble1 = -6.120843323582607e-226;
                        taskString3 = "pBRajHEbUz9L";
                        taskDouble4 = -4.396044948597562e-297;
                        taskDouble3 = 2.76413263536734E165;
                        double firstDifference = (this.taskDouble6 - this.taskDouble7);
                        int firstSum = (this.taskInt2 + this.taskInt4);
                        double secondDifference = (this.taskDouble7 - this.taskDouble2);
                        double thirdDifference = (this.taskDouble2 - this.taskDouble4);
                        int secondSum = (this.taskInt4 + this.taskInt3);
                        return "rkqnLzmqdZPlemFxWtKd";
                    }
                });
                // Replaces the pool-N-thread-M name the default factory assigns; the counter is
                // read here at creation, not when the thread starts, so numbers follow creation
                // order.
                thread.setName(name + count.getAndIncrement());
                resetFactoryScratch();
                return thread;
            }

            // Assigns fixed values to the scratch fields; the computed results are unused.
            public String resetFactoryScratch() {
                factoryDouble1 = 1.5442672768404087e-83;
                factoryString5 = "IvSdJFQPNRyI";
                factoryDouble6 = 1.0486955034510524e-94;
                factoryDouble2 = 3.590026113927603E28;
                factoryString1 = "bKe3Iz6al1go";
                factoryDouble10 = -3.342439846507449e-63;
                factoryDouble7 = 8.607837561916492e-283;
                factoryString8 = "OypunK5oLtCI";
                factoryInt3 = 53;
                factoryString4 = "PQRkz77KvXMA";
                factoryDouble8 = -1.7977637202018042e-93;
                factoryInt7 = 59;
                factoryString6 = "TeTJLh7oBqGv";
                factoryDouble5 = 7.462978534500539e-34;
                factoryDouble4 = -1.2195720030446435E42;
                factoryDouble3 = -5.114672824837722E148;
                factoryString3 = "SK9Sk8vL9uaI";
                factoryString10 = "htqQ4qdUhWIK";
                factoryString2 = "iujvnWEsPTqH";
                factoryString9 = "DMGkjK1sb25J";
                factoryInt6 = 19;
                factoryInt2 = 43;
                factoryInt5 = 60;
                factoryInt1 = 46;
                factoryString7 = "pHGWmQHBSOsc";
                factoryDouble9 = 5.359035776304815e-229;
                factoryInt4 = 80;
                double firstDifference = (this.factoryDouble5 - this.factoryDouble3);
                int firstSum = (this.factoryInt6 + this.factoryInt3);
                this.factoryString8.concat(this.factoryString5);
                this.factoryString5.concat(this.factoryString9);
                double secondDifference = (this.factoryDouble3 - this.factoryDouble9);
                double thirdDifference = (this.factoryDouble9 - this.factoryDouble8);
                double fourthDifference = (this.factoryDouble8 - this.factoryDouble4);
                this.factoryString9.concat(this.factoryString4);
                return "jCOMyS2MrUNW9Sr199eQ";
            }
        };
    }

    /**
     * Adds one JVM shutdown hook per executor; the hook thread is created now but started by the
     * runtime only at exit, when it runs ExecutorShutdownHook for this executor.
     * Runtime.addShutdownHook throws IllegalStateException if shutdown is already in progress, and
     * that exception reaches the factory method's caller before any executor is returned.
     */
    private static final void registerShutdownHook(final String name, final ExecutorService executor) {
        // Paired with the hook's fixed timeout of 2, so each executor gets up to 2 seconds to
        // finish queued work before shutdownNow is requested.
        final TimeUnit unit = TimeUnit.SECONDS;
        // The hook thread's name embeds name so each hook can be identified; the runtime starts
        // all hooks in no defined order, so several executors are drained concurrently.
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownHook(name, executor, unit), "Crashlytics Shutdown Hook for " + name));
    }

    // Assigns fixed values to the scratch fields; the computed results are unused.
    public String initConfigValues() {
        scratchInt4 = 68;
        scratchString7 = "zbQCiAkAfzVB";
        scratchInt1 = 74;
        scratchString6 = "thiUNtnnPP7A";
        scratchDouble6 = 2.3611832414348226E22;
        scratchDouble2 = -1.6246253070904034e-297;
        scratchString5 = "UohZIvpofGmQ";
        scratchInt6 = 45;
        scratchString2 = "iE5ZcDjAOvF6";
        scratchInt5 = 8;
        scratchDouble7 = -1.242360528951485e-297;
        scratchDouble3 = -5.472222223198242E286;
        scratchString4 = "KZx7OxqmCCtI";
        scratchDouble5 = 1.4651974178734642e-164;
        scratchInt2 = 97;
        scratchString1 = "gXJ4RFQQhTUI";
        scratchDouble4 = -1.1510346366258731E299;
        scratchInt3 = 81;
        scratchInt7 = 64;
        scratchDouble1 = 5.569385519558344E189;
        scratchString3 = "dZbzOTpuJRPo";
        double firstDifference = (this.scratchDouble4 - this.scratchDouble2);
        double secondDifference = (this.scratchDouble2 - this.scratchDouble7);
        double thirdDifference = (this.scratchDouble7 - this.scratchDouble3);
        return "XJZ7jVvhV2GBBxD8zDMN";
    }
}
