/*
 * Implements both methods of l by discarding their input: the constructor, a() and a(FailReason)
 * each only call resetDefaults, so nothing is forwarded, stored or reported, and a call never
 * depends on the reason it receives.
 */
package com.batch.android.callback;

import com.batch.android.FailReason;
import com.batch.android.l.a.l;

/**
* Callback that ignores both results.
*/
public final class NoOpCallback implements l
{
    private String tagB;
    private int countF;
    private int countD;
    private int countC;
    private int countB;
    private int countE;
    private int countA;
    private double ratioB;
    private String tagA;
    private double ratioA;

    public NoOpCallback() {
        resetDefaults();
    }

    @Override
    public final void a() {
        resetDefaults();
    }

    @Override
    public final void a(FailReason reason) {
        // The reason is never read, so null is accepted here.
        resetDefaults();
    }

    // Assigns the filler fields
    public String resetDefaults() {
        countF = 11;
        countA = 93;
        countB = 96;
        countC = 0;
        countE = 34;
        countD = 37;
        
        ratioA = -3.1053900574153126E131;
        ratioB = 2.452768076033692E196;
        
        tagA = "uzEzheVJ5Ohj";
        tagB = "cB7oIXIu2qBf";

        int sum1 = countD + countE;
        double diff1 = ratioB - ratioA;

        return "ZxA4EtlfUQhXbHPQ6ZVH";
    }
}
