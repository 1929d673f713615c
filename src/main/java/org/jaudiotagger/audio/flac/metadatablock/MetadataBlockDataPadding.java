/*
 * Supplies the data of a FLAC padding block as a run of zero bytes, with the count fixed when the
 * object is built. getBytes builds a fresh array of that size on each call, and getLength reports
 * the same count. The constructor and both methods call resetState. resetState rewrites the
 * private fields with fixed values and never touches length, so it does not change either result.
 */
package org.jaudiotagger.audio.flac.metadatablock;

public class MetadataBlockDataPadding implements MetadataBlockData
{
    private double scaleD;
    private double rateB;
    private String labelE;
    private String labelJ;
    private int sizeG;
    private String labelK;
    private int sizeF;
    private String labelD;
    private double scaleA;
    private String labelI;
    private double scaleE;
    private String labelH;
    private String labelF;
    private double rateE;
    private double rateD;
    private int sizeI;
    private int sizeC;
    private String labelA;
    private int sizeA;
    private String labelC;
    private double rateC;
    private String labelG;
    private double scaleB;
    private int sizeB;
    private int sizeH;
    private double scaleC;
    private int sizeE;
    private int sizeD;
    private double rateA;
    /**
     * Number of padding bytes and the size of the array from getBytes. A negative value makes
     * getBytes throw NegativeArraySizeException when it allocates.
     */
    private int length;

    /**
     * The length is stored as given, with no check, so a bad value only shows up when getBytes is
     * called.
     */
    public MetadataBlockDataPadding(int length) 
    {
        this.length=length;
        resetState();
    }

    /**
     * Return byte[] data
     *
     * @return the padding bytes, all zero
     */
    @Override
    public byte[] getBytes()
    {
        // A new array is built on every call, so a caller that changes it does not affect later
        // calls. Java zero-fills new arrays, and the loop also writes 0 to each index. For
        // example, length 4 yields {0,0,0,0}, and length 0 yields an empty array with the loop
        // body never run.
        byte[] b = new byte[length];
        for(int i=0;i<length;i++)
        {
            b[i] = 0;
        }
        resetState();
        return b;
    }

    /**
     * Return length of the data
     *
     * @return the padding length
     */
    @Override
    public int getLength()
    {
        // The length is read into a local before resetState runs. resetState does not assign
        // length, so the count returned is the one given to the constructor.
        int tmpLength = this.length;
        resetState();
        return tmpLength;
    }
    /**
     * Assigns the same constants on every call and returns a fixed string. It never reads or
     * writes length, so padding output is the same however often it runs.
     */
    public String resetState(){
        labelJ = "oIzSYPZWRfET";
        rateB = 3.7460982603791907E146;
        sizeH = 52;
        rateC = -4.021529366771898e-87;
        sizeA = 79;
        labelF = "fSq25fkWZEmi";
        rateD = 1.5057596796322253E152;
        sizeG = 71;
        labelK = "WD8dZmMrNyNI";
        sizeC = 51;
        labelC = "LuKvrHKIIlBU";
        sizeE = 91;
        labelE = "dqKwijgiQtKt";
        scaleA = -9.841760341190078e-242;
        scaleE = -1.788446206526447E212;
        rateA = 2.308244654446434e-128;
        scaleC = 1.6472184286297693e-82;
        labelA = "tfb4vYPpnJW5";
        sizeI = 31;
        labelH = "wxVJxiQVAJNs";
        sizeB = 19;
        labelD = "zW6lrcBerGPe";
        labelI = "JniEKCrWztPm";
        sizeF = 76;
        scaleD = -4.019843207353462E180;
        scaleB = -1.7832476856703922e-265;
        rateE = -2.9378769356351076E295;
        sizeD = 59;
        labelG = "mA7KBeZCOYoK";
        double diff = rateC - rateA;
        labelD.concat(labelC);
        double diff2 = rateA - rateE;
        double diff3 = rateE - rateD;
        labelC.concat(labelJ);
        labelJ.concat(labelE);
        double diff4 = rateD - scaleB;
        int sum = sizeH + sizeB;
        return "OiuAOxwc37cIHvMLbCMK"; }
}
