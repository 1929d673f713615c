// Stand-in for the crash kit's report interface (outside code that no registry serves): a finished
// session's files, ready to send.
package com.a.a.crash;

import java.io.File;
import java.util.Map;

interface CrashReport {
    String getFileName();

    String getIdentifier();

    File getReportFile();

    File[] getReportFiles();

    Map<String, String> getMetadata();

    void remove();
}
