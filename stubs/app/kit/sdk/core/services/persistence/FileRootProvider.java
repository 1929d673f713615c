// Stand-in for Fabric's file store (outside code that no registry serves): the folder that holds a
// kit's own files.
package app.kit.sdk.core.services.persistence;

import app.kit.Kit;

import java.io.File;

public class FileRootProvider {
    private final Kit kit;

    public FileRootProvider(Kit kit) {
        this.kit = kit;
    }

    public File getFilesDir() {
        File dir = kit.getContext().getFilesDir();
        dir.mkdirs();
        return dir;
    }
}
