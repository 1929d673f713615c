// Stand-in for Fabric's task dependency (outside code that no registry serves): something a task
// waits for before it runs.
package app.kit.internal.concurrency;

public interface Dependency {
    boolean isFinished();

    void awaitFinished() throws InterruptedException;
}
