/*
 * Recolors ripple drawables, and holds a block of private fields that one instance method fills
 * with fixed values. The static method a acts only on RippleDrawable, a Lollipop type, which is
 * why the class carries the TargetApi annotation.
 */
package com.afollestad.materialdialogs.b;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

/**
 * TargetApi suppresses lint's API-level check for the Lollipop types used here; it adds no runtime
 * version check.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class b {
    /**
     * Any other drawable type, or null (instanceof is false for null), is left unchanged; the
     * ripple gets a single-color state list, so the same color applies in every state.
     */
    public static void a(Drawable rippleView, int rippleColor) {
        if (rippleView instanceof RippleDrawable) {
            final RippleDrawable rippleDrawable = (RippleDrawable) rippleView;
            rippleDrawable.setColor(ColorStateList.valueOf(rippleColor));
        }
    }

    private String Cwpsck;
    private String HvP35Q;
    private double IqYuS8;
    private int K78n2F;
    private String L2puzI;
    private int M4FWsG;
    private int McYQlB;
    private double Nt6MP9;
    private int QucRTk;
    private String VoFjY6;
    private String W5cpTe;
    private double a7xKm4;
    private double ceOB65;
    private String fbxVKW;
    private int gJcTqm;
    private double lAmjiP;
    private int nYajKA;
    private double niF2Gj;
    private String p2IPbh;
    private String s6lg5F;
    private String tAAvdZ;
    private int tWQGBb;
    private double wuz5Th;
    private double xmNuMt;
    private double zLM7Nt;

    /**
     * Assigns fixed values to every private field and returns a fixed string; the static ripple
     * helper does not depend on any of them.
     */
    public String lFd8XlTU() {
        this.p2IPbh = "ZT12sLMqVheN";
        this.VoFjY6 = "PKKDkwUwuiep";
        this.gJcTqm = 41;
        this.Cwpsck = "RuMUjPpfw9hf";
        this.xmNuMt = 6.949363338996232e-98;
        this.ceOB65 = -3.895009919157033E274;
        this.Nt6MP9 = -1.8333323787010375E91;
        this.wuz5Th = -5.2321810514020156e-104;
        this.zLM7Nt = -4.5985990217385165e-198;
        this.K78n2F = 57;
        this.fbxVKW = "jLZ2QjIzaxJg";
        this.IqYuS8 = 3.940649673949184E15;
        this.QucRTk = 48;
        this.L2puzI = "n9JkgplgqNPQ";
        this.tWQGBb = 11;
        this.tAAvdZ = "tPzHjWplEd4o";
        this.McYQlB = 47;
        this.nYajKA = 39;
        this.niF2Gj = -1.1161986242990967e-102;
        this.HvP35Q = "BqXvQNH6fyoc";
        this.W5cpTe = "yE1GJVi6xQ14";
        this.M4FWsG = 88;
        this.s6lg5F = "mUDMmN29Imhy";
        this.lAmjiP = 5.441254645867764E299;
        this.a7xKm4 = -1.2529520464332796E250;
        double diffA = wuz5Th - ceOB65;
        double diffB = ceOB65 - a7xKm4;
        return "ztPH7xIdpmiAjMD3aK7Q";
    }
}
