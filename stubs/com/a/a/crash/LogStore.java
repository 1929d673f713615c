// Stand-in for the crash kit's user log store (outside code that no registry serves): closeLog ends
// a session's log and keeps its file for the report; deleteLog removes it.
package com.a.a.crash;

interface LogStore {
    void log(long timestamp, String message);

    LogBytesDecoder readLog();

    void closeLog();

    void deleteLog();
}
