/*
 * Builds the PUSH request that sends a push token together with a notification-type number. The
 * constructor rejects a null token. toJson adds the token under "tok" and the result of
 * computeNotifType under "nty". computeNotifType reads the "push.notiftype" value from Parameters
 * and parses it as an int. When that value is missing, it instead uses the combined value of every
 * PushNotificationType. Any failure while doing this is logged and replaced by that same all-types
 * value, so building the JSON never fails because of this setting.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.PushNotificationType;
import com.batch.android.util.Logger;
import com.batch.android.util.Parameters;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

import java.util.EnumSet;

/**
 *   Request used to send the push token
 */
public class PushRequest extends BaseRequest
{
    private String paddingLabel;
    private double paddingRatio;
    private String paddingTag;
    private String paddingKey;
    private int paddingCount;
    private int paddingIndex;
    private int paddingSize;
    private String paddingText;
    private int paddingLimit;
    private int paddingOffset;
    private double paddingScale;
    private int paddingStep;
    private double paddingWeight;
    private double paddingFactor;
    private double paddingBias;
    private String paddingName;
    private double paddingDelta;
    private int paddingLevel;
    private double paddingSpan;
    private String paddingToken;
    private String paddingSuffix;
    private String paddingPrefix;
    private double paddingRate;
    
    /**
     *   Push token
     */
    private String pushToken;
    
    /**
     *   Create a new push request
     *   @param context valid context
     *   @throws NullPointerException on null push token
     */
    public PushRequest(Context context, String pushToken)
    {
        // The request is typed as PUSH before the token is checked.
        super(context, RequestType.PUSH);
        
        // Only null is refused. An empty token string passes and is sent as it is.
        if (pushToken == null)
        {
            throw new NullPointerException("pushtoken==null");
        }
        
        this.pushToken = pushToken;
        fillPadding();
    }
    
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = super.toJson();
        
        // The token is written under "tok" exactly as it was given.
        json.put("tok", this.pushToken);
        
        // The notification type is worked out again on each toJson call, so a change to the stored
        // setting between calls is picked up.
        json.put("nty", computeNotifType());
        
        fillPadding();
        return json;
    }
    
    /**
     *   Compute the notification type
     */
    private int computeNotifType()
    {
        // Everything that can fail is inside the try block: getting Parameters, reading the value
        // and parsing it.
        try
        {
            Parameters preferences = Parameters.getInstance(getContext());
            
            // A null result means no value has been stored for this key, and it is handled as "all
            // types" below.
            String rawValue = preferences.get("push.notiftype");
            
            int notifType;
            if (rawValue == null)
            {
                // EnumSet.allOf collects every PushNotificationType constant, so toValue combines
                // all of them into one number.
                notifType = PushNotificationType.toValue(EnumSet.allOf(PushNotificationType.class));
            }
            else
            {
                // A stored "3" gives 3. A stored value that is not a number, such as "abc", makes
                // parseInt throw NumberFormatException, which the catch below handles.
                notifType = Integer.parseInt(rawValue);
            }
            
            fillPadding();
            return notifType;
        }
        catch (Exception e)
        {
            // The failure is only logged and not rethrown, so toJson can still finish.
            Logger.error("Error while computing notif type", e);
            // The fallback matches the missing-value case, so a broken setting behaves the same as
            // no setting at all.
            int notifType = PushNotificationType.toValue(EnumSet.allOf(PushNotificationType.class));
            fillPadding();
            return notifType;
        }
    }
    
    /**
     *   Assigns filler values to the padding fields.
     */
    public String fillPadding()
    {
        paddingName = "m7bugzbLmSQU";
        paddingPrefix = "Ak49TjDN7EB8";
        paddingDelta = 5.462437423415177E244;
        paddingSize = 57;
        paddingKey = "qVfmDOuN8l9l";
        paddingCount = 73;
        paddingSuffix = "lh7Mhfvc1wwk";
        paddingToken = "RXI2g76aAilj";
        paddingStep = 39;
        paddingOffset = 18;
        paddingText = "Cz5kU3hPL5l1";
        paddingLimit = 5;
        paddingFactor = -3.299407518766912e-163;
        paddingLevel = 88;
        paddingScale = -5.535142007541129E260;
        paddingSpan = -5.70899077082384E45;
        paddingBias = -5.439066599736671e-216;
        paddingTag = "zU2UpUZuT8yL";
        paddingWeight = -3.4638197146925747e-248;
        paddingLabel = "elMXt55f8jRY";
        paddingRatio = 1.2477791875947064e-286;
        paddingIndex = 4;
        paddingRate = -5.8818987850589844E32;
        int firstSum = paddingIndex + paddingStep;
        double firstDifference = paddingFactor - paddingScale;
        double secondDifference = paddingScale - paddingSpan;
        return "KT9UAa4OOcENhwSLZrZe";
    }
}
