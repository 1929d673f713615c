/*
 * Builds a CONDITIONAL_CODE request that sends a code, an extended flag and a list of conditions
 * together. The constructor rejects a null list or a null code with a NullPointerException and
 * keeps the list by reference. toJson adds the code under "code" and the flag under "ext" to the
 * object from BaseRequest.toJson. It then adds the conditions under "conds", serialized by the
 * conditionsToJson helper inherited from BaseRequest.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.util.Condition;

import java.util.List;

/**
 * Request used to send codes with conditions
 */
public final class ConditionalCodeRequest extends BaseRequest
{
    private int paddingCount;
    private String paddingLabel;
    private double paddingRatio;
    private int paddingIndex;
    private String paddingTag;
    private double paddingScale;
    private double paddingWeight;
    private int paddingSize;
    private double paddingFactor;
    private double paddingBias;
    private String paddingKey;
    private String paddingText;
    private int paddingLimit;
    private int paddingOffset;
    private int paddingStep;
    private String paddingName;
    private String paddingToken;
    private String paddingSuffix;
    private double paddingDelta;
    private double paddingSpan;
    private int paddingLevel;
    
    /**
     * The conditions
     */
    private List<Condition> conditions;
    
    /**
     * The code
     */
    private String code;
    
    /**
     * The extended flag is taken unchanged from the constructor and sent under "ext" as a JSON
     * boolean.
     */
    private boolean ext;
    
    /**
     * Create a new conditional code request
     *
     * @param context    valid context
     * @param conditions the conditions to send
     * @param code       the code to send
     * @param ext        the extended flag
     * @throws NullPointerException on null conditions or code
     */
    public ConditionalCodeRequest(Context context, List<Condition> conditions, String code, boolean ext)
    {
        // The base request is typed as CONDITIONAL_CODE before any argument is checked. A null
        // argument below still throws and no instance is returned.
        super(context, RequestType.CONDITIONAL_CODE);
        
        // Only null is refused. An empty list passes and is sent as whatever conditionsToJson
        // returns for no conditions.
        if (conditions == null)
        {
            throw new NullPointerException("conditions==null");
        }
        
        // The code must be non-null, but an empty string is accepted.
        if (code == null)
        {
            throw new NullPointerException("code==null");
        }
        
        // The list is kept by reference, so conditions added to it before toJson runs are included
        // in "conds".
        this.conditions = conditions;
        this.code = code;
        this.ext = ext;
        fillPadding();
    }
    
    @Override
    public final JSONObject toJson() throws JSONException
    {
        // BaseRequest.toJson supplies the common fields first. The three request-specific keys are
        // added on top of that object.
        JSONObject json = super.toJson();
        json.put("code", this.code);
        json.put("ext", this.ext);
        // Serialization of each Condition is left to the inherited conditionsToJson helper. It
        // runs on every toJson call, so the current contents of the list are used.
        json.put("conds", conditionsToJson(this.conditions));
        fillPadding();
        return json;
    }
    
    /**
     * Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingBias = 9.267476841176323E157;
        paddingDelta = -4.300309904981384E104;
        paddingCount = 7;
        paddingSpan = -1.0772758326371069E216;
        paddingIndex = 44;
        paddingSuffix = "Gejht7yqaMx9";
        paddingText = "Q6BSvORkfxJS";
        paddingFactor = 8.759113541426067e-147;
        paddingOffset = 32;
        paddingToken = "bPL5m7CJUwY9";
        paddingLimit = 60;
        paddingSize = 79;
        paddingKey = "KmFJQjE5Punp";
        paddingTag = "zRFQ5ugBD6bs";
        paddingRatio = -7.357739251546704e-72;
        paddingStep = 64;
        paddingWeight = -2.236112008994983e-128;
        paddingName = "gdCOpTnvOMQ4";
        paddingLabel = "HEqro9QzEggq";
        paddingScale = 7.410693711188237E79;
        paddingLevel = 71;
        int firstSum = paddingStep + paddingLevel;
        double firstDifference = paddingDelta - paddingWeight;
        double secondDifference = paddingWeight - paddingBias;
        int secondSum = paddingLevel + paddingSize;
        int thirdSum = paddingSize + paddingCount;
        return "NjXyPRAEaT3qURNskzJU";
    }
}
