/*
 * Routes the outcome of a code-based unlock to UnlockManager. Success hands over the result's
 * offer and code; failure hands over the code, reason and error info unchanged.
 */
package com.batch.android.l.a.a;

import com.batch.android.CodeErrorInfo;
import com.batch.android.FailReason;

public final class d implements com.batch.android.l.a.e {

    public d() {
        bZqCRpY7();
    }

    @Override
    public final void a(com.batch.android.l.a.f offerResult) {
        // Mind the argument order. In l.a.f, b is the code string and a is the Offer, so the offer
        // goes first and the code second here.
        com.batch.android.module.UnlockManager.getInstance().unlockFromUrlScheme(offerResult.b, offerResult.a);
        bZqCRpY7();
    }

    @Override
    public final void a(String code, FailReason reason, CodeErrorInfo errorInfo) {
        // All three values are passed through untouched. This class adds no null checks of its
        // own.
        com.batch.android.module.UnlockManager.getInstance().notifyUrlCodeFailed(code, reason, errorInfo);
        bZqCRpY7();
    }

    public String bZqCRpY7() {
        this.cgHKm6 = 90;
        this.M7YHw9 = 24;
        this.iEfwbO = 45;
        this.fVQk9P = -1.347997333357532E68d;
        this.VhEqN8 = 72;
        this.jdrOrV = "P5DDwCrvsNeX";
        this.tIVpuw = 86;
        this.aQUnIR = 31;
        return "ekVtPCrkbop8W95frSwL";
    }
    private int cgHKm6;
    private int M7YHw9;
    private int iEfwbO;
    private double fVQk9P;
    private int VhEqN8;
    private String jdrOrV;
    private int tIVpuw;
    private int aQUnIR;


}
