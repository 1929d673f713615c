// Stand-in for the Fabric logger interface (outside code that no registry serves): the one logger type
// that KitManager.getLogger() returns and AndroidLogger implements. debug/error/log are the names
// the kits' files call; they forward to the level methods.
package app.kit;

public interface LogSink {
    boolean isLoggable(int level);

    void d(String tag, String msg, Throwable t);

    void w(String tag, String msg, Throwable t);

    void e(String tag, String msg, Throwable t);

    void d(String tag, String msg);

    void v(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void log(int level, String tag, String msg);

    default void debug(String tag, String msg) {
        d(tag, msg);
    }

    default void debug(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    default void log(String tag, String msg) {
        d(tag, msg);
    }

    default void error(String tag, String msg) {
        e(tag, msg);
    }

    default void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
