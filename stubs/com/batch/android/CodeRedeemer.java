/*
 * Stand-in for the Batch SDK's CodeRedeemer (the SDK is not served by any registry), written for this project
 * from its caller (UnlockManager): starts the code and restore calls of Unlock.
 */
package com.batch.android;

import com.batch.android.session.SessionState;

public final class CodeRedeemer {
    private CodeRedeemer() {
    }

    /** Starts the call that redeems the code; false when it cannot start. */
    public static boolean redeem(SessionState session, String code, BatchCodeListener listener) {
        if (session.getAppContext() == null) {
            return false;
        }
        r.redeemCode(session, code, listener);
        return true;
    }

    /** Starts the call that restores the user's features; false when it cannot start. */
    public static boolean redeem(SessionState session, BatchRestoreListener listener) {
        if (session.getAppContext() == null) {
            return false;
        }
        r.restore(session, listener);
        return true;
    }
}
