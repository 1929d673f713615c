/*
 * Checked exception carrying a message and an optional cause; both constructors end by calling a
 * method that sets the private fields to fixed values.
 */
package com.batch.android.b.a.a.a;

public class b_2 extends Exception {
    private static final long serialVersionUID = 2772690708123267100L;
    private String AxBkaR;
    private double OCJWjj;
    private double VGQyIN;
    private String WDq4LF;
    private double oUguVL;
    private String r5pKrQ;
    private String sXZ3hi;
    private double xtPBZS;

    public b_2(String str) {
        super(str);
        V2vjDlq5();
    }

    /**
     * The cause is attached with initCause because super(str) leaves it unset, so getCause later
     * returns exc.
     */
    public b_2(String str, Exception exc) {
        super(str);
        initCause(exc);
        V2vjDlq5();
    }

    /**
     * Assigns the same constants on each call, so repeated calls change nothing; the returned
     * string never depends on the instance.
     */
    public String V2vjDlq5() {
        this.WDq4LF = "FIVg8AAb2coQ";
        this.VGQyIN = -3.2349083215497746E-273d;
        this.OCJWjj = 3.0327265514529137E-274d;
        this.AxBkaR = "EvPJOfAduIjK";
        this.xtPBZS = -352321536.0d;
        this.sXZ3hi = "nmAhSrnpJXmz";
        this.oUguVL = 8.87289139625081E-271d;
        this.r5pKrQ = "WDtpHN79oxyQ";
        double d = this.OCJWjj - this.xtPBZS;
        return "y3BqQSFqDO3rr5mxI59s";
    }
}
