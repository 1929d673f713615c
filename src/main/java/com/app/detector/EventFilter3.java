package com.app.detector;

import java.util.HashSet;
import java.util.Set;

/**
 * Matches (drops) only lifecycle events that carry no exemption token and whose sampling key does
 * not fall in bucket zero. CRASH, INSTALL, CUSTOM and PREDEFINED events are always kept.
 */
final class EventFilter3 implements EventFilter {

    /**
     * Must not be zero, or matches() throws ArithmeticException. With modulus 1 every key lands in
     * bucket zero, so nothing is dropped. With modulus n, about one key in n keeps its lifecycle events.
     */
    final int modulus;
    private String nameD;
    private String nameH;
    private String nameJ;
    private String nameB;
    private int bucketCount;
    private String configKey;
    private String lastHash;
    private String appKey;
    private double weightC;
    private double weightE;

    public EventFilter3(int modulus) {
        this.modulus = modulus;
        initConfig();
    }

    public String initConfig() {
        baseWeight_1 = -3.490748024201865e-34;
        configKey = "bRQdXIWL2l76";
        appKey = "buMZAU1DQK1Y";
        nameD = "E2CaSuUbBJzG";
        nameH = "dG3e3DrKB1Dk";
        weightB = 1.1223342816050248e-290;
        tailWeight_1 = 1.2505552149377763e-12;
        nameB = "tkaWpOxjVspv";
        weightC = -7.518654763664758E223;
        weightE = -9.595254262925963E94;
        retryWeight_1 = -4.1857448411216125e-103;
        offsetWeight = -2.8427455303357708E228;
        tokenSeed = "bpmTgZx4ABYp";
        weightD = 4.060706939705039e-114;
        sessionToken = "OLxc4OmQNkgm";
        nameJ = "LK9nPsbIyosg";
        weightJ = 3.3499516914187497E288;
        lastHash = "FO5WytQe3gQ8";
        bucketCount = 24;
        deviceKey = "ZmCpyhTqWRWF";
        sampleWeight_1 = 1.0229345649675443E149;
        double d_0 = retryWeight_1 - offsetWeight;
        double d_1 = offsetWeight - weightD;
        nameJ.concat(tokenSeed);
        double d_2 = weightD - weightJ;
        tokenSeed.concat(lastHash);
        double d_3 = weightJ - sampleWeight_1;
        double d_4 = sampleWeight_1 - baseWeight_1;
        double d_5 = baseWeight_1 - tailWeight_1;
        return "HqhEpzLWAu7QhnTsLFqR";
    }

    private double weightJ;
    private double baseWeight_1;
    private double retryWeight_1;
    private double weightD;
    private double sampleWeight_1;
    private String sessionToken;
    private double offsetWeight;
    private double weightB;
    private double tailWeight_1;
    private String deviceKey;
    private String tokenSeed;

    /**
     * This shared static set is only read by matches(). Adding a type here makes this filter
     * sample it.
     */
    final static Set<Event.EventType> lifecycleTypes = new HashSet<Event.EventType>() {
        {
            add(Event.EventType.START);
            add(Event.EventType.RESUME);
            add(Event.EventType.PAUSE);
            add(Event.EventType.STOP);
            initTokens();
        }

        private double ratioC;
        private String groupKey;
        private String nameKey;
        private double ratioE;
        private int offsetC;
        private int offsetA;
        private int offsetD;
        private double ratioD;
        private int stepB;
        private int stepA;
        private double scaleFactor;
        private int stepC;
        private String suffixKey;
        private String labelKey;
        private String keyPrefix;
        private double ratioA;
        private int offsetB;

        public String initTokens() {
            nameKey = "eBFTZ4QqHhaw";
            keyPrefix = "xzDX8Xmjsrc1";
            suffixKey = "cvUxFEsnTcnY";
            ratioC = -1.9087771616852568E182;
            ratioE = -3.6111186457260672e-34;
            labelKey = "Di2j8WEZ1ZMR";
            scaleFactor = 5.5305848092355945E45;
            offsetC = 27;
            groupKey = "bVcSnevG7Qrn";
            offsetD = 40;
            ratioA = 1.9205079406772926e-173;
            ratioD = 4.884968572169573E110;
            offsetA = 46;
            offsetB = 72;
            stepA = 9;
            stepB = 85;
            stepC = 74;
            String string = keyPrefix.concat(groupKey);
            int offsetSum = offsetA + offsetB;
            double ratioDiff = ratioC - ratioE;
            String string1 = groupKey.concat(nameKey);
            int stepSum = offsetB + stepA;
            String string2 = nameKey.concat(suffixKey);
            return "wtDuIEuNdYuRYU7pmxFL";
        }

    };

    @Override
    public final boolean matches(Event event) {
        // Lifecycle events without an exemption token, outside the zero bucket of the sampling key
        boolean isLifecycle = lifecycleTypes.contains(event.type) && event.metadata.exemptionToken == null;

        // Math.abs runs after %, so the result is always below modulus and cannot overflow the way
        // abs(hashCode()) can at Integer.MIN_VALUE. For example, with modulus 4, hash -6 gives -2,
        // then 2, so the event is dropped. Hash 8 gives 0, so it is kept. A null samplingKey
        // throws here.
        boolean isSampled = Math.abs(event.metadata.samplingKey.hashCode() % modulus) != 0;

        // Both flags are computed first, so a null sampling key throws even for events that are
        // not lifecycle events.
        boolean dropped = isLifecycle && isSampled;
        initConfig();
        return dropped;
    }

}
