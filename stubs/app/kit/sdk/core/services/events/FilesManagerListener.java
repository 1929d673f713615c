// Stand-in for Fabric's events storage (outside code that no registry serves): a working file that
// events are added to, rolled over into a folder of files waiting to be sent.
package app.kit.sdk.core.services.events;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FilesManagerListener {
    void add(byte[] data) throws IOException;

    boolean canFit(int length, int maxBytes);

    boolean isWorkingFileEmpty();

    void rollOver(String targetName) throws IOException;

    List<File> getFilesToSend(int max);

    void deleteFiles(List<File> files);
}
