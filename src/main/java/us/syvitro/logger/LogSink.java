package us.syvitro.logger;

/**
 * A target of log lines; LogView shows them and hands them on to the next sink.
 */
public interface LogSink {
    void log(int priority, String tag, String msg, Throwable tr);
}
