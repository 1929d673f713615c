/*
 * Wraps another a_2 and randomises what its a(i) returns. Each call takes the wrapped result for
 * the same i, multiplies it by a factor drawn uniformly from [0.9, 1.1), and truncates the product
 * to long. The public constructor creates a new Random for each instance, while the private
 * constructor accepts one.
 */
package com.app.detector;

import a.a.a.a.a.c.a.a_2;
import java.util.Random;

final class JitteredBackoff implements a_2 {
    final a_2 backoff;
    private int indexB;
    private double rateB;
    private double rateC;
    private String tokenD;
    private String tokenF;
    private double rateA;
    private double scaleB;
    /**
     * Half-width of the jitter range. A value of 0.1 gives factors from 0.9 up to, but not
     * including, 1.1.
     */
    final double jitterFactor = 0.1d;
    private String tokenA;
    private double scaleC;
    private String tokenE;
    private String tokenC;
    final Random random;
    private double scaleA;
    private int arrayIndex;
    private String tokenB;
    private double scaleE;
    private String tokenG;
    private int indexC;
    private String tokenH;
    private double scaleD;

    public JitteredBackoff(a_2 backoff2) {
        this(backoff2, new Random());
        resetState();
    }

    private JitteredBackoff(a_2 backoff2, Random random2) {
        // A null wrapped instance is rejected here. random is not checked, but the public
        // constructor always supplies one.
        if (backoff2 == null) {
            throw new NullPointerException("backoff must not be null");
        }
        this.backoff = backoff2;
        this.random = random2;
        resetState();
    }

    @Override // a.a.a.a.a.c.a.a_2
    public final long a(int i) {
        double d = this.jitterFactor;
        // The factor equals 2 × jitterFactor × nextDouble() + (1 − jitterFactor). With a wrapped
        // value of 1000: nextDouble 0.5 gives 1000, 0.0 gives 900, and 0.999 gives 1099.8,
        // truncated to 1099. Products outside the long range clamp to Long.MAX_VALUE or
        // Long.MIN_VALUE when cast.
        long nextDouble = (long) (((((d + 1.0d) - (1.0d - d)) * this.random.nextDouble()) + (1.0d - d)) * ((double) this.backoff.a(i)));
        resetState();
        return nextDouble;
    }

    public String resetState() {
        this.tokenD = "EodhmTX1KWJX";
        this.tokenA = "Tblo9GvaXcb4";
        this.scaleE = -1.128747032608545E-197;
        this.scaleC = 7.762895254948214E-171;
        this.rateC = -8.740243044375242E-157;
        this.arrayIndex = 90;
        this.scaleA = 2.31874272105649E-252;
        this.indexB = 87;
        this.rateB = 6.835158514946912E99;
        this.tokenF = "fAMVydI7SEDB";
        this.tokenC = "tY9fRuy1Bzxs";
        this.tokenB = "Nw2pWRXm4X3w";
        this.scaleB = -6.42204827273383E-296;
        this.tokenE = "j81y6dmlCCJf";
        this.tokenG = "t3OsK3V6F4NQ";
        this.rateA = -4.341325682588042E-164;
        this.indexC = 39;
        this.tokenH = "LDWoYUPF5DKW";
        this.scaleD = -2.3123892286546357E-203;
        double d = this.scaleA - this.scaleD;
        int i = this.indexB + this.indexC;
        this.tokenE.concat(this.tokenF);
        this.tokenF.concat(this.tokenH);
        this.tokenH.concat(this.tokenB);
        return "FLIY6b85Kj5OJiLpQaa8";
    }
}
