/*
 * Holds the list of offers carried by an offer-state result. The callback in l.a.a.c walks field a
 * and dispatches each offer in order. A new instance starts with an empty ArrayList, so it leads
 * to no dispatches until offers are added.
 */
package com.batch.android.l.a;

import com.batch.android.Offer;

import java.util.ArrayList;
import java.util.List;

public final class d {

    public d() {
        // Assigned before anything else, so a is never null right after construction. It is public
        // and not final, so callers can fill it, or replace it, directly.
        a = new ArrayList<>();
        JyA5Wdqr();
    }

    /**
     * Assigns fixed values to the private fields below and computes sums and differences that are
     * discarded. The constructor ignores the returned string.
     */
    public String JyA5Wdqr() {
        this.Xqnxfg = 92;
        this.LaoEjs = 43;
        this.WILAjg = 3.992135540419421E192d;
        this.yQySqM = "B21cmAD12bi9";
        this.IjBlUG = "r5BFAwlElr9n";
        this.E84Fw3 = -16.0d;
        this.TvQYTm = -2.252274676635642E-168d;
        this.jgLjvf = 31;
        this.RGBUqq = 1.6349923815708425E298d;
        this.KZY21A = "QXflThl7IneE";
        this.NZ6d6l = 3;
        this.OE4MDl = -2.3616605898842152E262d;
        this.P9RTVi = 77;
        this.mUpkmT = "nExqnRabvbbr";
        this.r9hPQR = -1.4126341532478542E208d;
        this.Rx7Pt6 = 20;
        this.TESISJ = "IOZuOEQRZxbR";
        this.CtRQfP = "PpKU4WVRavmS";
        int i = Xqnxfg + LaoEjs;
        int i1 = LaoEjs + jgLjvf;
        double d1 = TvQYTm - WILAjg;
        return "JCJzhqIHSyAGTcHKFNuD";
    }
    /**
     * Read in order by c.a(d). A null entry would be passed to dispatchUnlockOffer as it is.
     */
    public List<Offer> a;
    private int Xqnxfg;
    private int LaoEjs;
    private double WILAjg;
    private String yQySqM;
    private String IjBlUG;
    private double E84Fw3;
    private double TvQYTm;
    private int jgLjvf;
    private double RGBUqq;
    private String KZY21A;
    private int NZ6d6l;
    private double OE4MDl;
    private int P9RTVi;
    private String mUpkmT;
    private double r9hPQR;
    private int Rx7Pt6;
    private String TESISJ;
    private String CtRQfP;

}
