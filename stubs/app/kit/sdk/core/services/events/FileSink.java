// Stand-in for Fabric's files sender (outside code that no registry serves): true when the batch of
// event files was delivered.
package app.kit.sdk.core.services.events;

import java.io.File;
import java.util.List;

public interface FileSink {
    boolean accept(List<File> files);
}
