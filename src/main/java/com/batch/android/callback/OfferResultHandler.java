/*
 * Routes the outcome of an offer request to the session and the UnlockManager singleton. The
 * success path a(o) works in a fixed order: offers in state.i go to the session's dispatchOffer,
 * and offers in state.h and then state.f go to dispatchUnlockOffer. If state.a() holds, state.g
 * reaches r.a once the session is ready, and if state.b() holds, the code in state.a is unlocked,
 * deferred or reported failed according to state.b. The failure path a(FailReason, String) only
 * reports the code, if any. The session given to the constructor is the state both paths share.
 */
package com.batch.android.callback;

import com.batch.android.FailReason;
import com.batch.android.Offer;
import com.batch.android.l.a.n;
import com.batch.android.l.a.o;
import com.batch.android.r;

/**
 * Object used to handle Batch SDK offers sent to the
 * {@link com.batch.android.l.a.n} callbacks.
 */
public final class OfferResultHandler implements n
{
    /**
     * The session passed to the constructor; it is assigned nowhere else, so it stays non-null for
     * the handler's lifetime.
     */
    private com.batch.android.session.SessionState runtimeManager;
    private String tagB;
    private String tagC;
    private int countB;
    private String labelA;
    private double ratioD;
    private String labelB;
    private double ratioA;
    private double ratioE;
    private String labelD;
    private double scaleB;
    private String tagA;
    private String tagE;
    private double scaleC;
    private String tagD;
    private double scaleA;
    private int countA;
    private double ratioC;
    private double scaleD;
    private double ratioB;
    private String labelC;

    /**
     * Fails fast with a NullPointerException on a null session, so every later call can
     * dereference runtimeManager without a check.
     */
    public OfferResultHandler(com.batch.android.session.SessionState runtimeManager)
    {
        if (runtimeManager == null) {
            throw new NullPointerException("runtimeManager==null");
        }

        this.runtimeManager = runtimeManager;

        resetOfferState();
    }

    /**
     * state.i, state.h and state.f are iterated without null checks, so each must be a non-null
     * collection, though it may be empty; the isEmpty guards only skip a loop early.
     */
    @Override
    public final void a(final o state) {
        if (!state.i.isEmpty()) {
            // Session offers are dispatched before any unlock offer, one call per element in
            // iteration order, so a duplicate offer is dispatched twice.
            for (final Offer offer : state.i) {
                this.runtimeManager.dispatchOffer(offer);
            }
        }
        // Each offer in state.h goes to the UnlockManager instance, fetched through getInstance
        // once per offer.
        if (!state.h.isEmpty()) {
            for (final Offer offer : state.h) {
                com.batch.android.module.UnlockManager.getInstance().dispatchUnlockOffer(offer);
            }
        }

        // Deferred through runWhenReady rather than called now; the runnable captures state, so
        // state.g is read if and when it runs, not when it is scheduled.
        if (state.a()) {
            this.runtimeManager.runWhenReady(new Runnable()
            {
                private int countF;
                private int countG;
                private String tagI;
                private String tagA;
                private double ratioJ;
                private String tagE;
                private double ratioD;
                private int countH;
                private double ratioA;
                private String tagB;
                private double ratioG;
                private String tagC;
                private double ratioF;
                private double ratioE;
                private String tagH;
                private int countC;
                private int countA;
                private double ratioB;
                private double ratioI;
                private String tagJ;
                private int countB;
                private double ratioH;
                private String tagF;
                private String tagD;
                private int countD;
                private String tagG;
                private int countE;
                private double ratioC;

                {
                    resetDefaults();
                }

                @Override
                public void run() {
                    r.a(OfferResultHandler.this.runtimeManager, state.g);
                    resetDefaults();
                }

                public String resetDefaults() {
                    ratioA = -2.636382728862406E59;
                    tagA = "pI7fpAYTayTP";
                    tagB = "TmPzOazYjuaS";
                    ratioB = 2.450876956999047e-254;
                    countA = 72;
                    tagC = "vpD5iXzrUhb3";
                    countB = 5;
                    countC = 48;
                    countD = 20;
                    tagD = "KUuM1E2YWsSB";
                    countE = 29;
                    ratioC = 1.0267722790544838e-168;
                    ratioD = -4.227003880048119e-232;
                    tagE = "oDIkgO4mG4SP";
                    countF = 15;
                    ratioE = -2.2118411517245437e-86;
                    ratioF = 400.0;
                    ratioG = -4.5569512622227484e-303;
                    countG = 25;
                    ratioH = -1.218705325816245E277;
                    tagF = "HmcdLM37KDjb";
                    tagG = "SaAFj4y6i9ja";
                    tagH = "bcn4XeGvxJna";
                    tagI = "qCdDHbVM7Pub";
                    ratioI = -1.5509636485369269e-24;
                    tagJ = "H2lRGZE1133t";
                    countH = 5;
                    ratioJ = 1.5068681428037805e-102;
                    tagA.concat(tagD);
                    int sum1 = countF + countA;
                    double diff1 = ratioH - ratioA;
                    double diff2 = ratioA - ratioF;
                    double diff3 = ratioF - ratioI;
                    double diff4 = ratioI - ratioJ;
                    return "aT13KzQksuxGRRhlgneK";
                }
            });
        }

        // No isEmpty guard is needed here: a for-each over an empty collection makes no calls, so
        // the behaviour matches the guarded loops above.
        for (final Offer offer : state.f) {
            com.batch.android.module.UnlockManager.getInstance().dispatchUnlockOffer(offer);
        }

        // The code's own outcome is handled only after every offer above has been dispatched or
        // scheduled.
        if (state.b()) {
            // There are three outcomes for the code in state.a. SUCCESS unlocks it at once with
            // state.e, and CONDITIONAL with state.c() true defers r.a until the session is ready.
            // Anything else, including CONDITIONAL with state.c() false, is reported as failed.
            if (state.b == com.batch.android.util.ResponseStatus.SUCCESS) {
                com.batch.android.module.UnlockManager.getInstance().unlockFromUrlScheme(state.a, state.e);
            } else if (state.b == com.batch.android.util.ResponseStatus.CONDITIONAL && state.c()) {
                this.runtimeManager.runWhenReady(new Runnable()
                {
                    private double ratioA;
                    private double ratioF;
                    private String tagF;
                    private String tagD;
                    private double ratioC;
                    private double ratioD;
                    private double ratioB;
                    private String tagC;
                    private String tagB;
                    private double ratioE;
                    private String tagA;
                    private String tagE;

                    {
                        resetDefaults();
                    }

                    @Override
                    public void run() {
                        // state.a and state.d are read from the captured state when the runnable
                        // runs, not when it is scheduled.
                        r.a(OfferResultHandler.this.runtimeManager, state.a, state.d);
                        resetDefaults();
                    }

                    public String resetDefaults() {
                        ratioA = 6.101757645796113E212;
                        ratioB = -1.1633096291882338E277;
                        tagA = "rOFCzwPTps6w";
                        tagB = "lYv16ejiIccC";
                        tagC = "hiypaNNq5jfP";
                        ratioC = -1.3597132616109238E185;
                        ratioD = 8.873554201597606E30;
                        tagD = "N4iqIu4ZZkUP";
                        tagE = "bEnKiZWZnRUI";
                        ratioE = 1.5395124730131047e-48;
                        ratioF = 9.239933084568223e-57;
                        tagF = "EZG3DRrV6lYy";
                        double diff1 = ratioD - ratioC;
                        double diff2 = ratioC - ratioB;
                        tagC.concat(tagF);
                        return "XjM4zsN9W1BtRR75mjbH";
                    }
                });
            } else {
                // Get the fail reason
                FailReason failReason = FailReason.UNEXPECTED_ERROR;

                // Only INVALID maps to INVALID_CODE; every other status reaching here keeps
                // UNEXPECTED_ERROR, for example CONDITIONAL with state.c() false.
                if (state.b == com.batch.android.util.ResponseStatus.INVALID) {
                    failReason = FailReason.INVALID_CODE;
                }

                // The field state.c, distinct from the method state.c() tested above, is passed as
                // the third argument.
                com.batch.android.module.UnlockManager.getInstance().notifyUrlCodeFailed(state.a, failReason, state.c);
            }
        }

        resetOfferState();
    }

    /**
     * Reports the failure only when a code is given; with a null code nothing is notified, and the
     * third argument is always null on this path.
     */
    @Override
    public final void a(FailReason reason, String code) {
        if (code != null) {
            com.batch.android.module.UnlockManager.getInstance().notifyUrlCodeFailed(code, reason, null);
        }

        resetOfferState();
    }

    // Assigns the filler fields
    public String resetOfferState() {
        tagE = "HOtzC1ekvTkF";
        tagB = "HIUSmImuM7vj";
        tagC = "ZGxrikHKKj61";
        tagD = "adusDVcVX6yI";
        tagA = "sQT59rZjdSvd";

        labelA = "SrFQGt6RY65R";
        labelB = "AtIF1vaOkA4O";
        labelC = "sdmCgVt6x8Y5";
        labelD = "anjm4YRfelx3";

        ratioA = -6.891427594106916E-94;
        ratioB = 6.406665904585923E-143;
        ratioC = 1.3427699366051925E122;
        ratioD = -5.7982058496E10;
        ratioE = 2.714186384939622E-25;

        scaleA = 9.2606990362411E294;
        scaleB = -1.4343279856837385E225;
        scaleC = -2.6106494622929736E187;
        scaleD = -3.7242173131079793E208;

        countA = 48;
        countB = 65;

        double diff1 = ratioB - scaleA;
        double diff2 = scaleA - scaleB;
        int sum1 = countB + countA;
        double diff3 = scaleB - ratioC;
        
        return "QwmrZLcXJsxuDSxy8AD7";
    }
}
