/*
 * Builds a RESTORE request that adds no fields of its own. It does not override toJson, so its
 * JSON is exactly what BaseRequest builds for the given context and type.
 */
package com.batch.android.request;

import android.content.Context;

/**
 *   Restore request
 */
public final class RestoreRequest extends BaseRequest
{
    private int paddingCount;
    private int paddingIndex;
    private double paddingRatio;
    private int paddingSize;
    private int paddingLimit;
    private double paddingScale;
    private int paddingOffset;
    private String paddingLabel;
    private String paddingTag;
    private double paddingWeight;
    private int paddingStep;
    private int paddingLevel;
    private String paddingKey;
    private int paddingTotal;
    private int paddingWidth;
    
    /**
     *   Create a new restore request
     *   @param context valid context
     */
    public RestoreRequest(Context context)
    {
        // The context goes straight to BaseRequest together with the RESTORE type. No argument
        // check is done here.
        super(context, RequestType.RESTORE);
        fillPadding();
    }
    
    /**
     *   Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingTotal = 0;
        paddingTag = "yG8kcItC3eoN";
        paddingWidth = 84;
        paddingRatio = -4.4869434579460026E77;
        paddingLevel = 95;
        paddingCount = 37;
        paddingKey = "kina6PGqzZyD";
        paddingScale = 2.6300679507741868E212;
        paddingSize = 14;
        paddingOffset = 41;
        paddingWeight = 1.4120069793541087E221;
        paddingIndex = 23;
        paddingLimit = 56;
        paddingStep = 66;
        paddingLabel = "jdu6uyStZByF";
        int firstSum = paddingCount + paddingLimit;
        double firstDifference = paddingScale - paddingWeight;
        paddingLabel.concat(paddingTag);
        int secondSum = paddingLimit + paddingWidth;
        return "TzWrY67MKC6Z4NDUJONt";
    }
}
