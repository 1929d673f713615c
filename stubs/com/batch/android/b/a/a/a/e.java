/*
 * Stand-in for the archive stream factory of the Batch SDK's shaded commons-compress slice (the SDK is not served
 * by any registry), written for this project from its caller: it hands the work to the served commons-compress and
 * reports its failure as the slice's own archive exception (b_2).
 */
package com.batch.android.b.a.a.a;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;

import java.io.InputStream;

public final class e {
    /** The reader of the named archive format over the stream. */
    public ArchiveInputStream<?> a(String archiverName, InputStream in) throws b_2 {
        try {
            return new ArchiveStreamFactory().createArchiveInputStream(archiverName, in);
        } catch (ArchiveException ex) {
            throw new b_2(ex.getMessage(), ex);
        }
    }
}
