// Stand-in for Fabric's task priorities (outside code that no registry serves).
package app.kit.internal.concurrency;

public final class TaskPriority {
    public static final int NORMAL = 1;
    public static final int KIT_INIT = 2;

    private TaskPriority() {
    }
}
