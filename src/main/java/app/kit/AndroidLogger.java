package app.kit;

import android.util.Log;

/**
 * Lightweight {@link LogSink} implementation backed by {@link android.util.Log}.
 * <p>
 * Messages below the minimum level are discarded. The no-argument constructor
 * uses {@code DEBUG} as the minimum level; the {@code byte} constructor uses {@code INFO}.
 */
public final class AndroidLogger implements LogSink {

    /**
     * This is compared against the ascending Log levels. With INFO as the minimum, d and v calls
     * are dropped and i, w and e pass through.
     */
    private int minLevel;

    public AndroidLogger() {
        minLevel = Log.DEBUG;
    }

    /**
     * The argument is never read. Picking this overload is what selects INFO.
     */
    public AndroidLogger(byte ignored) {
        minLevel = Log.INFO;
    }

    /**
     * Returns whether messages of the given level are forwarded to {@link Log}.
     * Messages below the minimum level are silently discarded.
     */
    @Override
    public final boolean isLoggable(int level) {
        // A level equal to the minimum is still logged.
        return minLevel <= level;
    }

    // --- LogSink: debug / warn / error with throwable ---
    @Override
    public final void d(String tag, String msg, Throwable t) {
        if (isLoggable(Log.DEBUG)) Log.d(tag, msg, t);
    }

    @Override
    public final void w(String tag, String msg, Throwable t) {
        if (isLoggable(Log.WARN)) Log.w(tag, msg, t);
    }

    @Override
    public final void e(String tag, String msg, Throwable t) {
        if (isLoggable(Log.ERROR)) Log.e(tag, msg, t);
    }

    // --- LogSink: without throwable ---
    @Override
    public final void d(String tag, String msg) {
        // Goes through the three-argument form so that only one place checks the DEBUG threshold.
        d(tag, msg, null);
    }

    @Override
    public final void v(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) Log.v(tag, msg, null);
    }

    @Override
    public final void i(String tag, String msg) {
        if (isLoggable(Log.INFO)) Log.i(tag, msg, null);
    }

    @Override
    public final void w(String tag, String msg) {
        w(tag, msg, null);
    }

    @Override
    public final void e(String tag, String msg) {
        e(tag, msg, null);
    }

    // --- LogSink: raw level logging ---
    /**
     * Logs a message at any log level not covered by the named methods above.
     *
     * @param level any {@link Log} level; filtered by the minimum level
     */
    @Override
    public final void log(int level, String tag, String msg) {
        // Log.println takes no throwable, so use d, w or e when a stack trace is needed.
        if (isLoggable(level)) Log.println(level, tag, msg);
    }

}
