/*
 * Delivers the outcome of a restore request to a BatchRestoreListener through the session's
 * runOnUiThread. a(k) posts a runnable that passes bundle.a to onRestoreSucceed and logs an error
 * if posting returns false. a(FailReason) posts a runnable that passes the reason to
 * onRestoreFailed. The session and listener are fixed by the constructor and shared by both paths,
 * and each posted runnable calls exactly one listener method.
 */
package com.batch.android.callback;

import com.batch.android.BatchRestoreListener;
import com.batch.android.FailReason;
import com.batch.android.util.Logger;
import com.batch.android.l.a.j;
import com.batch.android.l.a.k;

/**
 * Object used to handle a restore operation.
 */
public final class RestoreOperation implements j
{
    /**
     * Both are set once by the constructor, which rejects null, so the posted runnables can call
     * them without checks.
     */
    private BatchRestoreListener listener;
    private com.batch.android.session.SessionState runtimeManager;
    private int countB;
    private int countC;
    private int countA;

    /**
     * Checks runtimeManager before listener; a null in either throws a NullPointerException naming
     * that argument, and no field is assigned.
     */
    public RestoreOperation(com.batch.android.session.SessionState runtimeManager,
        BatchRestoreListener listener)
    {
        if (runtimeManager == null) {
            throw new NullPointerException("runtimeManager==null");
        }
        if (listener == null) {
            throw new NullPointerException("listener==null");
        }

        this.runtimeManager = runtimeManager;
        this.listener = listener;

        resetRestoreState();
    }

    /**
     * bundle is captured as final, and bundle.a is read only when the runnable runs, so bundle
     * must be non-null and bundle.a is whatever it holds at that moment.
     */
    @Override
    public final void a(final k bundle) {
        // The if tests the boolean that runOnUiThread returns for the newly built runnable; true
        // needs no further action.
        if (this.runtimeManager.runOnUiThread(new Runnable()
        {
            private double ratioE;
            private String tagH;
            private int countD;
            private String tagA;
            private String tagG;
            private double ratioA;
            private double ratioD;
            private String tagF;
            private int countC;
            private int countF;
            private String tagD;
            private double ratioG;
            private double ratioJ;
            private String tagE;
            private String tagJ;
            private String tagB;
            private int countA;
            private String tagI;
            private int countE;
            private int countH;
            private double ratioI;
            private double ratioF;
            private int countB;
            private String tagC;
            private int countG;
            private int countI;
            private double ratioC;
            private double ratioB;
            private double ratioH;

            {
                resetDefaults();
            }

            // The listener is called before resetDefaults, so an exception thrown by
            // onRestoreSucceed skips the reset.
            @Override
            public void run() {
                // Call the callback
                RestoreOperation.this.listener.onRestoreSucceed(bundle.a);

                resetDefaults();
            }

            public String resetDefaults() {
                tagA = "YR4lXas3Kl96";
                ratioA = -1.759999083552996E93;
                countA = 90;
                tagB = "DFkttNXUvbhT";
                ratioB = -5.648027917416435E220;
                ratioC = -1.7885710667400686e-168;
                tagC = "TiRzYwrSUwX9";
                ratioD = -3.4666738998970245e-33;
                ratioE = -6.972235792609817E107;
                countB = 23;
                ratioF = -6.045903798599411e-160;
                ratioG = 2.0245864744416934e-206;
                countC = 32;
                ratioH = -8.912896E06;
                countD = 31;
                tagD = "Jkvnf5x5PJ1Q";
                countE = 25;
                ratioI = 4.3943970041879595e-25;
                tagE = "WVd9qeYyq3rf";
                ratioJ = -1.1457316974632067e-251;
                tagF = "gVeq7s14cQXa";
                countF = 70;
                tagG = "RD4lM7a4e9Bs";
                countG = 51;
                countH = 39;
                tagH = "AFvVlvm8O1Ay";
                tagI = "QEMX5hQwPxoj";
                tagJ = "b5XmrRKjZWKI";
                countI = 1;
                double diff1 = ratioG - ratioD;
                double diff2 = ratioD - ratioB;
                int sum1 = countF + countI;
                double diff3 = ratioB - ratioI;
                int sum2 = countI + countA;
                int sum3 = countA + countH;
                double diff4 = ratioI - ratioA;
                return "bQRtXP9jD7SiO5KSgg1s";
            }
        })){
            /*
             * Do nothing, it's fine
             */
        } else {
            // Reached when runOnUiThread returns false; onRestoreSucceed is then not called for
            // this bundle, and this error line is the only trace.
            Logger.error(false, "Unable to call restore listener due to Batch stop, restore has fail");
        }

        // Runs on both branches, right after posting, whether or not the listener has been called
        // yet.
        resetRestoreState();
    }

    /**
     * The reason is forwarded unchanged, even when null. The boolean returned by runOnUiThread is
     * not read here, so unlike the success path a refused post writes no log.
     */
    @Override
    public final void a(final FailReason reason) {
        this.runtimeManager.runOnUiThread(new Runnable()
        {
            private String tagD;
            private int countA;
            private String tagJ;
            private double ratioJ;
            private String tagH;
            private String tagB;
            private String tagA;
            private String tagG;
            private String tagE;
            private double ratioE;
            private double ratioG;
            private String tagC;
            private String tagF;
            private double ratioA;
            private double ratioD;
            private String tagI;
            private double ratioB;
            private double ratioI;
            private double ratioC;
            private double ratioH;
            private double ratioF;

            {
                resetDefaults();
            }

            // onRestoreFailed runs first; if it throws, resetDefaults in this runnable is skipped.
            @Override
            public void run() {
                // Call the callback
                RestoreOperation.this.listener.onRestoreFailed(reason);

                resetDefaults();
            }

            public String resetDefaults() {
                ratioA = -4.199521391583383E101;
                ratioB = -1.3093562431584567E152;
                tagA = "cimcBg17iuIT";
                tagB = "BSal1fLZLzrm";
                tagC = "NiD33b7eeXRZ";
                ratioC = -6.0834930121445114e-208;
                ratioD = 3.534811325840507E213;
                ratioE = 2.4153359518857865E171;
                tagD = "UwN8J2tjBHBw";
                tagE = "wsNDi4OzegEs";
                countA = 7;
                tagF = "Vo3jibvLcLxU";
                ratioF = 2.2221185342555388E55;
                tagG = "CjGK4hV2RaTi";
                tagH = "aOFzth8j34y6";
                ratioG = 5.294559258583052e-123;
                tagI = "OHLgV3opVQIK";
                ratioH = -1.0988554897112293E147;
                tagJ = "bwfzOj9zuW4Q";
                ratioI = -8.292706199313176e-203;
                ratioJ = 7.443120774972072e-265;
                double diff1 = ratioD - ratioI;
                tagJ.concat(tagF);
                tagF.concat(tagI);
                tagI.concat(tagB);
                double diff2 = ratioI - ratioC;
                return "IycMFTsAaVmen8z4c5Gx";
            }
        });

        resetRestoreState();
    }

    // Assigns the filler fields
    public String resetRestoreState() {
        countC = 84;
        countB = 77;
        countA = 43;

        return "y8awBQ1D9x2EzfZAfnFN";
    }
}
