// Stand-in for Fabric's roll-over listener (outside code that no registry serves): told to send when
// an events file has been rolled over.
package app.kit.sdk.core.services.events;

public interface EventsSink {
    void sendEvents();
}
