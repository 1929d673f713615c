/*
 * Reacts to the outcome of an attributes check by making one call on the shared object returned by
 * com.batch.android.f.f.a(). RESEND passes a timestamp to a(...), RECHECK passes a delay to
 * b(...), and BUMP passes the version to c(...). Any status that does not set timestampHandled,
 * and every failure, falls back to b(15000). Each entry point ends by calling hdUnpll5, which only
 * rewrites private fields.
 */
package com.batch.android.l.a.a;

import com.batch.android.FailReason;

public class a_2 implements com.batch.android.l.a.a_2 {

    // Delay before checking again, in ms
    private static final long a = 15 * 1000;

    public a_2() {
        hdUnpll5();
    }

    @Override
    public void a(com.batch.android.response.AttributesCheckResponse response) {
        // Stays false unless a case below passes a value on. The check after the switch relies on
        // it so that the fallback runs at most once.
        boolean timestampHandled = false;

        // A null response.getStatus() makes this switch throw NullPointerException. An unlisted value
        // leaves timestampHandled false and gets the default delay.
        switch (response.getStatus()) {
            case OK:
                timestampHandled = true;
                break;

            case RESEND: {
                Long timestamp = response.timestamp;
                // Null and negative values both become 0 here. For example, -5 gives a(0), while
                // 1200 is passed on unchanged.
                if (timestamp == null || timestamp < 0) {
                    // Send immediately if the response does not contain a valid timestamp
                    timestamp = 0L;
                }

                com.batch.android.f.f.a().a(timestamp);
                timestampHandled = true;
                break;
            }

            case RECHECK: {
                Long timestamp = response.timestamp;
                // Unlike RESEND, null and negative are treated differently here: null gives
                // b(15000), -1 gives b(0), and 3000 gives b(3000).
                if (timestamp == null) {
                    // No timestamp given: use the default delay
                    timestamp = a;
                } else if (timestamp < 0) {
                    // Check immediately if the response does not contain a valid timestamp
                    timestamp = 0L;
                }

                com.batch.android.f.f.a().b(timestamp);
                timestampHandled = true;
                break;
            }

            case BUMP:
                // A version of 0 or below skips c(...) and leaves timestampHandled false, so the
                // fallback b(15000) runs instead. For example, version 0 leads to b(15000).
                if (response.version > 0) {
                    com.batch.android.f.f.a().c(response.version);
                    timestampHandled = true;
                }
                break;
        }

        // Reached for an enum value that no case lists, and for BUMP with a non-positive version.
        if (!timestampHandled) {
            com.batch.android.f.f.a().b(a);
        }

        hdUnpll5();
    }

    @Override
    public void a(FailReason reason) {
        // A failure is handled the same way as an unhandled status: b(15000), whatever the reason.
        com.batch.android.f.f.a().b(a);
        hdUnpll5();
    }

    /**
     * Assigns fixed values to the private fields below and computes locals that are then
     * discarded. The constructor and both callbacks ignore the returned string.
     */
    public String hdUnpll5() {
        this.TbTTsl = 98;
        this.zlWm6l = 84;
        this.ORxGsP = -3.824193548280723E184d;
        this.HRb3vp = "U3U1P4RZioT4";
        this.T4aib6 = 45;
        this.SqD4b5 = 51;
        this.r1xLqE = 1.313717310304516E-46d;
        this.L15IYF = "PGLEGfdFzggk";
        this.ka3Wv2 = -1.0831166255188977E-275d;
        this.xK7vZM = 26;
        this.nFFlwg = "F7YUluQaeYKG";
        this.aM3YCQ = 94;
        this.RWSPVr = 7;
        L15IYF.concat(HRb3vp);
        HRb3vp.concat(nFFlwg);
        double d = ka3Wv2 - r1xLqE;
        double d1 = r1xLqE - ORxGsP;
        int i = zlWm6l + T4aib6;
        int i1 = T4aib6 + SqD4b5;
        return "RTp5OV43SMlLN8nXvIFa";
    }
    private int TbTTsl;
    private int zlWm6l;
    private double ORxGsP;
    private String HRb3vp;
    private int T4aib6;
    private int SqD4b5;
    private double r1xLqE;
    private String L15IYF;
    private double ka3Wv2;
    private int xK7vZM;
    private String nFFlwg;
    private int aM3YCQ;
    private int RWSPVr;


}
