/*
 * Holds private string, int and double fields that the constructor fills with fixed literals
 * through initState. The static writeIt helper prints one line to standard output and touches no
 * instance state.
 */
package org.jaudiotagger;

public class Test {


    public Test() {
        initState();
    }

    static void writeIt() {
        System.out.println("hi");
    }


    /**
     * Overwrites each of the fourteen fields with a fixed literal on every call, then returns a
     * fixed string that the constructor ignores.
     */
    public String initState() {
        prefixText = "NlTR1jb6LTjv";
                rateMax = 1.8589829748586848E183;
        offsetEnd = 42;
        offsetStart = 35;
        keyText = "XgbBXA6gGXRn";
                ratioMid = 4.4336892348064956e-246;
        levelCount = 55;
        titleText = "YMxfQpTtb3Dw";
                scoreLow = -1.360317208102075E174;
        ratioHigh = 7.456192525361715E62;
        suffixText = "QV2gqcM287ls";
                indexValue = 34;
        weightTiny = 8.623256679899878e-241;
        nameBase = "DeQ5oB8pZ83z";

        // With offsetStart 35 and offsetEnd 42 the sum is 77.
        int offsetSum = offsetStart + offsetEnd;
        nameBase.concat(suffixText);

        // ratioMid is so small next to ratioHigh that the difference stays 7.456E62 in double
        // precision.
        double ratioSpan = ratioHigh - ratioMid;
        double ratioGap = ratioMid - scoreLow;
        // weightTiny is far below the precision of scoreLow, so the result equals scoreLow.
        double weightGap = scoreLow - weightTiny;

        return "JkdeNYqDUPRDCK4oNlRZ";
    }
    private String suffixText;
    private String nameBase;
    private String keyText;
    private String titleText;
    private String prefixText;
    private int levelCount;
    private int offsetStart;
    private int offsetEnd;
    private int indexValue;
    private double rateMax;
    private double ratioHigh;
    private double ratioMid;
    private double scoreLow;
    private double weightTiny;
}
