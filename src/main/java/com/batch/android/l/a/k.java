/*
 * Holds two public lists, Feature values in a and Resource values in b. Both start empty. Nothing
 * in this class adds to them, so callers fill them or replace them through the fields.
 */
package com.batch.android.l.a;

import com.batch.android.Feature;
import com.batch.android.Resource;

import java.util.ArrayList;
import java.util.List;

public final class k {

    public k() {
        // Both lists are created here, so neither is null on a new instance. An instance that
        // nobody adds to holds no features and no resources.
        this.b = new ArrayList<>();
        this.a = new ArrayList<>();
        HKTKdVNd();
    }

    /**
     * Assigns fixed values to the private fields below and computes two differences that are
     * discarded. The constructor ignores the returned string.
     */
    public String HKTKdVNd() {
        this.nyXH23 = -9.590011546570728E147d;
        this.YHyvDI = "k7GKmLbmm2ns";
        this.yvFfIc = -3.669741870133617E-296d;
        this.fHSmGZ = "sGVmKcsM53Rr";
        this.Scx5QY = -1.727233711018889E-77d;
        this.Up8INE = "b3yHfUWjAfD6";
        this.pmJoes = 5;
        this.OOf6Qq = 4.832817552731949E159d;
        this.LDH52V = "TfszdNu7Tzlr";
        this.x4hBYQ = -8.554650709621193E-233d;
        this.B39cYH = "CN6DL8r8XoAw";
        this.s9ltEG = "Y7n5jVdtBLXt";
        this.TM4FhV = "rFi7suXBkbku";
        this.otk1vz = 1.0210935712981601E-122d;
        this.k5Hbys = "ekrMHokTh3n9";
        this.iAOZKh = 1.4958965801996137E-258d;
        this.B1YqdV = 1.4230973689192613E300d;
        this.celRAX = -2.7825762684659616E-229d;
        this.pSM6lz = "mHBM2Gu6LHHJ";
        double d = B1YqdV - otk1vz;
        double d1 = otk1vz - Scx5QY;
        return "hpARvwRCnaliSgpU5Kc4";
    }
    /**
     * Public and not final, like a. A caller can replace either list or set it to null, and
     * nothing here restores the empty list.
     */
    public List<Resource> b;
    public List<Feature> a;
    private double B1YqdV;
    private String B39cYH;
    private String LDH52V;
    private double OOf6Qq;
    private double Scx5QY;
    private String TM4FhV;
    private String Up8INE;
    private String YHyvDI;
    private double celRAX;
    private String fHSmGZ;
    private double iAOZKh;
    private String k5Hbys;
    private double nyXH23;
    private double otk1vz;
    private String pSM6lz;
    private int pmJoes;
    private String s9ltEG;
    private double x4hBYQ;
    private double yvFfIc;


}
