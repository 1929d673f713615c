package com.batch.android.util;

import android.util.Log;

import com.batch.android.LoggerDelegate;

/**
 * Logger class.
 */
public final class Logger {
    private int bufferSize;
    private String label;
    private double scaleFactor;
    private int retryLimit;

    public static final String TAG = "Batch";

    /**
     * Batch Logger Delegate
     */
    public static LoggerDelegate delegate = null;

    /**
     * Compile-time false, so every call made with debug set to true logs nothing and never reaches
     * the delegate. Only calls with debug false are written.
     */
    private static final boolean debugEnabled = false;

    {
        // Runs init only when a Logger object is constructed. All logging methods are static and
        // do not need one.
        init();
    }

    /**
     * Get the current logging tag
     *
     * @param debug should add -debug tag
     * @return tag
     */
    private static String getTag(boolean debug) {
        // The non-debug tag equals the TAG constant.
        return debug ? "Batch-debug" : "Batch";
    }

    /**
     * Log errors.
     * Skipped when the debug flag is set
     *
     * @param TAG       The TAG to use
     * @param debug The debug status
     * @param message   the message
     * @param throwable optional exception if present (null if not)
     */
    public static void error(String TAG, boolean debug, String message, Throwable throwable) {
        // The TAG parameter shadows the static TAG constant here. A message passes only when debug
        // is false, and it goes to logcat first, then to the delegate. When delegate is null, only
        // logcat receives it.
        if (debugEnabled || !debug) {
            Log.e(TAG, message, throwable);
            if (delegate != null)
                delegate.error(TAG, message, throwable);
        }
    }

    /**
     * Log errors flagged as debug.
     *
     * @param TAG       the TAG to use
     * @param message   the log message
     * @param throwable the exception to log
     */
    public static void error(String TAG, String message, Throwable throwable) {
        // Always flags the message as debug, so with debugEnabled false this overload and every
        // overload built on it drop the message.
        error(TAG, true, message, throwable);
    }

    /**
     * Log errors flagged as debug.
     *
     * @param TAG     the TAG to use
     * @param message the message
     */
    public static void error(String TAG, String message) {
        error(TAG, message, null);
    }

    /**
     * Log errors flagged as debug.
     * Automatically uses the Batch debug TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     */
    public static void error(String message, Throwable throwable) {
        // Uses the debug tag, which matches the debug flag set by the overload it calls.
        error(getTag(true), message, throwable);
    }

    /**
     * Log errors.
     * Automatically uses the Batch default TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     */
    public static void error(boolean debug, String message, Throwable throwable) {
        // The tag follows the same flag as the gate: debug false logs under "Batch", debug true
        // would log under "Batch-debug".
        error(getTag(debug), debug, message, throwable);
    }

    /**
     * Log errors flagged as debug.
     * Automatically uses the Batch debug TAG
     *
     * @param message the message
     */
    public static void error(String message) {
        error(getTag(true), message, null);
    }

    /**
     * Log errors.
     * Automatically uses the Batch default TAG
     *
     * @param message the message
     */
    public static void error(boolean debug, String message) {
        error(getTag(debug), debug, message, null);
    }

    /**
     * Log warnings.
     * Skipped when the debug flag is set
     *
     * @param TAG       The TAG to use
     * @param debug The debug status
     * @param message   the message
     * @param throwable optional exception if present (null if not)
     */
    public static void warn(String TAG, boolean debug, String message, Throwable throwable) {
        // Same gate as error: only debug false reaches Log.w and the delegate, with the caller's
        // TAG.
        if (debugEnabled || !debug) {
            Log.w(TAG, message, throwable);
            if (delegate != null)
                delegate.warn(TAG, message, throwable);
        }
    }

    /**
     * Log warnings flagged as debug.
     *
     * @param TAG       the TAG to use
     * @param message   the log message
     * @param throwable the exception to log
     */
    public static void warn(String TAG, String message, Throwable throwable) {
        // Flagged as debug, so with debugEnabled false nothing is logged.
        warn(TAG, true, message, throwable);
    }

    /**
     * Log warnings flagged as debug.
     *
     * @param TAG     the TAG to use
     * @param message the message
     */
    public static void warn(String TAG, String message) {
        warn(TAG, message, null);
    }

    /**
     * Log warnings flagged as debug.
     * Automatically uses the Batch debug TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     */
    public static void warn(String message, Throwable throwable) {
        warn(getTag(true), message, throwable);
    }

    /**
     * Log warnings.
     * Automatically uses the Batch default TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     * @param debug     debug flag
     */
    public static void warn(boolean debug, String message, Throwable throwable) {
        // Tag and gate both come from debug. Passing false is the only way these warn overloads
        // produce output.
        warn(getTag(debug), debug, message, throwable);
    }

    /**
     * Log warnings.
     *
     * @param debug The debug status
     * @param message   the message
     */
    public static void warn(boolean debug, String message) {
        warn(getTag(debug), debug, message, null);
    }

    /**
     * Log warnings flagged as debug.
     * Automatically uses the Batch debug TAG
     *
     * @param message the message
     */
    public static void warn(String message) {
        warn(getTag(true), message, null);
    }

    /**
     * Log debugs flagged as debug.
     *
     * @param TAG the TAG to use
     * @param message   the log message
     * @param throwable the exception to log
     */
    public static void debug(String TAG, String message, Throwable throwable) {
        // Flagged as debug, so with debugEnabled false nothing is logged.
        debug(TAG, true, message, throwable);
    }

    /**
     * Log debugs.
     * Skipped when the debug flag is set
     *
     * @param TAG       The TAG to use
     * @param debug The debug status
     * @param message   the message
     * @param throwable optional exception if present (null if not)
     */
    public static void debug(String TAG, boolean debug, String message, Throwable throwable) {
        // Same gate as error and warn: only debug false reaches Log.d and the delegate.
        if (debugEnabled || !debug) {
            Log.d(TAG, message, throwable);
            if (delegate != null)
                delegate.debug(TAG, message, throwable);
        }
    }

    /**
     * Log debugs flagged as debug.
     *
     * @param TAG     the TAG to use
     * @param message the message
     */
    public static void debug(String TAG, String message) {
        debug(TAG, message, null);
    }

    /**
     * Log debugs flagged as debug.
     * Automatically uses the Batch debug TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     */
    public static void debug(String message, Throwable throwable) {
        debug(getTag(true), message, throwable);
    }

    /**
     * Log debugs.
     * Automatically uses the Batch default TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     * @param debug     debug flag
     */
    public static void debug(boolean debug, String message, Throwable throwable) {
        // Tag and gate both come from debug. Passing false logs under "Batch".
        debug(getTag(debug), debug, message, throwable);
    }

    /**
     * Log debugs.
     *
     * @param debug The debug status
     * @param message   the message
     */
    public static void debug(boolean debug, String message) {
        debug(getTag(debug), debug, message, null);
    }

    /**
     * Log debugs flagged as debug.
     * Automatically uses the Batch debug TAG
     *
     * @param message the message
     */
    public static void debug(String message) {
        debug(getTag(true), message, null);
    }

    /**
     * Log info.
     * Skipped when the debug flag is set
     *
     * @param TAG the TAG to use
     * @param debug The debug status
     * @param message   the message
     * @param throwable optional exception if present (null if not)
     */
    public static void info(String TAG, boolean debug, String message, Throwable throwable) {
        // Same gate: only debug false reaches Log.i and the delegate.
        if (debugEnabled || !debug) {
            Log.i(TAG, message, throwable);
            if (delegate != null)
                delegate.info(TAG, message, throwable);
        }
    }

    /**
     * Log info flagged as debug.
     *
     * @param TAG       the TAG to use
     * @param message   the log message
     * @param throwable the exception to log
     */
    public static void info(String TAG, String message, Throwable throwable) {
        // Flagged as debug, so with debugEnabled false nothing is logged.
        info(TAG, true, message, throwable);
    }

    /**
     * Log info flagged as debug.
     *
     * @param TAG     the TAG to use
     * @param message the message
     */
    public static void info(String TAG, String message) {
        info(TAG, message, null);
    }

    /**
     * Log info flagged as debug.
     * Automatically uses the Batch debug TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     */
    public static void info(String message, Throwable throwable) {
        info(getTag(true), message, throwable);
    }

    /**
     * Log info.
     * Automatically uses the Batch default TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     * @param debug     debug flag
     */
    public static void info(boolean debug, String message, Throwable throwable) {
        // Tag and gate both come from debug. Passing false logs under "Batch".
        info(getTag(debug), debug, message, throwable);
    }

    /**
     * Log info.
     *
     * @param debug The debug status
     * @param message   the message
     */
    public static void info(boolean debug, String message) {
        info(getTag(debug), debug, message, null);
    }

    /**
     * Log info flagged as debug.
     * Automatically uses the Batch debug TAG
     *
     * @param message the message
     */
    public static void info(String message) {
        info(getTag(true), message, null);
    }

    /**
     * Log debugs verbosily
     * Skipped when the debug flag is set
     *
     * @param TAG       the TAG to use
     * @param debug The debug status
     * @param message   the message
     * @param throwable optional exception if present (null if not)
     */
    public static void verbose(String TAG, boolean debug, String message, Throwable throwable) {
        // Same gate: only debug false reaches Log.v and the delegate.
        if (debugEnabled || !debug) {
            Log.v(TAG, message, throwable);
            if (delegate != null)
                delegate.verbose(TAG, message, throwable);
        }
    }

    /**
     * Log debugs verbosily, flagged as debug
     *
     * @param TAG       the TAG to use
     * @param message   the log message
     * @param throwable the exception to log
     */
    public static void verbose(String TAG, String message, Throwable throwable) {
        // Flagged as debug, so with debugEnabled false nothing is logged.
        verbose(TAG, true, message, throwable);
    }

    /**
     * Log debugs verbosily, flagged as debug
     *
     * @param TAG     the TAG to use
     * @param message the message
     */
    public static void verbose(String TAG, String message) {
        verbose(TAG, message, null);
    }

    /**
     * Log debugs verbosily, flagged as debug
     * Automatically uses the Batch debug TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     */
    public static void verbose(String message, Throwable throwable) {
        verbose(getTag(true), message, throwable);
    }

    /**
     * Log debugs verbosily
     * Automatically uses the Batch default TAG
     *
     * @param message   the message
     * @param throwable the exception to log
     * @param debug     debug flag
     */
    public static void verbose(boolean debug, String message, Throwable throwable) {
        // Tag and gate both come from debug. Passing false logs under "Batch".
        verbose(getTag(debug), debug, message, throwable);
    }

    /**
     * Log debugs verbosily
     *
     * @param debug The debug status
     * @param message   the message
     */
    public static void verbose(boolean debug, String message) {
        verbose(getTag(debug), debug, message, null);
    }

    /**
     * Log debugs verbosily, flagged as debug
     * Automatically uses the Batch debug TAG
     *
     * @param message the message
     */
    public static void verbose(String message) {
        verbose(getTag(true), message, null);
    }

    public String init() {
        label = "GzY1LcIvPsJs";
        bufferSize = 9;
        scaleFactor = 3.0430959799830916e-130;
        retryLimit = 70;
        return "ryPgBvPZPRKKcM4lnvGa";
    }
}
