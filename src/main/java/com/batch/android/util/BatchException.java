/*
 * Unchecked exception type for runtime failures; each instance fills its private fields through
 * init(), which the instance initializer calls before any constructor body runs.
 */
package com.batch.android.util;

/**
 * Batch runtime exception
 */
public class BatchException extends RuntimeException {
    private double offset;
    private String tag;
    private String detail;
    private String message;
    private double scale;
    private String code;
    private int count;
    private double weight;
    private double ratio;
    private String hint;
    private double threshold;
    private int limit;

    /**
     * Serialized form version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1;

    {
        // Runs on every construction, so each exception starts with the same field values set in
        // init().
        init();
    }

    public String init() {
        code = "LHa5vMNhlnG1";
        count = 23;
        ratio = -2.2461033106126046e-119;
        message = "dJsaK37y2xUy";
        scale = 3.16618994008286472619605057077e75;
        weight = 1.0195788231247695e-55;
        hint = "zdFrT4l8b6ZJ";
        offset = 3.7096288791645865515905277399343e-168;
        threshold = 7.191054880807217e-93;
        limit = 64;
        detail = "EZ1KcisVw9lo";
        tag = "R7AqfFqRCCHR";
        int total = limit + count;
        double offsetDelta = offset - weight;
        double weightDelta = weight - scale;
        double scaleDelta = scale - threshold;
        return "GUrNLJ3Y2Ty9evYztOSF";
    }
}
