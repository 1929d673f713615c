/*
 * Keeps the app's unlock listener and URL listener for a session, checks code-redemption and
 * restore requests, and forwards them to CodeRedeemer once SessionState accepts the work. Offers
 * and URL-code outcomes reach the listeners through runnables posted with
 * SessionState.runOnUiThread, and each listener is read again when its runnable runs. onPause
 * clears both listeners, so the app must set them again before redeemCode, restore or offer
 * dispatch can succeed. Offers reported through onOffer while the session is not OFF are buffered
 * in memory; onStop writes them to the key-value store, and retrieveFailedSends reads them back
 * and removes them.
 */
package com.batch.android.module;

import com.batch.android.BatchCodeListener;
import com.batch.android.BatchRestoreListener;
import com.batch.android.BatchURLListener;
import com.batch.android.BatchUnlockListener;
import com.batch.android.CodeErrorInfo;
import com.batch.android.CodeRedeemer;
import com.batch.android.FailReason;
import com.batch.android.Offer;
import com.batch.android.session.OfferListener;
import com.batch.android.session.OfferRunnable;
import com.batch.android.session.SessionState;
import com.batch.android.session.SessionStatus;
import com.batch.android.session.StateConsumer;
import com.batch.android.session.StateTransition;
import com.batch.android.util.AdsUtils;
import com.batch.android.util.BatchException;
import com.batch.android.util.Logger;
import com.batch.android.util.StoreProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Module managing Unlock listeners, code redemption and offers
 */
@SuppressWarnings("unchecked")
public class UnlockManager extends Module implements OfferListener
{
    /**
     * Receives automatically redeemed offers through dispatchUnlockOffer. redeemCode and restore
     * call CodeRedeemer only while it is non-null, and getPriority returns 1 while it is set. It
     * is set only through setUnlockListener and cleared by onPause.
     */
    private BatchUnlockListener unlockListener;

    /**
     * Gets the found, success and failed callbacks for codes taken from URLs. While it is null,
     * unlockFromUrlScheme hands the offer to the unlock listener instead. It is set through
     * setUrlListener and cleared by onPause.
     */
    private BatchURLListener urlListener;

    /**
     * Store key shared by saveFailedSends, which writes the buffered offers, and
     * retrieveFailedSends, which reads and removes them. Both must use the same key, or stored
     * offers are never found.
     */
    private static final String FAILED_SEND_KEY = "failedSend";

    /**
     * In-memory buffer of offers from onOffer. addFailedSend creates it lazily and saveFailedSends
     * sets it back to null, so null and empty both mean there is nothing to save. Every access is
     * made while holding this instance's monitor.
     */
    private ArrayList<Offer> pendingFailedSends;

    /*
     * Instance
     */

    private static UnlockManager INSTANCE = new UnlockManager();

    /**
     * The constructor is public, so instances other than the shared one can be created. Each holds
     * its own listeners and buffer, while unlockFromUrlScheme always dispatches through
     * getInstance(), the shared instance.
     */
    public UnlockManager()
    {
        resetState();
    }

    /**
     * Returns the instance built during class initialization. It is never null and never replaced,
     * because INSTANCE is assigned only in its declaration.
     */
    public static UnlockManager getInstance()
    {
        return INSTANCE;
    }

    /*
     * Lifecycle
     */

    @Override
    public void onStart()
    {
        // Starting a session keeps both listeners as they are. The URL listener only causes a
        // debug line here.
        if (urlListener != null)
        {
            Logger.debug("onStart called with url listener");
        }

        // The ads SDK check runs only when an unlock listener is already set. It uses
        // SessionState's application context, and a missing SDK only produces a warning without
        // blocking anything.
        if (unlockListener != null) {
            if (!AdsUtils.isAdsSdkAvailable(SessionState.getInstance().getAppContext())) {
                Logger.warn(false, "Batch.Unlock works better with Google Play Services Ads SDK. Please consider to " +
                        "include GooglePlayServices into your apps (the base and ads modules at least), more info at https://batch.com/");
            }
        }

        resetState();
    }

    @Override
    public void onPause()
    {
        // Dropping both listeners on pause means later offers and requests find no listener. In
        // that state redeemCode and restore fail with UNEXPECTED_ERROR, and dispatchUnlockOffer's
        // runnable throws, until the app sets the listeners again.
        unlockListener = null;
        urlListener = null;

        resetState();
    }

    @Override
    public void onStop()
    {
        // Buffered offers are written to storage before the session ends. saveFailedSends discards
        // the in-memory list afterwards, whether or not the write succeeded.
        saveFailedSends();

        resetState();
    }

    @Override
    public int getPriority()
    {
        // The priority depends only on whether an unlock listener is set: 1 with a listener, 0
        // without. For example, after onPause has cleared it, this returns 0.
        int priority = unlockListener != null ? 1 : 0;
        resetState();
        return priority;
    }

    @Override
    public String getName()
    {
        // The module name is the fixed string "unlock" and does not depend on any state.
        resetState();
        return "unlock";
    }


    /*
     * Unlock
     */

    /**
     * Set a BatchUnlockListener to receive unlock offers
     *
     * @param listener the listener, null to remove it
     */
    public void setUnlockListener(BatchUnlockListener listener)
    {
        // The assignment runs inside the transition's apply rather than directly, so
        // SessionState.tryTransition decides whether and when the new listener takes effect.
        // Passing null removes the listener, which makes later redeemCode and restore calls fail.
        SessionState.getInstance().tryTransition(new StateTransition() {
            @Override
            public SessionStatus apply(SessionStatus state) {
                // Assigns the captured listener from inside apply. Returning the incoming status
                // unchanged means this transition alters only the listener field, not the session
                // status.
                unlockListener = listener;
                initState();
                return state;
            }

            private int alphaCount;
            private int betaCount;
            private int gammaCount;
            private int deltaCount;
            private int epsilonCount;
            private String alphaText;
            private double alphaValue;
            private int zetaCount;
            private int etaCount;
            private double betaValue;
            private int thetaCount;
            private int iotaCount;
            private String betaText;
            private int kappaCount;


            {
                this.initState();
            }

            public String initState() {
                this.betaCount = 66;
                this.betaText = "lyrw27xKPLPt";
                this.betaValue = 5.319393762672285E102;
                this.alphaText = "tE5G4uwHz5R5";
                this.alphaCount = 64;
                this.zetaCount = 99;
                this.alphaValue = 8.445698422115857E233;
                this.deltaCount = 74;
                this.gammaCount = 7;
                this.thetaCount = 2;
                this.kappaCount = 55;
                this.epsilonCount = 10;
                this.etaCount = 98;
                this.iotaCount = 49;
                int firstSum = this.gammaCount + this.etaCount;
                double firstDifference = this.alphaValue - this.betaValue;
                this.betaText.concat(this.alphaText);
                return "hX5Lb4HKx8rLU9ExUONA";
            }
        });

        resetState();
    }

    /**
     * Set a BatchURLListener to be notified of codes found in URLs
     *
     * @param listener the listener, null to remove it
     */
    public void setUrlListener(final BatchURLListener listener)
    {
        // Uses the same transition pattern as setUnlockListener. The URL listener changes only
        // when SessionState runs apply, and null removes it so that URL-code offers go to the
        // unlock listener.
        SessionState.getInstance().tryTransition(new StateTransition() {
            @Override
            public SessionStatus apply(SessionStatus state) {
                // Returning the received status leaves the session status as it was. The only
                // effect of this transition is the new urlListener value.
                urlListener = listener;
                initState();
                return state;
            }

            private String alphaText;
            private String betaText;
            private int alphaCount;
            private double alphaValue;
            private int betaCount;
            private double betaValue;
            private int gammaCount;
            private int deltaCount;
            private double gammaValue;
            private String gammaText;
            private String deltaText;
            private double deltaValue;
            private int epsilonCount;
            private double epsilonValue;
            private String epsilonText;
            private double zetaValue;
            private String zetaText;
            private double etaValue;
            private String etaText;
            private String thetaText;
            private double thetaValue;
            private int zetaCount;
            private int etaCount;
            private double iotaValue;
            private String iotaText;
            private int thetaCount;

            {
                this.initState();
            }

            public String initState() {
                this.betaCount = 25;
                this.alphaValue = 2.497496899115877e-257;
                this.betaValue = -9.237079647904747e-139;
                this.iotaValue = -4.329103699111611e-304;
                this.deltaText = "VPg7PYODdSBn";
                this.zetaCount = 54;
                this.iotaText = "gy56uQsYHcYt";
                this.etaCount = 76;
                this.deltaCount = 39;
                this.epsilonText = "kzRq8CA9fTah";
                this.deltaValue = -6.9276394293851494e-248;
                this.etaText = "Tnwya5MEwwDP";
                this.thetaText = "Gsb8olQ8D8Wd";
                this.gammaText = "BmX3soseeMg7";
                this.zetaValue = 1.3628761184641245e-268;
                this.epsilonValue = -2.5165824E08;
                this.epsilonCount = 70;
                this.betaText = "NvmygGToJBS2";
                this.alphaCount = 66;
                this.thetaValue = -1.4901161193847656e-06;
                this.gammaValue = 1.7825792E07;
                this.zetaText = "bvgrlSZngxTk";
                this.etaValue = -1.0010415475915505e-146;
                this.alphaText = "THhcOcuiVe2l";
                this.gammaCount = 66;
                this.thetaCount = 31;
                int firstSum = this.zetaCount + this.epsilonCount;
                int secondSum = this.epsilonCount + this.thetaCount;
                double firstDifference = this.iotaValue - this.thetaValue;
                return "Al4sa5lOjQjPVbxCVRHD";
            }
        });

        resetState();
    }

    /**
     * Starts the redemption of a code
     *
     * @param code     the code to redeem
     * @param listener the listener called when the redemption ends
     */
    public void redeemCode(final String code, final BatchCodeListener listener)
    {
        // The listener is checked first because without it there is nowhere to report a failure.
        // In that case the request is only logged and the method returns.
        if (listener == null)
        {
            Logger.error(false, "Batch.Unlock.redeemCode called with null BatchCodeListener, aborting");
            resetState();
            return;
        }

        // A null code is reported to the listener at once, on the caller's thread, with
        // UNEXPECTED_ERROR and a null code argument.
        if (code == null)
        {
            Logger.error(false, "Batch.Unlock.redeemCode called with null code");
            listener.onRedeemCodeFailed(null, FailReason.UNEXPECTED_ERROR, null);
            resetState();
            return;
        }

        // Only blank codes are rejected here, and the untrimmed code is passed back. For example,
        // "  " trims to "", which is empty, so the listener gets onRedeemCodeFailed("  ",
        // INVALID_CODE, null). Any other code goes on to the session check unchanged.
        if (code.trim().isEmpty())
        {
            Logger.error(false, "Batch.Unlock.redeemCode called with an empty code");
            listener.onRedeemCodeFailed(code, FailReason.INVALID_CODE, null);
            resetState();
            return;
        }

        Logger.debug("unlockCode called for code : " + code);

        // When runWhenReady returns false, the failure is reported at once on the caller's thread
        // with UNEXPECTED_ERROR, and this runnable never runs. When it returns true, the work
        // below runs whenever SessionState runs it.
        if (!SessionState.getInstance().runWhenReady(new Runnable()
        {
            @Override
            public void run()
            {
                // The unlock listener is read when the runnable runs, not when redeemCode was
                // called. A listener set in between therefore allows the redemption, and one
                // cleared by onPause in between makes it fail.
                if (unlockListener == null)
                {
                    // Failures found inside the deferred runnable are posted to the UI thread, so
                    // the listener's failure callback comes from there rather than from the
                    // runner's thread. The return value of runOnUiThread is not checked here.
                    SessionState.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.error(false, "Batch.Unlock.redeemCode called without UnlockListener set. You must set an UnlockListener to redeem code");
                            listener.onRedeemCodeFailed(code, FailReason.UNEXPECTED_ERROR, null);
                            initState();
                        }

                        private int alphaCount;
                        private int betaCount;
                        private int gammaCount;
                        private int deltaCount;
                        private int epsilonCount;
                        private int zetaCount;
                        private String alphaText;
                        private int etaCount;
                        private int thetaCount;
                        private double alphaValue;
                        private int iotaCount;


                        {
                            this.initState();
                        }

                        public String initState() {
                            this.deltaCount = 6;
                            this.zetaCount = 66;
                            this.gammaCount = 83;
                            this.alphaValue = -1.936295957424659e-119;
                            this.epsilonCount = 51;
                            this.alphaText = "YPKJjzut5kzI";
                            this.betaCount = 24;
                            this.etaCount = 27;
                            this.thetaCount = 22;
                            this.iotaCount = 2;
                            this.alphaCount = 38;
                            return "vb6j9TR8nQjfl1Ze5LBc";
                        }
                    });
                }
                else if (!CodeRedeemer.redeem(SessionState.getInstance(), code, listener))
                {
                    SessionState.getInstance().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Reports the redemption failure with UNEXPECTED_ERROR and no error
                            // info. The code is the one the caller passed, already checked to be
                            // non-null and non-blank.
                            listener.onRedeemCodeFailed(code, FailReason.UNEXPECTED_ERROR, null);
                            initState();
                        }

                        private int alphaCount;
                        private String alphaText;
                        private String betaText;
                        private int betaCount;
                        private double alphaValue;
                        private int gammaCount;
                        private double betaValue;
                        private double gammaValue;
                        private double deltaValue;
                        private String gammaText;
                        private double epsilonValue;
                        private String deltaText;
                        private double zetaValue;
                        private String epsilonText;
                        private String zetaText;
                        private double etaValue;
                        private int deltaCount;
                        private double thetaValue;
                        private String etaText;
                        private String thetaText;


                        {
                            this.initState();
                        }

                        public String initState() {
                            this.zetaText = "EceqzXuwEmmH";
                            this.zetaValue = -2.3794982078191166E185;
                            this.betaCount = 38;
                            this.alphaText = "niC31zWuzDq9";
                            this.gammaCount = 31;
                            this.etaText = "oPUnJag5uh3x";
                            this.gammaText = "HQpGwu3wzEDC";
                            this.epsilonText = "JwZctyweQdK3";
                            this.alphaValue = 6.617444900424222e-24;
                            this.betaValue = -5.45586522601527e-253;
                            this.epsilonValue = 8.885706069430986E98;
                            this.deltaText = "NP4rsIiJ8Wnd";
                            this.deltaValue = 5.790825382411085e-107;
                            this.thetaText = "DoQrE7ozt5nv";
                            this.thetaValue = 5.007417855406813e-33;
                            this.deltaCount = 74;
                            this.gammaValue = 2.2621102688091924e-87;
                            this.etaValue = 5.4250940777723116E51;
                            this.alphaCount = 84;
                            this.betaText = "zf8uKUZ7Ux9L";
                            double firstDifference = this.betaValue - this.zetaValue;
                            this.etaText.concat(this.betaText);
                            int firstSum = this.deltaCount + this.alphaCount;
                            int secondSum = this.alphaCount + this.betaCount;
                            return "aowrYcZMmbp7mdXceWRp";
                        }
                    });
                }

                initState();
            }

            private int alphaCount;
            private String alphaText;
            private String betaText;
            private String gammaText;
            private double alphaValue;
            private double betaValue;
            private int betaCount;
            private double gammaValue;
            private int gammaCount;
            private int deltaCount;


            {
                this.initState();
            }

            public String initState() {
                this.deltaCount = 68;
                this.betaCount = 43;
                this.gammaCount = 58;
                this.betaText = "ubn6blZC3f46";
                this.alphaText = "ZMclJhNs6WQq";
                this.gammaValue = -1.6982830911696936E169;
                this.gammaText = "fhXSSBndIdw6";
                this.betaValue = 1.4990680163221402E26;
                this.alphaCount = 24;
                this.alphaValue = 5.1317082433770156e-48;
                int firstSum = this.alphaCount + this.deltaCount;
                this.betaText.concat(this.alphaText);
                int secondSum = this.deltaCount + this.betaCount;
                return "USB7MbYMKJ37yuDtU91J";
            }
        }))
        {
            // Reached only when the session did not accept the runnable. The failure is delivered
            // synchronously here, not through runOnUiThread, unlike the failures found inside the
            // runnable.
            Logger.error(false, "Batch.Unlock.redeemCode called when Batch is not started, you must call Batch.onStart before any other action");
            listener.onRedeemCodeFailed(code, FailReason.UNEXPECTED_ERROR, null);
        }

        resetState();
    }

    /**
     * Restore products
     * NOTE: you should have set an UnlockListener calling {@link UnlockManager#setUnlockListener(BatchUnlockListener)} to use restore
     *
     * @param listener a BatchRestoreListener which will be called when restore is finished
     */
    public void restore(final BatchRestoreListener listener)
    {
        // A null restore listener leaves nobody to notify, so the request is only logged and
        // dropped. restore takes no code, so there is no other input to check before the session
        // step.
        if (listener == null)
        {
            Logger.error(false, "Batch.Unlock.restore called with null BatchRestoreListener, aborting");
            resetState();
            return;
        }

        Logger.debug("restore called");

        // Follows the same rules as redeemCode. A false result from runWhenReady fails the
        // listener at once, while a true result defers the listener check and the CodeRedeemer
        // call to the runnable.
        if (!SessionState.getInstance().runWhenReady(new Runnable()
        {
            @Override
            public void run()
            {
                // The unlock listener is checked again at run time. A restore requested before
                // setUnlockListener succeeds only if the listener is in place by the time this
                // runs.
                if (unlockListener == null)
                {
                    SessionState.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This error log omits the leading false argument that the other calls
                            // pass. It still precedes a failure callback with UNEXPECTED_ERROR.
                            Logger.error("Batch.Unlock.restore called without UnlockListener set. You must set an UnlockListener to use restore");
                            listener.onRestoreFailed(FailReason.UNEXPECTED_ERROR);
                            initState();
                        }

                        private int alphaCount;
                        private String alphaText;
                        private double alphaValue;
                        private int betaCount;
                        private int gammaCount;
                        private int deltaCount;
                        private int epsilonCount;
                        private double betaValue;
                        private int zetaCount;
                        private int etaCount;
                        private String betaText;
                        private int thetaCount;


                        {
                            this.initState();
                        }

                        public String initState() {
                            this.zetaCount = 41;
                            this.gammaCount = 50;
                            this.thetaCount = 39;
                            this.alphaValue = 4864.0;
                            this.epsilonCount = 94;
                            this.etaCount = 62;
                            this.betaValue = 1.5800037318125823E306;
                            this.alphaCount = 68;
                            this.betaCount = 88;
                            this.deltaCount = 63;
                            this.betaText = "hdh3r4m1Te76";
                            this.alphaText = "usoKFHLzGQxE";
                            int firstSum = this.gammaCount + this.alphaCount;
                            return "Yn4L3zXMF12ul1b3blEZ";
                        }
                    });
                }
                else if (!CodeRedeemer.redeem(SessionState.getInstance(), listener))
                {
                    SessionState.getInstance().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listener.onRestoreFailed(FailReason.UNEXPECTED_ERROR);
                            initState();
                        }

                        private int alphaCount;
                        private String alphaText;
                        private int betaCount;
                        private int gammaCount;
                        private double alphaValue;
                        private double betaValue;
                        private double gammaValue;
                        private String betaText;
                        private String gammaText;
                        private String deltaText;
                        private double deltaValue;
                        private String epsilonText;
                        private double epsilonValue;
                        private String zetaText;
                        private double zetaValue;


                        {
                            this.initState();
                        }

                        public String initState() {
                            this.alphaText = "iXfamS7w4SZv";
                            this.betaText = "lij1PleaTYIg";
                            this.alphaValue = -4.968057895362269E232;
                            this.alphaCount = 8;
                            this.betaCount = 60;
                            this.deltaValue = 1.6819641479977145e-205;
                            this.betaValue = -1.245899368887196e-206;
                            this.gammaValue = -4.9428380723674155e-210;
                            this.gammaCount = 20;
                            this.epsilonValue = 2.2771100045278277e-45;
                            this.gammaText = "MCxxHZ9QcjQE";
                            this.zetaValue = 2.326917010141675E125;
                            this.deltaText = "XIiVM7dKDwOV";
                            this.epsilonText = "XQnwpaeRJBxY";
                            this.zetaText = "KzIOIGEKbFxP";
                            double firstDifference = this.betaValue - this.alphaValue;
                            int firstSum = this.gammaCount + this.alphaCount;
                            this.betaText.concat(this.gammaText);
                            this.gammaText.concat(this.epsilonText);
                            double secondDifference = this.alphaValue - this.epsilonValue;
                            double thirdDifference = this.epsilonValue - this.gammaValue;
                            this.epsilonText.concat(this.alphaText);
                            return "uW82iJ7b2dnq7Eh92KzH";
                        }
                    });
                }

                initState();
            }

            private double alphaValue;
            private String alphaText;
            private String betaText;
            private double betaValue;
            private String gammaText;
            private String deltaText;
            private int alphaCount;
            private String epsilonText;
            private double gammaValue;
            private String zetaText;
            private String etaText;
            private int betaCount;
            private int gammaCount;
            private double deltaValue;
            private String thetaText;
            private int deltaCount;
            private int epsilonCount;
            private int zetaCount;
            private double epsilonValue;
            private String iotaText;
            private int etaCount;
            private String kappaText;
            private double zetaValue;
            private double etaValue;
            private int thetaCount;
            private double thetaValue;
            private double iotaValue;
            private int iotaCount;
            private double kappaValue;


            {
                this.initState();
            }

            public String initState() {
                this.gammaCount = 45;
                this.epsilonText = "eZf9Z62vnu6Q";
                this.alphaCount = 5;
                this.deltaText = "VkwUOk2GVkPU";
                this.betaText = "eGHi68dPcp6K";
                this.zetaCount = 87;
                this.epsilonValue = 9.685780028881368e-133;
                this.thetaValue = -1.7222110515375215E178;
                this.kappaValue = -7.4139814729410585E158;
                this.alphaText = "ccfHwtd2jCAP";
                this.thetaCount = 64;
                this.iotaValue = 6.53996952628337E298;
                this.etaText = "GepfLCR2UWmy";
                this.alphaValue = -2.6007988793537817E75;
                this.gammaText = "OccQH16ZTgHu";
                this.thetaText = "mlw8tjd8laAx";
                this.etaCount = 12;
                this.etaValue = -4.140210802639048e-171;
                this.betaCount = 94;
                this.epsilonCount = 44;
                this.zetaText = "H11pBvfKNnal";
                this.gammaValue = -1.6359574031275018e-276;
                this.iotaText = "yTXTVOxfmzhX";
                this.zetaValue = -8.442542515286355e-227;
                this.iotaCount = 86;
                this.deltaValue = -3.302638007025703E107;
                this.deltaCount = 75;
                this.kappaText = "vsTz8yGqrTAK";
                this.betaValue = 2.898733465652037E71;
                double firstDifference = this.deltaValue - this.kappaValue;
                double secondDifference = this.kappaValue - this.etaValue;
                double thirdDifference = this.etaValue - this.epsilonValue;
                int firstSum = this.epsilonCount + this.zetaCount;
                double fourthDifference = this.epsilonValue - this.iotaValue;
                return "wEOnvlnNlhEELBkTfoF5";
            }
        }))
        {
            // Reached only when runWhenReady returns false. The listener is failed synchronously
            // with UNEXPECTED_ERROR, and no code or error info is involved.
            Logger.error(false, "Batch.Unlock.restore called when Batch is not started, you must call Batch.onStart before any other action");
            listener.onRestoreFailed(FailReason.UNEXPECTED_ERROR);
        }

        resetState();
    }

    /*
     * URL Scheme code unlock
     */

    /**
     * Indicate to Batch that a code has been found in app url
     *
     * @param code the found code
     */
    public void notifyUrlWithCodeFound(final String code)
    {
        // The outer check skips posting anything when no URL listener is set, so a found code is
        // then reported to nobody. The code is forwarded as given, including null.
        if (urlListener != null)
        {
            SessionState.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked again on the UI thread because onPause or
                    // setUrlListener(null) may clear it after the runnable was posted. The field
                    // is read once more for the call, not captured when the runnable was posted.
                    if (UnlockManager.this.urlListener != null)
                    {
                        UnlockManager.this.urlListener.onURLWithCodeFound(code);
                    }
                    initState();
                }

                private double alphaValue;
                private double betaValue;
                private double gammaValue;
                private double deltaValue;
                private double epsilonValue;
                private String alphaText;
                private String betaText;
                private int alphaCount;
                private String gammaText;
                private String deltaText;
                private double zetaValue;
                private int betaCount;
                private double etaValue;
                private String epsilonText;
                private String zetaText;
                private String etaText;
                private String thetaText;
                private int gammaCount;
                private double thetaValue;


                {
                    this.initState();
                }

                public String initState() {
                    this.betaCount = 46;
                    this.deltaText = "GqP5M6E5dYMH";
                    this.epsilonValue = 1.2067779816488052e-261;
                    this.alphaValue = 1.372959532026122E158;
                    this.thetaText = "cMMgkLvIeHzM";
                    this.betaValue = 1.0419181638211301e-162;
                    this.etaValue = -4.475004438720124e-154;
                    this.zetaText = "vhetbUFgYpWF";
                    this.etaText = "pqn9wD8ZduzS";
                    this.alphaCount = 99;
                    this.thetaValue = 1.0984107523649641e-243;
                    this.deltaValue = -2.7627779528553398E141;
                    this.gammaText = "FfAfESxkfeND";
                    this.gammaCount = 64;
                    this.alphaText = "GZdbhBicbo1w";
                    this.gammaValue = 1.9196119217864076e-238;
                    this.betaText = "EbprQGKhiAAB";
                    this.epsilonText = "Ct7BNyDcTm5Y";
                    this.zetaValue = 5.992545734006014e-93;
                    double firstDifference = this.thetaValue - this.gammaValue;
                    this.alphaText.concat(this.gammaText);
                    double secondDifference = this.gammaValue - this.zetaValue;
                    double thirdDifference = this.zetaValue - this.alphaValue;
                    double fourthDifference = this.alphaValue - this.epsilonValue;
                    double fifthDifference = this.epsilonValue - this.deltaValue;
                    return "cJpVIQa5bK7gQB48b9Qw";
                }

            });
        }

        resetState();
    }

    /**
     * Unlock with the specified code
     * NOTE: without a URL listener, the offer is dispatched to the unlock listener.
     *
     * @param code  code found in the open URI
     * @param offer Offer for the code
     */
    public void unlockFromUrlScheme(final String code, final Offer offer)
    {
        // When runOnUiThread refuses the runnable, only a debug line is written. Neither listener is
        // told that the code's offer was not delivered.
        if (!SessionState.getInstance().runOnUiThread(new OfferRunnable()
        {
            // Exposes the captured offer through the OfferRunnable interface. The initState call
            // before returning touches only this runnable's own fields, so the offer is returned
            // unchanged.
            @Override
            public Offer getOffer()
            {
                Offer ret = offer;
                initState();
                return ret;
            }

            @Override
            public void run()
            {
                // The target is chosen on the UI thread, at run time. With a URL listener, it gets
                // both the code and the offer. Without one, the offer goes to the shared
                // instance's dispatchUnlockOffer, which posts a second runnable. If neither
                // listener is set, that second runnable throws BatchException, and a null offer is
                // dropped silently by dispatchUnlockOffer.
                if (urlListener != null)
                {
                    urlListener.onURLCodeSuccess(code, offer);
                }
                else
                {
                    // Goes through getInstance() rather than UnlockManager.this. The fallback
                    // therefore reaches the shared instance's unlock listener even when this
                    // method was called on another instance.
                    UnlockManager.getInstance().dispatchUnlockOffer(offer);
                }
                initState();
            }

            private double alphaValue;
            private double betaValue;
            private double gammaValue;
            private String alphaText;
            private double deltaValue;
            private String betaText;
            private String gammaText;
            private double epsilonValue;
            private double zetaValue;
            private String deltaText;
            private double etaValue;
            private int alphaCount;
            private String epsilonText;
            private double thetaValue;
            private int betaCount;
            private int gammaCount;
            private String zetaText;
            private String etaText;
            private String thetaText;
            private int deltaCount;
            private double iotaValue;
            private String iotaText;
            private int epsilonCount;
            private double kappaValue;
            private String kappaText;


            {
                this.initState();
            }

            public String initState() {
                this.gammaText = "WxLyLCCKPXLp";
                this.etaText = "gvM5C6HVMq39";
                this.kappaText = "dpVT6iTsLNEo";
                this.alphaValue = -2.761365074229971e-91;
                this.iotaText = "YWi1P9dVK89l";
                this.thetaText = "CCG9ztCeMO7A";
                this.betaCount = 38;
                this.epsilonCount = 67;
                this.alphaText = "qRTm4nKN1iv2";
                this.betaText = "AJYqa7BakDye";
                this.thetaValue = 0.0009765625;
                this.zetaText = "tbwgLkSMIXd1";
                this.kappaValue = 2.5364206971317437E144;
                this.deltaValue = 6.662946443036454e-177;
                this.deltaCount = 34;
                this.alphaCount = 49;
                this.gammaValue = 6.360649433202184E73;
                this.gammaCount = 10;
                this.betaValue = -1.026587303815987e-175;
                this.iotaValue = 7.852287219678089E127;
                this.epsilonValue = -7.167464590104721e-299;
                this.zetaValue = -1.425762693006936E193;
                this.etaValue = -5.605193857299268e-44;
                this.epsilonText = "bgD8WTB9D1Yk";
                this.deltaText = "dYuhIjgHy4Ws";
                double firstDifference = this.kappaValue - this.etaValue;
                double secondDifference = this.etaValue - this.deltaValue;
                double thirdDifference = this.deltaValue - this.gammaValue;
                double fourthDifference = this.gammaValue - this.thetaValue;
                this.thetaText.concat(this.deltaText);
                double fifthDifference = this.thetaValue - this.betaValue;
                this.deltaText.concat(this.epsilonText);
                return "OAVPzCma6AWN4mzNAbNq";
            }
        }))
        {
            Logger.debug("urlSchemeCodeUnlockFeature send fail");
        }

        resetState();
    }

    /**
     * Indicate to Batch that a code has failed
     *
     * @param code the code
     * @param failReason    cause of the error
     * @param errorInfo     error information about a code
     */
    public void notifyUrlCodeFailed(final String code, final FailReason failReason, final CodeErrorInfo errorInfo)
    {
        // Unlike notifyUrlWithCodeFound, this posts without checking the URL listener first, and
        // the listener is looked at only on the UI thread. The return value of runOnUiThread is
        // not checked, so a refused post reports the failure to nobody and logs nothing.
        SessionState.getInstance().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The code, fail reason and error info are forwarded exactly as received, and null
                // values are not checked. When no URL listener is set at run time, the failure is
                // dropped.
                if (UnlockManager.this.urlListener != null)
                {
                    UnlockManager.this.urlListener.onURLCodeFailed(code, failReason, errorInfo);
                }
                initState();
            }

            private String alphaText;
            private double alphaValue;
            private int alphaCount;
            private int betaCount;
            private String betaText;
            private String gammaText;
            private double betaValue;
            private int gammaCount;
            private String deltaText;
            private String epsilonText;
            private String zetaText;
            private double gammaValue;
            private double deltaValue;
            private double epsilonValue;
            private int deltaCount;
            private double zetaValue;
            private int epsilonCount;
            private int zetaCount;
            private int etaCount;
            private String etaText;
            private String thetaText;
            private int thetaCount;
            private int iotaCount;
            private int kappaCount;
            private double etaValue;
            private double thetaValue;


            {
                this.initState();
            }

            public String initState() {
                this.thetaValue = -1.4493667328260184E71;
                this.iotaCount = 10;
                this.alphaValue = -9.31428715001783e-110;
                this.deltaValue = -2.289079209988382e-105;
                this.alphaText = "yZOnpPuyOfJh";
                this.alphaCount = 39;
                this.etaCount = 21;
                this.kappaCount = 23;
                this.gammaText = "Ae3JQKAeoWmp";
                this.epsilonCount = 92;
                this.thetaText = "i3vOoxCap7KG";
                this.gammaValue = 4.5204956521249664e-302;
                this.epsilonValue = 2.2158278651204453E277;
                this.etaText = "Y9TMhQZ5Kqsx";
                this.zetaCount = 81;
                this.deltaCount = 39;
                this.etaValue = 2.984279490192421e-13;
                this.betaValue = -3.6750418947390394E74;
                this.zetaText = "YScMqYEm12nB";
                this.zetaValue = -8.618545049796882e-188;
                this.betaCount = 57;
                this.deltaText = "v37RTYZSYIDY";
                this.epsilonText = "GJsMuj9paDBk";
                this.betaText = "hMf2X3mMHDj1";
                this.gammaCount = 90;
                this.thetaCount = 81;
                int firstSum = this.thetaCount + this.epsilonCount;
                double firstDifference = this.thetaValue - this.betaValue;
                int secondSum = this.epsilonCount + this.gammaCount;
                int thirdSum = this.gammaCount + this.deltaCount;
                double secondDifference = this.betaValue - this.zetaValue;
                return "AdzAKPqY8Hy9BcIAfU2b";
            }

        });

        resetState();
    }

    /*
     * Payload Offer
     */

    /**
     * Dispatch an Offer to any given unlock listeners
     *
     * @param offer the offer to dispatch
     */
    public void dispatchUnlockOffer(final Offer offer)
    {
        // A null offer is ignored without logging, because the && short-circuits before runOnUiThread.
        // A false result from runOnUiThread is only logged, and no listener hears of it.
        if (offer != null && !SessionState.getInstance().runOnUiThread(new OfferRunnable()
        {
            // Returns the offer captured when dispatchUnlockOffer was called. initState runs first
            // but changes only this runnable's own fields.
            @Override
            public Offer getOffer()
            {
                Offer ret = offer;
                initState();
                return ret;
            }

            @Override
            public void run()
            {
                // The listener is looked up when the runnable runs on the UI thread, not when
                // dispatchUnlockOffer is called. If onPause cleared it in between, a
                // BatchException is thrown on the thread running the runnable, not returned to the
                // code that dispatched the offer.
                if (UnlockManager.this.unlockListener == null)
                {
                    throw new BatchException();
                }

                // Each non-null offer reaches onRedeemAutomaticOffer at most once per dispatch.
                // Dispatching the same offer twice posts two runnables and calls the listener
                // twice.
                UnlockManager.this.unlockListener.onRedeemAutomaticOffer(offer);
                initState();
            }

            private String alphaText;
            private double alphaValue;
            private double betaValue;
            private String betaText;
            private String gammaText;
            private double gammaValue;
            private double deltaValue;
            private String deltaText;
            private double epsilonValue;
            private double zetaValue;
            private double etaValue;
            private String epsilonText;
            private int alphaCount;
            private int betaCount;
            private double thetaValue;
            private double iotaValue;
            private String zetaText;
            private String etaText;
            private double kappaValue;
            private String thetaText;
            private int gammaCount;
            private String iotaText;
            private String kappaText;


            {
                this.initState();
            }

            public String initState() {
                this.thetaText = "u4NNmDSHkj6y";
                this.deltaText = "TfXFHDYSzmBH";
                this.betaCount = 25;
                this.etaText = "g2o5jZpqxEQX";
                this.thetaValue = 5.104817220120468e-62;
                this.kappaText = "FHNEwXfiDV66";
                this.alphaCount = 46;
                this.deltaValue = 3.536340727040166E260;
                this.betaValue = -0.21875;
                this.gammaCount = 19;
                this.epsilonText = "sjkAkJMjCPeN";
                this.iotaText = "HEksC9DgqCyu";
                this.iotaValue = 1.3386061260396389e-76;
                this.alphaValue = -1.739110167791226e-230;
                this.zetaValue = -5.585196838722984e-33;
                this.alphaText = "eHQOhXSTrrxA";
                this.gammaText = "MUdVaSTQq2pZ";
                this.betaText = "uE5ttEOO8nvB";
                this.etaValue = -3.1092529238047493E226;
                this.kappaValue = 5.61352419645815e-202;
                this.gammaValue = 1.9347483189793216e-136;
                this.epsilonValue = -8.362779449448984E43;
                this.zetaText = "g4kwYDwwmDEo";
                int firstSum = this.gammaCount + this.alphaCount;
                int secondSum = this.alphaCount + this.betaCount;
                return "AF7ObMootI3ATzoiJ8r6";
            }
        }))
        {
            Logger.debug("dispatchUnlockOffer send fail");
        }

        resetState();
    }


    /*
     * Getter
     */

    public boolean hasUnlockListener()
    {
        // The listener is read while holding this instance's monitor, the same one used by the
        // failed-send methods. The result can be stale by the time the caller uses it, because
        // onPause and the setters change the field.
        boolean ret;
        synchronized (this)
        {
            ret = unlockListener != null;
        }

        resetState();
        return ret;
    }

    /*
     * Failed send
     */

    public List<Offer> retrieveFailedSends() {
        // ret stays null unless storage yields a non-empty list. Callers therefore see null for
        // "nothing stored", "empty list stored" and "read failed" alike.
        List<Offer> ret = null;
        synchronized (this) {
            try {
                // The stored object is cast to List<Offer> without checking its element types, and
                // the class-level annotation silences the warning. If the object is not a List,
                // the cast throws inside the try block and the call returns null.
                ret = (List<Offer>) StoreProvider.getInstance(SessionState.getInstance().getAppContext()).get(FAILED_SEND_KEY);
                if (ret == null) {
                    Logger.debug("handleFailedSend called, nothing retrieved from storage");
                } else {
                    Logger.debug("handleFailedSend called, " + ret.size() + " retrieved");
                    // The key is removed as soon as a non-null value is read, so each stored batch
                    // is returned at most once. For example, with 3 stored offers, the first call
                    // logs "3 retrieved" and returns them, and a second call returns null. If an
                    // exception is thrown before this line, the key stays in storage.
                    StoreProvider.getInstance(SessionState.getInstance().getAppContext()).remove(FAILED_SEND_KEY);
                    // An empty stored list is still removed from storage but reported as null, so
                    // callers never receive an empty list from here.
                    if (ret.size() <= 0) {
                        ret = null;
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while reading or removing is caught and logged, and the
                // call returns null. The buffered offers are then not handed to the caller.
                Logger.error("Error while reading failedSend", e);
                ret = null;
            }
        }

        resetState();
        return ret;
    }

    private void saveFailedSends() {
        synchronized (this) {
            // Writes only a non-empty list. For example, with 2 buffered offers, put is called
            // with those 2. With a null or empty buffer, it logs "nothing to save" and leaves
            // storage untouched.
            if (pendingFailedSends != null && pendingFailedSends.size() > 0) {
                Logger.debug("doStop, failed send : " + pendingFailedSends.size() + " to save");

                // If put returns false, the offers are only logged as lost, with their count. They
                // are not kept in memory, because the buffer is cleared just below in every case.
                if (!StoreProvider.getInstance(SessionState.getInstance().getAppContext()).put(FAILED_SEND_KEY, pendingFailedSends)) {
                    Logger.error("Error while saving failedSend features, " + pendingFailedSends.size() + " features lost");
                }
            } else {
                Logger.debug("doStop, failed send : nothing to save");
            }

            // The buffer is cleared in every case, so a batch is saved at most once. Offers
            // arriving after this start a new list through addFailedSend.
            pendingFailedSends = null;
        }

        resetState();
    }

    /**
     * The list is created lazily on the first offer. Offers are appended in arrival order, and
     * duplicates and nulls are kept. When this runs on the thread that already holds the monitor
     * in onOffer, Java's reentrant monitors let it enter again.
     */
    private void addFailedSend(Offer offer) {
        synchronized (this) {
            if (pendingFailedSends == null) {
                pendingFailedSends = new ArrayList<Offer>();
            }

            pendingFailedSends.add(offer);
        }

        resetState();
    }

    @Override
    public void onOffer(final Offer offer) {
        // The monitor is held while readState is called. The lock is taken on this instance, the
        // same object whose monitor guards the buffer and hasUnlockListener.
        synchronized (this) {
            SessionState.getInstance().readState(new StateConsumer() {
                @Override
                public void accept(SessionStatus state) {
                    // While the session status is OFF, the offer is logged and lost. Under any
                    // other status it is appended to the buffer, and saveFailedSends persists it
                    // on the next onStop. For example, an offer arriving during a running session
                    // is stored, then returned once by retrieveFailedSends.
                    if (state == SessionStatus.OFF) {
                        Logger.error("Failed send to app while in stop state, items lost");
                    } else {
                        addFailedSend(offer);
                    }
                    initState();
                }

                private double alphaValue;
                private double betaValue;
                private double gammaValue;
                private double deltaValue;
                private int alphaCount;
                private String alphaText;
                private double epsilonValue;
                private double zetaValue;
                private String betaText;
                private String gammaText;
                private double etaValue;
                private String deltaText;
                private double thetaValue;
                private int betaCount;
                private String epsilonText;
                private int gammaCount;
                private int deltaCount;
                private double iotaValue;
                private int epsilonCount;
                private int zetaCount;
                private double kappaValue;
                private int etaCount;
                private String zetaText;
                private String etaText;
                private String thetaText;
                private String iotaText;
                private String kappaText;


                {
                    this.initState();
                }

                public String initState() {
                    this.betaText = "H3msXvtY287J";
                    this.alphaValue = -1.3598682245580103E85;
                    this.kappaValue = 3.643383609180469e-78;
                    this.zetaCount = 92;
                    this.gammaCount = 20;
                    this.deltaText = "CcgESJGwWlpT";
                    this.alphaCount = 50;
                    this.zetaValue = -5.055857488824462E285;
                    this.epsilonValue = 8.605321640604356E51;
                    this.etaValue = -5.446936172855673E28;
                    this.thetaText = "W8sbO3jtvuMx";
                    this.gammaText = "TmFEIbZiqD6t";
                    this.etaText = "VQI8cnARzI1s";
                    this.kappaText = "fgwt2oYn9MFd";
                    this.deltaValue = 1.3080452628505039e-105;
                    this.thetaValue = -6.549685701893616E230;
                    this.iotaText = "JnUV2yIGgs8X";
                    this.etaCount = 77;
                    this.betaValue = 2.068916790879306E41;
                    this.iotaValue = 7.788445287802241E34;
                    this.epsilonCount = 97;
                    this.gammaValue = 4.3199909863009766E36;
                    this.betaCount = 82;
                    this.alphaText = "opTQPiZuWkP2";
                    this.deltaCount = 11;
                    this.epsilonText = "JnjM2H8LMnix";
                    this.zetaText = "GT3VazJqbri3";
                    int firstSum = this.deltaCount + this.alphaCount;
                    int secondSum = this.alphaCount + this.betaCount;
                    int thirdSum = this.betaCount + this.etaCount;
                    int fourthSum = this.etaCount + this.zetaCount;
                    double firstDifference = this.deltaValue - this.thetaValue;
                    int fifthSum = this.zetaCount + this.gammaCount;
                    return "ASf5uAIACB8bW64S15D9";
                }
            });
        }

        resetState();
    }

    /**
     * These fields are written and read only inside resetState. No listener, offer or buffer logic
     * in the class reads them.
     */
    private double alphaValue;
    private String alphaText;
    private double betaValue;
    private double gammaValue;
    private int alphaCount;
    private double deltaValue;
    private String betaText;
    private String gammaText;
    private double epsilonValue;
    private int betaCount;
    private String deltaText;
    private String epsilonText;
    private int gammaCount;
    private String zetaText;
    private double zetaValue;
    private String etaText;
    private String thetaText;
    private int deltaCount;
    private double etaValue;
    private double thetaValue;
    private double iotaValue;
    private String iotaText;
    private int epsilonCount;
    private int zetaCount;
    private double kappaValue;
    private String kappaText;


    // Fills the padding fields with fixed values; the result is not used by callers
    public String resetState() {
        this.kappaText = "htes4NaJwCty";
        this.deltaCount = 52;
        this.epsilonValue = 7.729075046034517E171;
        this.etaText = "UYaRBC58e97t";
        this.deltaValue = 1.3377742608693866e-197;
        this.epsilonText = "Qbi9wu9jSKJr";
        this.gammaCount = 40;
        this.iotaText = "URMg374eZnz1";
        this.betaText = "okfE3PXYdOSo";
        this.kappaValue = -5.15141290700895E103;
        this.thetaText = "VJxOTjMBTsLM";
        this.alphaText = "l1IrNpPWXywo";
        this.zetaValue = 2.0137519974240558e-153;
        this.betaValue = 4.305527628843804E177;
        this.gammaValue = 1.2313126936373275E114;
        this.betaCount = 54;
        this.iotaValue = -2.602713454311115e-179;
        this.thetaValue = 5.48633947815492e-99;
        this.zetaCount = 5;
        this.deltaText = "RltTA98okiyJ";
        this.alphaValue = 1.868849053330794e-206;
        this.etaValue = 1.6796604315631067e-239;
        this.epsilonCount = 60;
        this.gammaText = "Wrf2peftWZk9";
        this.alphaCount = 66;
        this.zetaText = "rutrWcNUVev4";
        this.gammaText.concat(this.deltaText);
        double firstDifference = this.epsilonValue - this.iotaValue;
        double secondDifference = this.iotaValue - this.kappaValue;
        int firstSum = this.alphaCount + this.betaCount;
        this.deltaText.concat(this.iotaText);
        int secondSum = this.betaCount + this.deltaCount;
        double thirdDifference = this.kappaValue - this.deltaValue;
        double fourthDifference = this.deltaValue - this.thetaValue;
        return "DvWbVf6vYpgKJbet8z8F";
    }

}
