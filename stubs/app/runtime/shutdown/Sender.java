// Stand-in for Fabric's current-time provider (outside code that no registry serves).
package app.runtime.shutdown;

public interface Sender {
    long currentTimeMillis();
}
