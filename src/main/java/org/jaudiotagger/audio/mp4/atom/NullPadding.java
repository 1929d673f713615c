/*
 * Describes a padding region in an MP4 file as a box header built from a start and an end file
 * position. The constructor passes the start to setFilePos and stores the span in the inherited
 * length field. It then calls resetPaddingState, which gives this class's private fields fixed
 * values and touches neither the position nor the length.
 */
package org.jaudiotagger.audio.mp4.atom;

/**
 * Represents padding in an MP4 file, spanning from a start position to an end position
 */
public class NullPadding extends Mp4BoxHeader {

    private double scaleF;
    private double scaleA;
    private int countB;
    private int countA;
    private String labelC;
    private String labelE;
    private int sizeC;
    private double scaleD;
    private double rateA;
    private double rateC;
    private double rateB;
    private int sizeA;
    private String labelD;
    private String labelI;
    private String labelB;
    private String labelG;
    private int sizeD;
    private String labelF;
    private String labelJ;
    private String labelA;
    private String labelH;
    private double scaleC;
    private int sizeE;
    private double rateD;
    private int sizeB;
    private double scaleE;
    private double scaleB;

    /**
     *
     * @param startPos file position where the padding starts
     * @param endPos file position where the padding ends
     */
    public NullPadding(long startPos, long endPos)
    {
        setFilePos(startPos);
        // The length is end minus start, cast from long to int. For example, start 1000 and end
        // 1512 give 512. A span larger than the int range wraps under the cast, and an end before
        // the start gives a negative length.
        length = (int) (endPos - startPos);
        resetPaddingState();
    }

    /**
     * The values it assigns do not depend on startPos or endPos, so every NullPadding holds the
     * same private field values. It returns a fixed string.
     */
    public String resetPaddingState(){
        sizeA = 73;
        sizeE = 65;
        rateB = 1.0589118517166105e-122;
        labelF = "YnY2oHYiNBwb";
        labelA = "pGkiGTAUkWqU";
        labelG = "UL1foARltXYd";
        labelB = "WDfmQdEHsor7";
        labelD = "MPJsNyqgOqcQ";
        countB = 58;
        countA = 94;
        labelI = "VOIbCpyhRriO";
        labelE = "XexFit8sAlDe";
        rateA = 6.117472938748617e-56;
        rateD = -1.3349918974505688E96;
        scaleC = -3.6395928000653364E68;
        scaleF = -1.039237136804624E222;
        scaleB = -1.0057001986932396E54;
        scaleD = -1.5874016597618297E71;
        scaleE = 4.1986725672294305e-140;
        labelC = "GrOEs4pWhTKp";
        sizeD = 93;
        sizeB = 70;
        rateC = -1.7999450129153882e-21;
        labelJ = "pYxYR9XUvflu";
        labelH = "Ob4GVBwQCsZQ";
        scaleA = -3.386108144326355E205;
        sizeC = 29;
        int sum = sizeA + sizeC;
        int sum2 = sizeC + sizeD;
        double diff = scaleD - scaleA;
        labelA.concat(labelC);
        int sum3 = sizeD + sizeB;
        double diff2 = scaleA - scaleE;
        return "yz39dtrPcy1aWL5qx8V1"; }
}
