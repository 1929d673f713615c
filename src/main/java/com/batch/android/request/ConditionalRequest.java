/*
 * Builds a CONDITIONAL request whose only added content is a list of conditions. The list is kept
 * by reference and is serialized under "conds" by the inherited conditionsToJson helper each time
 * toJson runs. No argument is checked here.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.util.Condition;

import java.util.List;

/**
 *   Request used to send conditions
 */
public final class ConditionalRequest
    extends BaseRequest
{
    private double paddingRatio;
    private double paddingScale;
    private String paddingLabel;
    private String paddingTag;
    private int paddingCount;
    private String paddingKey;
    private String paddingText;
    private double paddingWeight;
    private double paddingFactor;
    private String paddingName;
    private double paddingBias;
    private String paddingToken;
    private double paddingDelta;
    
    /**
     *   The conditions
     */
    private List<Condition> conditions;
    
    /**
     *   Create a new conditional request
     *
     *   @param context valid context
     *   @param conditions the conditions to send
     */
    public ConditionalRequest(Context context, List<Condition> conditions)
    {
        // The request is typed as CONDITIONAL through the base constructor.
        super(context, RequestType.CONDITIONAL);
        
        // The list is stored without a null check or copy. A null list reaches conditionsToJson
        // unchanged, and what happens then is decided by that helper.
        this.conditions = conditions;
        fillPadding();
    }
    
    @Override
    public final JSONObject toJson() throws JSONException
    {
        // The common fields come from BaseRequest.toJson, and "conds" is the only key added here.
        JSONObject json = super.toJson();
        json.put("conds", conditionsToJson(conditions));
        fillPadding();
        return json;
    }
    
    /**
     *   Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingLabel = "Gel7WC3tcS2Y";
        paddingBias = -1.4555428603027902e-172;
        paddingWeight = 2.7361227579956175E169;
        paddingCount = 95;
        paddingText = "nPKlxWaZu5bc";
        paddingDelta = -2.2374143686308563E250;
        paddingTag = "v1Nvnik8HYUl";
        paddingKey = "SahVDeWs3i2d";
        paddingToken = "oguqG9Hs7dsq";
        paddingScale = 1.3952482803738708e-103;
        paddingName = "vE9aU7hIY1QR";
        paddingRatio = 9.153422936374701e-244;
        paddingFactor = -5.513142075285533e-93;
        paddingName.concat(paddingLabel);
        double firstDifference = paddingWeight - paddingScale;
        double secondDifference = paddingScale - paddingRatio;
        return "RDfrD1sjMDP9wYv9idMu";
    }
}
