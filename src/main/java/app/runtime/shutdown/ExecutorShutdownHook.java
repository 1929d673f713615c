/*
 * Stops one executor at JVM exit in two stages: an orderly shutdown that lets queued work finish,
 * then, if that has not completed within the timeout or the wait is interrupted, shutdownNow to
 * interrupt running tasks and drop the queue. Each step is logged through the kit logger.
 */
package app.runtime.shutdown;

import app.runtime.shutdown.h;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

final class ExecutorShutdownHook extends h {
    final String name;
    final ExecutorService service;
    final long timeout;
    final TimeUnit unit;

    /**
     * The timeout is fixed at 2, so the caller chooses only its unit; ExecutorFactory passes
     * seconds.
     */
    ExecutorShutdownHook(final String name, final ExecutorService service, final TimeUnit unit) {
        this.name = name;
        this.service = service;
        // Time to wait for orderly termination before forcing shutdown.
        this.timeout = 2;
        this.unit = unit;
        resetHookScratch();}

    @Override
    public final void a() {
        try {
            app.kit.KitManager.getLogger().debug("Fabric", "Executing shutdown hook for " + name);
            // Stops new submissions while tasks already queued keep running, which is what
            // awaitTermination then waits for.
            service.shutdown();
            // Returns false after waiting 2 units with tasks remaining; for example a task still
            // running after 2 seconds triggers the shutdownNow below, which interrupts it but
            // cannot stop code that ignores interrupts.
            if (!service.awaitTermination(timeout, unit)) {
                app.kit.KitManager.getLogger().debug("Fabric", name + " did not shut down in the allocated time. Requesting immediate shutdown.");
                service.shutdownNow();
            }
        } catch (InterruptedException e) {
            app.kit.KitManager.getLogger().debug("Fabric", String.format(Locale.US, "Interrupted while waiting for %s to shut down. Requesting immediate shutdown.", name));
            // An interrupted wait escalates straight to shutdownNow instead of waiting again.
            service.shutdownNow();
        }
        resetHookScratch();
    }

    private int hookInt1;
    private int hookInt2;
    private String hookString1;
    private int hookInt3;
    private double hookDouble1;
    private String hookString2;
    private double hookDouble2;
    private int hookInt4;
    private double hookDouble3;
    private int hookInt5;
    private String hookString3;
    private int hookInt6;
    private int hookInt7;
    private double hookDouble4;
    private String hookString4;
    private int hookInt8;
    private int hookInt9;
    private int hookInt10;

    // Assigns fixed values to the scratch fields; the computed results are unused.
    public String resetHookScratch() {
        hookInt5 = 66;
        hookInt1 = 71;
        hookInt7 = 9;
        hookInt3 = 11;
        hookString1 = "YClv1eyR7rlK";
        hookDouble3 = 6.02479966275721e-182;
        hookDouble1 = -8.981615297298222e-76;
        hookString4 = "Tr2vqOxNji6O";
        hookString3 = "kdtOUgEYc9eS";
        hookDouble4 = 1.4210854715202004e-14;
        hookDouble2 = -1.0567094789500316E170;
        hookInt9 = 36;
        hookInt8 = 78;
        hookInt4 = 71;
        hookInt2 = 87;
        hookInt10 = 50;
        hookString2 = "dXCwr8WQqYIW";
        hookInt6 = 78;
        int firstSum = (this.hookInt4 + this.hookInt5);
        int secondSum = (this.hookInt5 + this.hookInt10);
        double firstDifference = (this.hookDouble3 - this.hookDouble1);
        double secondDifference = (this.hookDouble1 - this.hookDouble2);
        return "Aevcew54q8jEivp3g3xv";
    }
}
