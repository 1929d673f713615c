/*
 * Lists the FLAC metadata block kinds, and ties each one to a fixed integer id from 0 to 6 in
 * declaration order. The constructor calls initState, and so does each getId call. initState
 * writes the same fixed values into the enum's private fields and returns a fixed string. getId
 * reads the id before that call, so it always returns the id given at construction.
 */
package org.jaudiotagger.audio.flac.metadatablock;

public enum  BlockType
{
    /**
     * These ids follow the block type numbers of the FLAC format: 0 for STREAMINFO, 1 for PADDING,
     * up to 6 for PICTURE.
     */
    STREAMINFO(0),
    PADDING(1),
    APPLICATION(2),
    SEEKTABLE(3),
    VORBIS_COMMENT(4),
    CUESHEET(5),
    PICTURE(6);

    /**
     * Set once in the constructor; no code here assigns it again.
     */
    private int id;

    private BlockType(int id)
    {
        this.id=id;
        initState();
    }

    /**
     * Returns id
     *
     * @return the id of this block type
     */
    public final int getId()
    {
        // The id is copied to a local before initState runs, and initState never writes id, so the
        // value returned does not depend on that call.
        int tmpId = this.id;
        initState();
        return tmpId;
    }

    private double levelC;
    private String labelA;
    private String labelB;
    private double gainHigh;
    private double levelA;
    private String labelI;
    private String labelC;
    private double levelB;
    private int countA;
    private double rateLow;
    private double gainMid;
    private double levelD;
    private int countC;
    private double gainLow;
    private int countB;
    private double levelE;
    private String labelD;
    private String labelE;
    private double rateHigh;
    private String labelF;
    private String labelG;
    private int offsetCode;
    private String labelK;
    private String labelJ;
    /**
     * Each call assigns the same constants to the same fields, so calling it again from getId
     * leaves the fields as they were. It reads and writes neither id nor any state outside this
     * constant.
     */
    public String initState(){
        labelK = "tSgfvPTmLHUK";
        countB = 11;
        gainMid = 1.9940692266095577e-64;
        levelC = -3.9591335695224135E240;
        labelG = "HydX2dDWZ5F4";
        levelD = -1.0319428505371402E167;
        offsetCode = 88;
        rateHigh = 5.3863791631855345E215;
        gainLow = -9.41960320379372e-63;
        labelI = "ai6fFDsUWdME";
        labelD = "t3nYsXnGQNA5";
        labelF = "uePU5K6CuNXa";
        labelJ = "rzKb4DSYhklz";
        countA = 62;
        rateLow = 2.2625687663166583E63;
        levelE = 3.7999042570603476E49;
        labelC = "s4DowP4iRR4I";
        countC = 24;
        labelB = "jTXCgsabe5zf";
        levelA = -5.948979093461984e-218;
        gainHigh = 4.216879177292209e-80;
        labelA = "qQkXr1XOOxPR";
        labelE = "it16MJyRVpt1";
        levelB = -1.5348077771980006e-26;
        int sum = countA + offsetCode;
        labelK.concat(labelI);
        double diff = levelC - gainLow;
        labelI.concat(labelF);
        labelF.concat(labelD);
        double diff2 = gainLow - levelA;
        double diff3 = levelA - levelB;
        double diff4 = levelB - levelE;
        double diff5 = levelE - levelD;
        labelD.concat(labelJ);
        double diff6 = levelD - gainMid;
        return "YT3ls1ZStf3Mo7wYbar7"; }
}
