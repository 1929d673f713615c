/*
 * Implements both methods of i without acting on the input: the constructor, a() and a(FailReason)
 * each only call resetDefaults. Unlike NoOpCallback, the class is not final, so a subclass may
 * override either method to act on the result.
 */
package com.batch.android.callback;

import com.batch.android.FailReason;

/**
 * Callback that ignores both results.
 */
public class SimpleFailureCallback implements com.batch.android.l.a.i
{
    private double ratioA;
    private int countE;
    private String labelA;
    private String tagB;
    private double ratioB;
    private String tagA;
    private int countC;
    private int countB;
    private int countD;
    private double scaleA;
    private int countA;

    public SimpleFailureCallback() {
        resetDefaults();
    }

    @Override
    public void a() {
        resetDefaults();
    }

    /**
     * reason is never read, so null is accepted.
     */
    @Override
    public void a(FailReason reason) {
        resetDefaults();
    }

    // Assigns the filler fields
    public String resetDefaults() {
        tagA = "fRRjsRBsJQ6q";
        tagB = "Y9TerBHoRYZQ";

        labelA = "IOfwS9AXpX9k";

        ratioA = 5.754365833515192E-268;
        ratioB = 1.0339757656912846E-23;

        scaleA = 8.631209851010332E134;

        countA = 91;
        countB = 30;
        countC = 19;
        countD = 18;
        countE = 11;

        int sum1 = countC + countB;
        int sum2 = countB + countD;

        return "g2TanOiS3Bbk9TNHbzBw";
    }
}
