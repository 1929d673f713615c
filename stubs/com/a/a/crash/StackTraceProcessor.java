// Stand-in for the crash kit's stack trace trimming strategy (outside code that no registry serves).
package com.a.a.crash;

interface StackTraceProcessor {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
