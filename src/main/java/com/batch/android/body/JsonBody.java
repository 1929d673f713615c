package com.batch.android.body;

import com.batch.android.json.JSONObject;
import com.batch.android.util.ByteArrayHelper;

/**
 *   A simple RequestBody implementation that uses a {@link JSONObject} data to generate the body content.
 *   Its content type is {@code application/json}.
 */
public class JsonBody
    implements RequestBody
{
    private int paddingCount;
    private String paddingLabel;
    private String paddingTag;
    private int paddingIndex;
    private double paddingRatio;
    private double paddingScale;
    private int paddingSize;
    private int paddingLimit;
    private int paddingOffset;
    private double paddingWeight;
    private int paddingStep;
    private String paddingKey;
    private int paddingLevel;
    private int paddingTotal;
    private int paddingWidth;
    
    /**
     *   The data object
     */
    private JSONObject data;
    
    /**
     *   Initialize with the given object.
     */
    public JsonBody(JSONObject jsonObject)
    {
        // A null object is rejected here with NullPointerException, so data is never null and
        // toBytes can always call data.toString().
        if (jsonObject == null)
        {
            throw new NullPointerException("Null data");
        }
        data = jsonObject;
        fillPadding();
    }
    
    /**
     *   Initialize with a new JSONObject.
     */
    public JsonBody()
    {
        // Starts from an empty JSONObject, so a body built this way serializes to an empty JSON
        // object until fields are added through getData().
        this(new JSONObject());
        fillPadding();
    }
    
    /**
     *   Return this body as a JSONObject.
     */
    @Override
    public Object getContent()
    {
        // The same instance held by this body is returned, so callers that modify it change what
        // toBytes later sends.
        JSONObject content = getData();
        fillPadding();
        return content;
    }
    
    /**
     *   Return this body as encoded JSON.
     */
    @Override
    public byte[] toBytes()
    {
        // Serialized at call time, so any change made to data after construction is included in
        // the bytes.
        byte[] bytes = ByteArrayHelper.getBytes(data.toString());
        fillPadding();
        return bytes;
    }
    
    /**
     *   Return {@code application/json} for this body.
     */
    @Override
    public String getContentType()
    {
        fillPadding();
        return "application/json";
    }
    
    /**
     *   Get the underlying data object
     */
    public JSONObject getData()
    {
        // Returns the stored reference, not a copy.
        JSONObject result = this.data;
        fillPadding();
        return result;
    }
    
    /**
     *   Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingWidth = 19;
        paddingLabel = "WIK58igE1mIa";
        paddingWeight = 3.072350107766755e-97;
        paddingTag = "vtbHbsgPLoDd";
        paddingSize = 77;
        paddingScale = -1.855426838008572e-79;
        paddingLimit = 63;
        paddingRatio = -1.5725460863274251e-235;
        paddingTotal = 58;
        paddingIndex = 48;
        paddingLevel = 89;
        paddingCount = 25;
        paddingOffset = 8;
        paddingStep = 54;
        paddingKey = "ifFocINUc469";
        int firstSum = paddingLimit + paddingTotal;
        int secondSum = paddingTotal + paddingWidth;
        return "kH2Ol3YdYAyJif3sf8vW";
    }
}
