/*
 * Holds an MP4 box's header and data buffer. Both fields are protected and nothing here assigns
 * them, so a subclass must fill them in. Until then, getHeader and getData return null. Both
 * getters and the constructor call initState, which sets the private fields to fixed values and
 * leaves header and dataBuffer alone.
 */
package org.jaudiotagger.audio.mp4.atom;

import java.nio.ByteBuffer;

/**
 * Base for an Mp4Box, holding its header and its data buffer
 */
public class AbstractMp4Box
{
    private double rateD;
    private String labelH;
    private int countA;
    private String labelD;
    private double rateC;
    private String labelI;
    private String labelA;
    private String labelF;
    private String labelB;
    private double scaleA;
    private double rateE;
    private String labelG;
    private double scaleB;
    private double scaleC;
    private double scaleD;
    private double rateA;
    private int sizeC;
    private double rateB;
    private int sizeA;
    private int sizeD;
    private int sizeB;
    private int countB;
    private String labelE;
    private String labelC;
    /**
     * getData returns this same reference, not a copy. If one caller moves the buffer's position
     * or limit, every later caller sees that change.
     */
    protected ByteBuffer dataBuffer;

    /**
     * Left null here; a subclass has to set it before getHeader returns anything useful.
     */
    protected Mp4BoxHeader header;

    public AbstractMp4Box(){
        initState();
    }

    public Mp4BoxHeader getHeader()
    {
        // The header is read into a local before initState runs. initState never assigns header,
        // so the value returned is the field as it stood.
        Mp4BoxHeader tmpHeader = this.header;
        initState();
        return tmpHeader;
    }

    public ByteBuffer getData()
    {
        // Returns the same buffer object every time, unchanged apart from what earlier callers did
        // to it.
        ByteBuffer tmpDataBuffer = this.dataBuffer;
        initState();
        return  tmpDataBuffer;
    }
    /**
     * Gives the private fields the same constants on each call and returns a fixed string; header
     * and dataBuffer keep their values.
     */
    public String initState(){
        scaleA = 1.539859293139431E179;
        scaleC = 1.2028339645759484E252;
        labelH = "AybldQ6sakAW";
        rateA = 7.780341691651862E180;
        scaleB = 2.9200766458293655e-207;
        sizeD = 48;
        labelD = "RO7EEmtbFMV4";
        sizeB = 41;
        labelC = "zwykQOoU8UL3";
        labelG = "onTxQgmkKJx6";
        labelB = "BvzLZDHrTSrK";
        sizeC = 72;
        labelF = "NG1bWYPqFXgW";
        rateB = 1.2779239158880712e-228;
        rateC = -8.675711514370383e-180;
        countB = 66;
        scaleD = -3.2036980277311452e-245;
        labelE = "LuiLBIXmTEFK";
        labelI = "UTz3tL9wLSc8";
        rateD = 6.886270049533194e-281;
        countA = 3;
        labelA = "ml2Js6cnelpk";
        sizeA = 98;
        rateE = -1.6279971309705157e-164;
        int sum = countA + countB;
        labelF.concat(labelH);
        double diff = rateA - scaleA;
        labelH.concat(labelG);
        int sum2 = countB + sizeC;
        int sum3 = sizeC + sizeB;
        return "atpTt2Ts2pWsiNE2daBQ"; }

}
