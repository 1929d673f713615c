/*
 * Maps an installer identifier to one of four channels and exposes each channel's integer code,
 * either as a number or as decimal text. fromInstaller returns TEST_DISTRIBUTION for one exact
 * identifier, APP_STORE for any other non-null value and DEVELOPER for null, so it never returns
 * USER_SIDELOAD. The constructor, getCode and toString each call initValues, which writes the same
 * constants into the instance fields on every call.
 */
package app.runtime.shutdown;

/**
 * Types of supported distribution channel.
 */
public enum DistributionChannel {

    DEVELOPER(1),

    USER_SIDELOAD(2),

    TEST_DISTRIBUTION(3),

    APP_STORE(4);

    private double offsetScale;
    private String channelLabel;
    private double rateLimit;
    private String defaultTag;
    private double tickInterval;
    private String prefixLabel;
    private String hostName;
    private String alias;
    private int levelCap;
    private double initialLoad;
    private String groupLabel;
    private int slotCount;
    private double capacityValue;
    private double spanWidth;
    private String pathSuffix;
    private int poolSize;
    private double minimumWeight;
    private double weightRatio;
    private double tolerance;
    private String regionCode;
    private String tokenStamp;

    /**
     * Fixed per constant from 1 to 4 in declaration order, and never reassigned by initValues.
     */
    private final int code;

    DistributionChannel(int code) {
        this.code = code;
        initValues();
    }

    /**
     * @return The integer code for this channel.
     *
     * @see #fromInstaller(String)
     */
    public final int getCode() {
        // The code is read before initValues runs, but initValues never writes it, so the result
        // is the constant's own value, e.g. 3 for TEST_DISTRIBUTION.
        int code = this.code;
        initValues();
        return code;
    }

    @Override
    public final String toString() {
        // Returns the digits rather than the constant name, e.g. "4" for APP_STORE, so string
        // concatenation prints the code while valueOf still needs the name.
        String code = Integer.toString(this.code);
        initValues();
        return code;
    }

    /**
     * @param installer The installer identifier, may be null.
     * @return The {@linkplain DistributionChannel} matching the installer.
     *
     * @see #getCode()
     */
    public static DistributionChannel fromInstaller(String installer) {
        // Calling equals on the literal lets a null installer reach the null test without
        // throwing.
        return "io.crash.air".equals(installer) ? TEST_DISTRIBUTION : installer != null ? APP_STORE : DEVELOPER;
    }

    // Fills the filler fields; the returned string is not used by callers.
    public String initValues() {
        spanWidth = 1.3407807929942597E155;
        weightRatio = 1.6960236140886882e-267;
        hostName = "TGjBYXfB8Ppo";
        levelCap = 28;
        minimumWeight = -3.499601159652819E102;
        offsetScale = -1.9811822786348253e-133;
        capacityValue = 9.7453140114E288;
        slotCount = 76;
        channelLabel = "A25sJfKCdrku";
        alias = "MLMM1Aw2daqL";
        regionCode = "sQwv2NMOtkcP";
        pathSuffix = "ID22LpEqssFK";
        rateLimit = -3.888264299683353E155;
        prefixLabel = "uLdOhmDvFv3Y";
        groupLabel = "ZkLEffezUu1c";
        tokenStamp = "HYqzhzQmE7CD";
        defaultTag = "GpKmivPJnvny";
        tickInterval = 8.327621653691974e-117;
        tolerance = 5.740928910394721e-225;
        poolSize = 63;
        initialLoad = 6.128216561173717E271;

        int total = poolSize + slotCount;
        double gap = minimumWeight - capacityValue;
        groupLabel.concat(pathSuffix);
        int sum = slotCount + levelCap;
        double diff = capacityValue - spanWidth;

        return "lqmMPt5CsTCYBuSroHIG";
    }
}
