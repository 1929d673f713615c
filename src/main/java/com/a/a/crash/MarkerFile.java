/*
 * Manages one empty marker file whose presence alone carries meaning. Every operation rebuilds the
 * path from the provider's files directory and the fixed name, so create, check and delete act on
 * the same file.
 */
package com.a.a.crash;

import app.kit.KitManager;
import app.kit.sdk.core.services.persistence.FileRootProvider;

import java.io.File;
import java.io.IOException;

final class MarkerFile {
    private final FileRootProvider directoryProvider;
    private final String fileName;

    public MarkerFile(String fileName, FileRootProvider directoryProvider) {
        this.fileName = fileName;
        this.directoryProvider = directoryProvider;
    }

    /**
     * Returns false if the file already existed or if an IOException was logged, true only when
     * this call created it.
     */
    public final boolean createMarker() {
        boolean created = false;
        try {
            return getMarkerFile().createNewFile();
        } catch (IOException e) {
            KitManager.getLogger().error("CrashlyticsCore", "Error creating marker: " + this.fileName, e);
            return created;
        }
    }

    public final boolean markerExists() {
        return getMarkerFile().exists();
    }

    public final boolean deleteMarker() {
        // Returns false when the marker was already absent.
        return getMarkerFile().delete();
    }

    private File getMarkerFile() {
        return new File(this.directoryProvider.getFilesDir(), this.fileName);
    }
}
