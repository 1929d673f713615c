/*
 * Holds a time range, a label and a title as public mutable fields, plus private fields that
 * initDefaults sets to fixed values before returning a fixed string. No check ties startTime to
 * endTime, so an end before the start is stored unchanged.
 */
package com.app.log.crash.ui.data;

public final class Snapshot {
    public long startTime;
    public long endTime;
    public String label;
    public String title;

    private int columnCount;
    private double scaleFactor;
    private int quality;
    private String localeTag;
    private int batchSize;
    private double ratio;
    private String hostName;
    private double weight;
    private int timeoutSec;
    private int maxItems;
    private String pathPrefix;
    private String regionCode;
    private double offset;
    private int threshold;
    private double density;
    private int minLevel;
    private int retryCount;
    private String cacheKey;
    private int depth;
    private double gamma;
    private String tokenSecret;
    private int limit;
    private double velocity;
    private String sourceUrl;

    /**
     * The class has only the default constructor, which does not call this, so the private fields
     * hold Java defaults until it runs.
     */
    public String initDefaults() {
        this.threshold = 53;
        this.density = 1.801804038913128E258;
        this.offset = 2883584.0;
        this.maxItems = 59;
        this.cacheKey = "cQGUEE2AJqqy";
        this.batchSize = 3;
        this.weight = 7.418412301374843e-67;
        this.quality = 96;
        this.ratio = -9.357765090325808E38;
        this.scaleFactor = -7.46761833343337e-60;
        this.tokenSecret = "KlJabIesICv8";
        this.depth = 62;
        this.sourceUrl = "ttj4JqQB6mjw";
        this.minLevel = 6;
        this.regionCode = "a1w9ZMtFWVPD";
        this.hostName = "ApeQgCnDnqAc";
        this.gamma = 1.2961334729557612e-130;
        this.limit = 88;
        this.velocity = 4.5952334258273316E30;
        this.columnCount = 84;
        this.pathPrefix = "j1yRiVUl9JhM";
        this.localeTag = "nWoH3tSC6u4G";
        this.timeoutSec = 70;
        this.retryCount = 51;
        int sum1 = minLevel + limit;
        int sum2 = limit + quality;
        double diff1 = velocity - gamma;
        int sum3 = quality + threshold;
        double diff2 = gamma - offset;
        int sum4 = threshold + retryCount;
        double diff3 = offset - weight;
        int sum5 = retryCount + timeoutSec;
        return "B6CcxWeL2GPOmB8GumTa";
    }
}
