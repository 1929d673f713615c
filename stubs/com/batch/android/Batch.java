/*
 * Stand-in for the Batch SDK's public entry class (the SDK is not served by any registry), written for this
 * project from its callers: it keeps the configuration and runs the tree's session (SessionState), its modules
 * (the master module f.b with UnlockManager and TrackerModule) and its web-service calls (r).
 */
package com.batch.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.batch.android.module.TrackerModule;
import com.batch.android.module.UnlockManager;
import com.batch.android.session.SessionState;
import com.batch.android.session.SessionStatus;
import com.batch.android.session.StateTransition;
import com.batch.android.util.Logger;

import java.util.UUID;

public final class Batch {
    private static Config config;
    private static volatile String sessionId;
    private static final com.batch.android.f.b MODULES = com.batch.android.f.b.a();

    static {
        MODULES.a(UnlockManager.getInstance());
        MODULES.a(TrackerModule.getInstance());
    }

    private Batch() {
    }

    /** Keeps the configuration that Batch's start uses. */
    public static void setConfig(Config aConfig) {
        config = aConfig;
    }

    /** The API key of the kept configuration, or null before setConfig. */
    public static String getAPIKey() {
        return config == null ? null : config.apikey;
    }

    /** The id of the running session, or null before the first start. */
    public static String getSessionID() {
        return sessionId;
    }

    /** Starts a session (sending START) or resumes the one the last activity left. */
    public static void onStart(Activity activity) {
        if (config == null) {
            Logger.error(false, "Batch.onStart called before Batch.setConfig, Batch is not started");
            return;
        }
        final SessionState session = SessionState.getInstance();
        session.setAppContext(activity);
        session.setForegroundActivity(activity);
        session.markActive();
        final boolean[] isNew = new boolean[1];
        session.tryTransition(new StateTransition() {
            @Override
            public SessionStatus apply(SessionStatus state) {
                isNew[0] = state == SessionStatus.OFF;
                return SessionStatus.READY;
            }
        });
        if (!isNew[0]) {
            session.takePausedTime();
            return;
        }
        sessionId = UUID.randomUUID().toString();
        MODULES.onStart();
        r.start(session);
        if (UnlockManager.getInstance().hasUnlockListener()) {
            r.unlockAuto(session);
        }
        MODULES.onStartFinished();
        onNewIntent(activity, activity.getIntent());
    }

    /** The activity that holds the session stops: the session waits for the next start or its end. */
    public static void onStop(Activity activity) {
        SessionState session = SessionState.getInstance();
        if (session.getForegroundActivity() != activity) {
            return;
        }
        MODULES.onPause();
        session.recordPauseTime();
        session.tryTransitionFrom(SessionStatus.READY, new StateTransition() {
            @Override
            public SessionStatus apply(SessionStatus state) {
                return SessionStatus.FINISHING;
            }
        });
    }

    /** The activity that held the session goes away: the session ends, unless a service holds it. */
    public static void onDestroy(Activity activity) {
        SessionState session = SessionState.getInstance();
        if (session.getForegroundActivity() != activity || session.isLocked()) {
            return;
        }
        session.setForegroundActivity(null);
        MODULES.onStop();
        session.tryTransition(new StateTransition() {
            @Override
            public SessionStatus apply(SessionStatus state) {
                return SessionStatus.OFF;
            }
        });
        MODULES.onStopFinished();
    }

    /** Hands the code of a code link (its "code" query parameter) to Unlock's code redeem. */
    public static void onNewIntent(Activity activity, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        final String code = data == null || data.isOpaque() ? null : data.getQueryParameter("code");
        if (code == null || code.trim().isEmpty()) {
            return;
        }
        UnlockManager.getInstance().notifyUrlWithCodeFound(code);
        final SessionState session = SessionState.getInstance();
        if (!session.runWhenReady(new Runnable() {
            @Override
            public void run() {
                r.codeLink(session, code);
            }
        })) {
            Logger.error(false, "Code link received while Batch is not started, code not redeemed");
        }
    }

    /** Batch's Unlock module: automatic offers and codes. */
    public static final class Unlock {
        private Unlock() {
        }

        public static void setUnlockListener(BatchUnlockListener listener) {
            UnlockManager.getInstance().setUnlockListener(listener);
        }
    }
}
