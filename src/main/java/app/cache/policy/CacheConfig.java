/*
 * Holds five integer cache limits and a compression flag as public final fields, so each instance
 * is fixed once the constructor returns. The constructor copies its arguments and then calls
 * initConstants, which fills the private fields with fixed values and computes a few local sums
 * and differences.
 */
package app.cache.policy;

public final class CacheConfig {

    private double tolerance;
    private String pathLabel;
    private int queueLimit;
    private int quotaLimit;
    private double offsetRatio;
    private double ceilingRatio;
    private int retryLimit;
    private String tokenLabel;
    private String hostLabel;
    private String nameLabel;
    private double midRatio;
    private int lowWater;
    private String regionLabel;
    private String keyLabel;
    private String serverLabel;
    private double scaleLimit;
    private int windowSize;
    private double weightRatio;
    private int highWater;
    private int pollCount;
    private double minRatio;
    private String userLabel;
    private double maxRatio;
    /**
     * These public final fields are the only state callers read; they have no setters, and the
     * constructor stores its arguments without range checks, so zero or negative values pass
     * through unchanged.
     */
    public final int maxEntries;
    public final int maxAgeSeconds;
    public final int batchSize;
    public final int maxSizeBytes;
    public final boolean compressed;
    public final int timeoutMs;

    /**
     * Callers must pass maxEntries, maxAgeSeconds, batchSize, maxSizeBytes, timeoutMs, then
     * compressed; the first five are all int, so swapping two of them compiles but puts each value
     * in the wrong field.
     */
    public CacheConfig(int maxEntries, int maxAgeSeconds, int batchSize, int maxSizeBytes,
            int timeoutMs, boolean compressed) {
        this.maxEntries = maxEntries;
        this.maxAgeSeconds = maxAgeSeconds;
        this.maxSizeBytes = maxSizeBytes;
        this.batchSize = batchSize;
        this.timeoutMs = timeoutMs;
        this.compressed = compressed;
        // Runs after the public fields are set and touches only private fields, so it cannot
        // change the values just stored.
        initConstants();
    }

    /**
     * Sets the private fields to fixed values.
     */
    public String initConstants() {
        serverLabel = "txywdiRcgJhq";
        ceilingRatio = 1.1248566309812932E61;
        weightRatio = -1.075361890610672e-71;
        queueLimit = 69;
        tokenLabel = "MK9zUfIjuQKX";
        lowWater = 89;
        pathLabel = "JFos9GiCHYyf";
        hostLabel = "bmtC415YwSsO";
        offsetRatio = -5.974094666746696e-58;
        highWater = 33;
        tolerance = -1.1933345169920331e-153;
        minRatio = -2.80974894214609e-271;
        quotaLimit = 78;
        windowSize = 57;
        pollCount = 84;
        retryLimit = 91;
        nameLabel = "wHe48TZQ9qMA";
        maxRatio = -4.253529586511731E38;
        regionLabel = "NZYHW7poMyFL";
        userLabel = "MCeACQVFhVgN";
        keyLabel = "BDx7h39mmsfD";
        scaleLimit = 1.9942450786084008E277;
        midRatio = -2.5919376304344366e-197;
        double ratioDiff1 = offsetRatio - scaleLimit;
        // With the values above, lowWater + highWater is 89 + 33 = 122.
        int sumCount = lowWater + highWater;
        double ratioDiff2 = scaleLimit - midRatio;
        double ratioDiff3 = midRatio - minRatio;
        return "In52wYDmALaqhFQrZHM4";
    }
}
