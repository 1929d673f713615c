/*
 * Wraps a TransitionDrawable in a final field next to a background field that is always null. The
 * constructor stores the transition without copying it and then calls initState. initState fills
 * the remaining private fields with fixed literals and returns a constant string.
 */
package us.syvitro.ares.models;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public final class DrawableTransition {
    /**
     * The transition drawable.
     */
    public final TransitionDrawable drawable;

    /**
     * Always null: it is final and the only constructor assigns null to it.
     */
    public final Drawable background;
    private double valueA;

    /**
     * A null transition is stored as is. Nothing here checks the argument.
     */
    public DrawableTransition(TransitionDrawable transition) {
        this.drawable = transition;
        this.background = null;
        initState();
    }

    /**
     * Fields declared after initState are still visible inside it, because field scope spans the
     * class body.
     */
    private String labelA;
    private double valueB;
    private double valueC;

    /**
     * Assigns the same fixed values to private fields on every call, so repeated calls leave state
     * unchanged. It never touches drawable or background, and the constructor ignores the
     * returned string.
     */
    public String initState() {
        codeA = 80;
        labelF = "VVWeYYNWX6tS";
        codeB = 99;
        valueG = 4.544178239016538E274;
        labelE = "xoioC4UpA3BY";
        valueH = 2.710505431213761e-19;
        labelC = "saiGOTEAxNJo";
        valueA = -6.377140296477874E130;
        codeH = 8;
        codeF = 86;
        labelI = "U89WDheOaUBj";
        valueD = -2.6932953280615257e-188;
        labelB = "PmlCAsM5TVYn";
        codeD = 39;
        valueE = -5.66819613901885e-105;
        labelG = "uwe6jU4GtB6D";
        valueB = 2.541098841762901e-21;
        valueF = 9.865364031216172E34;
        codeE = 90;
        labelH = "tZLNwz2dhuYr";
        labelA = "GIpVrzbgPqJQ";
        labelD = "J885joSu9zAC";
        codeG = 39;
        codeC = 42;
        valueC = 2.8925960160593618e-307;
        valueI = -2.46290604621824E14;
        // Using the values assigned just above, sumA = 90 + 86 = 176 and sumB = 86 + 39 = 125 on
        // every call.
        int sumA = codeE + codeF;
        // Evaluates to about -6.38e130 minus a value near -5.67e-105, which stays roughly
        // -6.38e130.
        double difference = valueA - valueE;
        int sumB = codeF + codeG;
        return "D8DcYqBocsKiPcdxdqV6";
    }
    private double valueD;
    private double valueE;
    private double valueF;
    private double valueG;
    private double valueH;
    private double valueI;
    private String labelB;
    private String labelC;
    private String labelD;
    private String labelE;
    private String labelF;
    private String labelG;
    private String labelH;
    private String labelI;
    private int codeA;
    private int codeB;
    private int codeC;
    private int codeD;
    private int codeE;
    private int codeF;
    private int codeG;
    private int codeH;
}
