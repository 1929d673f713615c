/*
 * Stand-in for the Batch SDK's attribute-sync module (com.batch.android.f.f; the SDK is not served by any
 * registry), written for this project from its callers (the attributes listeners l.a.a.a_2 and l.a.a.b): it keeps
 * the version and transaction the server gave and schedules the attributes' resend and check calls.
 */
package com.batch.android.f;

import com.batch.android.r;
import com.batch.android.session.SessionState;
import com.batch.android.util.BatchThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class f {
    private static final long CHECK_DELAY = 15 * 1000L;
    private static final f INSTANCE = new f();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new BatchThreadFactory());
    private long version;
    private String transactionId;

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    /** The server took this version of the attributes under this transaction: check it later. */
    public synchronized void a(long version, String transactionId) {
        this.version = version;
        this.transactionId = transactionId;
        b(CHECK_DELAY);
    }

    /** Sends the attributes again after delay ms. */
    public void a(long delay) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                r.attributes(SessionState.getInstance(), currentVersion());
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** Checks the sent attributes after delay ms. */
    public void b(long delay) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                String transaction;
                synchronized (f.this) {
                    transaction = transactionId;
                }
                if (transaction != null) {
                    r.attributesCheck(SessionState.getInstance(), currentVersion(), transaction);
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** The server holds a newer version: the next send starts from it. */
    public synchronized void c(long version) {
        this.version = version;
    }

    private synchronized long currentVersion() {
        return version;
    }
}
