// Stand-in for the crash kit's pinning source (outside code that no registry serves).
package com.a.a.crash;

import java.io.InputStream;

interface ReportSource {
    InputStream openStream();

    String getPath();

    String[] listNames();
}
