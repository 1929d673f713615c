/*
 * Carries one redeem-code request from its result to the app's BatchCodeListener. The constructor
 * fixes the session, the code and the listener. a(h) wraps the result in
 * AdditionalActionsRunnable, and a(FailReason, CodeErrorInfo) wraps the failure in an anonymous
 * runnable; both hand the runnable to the session's runOnUiThread, so the listener is reached only
 * through that call. The same code string is echoed back to the listener in either outcome.
 */
package com.batch.android.callback;

import com.batch.android.BatchCodeListener;
import com.batch.android.CodeErrorInfo;
import com.batch.android.FailReason;
import com.batch.android.Offer;
import com.batch.android.util.Logger;

/**
 * Object used to handle a redeem code request state.
 * Results sent to the {@link com.batch.android.l.a.g} callbacks are forwarded to the {@link BatchCodeListener}.
 */
public final class RedeemCodeOperation implements com.batch.android.l.a.g
{
    /**
     * listener, runtimeManager and code are set once by the constructor, which rejects null for
     * each, so every callback and inner runnable can use them unchecked.
     */
    private BatchCodeListener listener;
    private com.batch.android.session.SessionState runtimeManager;
    private String authKey;
    /**
     * The code being redeemed; passed unchanged as the first argument to onRedeemCodeSuccess and
     * onRedeemCodeFailed.
     */
    private String code;

    private int countD;
    private double ratioB;
    private String labelD;
    private String tagA;
    private int countF;
    private double ratioE;
    private double ratioA;
    private double ratioC;
    private String tagD;
    private String labelB;
    private String tagC;
    private String labelA;
    private double scaleA;
    private double ratioD;
    private String labelC;
    private int countC;
    private double scaleD;
    private int countE;
    private int countB;
    private String tagB;
    private double scaleC;
    private double scaleB;
    private int countA;

    /**
     * Checks runtimeManager, then code, then listener; the first null found throws a
     * NullPointerException naming it, before any field is set.
     */
    public RedeemCodeOperation(com.batch.android.session.SessionState runtimeManager,
        String code, BatchCodeListener listener)
    {
        if (runtimeManager == null) {
            throw new NullPointerException("runtimeManager==null");
        }
        if (code == null) {
            throw new NullPointerException("code==null");
        }
        if (listener == null) {
            throw new NullPointerException("listener==null");
        }

        this.runtimeManager = runtimeManager;
        this.code = code;
        this.listener = listener;

        resetRedeemState();
    }

    /**
     * Delivery depends on runOnUiThread accepting the runnable. On true nothing more is done here;
     * on false only a debug line is logged, and the listener is not told about this result.
     */
    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public final void a(final com.batch.android.l.a.h result) {
        // The runnable is built before it is posted, so its constructor runs on the calling thread
        // even when posting returns false.
        if (this.runtimeManager.runOnUiThread(new AdditionalActionsRunnable(result))) {
            /*
             * Do nothing, it's fine
             */
        } else {
            Logger.debug("Unlock WS response send fail");
        }

        resetRedeemState();
    }

    /**
     * Posts the failure through runOnUiThread; reason and errorInfo are captured as final and
     * passed through unchanged, so a null errorInfo reaches the listener as null. Unlike the
     * success path, this one does not read the boolean that runOnUiThread returns.
     */
    @Override
    public final void a(final FailReason reason, final CodeErrorInfo errorInfo) {
        this.runtimeManager.runOnUiThread(new Runnable()
        {
            private String tagD;
            private String tagB;
            private String tagE;
            private double ratioB;
            private int countB;
            private int countA;
            private int countC;
            private double ratioE;
            private double ratioA;
            private String tagC;
            private double ratioD;
            private double ratioC;
            private String tagA;

            {
                resetDefaults();
            }

            @Override
            public void run() {
                // code is the enclosing operation's field, the same value the success path
                // reports.
                RedeemCodeOperation.this.listener.onRedeemCodeFailed(code, reason, errorInfo);
                resetDefaults();
            }

            public String resetDefaults() {
                ratioA = 4.3655745685100555e-11;
                tagA = "iUyPX61pyvzU";
                countA = 9;
                tagB = "cZEiGFJdE7XJ";
                ratioB = -1.3933951234261524E259;
                ratioC = -7.085423694640196e-154;
                ratioD = 4.023313522338867e-07;
                tagC = "kHnORhDz4c3j";
                ratioE = 9.745314011399999E290;
                countB = 5;
                countC = 52;
                tagD = "nrA65Re99q6v";
                tagE = "erAoiHpEXysQ";
                tagA.concat(tagD);
                tagD.concat(tagB);
                tagB.concat(tagE);
                return "LaZ6k6IF8NtztCdSvTtX";
            }
        });

        resetRedeemState();
    }

    /**
     * Delivers the successful result when run and exposes its offer through getOffer(). Both read
     * result.a, so the result given to the constructor must be non-null.
     */
    private class AdditionalActionsRunnable implements com.batch.android.session.OfferRunnable
    {
        /**
         * The result this runnable delivers; final and set once, so run() and getOffer() always
         * read the same object.
         */
        private final com.batch.android.l.a.h result;

        private int countF;
        private int countC;
        private int countG;
        private String tagB;
        private double ratioF;
        private String tagF;
        private int countH;
        private int countA;
        private double ratioG;
        private String tagC;
        private double ratioC;
        private String tagD;
        private int countB;
        private double ratioA;
        private String tagG;
        private double ratioD;
        private String tagA;
        private int countE;
        private int countD;
        private String tagE;
        private double ratioE;
        private double ratioB;

        /**
         * Private, so only RedeemCodeOperation creates it; a(h) passes the result it was given.
         */
        private AdditionalActionsRunnable(com.batch.android.l.a.h result) {
            this.result = result;

            resetDefaults();
        }

        /**
         * Reports success with the enclosing code and result.a, the same offer object that
         * getOffer() returns.
         */
        @Override
        public void run() {
            // Call the callback
            RedeemCodeOperation.this.listener.onRedeemCodeSuccess(code, result.a);

            resetDefaults();
        }

        /**
         * Returns result.a without calling the listener, so the offer can be read whether or not
         * run() has executed.
         */
        @Override
        public Offer getOffer() {
            final Offer tempOffer = result.a;

            resetDefaults();

            return tempOffer;
        }

        public String resetDefaults() {
            tagA = "V13q5GDYYots";
            ratioA = 3.0454106285624997E289;
            countA = 80;
            tagB = "dGENpahyy1wF";
            countB = 78;
            countC = 43;
            ratioB = -4.700603097016172E296;
            countD = 80;
            ratioC = -384.0;
            tagC = "eBXUMJeAWuqI";
            ratioD = 3.4896682092080855e-25;
            ratioE = 3.854761187776256E37;
            ratioF = -1.4369611246890095E272;
            tagD = "SrmtvmmBGfQk";
            countE = 77;
            countF = 40;
            countG = 61;
            tagE = "x1cdt4JOdjDH";
            tagF = "YtlloiIap4CF";
            ratioG = 5.253807105661922e-287;
            countH = 58;
            tagG = "qwSI49RiT7db";
            int sum1 = countA + countB;
            double diff1 = ratioC - ratioE;
            int sum2 = countB + countC;
            tagC.concat(tagG);
            int sum3 = countC + countE;
            return "I3t3uiSkffJpl3vmOd4E";
        }
    }

    // Assigns the filler fields
    public String resetRedeemState() {
        authKey = "fkELuwMkefvq";
        tagA = "tqtq7zhRkyQS";
        tagB = "KfME8vkfYnf7";
        tagC = "YeT7LeZjcomi";
        tagD = "rur99Nh4PItn";
        
        labelA = "DuSxbjuOrkRT";
        labelB = "VF9NMlz7W6aM";
        labelC = "cGjCX6QlUYjC";
        labelD = "UONLkdxPT84O";

        ratioA = 7.616908286351531E275;
        ratioB = -3.266050441575651E-201;
        ratioC = 3.768336040046276E-112;
        ratioD = -1.6107962933008165E-91;
        ratioE = 5.510129769479473E-39;

        scaleA = 1.0333560422353519E235;
        scaleB = 1.681898109280246E197;
        scaleC = -9.643282869004178E279;
        scaleD = 1.3134517764154804E-287;
        
        countA = 69;
        countB = 10;
        countC = 56;
        countD = 49;
        countE = 45;
        countF = 49;

        double diff1 = scaleB - ratioA;
        int sum1 = countA + countC;
        int sum2 = countC + countB;
        double diff2 = ratioA - ratioC;
        double diff3 = ratioC - ratioE;
        
        return "LQOf2pGCjfYCWB1grm2Q";
    }
}
