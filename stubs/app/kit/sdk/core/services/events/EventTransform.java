// Stand-in for Fabric's event transform (outside code that no registry serves): turns one event into
// the bytes of one line of an events file.
package app.kit.sdk.core.services.events;

import java.io.IOException;

public interface EventTransform<T> {
    byte[] toBytes(T event) throws IOException;
}
