// Stand-in for Fabric's background-priority runnable (outside code that no registry serves): runs
// a() at background thread priority.
package app.runtime.shutdown;

import android.os.Process;

public abstract class h implements Runnable {
    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        a();
    }

    public abstract void a();
}
