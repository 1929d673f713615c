/*
 * Builds the request that sends a versioned set of attributes and tags, typed as
 * RequestType.ATTRIBUTES through the BaseRequest constructor. The constructor requires a positive
 * version and two non-null maps, and keeps the maps by reference rather than copying them. toJson
 * starts from the object that BaseRequest.toJson builds and adds the version under "ver". The tags
 * map goes under "tags" and the attributes map under "attrs", each wrapped in a new JSONObject at
 * the time toJson is called.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

import java.util.List;
import java.util.Map;

public class AttributesRequest
    extends BaseRequest
{
    private String paddingLabel;
    private int paddingCount;
    private int paddingIndex;
    private String paddingTag;
    private String paddingKey;
    private double paddingRatio;
    private double paddingScale;
    private double paddingWeight;
    private String paddingText;
    private String paddingName;
    private double paddingFactor;
    private String paddingToken;
    private int paddingSize;
    private String paddingSuffix;
    private int paddingLimit;
    private String paddingPrefix;
    private int paddingOffset;
    private double paddingBias;
    private String paddingTitle;
    private double paddingDelta;
    private int paddingStep;
    private double paddingSpan;
    private int paddingLevel;
    private double paddingRate;
    private int paddingTotal;
    private int paddingWidth;
    private double paddingAngle;
    
    private long          version;
    private Map<String, List<String>> tags;
    private Map<String, Object> attributes;
    
    /**
     *   Create a new attributes request
     *   @param context valid context
     *   @param version attributes version
     *   @param attributes provided attributes to send in this request
     *   @param tags provided tags to send in this request
     *   @throws IllegalArgumentException if version <= 0
     *   @throws IllegalArgumentException if attributes == null
     *   @throws IllegalArgumentException if tags == null
     */
    public AttributesRequest(Context context, long version, Map<String, Object> attributes, Map<String, List<String>> tags)
    {
        // Java requires the super call to come first, so the request type is set before the
        // arguments are checked. Any failed check below still aborts construction.
        super(context, RequestType.ATTRIBUTES);
        
        // Zero and negative versions are both refused. For example, a version of 0 throws
        // IllegalArgumentException and a version of 1 passes.
        if (version <= 0)
        {
            throw new IllegalArgumentException("version <= 0");
        }
        
        // Null maps are reported as IllegalArgumentException, not NullPointerException. Empty
        // attribute or tag maps are accepted.
        if (attributes == null)
        {
            throw new IllegalArgumentException("attributes==null");
        }
        
        if (tags == null)
        {
            throw new IllegalArgumentException("tags==null");
        }
        
        // Both maps are stored by reference, so entries the caller adds before toJson runs are
        // included in the JSON.
        this.version = version;
        this.attributes = attributes;
        this.tags = tags;
        fillPadding();
    }
    
    /**
     *   Encode the object to JSON
     *   @throws JSONException on any encoding/decoding error
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonobj = super.toJson();
        // The version is written as a JSON number under the key "ver".
        jsonobj.put("ver", this.version);
        // Each map is wrapped in a new JSONObject at this point. This is why the JSON reflects the
        // maps as they stand when toJson is called, not as they were at construction.
        jsonobj.put("tags", new JSONObject(this.tags));
        jsonobj.put("attrs", new JSONObject(this.attributes));
        fillPadding();
        return jsonobj;
    }
    
    /**
     *   Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingTag = "ZYAWrMdox3rm";
        paddingTotal = 23;
        paddingLevel = 67;
        paddingRate = -1.0313556697430654e-42;
        paddingTitle = "SkBHA5pYWUS4";
        paddingText = "UEomVqUfsPK7";
        paddingSize = 4;
        paddingPrefix = "rFcmvOQ1h8J2";
        paddingName = "aVbkX7cODttg";
        paddingWidth = 42;
        paddingRatio = -1.3912881342329808e-229;
        paddingLimit = 94;
        paddingSpan = 1.0398696329997194E29;
        paddingWeight = 3.121748550315992E145;
        paddingBias = 1.942668892225729E86;
        paddingIndex = 30;
        paddingLabel = "ehxcyT9lGMPS";
        paddingCount = 26;
        paddingFactor = 7.742920047079206E213;
        paddingToken = "uwy7TUOMYzZj";
        paddingOffset = 8;
        paddingKey = "jvsCWuvQbb6V";
        paddingAngle = -4.3718909479187964E234;
        paddingSuffix = "pgdBe1Q33Fng";
        paddingScale = 1.1987618902227384e-277;
        paddingDelta = -8.771126989762884e-113;
        paddingStep = 51;
        double firstDifference = paddingAngle - paddingRatio;
        int firstSum = paddingSize + paddingTotal;
        paddingPrefix.concat(paddingTitle);
        double secondDifference = paddingRatio - paddingBias;
        return "FUOoEUOJWPJMapmDspUL";
    }
}
