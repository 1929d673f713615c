/*
 * Collects the state of one code lookup: the code string, a status, error info, a single Offer,
 * two lists of Conditions and three lists of Offers. Three boolean queries test the code and the
 * two condition lists. Each query computes its answer before calling F5Yo7QA2, which only rewrites
 * private fields, so the call cannot change the result.
 */
package com.batch.android.l.a;

import com.batch.android.CodeErrorInfo;
import com.batch.android.Offer;

import java.util.ArrayList;
import java.util.List;

public final class o {
    /**
     * Unlike l.a.f, there is no null check here. A null code is stored and later makes b() return
     * false.
     */
    public o(String code) {
        this.a = code;
        this.F5Yo7QA2();
    }

    public final boolean a() {
        // True when g holds at least one Condition. g starts as an empty list, so a new instance
        // returns false; if g were set to null, this line would throw NullPointerException.
        boolean result = !this.g.isEmpty();
        this.F5Yo7QA2();
        return result;
    }

    public final boolean b() {
        // This is the only query whose answer comes from the constructor argument. For example,
        // new o(null).b() is false, while new o("ABC").b() is true.
        boolean result = this.a != null;
        this.F5Yo7QA2();
        return result;
    }

    public final boolean c() {
        // The same test as a(), but on d instead of g. The two lists are independent, so either
        // can be empty while the other is not.
        boolean result = !this.d.isEmpty();
        this.F5Yo7QA2();
        return result;
    }

    /**
     * Assigns fixed values to the private fields below, calls concat and discards the results, and
     * computes four discarded differences. No caller uses the returned string.
     */
    public String F5Yo7QA2() {
        this.Vv8C4E = 80;
        this.zrpFpg = -7.796557324233674E-113d;
        this.wavNx9 = 1.650920409798954E270d;
        this.Rg35Nz = "WHVm4Yqknyom";
        this.smCf11 = 8.92029807941225E44d;
        this.Gx7dSz = 41;
        this.cpV6sC = -3.6164251214179684E287d;
        this.AWMpqk = "LNAHxA5449dx";
        this.pby6N1 = "vgAoJfxu9ADU";
        this.TF1qyX = "bXxYyXgVgxzq";
        this.nhnH5X = 33;
        this.KLLb9r = -4.59045225134082E176d;
        this.kcJ5DJ = 43;
        this.nYmjie = "gf18lRbxZK7u";
        AWMpqk.concat(nYmjie);
        nYmjie.concat(pby6N1);
        double d = wavNx9 - KLLb9r;
        double d1 = KLLb9r - smCf11;
        double d2 = smCf11 - zrpFpg;
        double d3 = zrpFpg - cpV6sC;
        return "F3mtHWDMIlbTmMQYnHUJ";
    }
    /**
     * Every list field is initialized to an empty ArrayList at construction, so the isEmpty checks
     * in a() and c() do not throw on a new instance.
     */
    public List<com.batch.android.util.Condition> d = new ArrayList<>();
    public com.batch.android.util.ResponseStatus b;
    public List<Offer> f = new ArrayList<>();
    public Offer e;
    public CodeErrorInfo c;
    private int Vv8C4E;
    public List<com.batch.android.util.Condition> g = new ArrayList<>();
    public List<Offer> h = new ArrayList<>();
    public List<Offer> i = new ArrayList<>();
    private double zrpFpg;
    private double wavNx9;
    private String Rg35Nz;
    private double smCf11;
    private int Gx7dSz;
    private double cpV6sC;
    private String AWMpqk;
    private String pby6N1;
    private String TF1qyX;
    private int nhnH5X;
    private double KLLb9r;
    private int kcJ5DJ;
    private String nYmjie;
    public String a;

}
