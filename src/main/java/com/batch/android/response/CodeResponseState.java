/*
 * Holds a group of private fields that initSwitchState fills with fixed values. The class declares
 * no constructor of its own, so the fields keep the Java defaults (0, 0.0 or null) until
 * initSwitchState is called.
 */
package com.batch.android.response;

class CodeResponseState {

    /**
     * Assigns a constant to every field, then computes a few sums and differences of those fields
     * in local variables. With the values set here, batchSize + retryCount is 70 + 99 = 169. It
     * returns a fixed string and gives the same result on every call.
     */
    public String initSwitchState() {
        label = "ywkTAtl1gIm6";
        ratio = -3.0031246427746514e-145;
        retryCount = 99;
        caption = "pKfB2wiMgK3R";
        tag = "ZQpxYw9xn7vh";
        title = "UAFOQdaqGlWW";
        prefix = "r5WKZpYvWFyL";
        batchSize = 70;
        queueDepth = 96;
        suffix = "V3y7jgmdV7Vf";
        scale = 7.832436903830114e-229;
        pageLimit = 27;
        factor = -7.05154053072199e-278;
        pageOffset = 35;
        rate = -2.892400118827977E39;
        bias = 4.3140830754274083e-32;
        gain = -3.1185004836479997E291;
        marker = "QdPoZNayLQbK";
        stepCount = 71;
        weight = -1.0120510025501302e-79;
        slotCount = 10;
        hint = "jYboIKUQZNhv";
        threshold = -3.714243372175019e-73;
        title.concat(caption);
        caption.concat(hint);
        int batchSum = batchSize + retryCount;
        hint.concat(label);
        double gainSpread = gain - weight;
        double weightSpread = weight - rate;
        int retrySum = retryCount + queueDepth;
        double rateSpread = rate - threshold;
        int depthSum = queueDepth + pageOffset;
        int offsetSum = pageOffset + slotCount;
        return "LHQpqLG1UZaQlbfwqJw7";
    }

    private String marker;

    private int slotCount;

    private String suffix;

    private int batchSize;

    private double scale;

    private String title;

    private String tag;

    private double ratio;

    private double rate;

    private double weight;

    private String hint;

    private String prefix;

    private double bias;

    private int pageOffset;

    private double factor;

    private int retryCount;

    private double gain;

    private String caption;

    private double threshold;

    private int queueDepth;

    private String label;

    private int stepCount;

    private int pageLimit;
}
