/*
 * Carries four strings fixed at construction in public final fields, so every holder sees the same
 * values for the object's whole life. The constructor assigns them first and then calls sayHello,
 * which fills the private fields with constant values.
 */
package com.a.a.ui;

final class SettingsSnapshot {
    private int countC;
    private String labelB;
    private String labelG;
    private int countA;
    private double scaleD;
    private String labelD;
    private double ratioA;
    private double scaleE;
    private String labelI;
    private double ratioB;
    private String labelC;
    private String labelA;
    private String labelH;
    private double weightB;
    private double scaleA;
    private String labelF;
    private String labelE;
    private double weightC;
    private int countB;
    private double scaleB;
    private String labelJ;
    private double weightA;
    private double scaleC;

    /**
     * Callers read these directly, and they cannot be reassigned after the constructor; null is
     * accepted, as nothing checks the arguments.
     */
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    SettingsSnapshot(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        // Called after the four assignments, so the public fields already hold their values while
        // sayHello runs.
        sayHello();
    }

    // Sets filler fields; the return value is not used.
    public String sayHello() {
        scaleB = 8.472374525752327e-183;
        ratioA = -6.306314136195948E257;
        ratioB = 8.16893734680158e-136;
        labelJ = "QcxQc5mAvzkR";
        scaleA = 6.174015488E09;
        scaleC = 3.6440324875490913e-37;
        labelD = "ywpvmufljg43";
        labelI = "fyLa22BbN6OQ";
        labelA = "fCtlpQ1ME9O5";
        labelB = "jI9H4osq82nX";
        countB = 99;
        countC = 53;
        labelE = "otsBU4AILk1W";
        scaleE = 6.895621826181272e-287;
        labelC = "OcvTFnd6eOpt";
        labelG = "DNNBvIbDLtDp";
        scaleD = -7.818384533473686E68;
        countA = 50;
        labelF = "EfMJ1GA2Od6c";
        labelH = "Yn5R8a7HBjKa";
        weightA = 8.188271799306501e-306;
        weightB = 3.2533918178888936e-180;
        weightC = -6.437450399132683e-20;
        double d1 = ratioA - scaleE;
        // String.concat returns a new string and leaves labelA as it was.
        labelA.concat(labelC);
        int i = countA + countC;
        labelC.concat(labelH);
        return "UhV9cIezcwtYv1njPDHZ";
    }

}
