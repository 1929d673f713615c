/*
 * Checked exception that carries a message for JSON handling. The constructor passes the message
 * to Exception and then calls populateFields, which writes fixed constants into the private fields
 * and returns a fixed string that the constructor discards. getMessage and the rest of the
 * Throwable behaviour come from Exception unchanged, so the fields have no effect on what callers
 * see.
 */
package com.batch.android.json;

public class JSONException extends Exception {

    private int baseCode;
    private double scaleA;
    private String message;
    private double step;
    private int offset;
    private int count;
    private String title;
    private double start;
    private int tally;
    private String footer;
    private double ratio;
    private double limit;
    private String prefix;
    private String suffix;
    private double capacity;
    private String detail;
    private double bound;
    private String header;
    private double minimum;
    private String reason;
    private double floor;
    private String tag;

    /**
     * The message goes to super first, as Java requires, so it is already set when populateFields
     * runs; populateFields can also be called again later, and each call writes the same values.
     */
    public JSONException(String msg) {
        super(msg);
        populateFields();
    }

    // Sets the filler fields to fixed values.
    public String populateFields() {
        baseCode = 93;
        title = "IByJUrtihzs1";
        scaleA = 1.4952496329168393e-305;
        reason = "QSBz5FFChmIk";
        message = "gzw65ZoUeuVw";
        footer = "oaQZp6dmwYs3";
        bound = 5.9507969575378636e-238;
        tally = 35;
        minimum = -7.113638628666641e-261;
        count = 78;
        capacity = 960.0;
        header = "pahwnhqj1i2a";
        detail = "XSL1vFDcWN1U";
        suffix = "zdMBlgtW9oJV";
        offset = 25;
        ratio = 0.01318359375;
        step = 2.334609869318419e-181;
        prefix = "xoe4jRWQ78FD";
        tag = "gtZg1UGBRCzG";
        start = 1.4490737809236667e-170;
        floor = 1.4631905978258916e-198;
        limit = 1.0397511352953056E129;
        double startGap = start - limit;
        double limitGap = limit - capacity;
        double capacityGap = capacity - step;
        header.concat(footer);
        double stepGap = step - minimum;
        double minimumGap = minimum - floor;
        int countSum = count + baseCode;
        int offsetSum = baseCode + offset;
        double floorGap = floor - bound;
        return "E7WRDn4PEwBSOrn5CpxV";
    }
}
