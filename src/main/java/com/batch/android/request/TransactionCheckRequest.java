/*
 * Builds the ATTRIBUTES_CHECK request that asks about an attributes transaction by its version and
 * transaction id. The constructor requires a positive version and a non-null id, and reports
 * either failure as IllegalArgumentException. toJson adds the version under "ver" and the id under
 * "trid" to the object that BaseRequest.toJson returns.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

/**
 *   Request used to check an attributes transaction
 */
public class TransactionCheckRequest
    extends BaseRequest
{
    private int paddingCount;
    private double paddingRatio;
    private String paddingLabel;
    private String paddingTag;
    private double paddingScale;
    private double paddingWeight;
    private int paddingIndex;
    private String paddingKey;
    private int paddingSize;
    private int paddingLimit;
    private double paddingFactor;
    private int paddingOffset;
    private String paddingText;
    private int paddingStep;
    private int paddingLevel;
    
    /**
     *   Attributes version
     */
    private long version;
    
    /**
     *   Transaction id
     */
    private String transactionId;
    
    /**
     *   Create a new attributes check request
     *   @param context valid context
     *   @param version attributes version
     *   @param transactionId transaction id to send
     */
    public TransactionCheckRequest(Context context, long version, String transactionId)
    {
        // The request is typed as ATTRIBUTES_CHECK before the checks below run.
        super(context, RequestType.ATTRIBUTES_CHECK);
        
        // This uses the same rule as AttributesRequest: 0 and any negative version throw, and 1
        // and above pass.
        if (version <= 0)
        {
            throw new IllegalArgumentException("version <= 0");
        }
        
        // A null id throws IllegalArgumentException rather than NullPointerException. An empty id
        // string is accepted.
        if (transactionId == null)
        {
            throw new IllegalArgumentException("transactionID==null");
        }
        
        this.version = version;
        this.transactionId = transactionId;
        fillPadding();
    }
    
    /**
     *   Encode the object to JSON
     *   @throws JSONException on any encoding/decoding error
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
        // The common request fields come first, and only "ver" and "trid" are added here.
        JSONObject json = super.toJson();
        
        // The version is written as a JSON number. The id is written as the string that was given
        // to the constructor.
        json.put("ver", this.version);
        json.put("trid", this.transactionId);
        
        fillPadding();
        return json;
    }
    
    /**
     *   Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingLevel = 55;
        paddingLabel = "LlPrzLclVZoC";
        paddingScale = -4.140210802639048e-171;
        paddingRatio = -6.613478670306252E236;
        paddingOffset = 45;
        paddingCount = 73;
        paddingIndex = 37;
        paddingStep = 92;
        paddingWeight = 5.306972535537187E145;
        paddingLimit = 31;
        paddingKey = "huPqE1lVOzq2";
        paddingSize = 93;
        paddingFactor = -1.6677440444636522E229;
        paddingText = "qLRsJ7arOBlt";
        paddingTag = "a6ubswU4WW1e";
        double firstDifference = paddingScale - paddingFactor;
        paddingTag.concat(paddingKey);
        double secondDifference = paddingFactor - paddingWeight;
        paddingKey.concat(paddingText);
        paddingText.concat(paddingLabel);
        int firstSum = paddingOffset + paddingCount;
        int secondSum = paddingCount + paddingLimit;
        int thirdSum = paddingLimit + paddingStep;
        return "Wl6qScRYMf2gX6tYYUiF";
    }
}
