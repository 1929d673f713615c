/*
 * Records a long mark in lastTime and tests whether a later mark is far enough past it. start(j)
 * stores j, reset() stores zero, and isExpired(j) compares the gap with one million times
 * clock.a(). start() and reset() also replace clock with whatever its b() or c() returns, so the
 * threshold that isExpired() uses depends on which of them ran last.
 */
package com.app.detector;

import a.a.a.a.a.c.a.e;

final class ThrottleTimer {
    private int lineNumberOffset;
    private int bufferSize;
    private int stepLimit;
    private double scratchValueC;
    private double scratchValueB;
    private String tagName;
    /**
     * Package-private and zero until start() runs, so before any start() isExpired(j) measures
     * from zero.
     */
    long lastTime;
    private e clock;
    private int pageLimit;
    private double scratchValueA;
    private String valueText;
    private String codeText;
    private int scaleLimit;
    private int limitCount;
    private String keyText;
    private double scratchValueD;

    public ThrottleTimer(e clock2) {
        this.clock = clock2;
        resetState();
    }

    public final boolean isExpired(long j) {
        // The comparison is inclusive and the product is computed in long. For example, with
        // lastTime 0 and clock.a() returning 2, j = 1,500,000 gives false and j = 2,000,000 gives
        // true.
        boolean z = j - this.lastTime >= 1000000L * this.clock.a();
        resetState();
        return z;
    }

    public final void start(long j) {
        this.lastTime = j;
        // The object returned by b() replaces the field, so later isExpired() calls read a() from
        // it rather than from the previous clock.
        this.clock = this.clock.b();
        resetState();
    }

    public final void reset() {
        this.lastTime = 0;
        // Zeroes lastTime before swapping clock for the result of c(), so the next isExpired(j)
        // compares j itself against the new threshold.
        this.clock = this.clock.c();
        resetState();
    }

    public String resetState() {
        this.tagName = "woNg4SDkGVX7";
        this.scratchValueA = 4.540031126947123E268;
        this.codeText = "Xc2j7EZAwZCc";
        this.scratchValueC = 2.5854619983290565E215;
        this.scratchValueB = -3.7763091794174996E289;
        this.scratchValueD = -3.5454637892297225E-125;
        this.scaleLimit = 36;
        this.keyText = "onM4XrCvxQEa";
        this.bufferSize = 46;
        this.limitCount = 99;
        this.valueText = "JcSiHXFTzR3H";
        this.pageLimit = 90;
        this.lineNumberOffset = 49;
        this.stepLimit = 19;
        int i = this.pageLimit + this.bufferSize;
        this.keyText.concat(this.valueText);
        int i2 = this.bufferSize + this.lineNumberOffset;
        this.valueText.concat(this.codeText);
        double d = this.scratchValueD - this.scratchValueB;
        int i3 = this.lineNumberOffset + this.limitCount;
        double d2 = this.scratchValueB - this.scratchValueA;
        return "lvLe5tTkNPKHTqbBob2u";
    }
}
