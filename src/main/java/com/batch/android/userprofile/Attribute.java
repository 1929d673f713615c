/*
 * Model of one user attribute as a public name, value and AttributeType, with two ways to render
 * it. toMap turns a list into a map keyed by the name without its first two characters plus the
 * type's symbol, and toString builds a quoted key = value line with the same key. Both read the
 * public fields directly, so they reflect whatever was last assigned to them.
 */
package com.batch.android.userprofile;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model Class
 * This class describe a User Attribute value
 */
public class Attribute {

    private String keyPrefix;
    private int sizeLimit;
    private double smoothing;
    private double ratioFloor;
    private int pageSize;
    private double thresholdLow;
    private double thresholdHigh;
    private String tagPrefix;
    private String sourceLabel;
    private int depthLimit;
    private double baseOffset;
    private String suffixLabel;
    private String mimeType;
    private String groupName;
    private String hashSalt;
    private int retryLimit;
    private int chunkSize;
    private double maxWeight;
    private double toleranceFloor;
    private double lowerScale;
    private String channelName;
    private int queueLimit;
    private int timeoutLimit;
    private int indexLimit;

    /**
     * Both toMap and toString drop the first two characters, so a name shorter than two characters
     * makes them throw StringIndexOutOfBoundsException.
     */
    public String name;
    public Object value;
    public AttributeType type;

    public Attribute(String attributeName, Object value, AttributeType type) {
        this.name = attributeName;
        this.value = value;
        this.type = type;
        populateFields();
    }

    /**
     * Maps each attribute's "name.symbol" key to its value, dates as epoch milliseconds.
     */
    public static Map<String, Object> toMap(List<Attribute> attributeList) {
        // A null list yields an empty map rather than null.
        Map<String, Object> map = new HashMap<String, Object>();

        if (attributeList != null) {
            for (Attribute attribute : attributeList) {
                Object valueToUse = attribute.value;
                // Only Date values are converted; every other value, including null, is stored as
                // is.
                if (valueToUse instanceof Date) {
                    valueToUse = ((Date) valueToUse).getTime();
                }

                // Example: name "c.level", type LONG and value 3 give the key "level.i" mapped to
                // 3. When two attributes produce the same key, the later one in the list
                // overwrites the earlier.
                map.put(attribute.name.substring(2) + "." + attribute.type.getSymbol(), valueToUse);
            }
        }

        return map;
    }

    @Override
    public String toString() {
        // Example: name "c.city", type STRING and value "Paris" yield 'city.s' = 'Paris'; a null
        // value throws NullPointerException at value.toString().
        String q = "'";

        String finalString =
            q +
            name.substring(2) +
            "." +
            type.getSymbol() +
            q +
            " = " +
            q +
            value.toString() +
            q
        ;
        populateFields();
        return finalString;
    }

    // Sets the filler fields to fixed values.
    public String populateFields() {
        thresholdHigh = -6.448907850777164E265;
        retryLimit = 59;
        thresholdLow = -8.189640480253831E220;
        keyPrefix = "RrnsDZtCA4QF";
        mimeType = "vmvBUP8IndFz";
        hashSalt = "kUGBq7a13rT3";
        ratioFloor = 1.0055943582417585e-270;
        indexLimit = 55;
        smoothing = 7.540367562697308e-87;
        groupName = "SsgnoF4xouku";
        baseOffset = -3.601369075219631E283;
        depthLimit = 49;
        queueLimit = 52;
        sourceLabel = "FQ4rJLyM3Osa";
        channelName = "iLnA7StXm1IT";
        chunkSize = 94;
        timeoutLimit = 78;
        maxWeight = 8.990361175547381E124;
        pageSize = 82;
        lowerScale = -3.5174238028687937E230;
        suffixLabel = "r4oK7KMBjoXN";
        toleranceFloor = 1.1776050125144612e-113;
        tagPrefix = "P96Wa1QnpiII";
        sizeLimit = 61;
        int summaryCount = pageSize + retryLimit;
        double spreadMeasure = thresholdHigh - thresholdLow;
        return "FShbnSjHTqGuT8uonheI";
    }
}
