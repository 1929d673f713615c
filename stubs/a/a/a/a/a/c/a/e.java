// Stand-in for Fabric's retry state (outside code that no registry serves): the number of retries so
// far and the back-off that turns it into a delay; b() is the state after one more failure, c() the
// state after a success.
package a.a.a.a.a.c.a;

public final class e {
    private final int retries;
    private final a_2 backoff;

    public e(a_2 backoff) {
        this(0, backoff);
    }

    private e(int retries, a_2 backoff) {
        this.retries = retries;
        this.backoff = backoff;
    }

    /** Milliseconds to wait before the next try. */
    public long a() {
        return retries == 0 ? 0L : backoff.a(retries);
    }

    public e b() {
        return new e(retries + 1, backoff);
    }

    public e c() {
        return new e(0, backoff);
    }
}
