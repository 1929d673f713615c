/*
 * Stand-in for the Batch SDK's LoggerDelegate (the SDK is not served by any registry), written for this project from its
 * callers.
 */
package com.batch.android;

public interface LoggerDelegate {
    void error(String tag, String message, Throwable t);

    void warn(String tag, String message, Throwable t);

    void info(String tag, String message, Throwable t);

    void debug(String tag, String message, Throwable t);

    void verbose(String tag, String message, Throwable t);
}
