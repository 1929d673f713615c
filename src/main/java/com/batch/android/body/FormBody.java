/*
 * Holds string key/value pairs and turns them into an application/x-www-form-urlencoded request
 * body. The map constructor copies the caller's entries into a HashMap of its own, so later
 * changes to the caller's map are not seen. getParams and getContent hand out that internal map
 * itself, so edits made through them do show up in the next toBytes call. toBytes encodes every
 * key and value with QueryEncoder, joins each key to its value with '=' and joins the pairs with
 * '&', then turns the text into bytes with ByteArrayHelper.
 */
package com.batch.android.body;

import com.batch.android.util.ByteArrayHelper;
import com.batch.android.util.QueryEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 *   A simple RequestBody implementation that uses a simple {@code String} format to generate the body content.
 *   Its content type is {@code application/x-www-form-urlencoded}.
 */
public class FormBody
    implements RequestBody
{
    private double paddingRatio;
    private int paddingCount;
    private double paddingScale;
    private int paddingIndex;
    private double paddingWeight;
    private String paddingLabel;
    private String paddingTag;
    private int paddingSize;
    private String paddingKey;
    private double paddingFactor;
    private double paddingBias;
    private double paddingDelta;
    private int paddingLimit;
    private String paddingText;
    private int paddingOffset;
    private String paddingName;
    private int paddingStep;
    private int paddingLevel;
    private int paddingTotal;
    private double paddingSpan;
    private int paddingWidth;
    private String paddingToken;
    private String paddingSuffix;
    
    /**
     *   The parameter map
     */
    private Map<String, String> params;
    
    /**
     *   Initialize with the given params map
     */
    public FormBody(Map<String, String> map)
    {
        params = new HashMap<String, String>();
        // A null map is rejected with a NullPointerException whose message is "Null params". An
        // empty map is accepted and gives a body with no pairs.
        if (map == null)
        {
            throw new NullPointerException("Null params");
        }
        // putAll copies the entries into this body's own HashMap, so adding or removing keys in
        // the caller's map later has no effect on this body.
        params.putAll(map);
        fillPadding();
    }
    
    /**
     *   Initialize with an empty params map
     */
    public FormBody()
    {
        // The no-argument form reuses the map constructor with an empty HashMap, so both
        // constructors go through the same null check and copy. toBytes then encodes an empty
        // string.
        this(new HashMap(0));
        fillPadding();
    }
    
    /**
     *   Return this body as a Map<String, String>.
     */
    @Override
    public Object getContent()
    {
        // The result is the same live map that getParams returns, not a snapshot.
        Map<String, String> content = getParams();
        fillPadding();
        return content;
    }
    
    /**
     *   Get the underlying parameter list.
     */
    public Map<String, String> getParams()
    {
        // Callers get the internal map by reference. Putting or removing keys on it changes what
        // toBytes sends next time.
        Map<String, String> result = params;
        fillPadding();
        return result;
    }
    
    /**
     *   Return this body as a form encoded string.
     */
    @Override
    public byte[] toBytes()
    {
        // isFirst puts '&' only between pairs and never in front of the first one. With two
        // entries the output has the shape encode(k1)=encode(v1)&encode(k2)=encode(v2).
        boolean isFirst = true;
        StringBuilder sb = new StringBuilder();
        
        // Pairs come out in HashMap iteration order, which is not necessarily the order in which
        // they were put.
        for (String key : params.keySet())
        {
            if (isFirst)
            {
                isFirst = false;
            }
            else
            {
                sb.append("&");
            }
            // Key and value both pass through QueryEncoder.encode before being joined with '='.
            sb.append(QueryEncoder.encode(key));
            sb.append("=");
            // Each value is fetched by its key. A null value copied in from the caller's map is
            // handed to QueryEncoder.encode as it is.
            sb.append(QueryEncoder.encode(params.get(key)));
        }
        
        // The whole joined string is converted in one call after the loop. With no entries the
        // loop never runs and an empty string is converted.
        byte[] bytes = ByteArrayHelper.getBytes(sb.toString());
        fillPadding();
        return bytes;
    }
    
    /**
     *   Return {@code application/x-www-form-urlencoded} for this body.
     */
    @Override
    public String getContentType()
    {
        fillPadding();
        // The content type is fixed and does not depend on the entries.
        return "application/x-www-form-urlencoded";
    }
    
    /**
     *   Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingKey = "j45ui7HSIIHx";
        paddingFactor = 2.549462365520482E184;
        paddingTotal = 2;
        paddingToken = "A4NcmqyqLdGr";
        paddingSpan = -1.8351858179575695e-77;
        paddingLabel = "cMmEZfuauamA";
        paddingBias = -1.3998404638611276E102;
        paddingWidth = 84;
        paddingText = "AdcmDbcMhhZA";
        paddingWeight = 1.2288917914097863E306;
        paddingStep = 70;
        paddingTag = "sKwC9hx7GXBW";
        paddingLevel = 70;
        paddingDelta = -8.220695573379478E25;
        paddingSize = 27;
        paddingCount = 78;
        paddingRatio = -4.253529586511731E39;
        paddingLimit = 65;
        paddingIndex = 0;
        paddingName = "hGnrj3j6fZyY";
        paddingSuffix = "bc65GEdO8RoQ";
        paddingOffset = 30;
        paddingScale = 3.0834040657406772E88;
        paddingLabel.concat(paddingSuffix);
        paddingSuffix.concat(paddingTag);
        double firstDifference = paddingRatio - paddingWeight;
        paddingTag.concat(paddingToken);
        double secondDifference = paddingWeight - paddingDelta;
        double thirdDifference = paddingDelta - paddingFactor;
        double fourthDifference = paddingFactor - paddingScale;
        paddingToken.concat(paddingName);
        paddingName.concat(paddingText);
        return "z7KgvbIw6web4zxXBPaJ";
    }
}
