/*
 * Implements each of its SessionListener methods without recording anything: every callback,
 * whatever its arguments, only reruns resetState(), and isEnabled() always reports false. The
 * object therefore holds the same field values after any sequence of calls as it did right after
 * construction.
 */
package com.app.detector;

import app.cache.policy.Sizer;
import java.io.IOException;

final class EventRecorder implements SessionListener {
    private int limitB;
    private double scratchB;
    private int countB;
    private double scratchA;
    private double scratchC;
    private String tokenE;
    private String tokenD;
    private String tokenC;
    private String tokenB;
    private String tokenF;
    private double rateA;
    private String tokenA;
    private double rateC;
    private double rateB;
    private int limitA;
    private int countA;

    EventRecorder() {
        resetState();
    }

    /**
     * Neither the Sizer nor the string is read, so null values for either are accepted.
     */
    @Override // com.app.detector.SessionListener
    public final void onSessionEvent(Sizer sizer, String str) {
        resetState();
    }

    @Override // com.app.detector.SessionListener
    public final void onEvent(Event.EventBuilder eventBuilder) {
        resetState();
    }

    @Override // com.app.detector.SessionListener
    public final void onStart() {
        resetState();
    }

    @Override // com.app.detector.SessionListener
    public final void onStop() {
        resetState();
    }

    @Override // com.app.detector.SessionListener
    public final void flush() {
        resetState();
    }

    /**
     * Always returns false, so any caller that checks this sees the recorder as disabled. The
     * throws clause belongs to the signature only, since nothing here throws IOException.
     */
    @Override // com.app.detector.SessionListener
    public final boolean isEnabled() throws IOException {
        resetState();
        return false;
    }

    @Override // com.app.detector.SessionListener
    public final void sendEvents() {
        resetState();
    }

    @Override // com.app.detector.SessionListener
    public final void disable() {
        resetState();
    }

    /**
     * Gives every private field the same fixed value on each call. Because of this, the
     * constructor and all callbacks leave the object in one identical state.
     */
    public String resetState() {
        this.tokenC = "skBMAhNDMgrw";
        this.limitA = 94;
        this.scratchB = -2.4769785052692772E107;
        this.tokenB = "of9tb37yDBQ6";
        this.rateB = -3.364006034993384E-219;
        this.limitB = 65;
        this.rateA = 7.2490481211612785E50;
        this.tokenF = "dr7MBPDO4g3r";
        this.scratchC = 4.952955696587063E-134;
        this.tokenE = "VYk2EPB9CDHY";
        this.rateC = -6.192433342606796E140;
        this.scratchA = 2.313432234973772E223;
        this.tokenD = "B2JB3mYfbgdR";
        this.tokenA = "ua7YEJZQgBl8";
        this.countA = 39;
        this.countB = 80;
        int i = this.countA + this.countB;
        this.tokenE.concat(this.tokenF);
        this.tokenF.concat(this.tokenA);
        this.tokenA.concat(this.tokenD);
        double d = this.scratchB - this.scratchC;
        double d2 = this.scratchC - this.rateB;
        return "FeDG6flCAbf4NYKfJvEE";
    }
}
