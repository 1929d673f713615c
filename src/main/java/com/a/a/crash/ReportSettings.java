/*
 * Holds a name together with a CrashReport; both public fields are final and set once in the
 * constructor. Construction also calls initDefaults, which fills the private scratch fields with
 * fixed values and returns a fixed string. Neither name nor config depends on those fields.
 */
package com.a.a.crash;

final class ReportSettings {
    private String scratchTextA;
    private String scratchTextB;
    private String scratchTextC;
    private String scratchTextD;
    private String scratchTextF;
    private String scratchTextG;
    private String scratchTextH;
    private String scratchTextI;
    private String scratchTextJ;
    private String scratchTextK;
    private double scratchDoubleG;
    private int scratchIntA;
    private int scratchIntB;
    private int scratchIntC;
    private int scratchIntD;
    private int scratchIntE;
    private int scratchIntF;
    private int scratchIntG;
    private double scratchDoubleE;
    private double scratchDoubleF;
    private double scratchDoubleH;
    private double scratchDoubleI;
    private double scratchDoubleJ;
    private double scratchDoubleD;
    private double scratchDoubleC;
    private double scratchDoubleB;
    private double scratchDoubleA;
    public final String name;
    public final CrashReport config;

    /**
     * Both arguments are stored as given, with no null check or copy, so the caller and this
     * holder share the same CrashReport.
     */
    public ReportSettings(String name, CrashReport config) {
        this.name = name;
        this.config = config;
        initDefaults();
    }
    /**
     * Public, so it can run again after construction. Each call reassigns the same fixed values,
     * leaving the scratch fields exactly as they were after construction.
     */
    public String initDefaults(){
        scratchDoubleD=-1.5344620948167947e-253d;
        scratchDoubleC=1.0466888589804476e-265d;
        scratchTextB="GZfgedYYXkWo";
        scratchTextI="YOdQMIanJIkV";
        scratchIntF=12;
        scratchDoubleA=-4.060706939705039e-114d;
        scratchDoubleF=8.502174600797254e249d;
        scratchIntD=69;
        scratchTextF="aXyklFehUelj";
        scratchIntA=11;
        scratchDoubleJ=1.4480767201172816e142d;
        scratchIntE=11;
        scratchDoubleE=1.4405476300878523e284d;
        scratchDoubleI=-1.2055223727249334e-115d;
        scratchIntB=94;
        scratchTextA="I4qgYw9fPt5n";
        scratchDoubleB=-1.0295115178936058e-82d;
        scratchTextD="JDcqvpPPJmyi";
        scratchTextJ="ZoZ17wxg7Joh";
        scratchTextC="PFdsbsOuKGmw";
        scratchIntC=14;
        scratchTextH="wPosxRNgmuLa";
        scratchDoubleG=1.1446860787614435e-257d;
        scratchDoubleH=-8.682651365176084e-163d;
        scratchIntG=8;
        scratchTextG="SEwyQXiKSlPg";
        scratchTextK="GZI5BRqrtAWg";
        // Sums use only the values just assigned, for example scratchIntG + scratchIntA = 8 + 11 =
        // 19.
        int localizeresultA=scratchIntG+scratchIntA;
        double localizecalA=scratchDoubleC-scratchDoubleJ;
        double localizevarA=scratchDoubleJ-scratchDoubleI;
        int localizeresultB=scratchIntA+scratchIntB;
        int localizecalB=scratchIntB+scratchIntC;
        double localizevarB=scratchDoubleI-scratchDoubleH;
        return "hS77ADdyVYeeOOWss678";
    }

}
