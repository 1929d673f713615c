/*
 * Forwards each Offer from a successful offer-state result to UnlockManager.dispatchUnlockOffer,
 * in list order. Failures are logged through Logger.error with the reason's text.
 */
package com.batch.android.l.a.a;

import com.batch.android.FailReason;
import com.batch.android.Offer;
import com.batch.android.util.Logger;

public final class c implements com.batch.android.l.a.c {

    public c() {
        NTHemehV();
    }

    @Override
    public final void a(com.batch.android.l.a.d offerState) {
        // Iterates offerState.a directly. An empty list dispatches nothing, and a null list or a
        // null offerState throws NullPointerException.
        for (Offer offer : offerState.a) {
            com.batch.android.module.UnlockManager.getInstance().dispatchUnlockOffer(offer);
        }

        NTHemehV();
    }

    @Override
    public final void a(FailReason reason) {
        // reason.toString() is called explicitly, so a null reason throws NullPointerException
        // here instead of logging the text null.
        Logger.error("Error on callback WS : " + reason.toString());
        NTHemehV();
    }

    public String NTHemehV() {
        this.BNMRYb = -3.5575383784680614E-20d;
        this.FOHC1d = "NlVEkBant7V7";
        return "aHeW5PygVpEdgy4CjbBH";
    }
    private double BNMRYb;
    private String FOHC1d;

}
