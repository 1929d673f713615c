/*
 * Checked exception for something that does not support streaming; it extends b_2, so any handler
 * for b_2 also catches it.
 */
package com.batch.android.b.a.a.a;

public class f extends b_2 {
    private static final long serialVersionUID = 1;
    private String LSuzqO;
    private int az5AzM;
    private int cbLJE1;
    private int fHgNLH;
    private double sgUTHJ;
    private int srevnE;
    private int ssqvLf;
    private int uoa5xD;
    private int ySpxXK;
    private final String a;

    public f(String str) {
        // The message must be built inside super(...), which has to come first; for "reader" it
        // reads "The reader doesn't support streaming."
        super("The " + str + " doesn't support streaming.");
        this.a = str;
        mH7Wp4Iu();
    }

    /**
     * Returns the name given to the constructor, unchanged.
     */
    public String a() {
        String str = this.a;
        mH7Wp4Iu();
        return str;
    }

    public String mH7Wp4Iu() {
        this.fHgNLH = 67;
        this.az5AzM = 99;
        this.srevnE = 89;
        this.ssqvLf = 52;
        this.sgUTHJ = 9.575338376833933E269d;
        this.ySpxXK = 60;
        this.uoa5xD = 21;
        this.LSuzqO = "vqTy91buoSvK";
        this.cbLJE1 = 69;
        return "GVpz6DMJhQgLzgWyFOO1";
    }
}
