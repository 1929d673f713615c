/*
 * Lists the kinds of request that can be sent, and each request class passes one of them to the
 * BaseRequest constructor. The classes shown use CONDITIONAL_CODE, CONDITIONAL, RESTORE, CODE,
 * PUSH, ATTRIBUTES and ATTRIBUTES_CHECK.
 */
package com.batch.android.request;

/**
 *   Request types that can be sent to the server
 */
public enum RequestType
{
    /**
     * Declaration order sets each constant's ordinal() value. Reordering the constants changes
     * ordinal() and compareTo results for any code that depends on them.
     */
    CONDITIONAL_CODE,
    CONDITIONAL,
    RESTORE,
    START,
    CODE,
    VALIDATION,
    TRACKING,
    PUSH,
    ATTRIBUTES,
    ATTRIBUTES_CHECK,
    UNLOCK_AUTO;
    
    private int paddingCount;
    private int paddingIndex;
    private int paddingSize;
    private int paddingLimit;
    private double paddingRatio;
    private int paddingOffset;
    private int paddingStep;
    private String paddingLabel;
    
    RequestType()
    {
        fillPadding();
    }
    
    /**
     *   Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingLabel = "MYPMkITAIXpW";
        paddingCount = 12;
        paddingRatio = -2.0180205235827034E259;
        paddingLimit = 31;
        paddingOffset = 77;
        paddingIndex = 79;
        paddingSize = 34;
        paddingStep = 1;
        return "fZ9J91mE9iGz3dTAABYF";
    }
}
