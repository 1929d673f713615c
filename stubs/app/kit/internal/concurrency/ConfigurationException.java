// Stand-in for Fabric's configuration error (outside code that no registry serves): a kit's set-up
// fault that is not swallowed during its start.
package app.kit.internal.concurrency;

public class ConfigurationException extends RuntimeException {
    public ConfigurationException(String message) {
        super(message);
    }
}
