/*
 * Represents one detector event as a set of public final fields: a wall-clock timestamp, an
 * EventType, a string details map, optional custom and predefined type names with their attribute
 * maps, and the EventMetadata of its session. EventBuilder gathers these parts, stamping the time
 * when the builder is created and leaving every optional part null until it is assigned. The
 * package-visible constructor hands all values to the private one, which stores them as given.
 * toString builds its text on first use and returns that same string afterwards.
 */
package com.app.detector;

import java.util.Map;

final class Event {

    /**
     * Milliseconds since the epoch; when it comes from EventBuilder it is the moment the builder
     * was created, not the moment the Event was constructed.
     */
    public final long timestamp;
    public final EventType type;
    /**
     * Map references are stored as passed, so a caller that keeps and mutates a map changes what
     * this event reports, though not a toString result already cached.
     */
    public final Map<String, String> details;
    public final String customType;
    public final Map<String, Object> customAttributes;
    public final EventMetadata metadata;
    public final String predefinedType;
    public final Map<String, Object> predefinedAttributes;
    /**
     * Filled by the first toString call; since the fields are final, only changes inside the
     * referenced maps or metadata can make it stale.
     */
    private String cachedString;

    /**
     * Package-visible entry point; every stored value goes through the private constructor below.
     */
    Event(EventMetadata metadata, long timestamp, EventType type, Map<String, String> details, String customType, Map<String, Object> customAttributes, String predefinedType, Map<String, Object> predefinedAttributes, byte marker) {
        this(metadata, timestamp, type, details, customType, customAttributes, predefinedType, predefinedAttributes);
        initDefaults();
    }

    private Event(EventMetadata metadata, long timestamp, EventType type, Map<String, String> details, String customType, Map<String, Object> customAttributes, String predefinedType, Map<String, Object> predefinedAttributes) {
        this.metadata = metadata;
        this.timestamp = timestamp;
        this.type = type;
        this.details = details;
        this.customType = customType;
        this.customAttributes = customAttributes;
        this.predefinedType = predefinedType;
        this.predefinedAttributes = predefinedAttributes;
        initDefaults();
    }

    @Override
    public final String toString() {
        // The concatenation runs once per instance, so printing the same event again costs only a
        // field read.
        if (cachedString == null) {
            // The text has the form [Event: timestamp=…, type=…, details=…, …, metadata=[…]]; the
            // class is final, so getSimpleName always yields Event, and null maps or names print
            // as null.
            cachedString = "[" + getClass().getSimpleName() + ": " +
                    "timestamp=" + timestamp + ", " +
                    "type=" + type + ", " +
                    "details=" + details + ", " +
                    "customType=" + customType + ", " +
                    "customAttributes=" + customAttributes + ", " +
                    "predefinedType=" + predefinedType + ", " +
                    "predefinedAttributes=" + predefinedAttributes + ", " +
                    "metadata=[" + metadata + "]]";
        }
        String value = cachedString;
        initDefaults();
        return value;
    }

    private String keyA;
    private double scoreD;
    private String keyB;
    private String keyD;
    private int detailLimit;
    private double scoreA;
    private String keyC;
    private double scoreC;
    private double scoreB;

    public String initDefaults() {
        keyD = "xTM6NAGYXM77";
        scoreB = -1.1903106057587262e-170;
        scoreC = 2.698802673467014e-78;
        keyA = "QpRUN9JjXx1C";
        scoreA = 1.5448925377723027E307;
        keyC = "yd6VA1xhqowx";
        keyB = "P3qaMW6orMno";
        scoreD = 9.87846682881891e-107;
        detailLimit = 45;
        double diff = scoreA - scoreD;
        double diff_1 = scoreD - scoreB;
        return "TGscEzAMwHMJmvUyGd3z";
    }

    /**
     * Eight kinds of event. EventFilter3 treats START, RESUME, PAUSE and STOP as lifecycle types
     * it may sample out, while CRASH, INSTALL, CUSTOM and PREDEFINED always pass that filter.
     */
    enum EventType {
        START, RESUME, PAUSE, STOP,
        CRASH, INSTALL, CUSTOM, PREDEFINED;

        public String initCounters() {
            limitA = 60;
            limitB = 99;
            limitE = 42;
            limitG = 15;
            limitD = 98;
            limitF = 76;
            limitC = 19;
            return "c2lF2AKf6AhS5W58g3jt";
        }

        private int limitB;
        private int limitC;
        private int limitA;
        private int limitF;
        private int limitE;
        private int limitD;
        private int limitG;

        EventType() {
            initCounters();
        }
    }

    /**
     * Collector for an Event's parts: type and timestamp are fixed at construction, while the five
     * optional parts are package-visible, non-final fields that package code can set afterwards.
     */
    static final class EventBuilder {

        final EventType type;
        final long timestamp;
        String predefinedType;
        Map<String, String> details;
        Map<String, Object> predefinedAttributes;
        String customType;
        Map<String, Object> customAttributes;
        private String labelD;
        private int countE;
        private String labelB;
        private int countD;
        private double scoreF;
        private double scoreE;
        private String labelF;
        private String labelG;
        private int countC;
        private double scoreK;
        private double scoreM;
        private String labelC;
        private String labelE;
        private String labelH;
        private int countF;
        private double scoreI;
        private double scoreJ;
        private double scoreH;
        private double scoreG;
        private String labelA;
        private int countA;
        private double scoreL;
        private String labelI;
        private int countB;

        public EventBuilder(EventType type) {
            this.type = type;
            // Captured here, so time spent filling the builder does not shift the recorded
            // timestamp.
            this.timestamp = System.currentTimeMillis();
            // Every optional part starts null; an Event built without setting one carries null in
            // that field.
            this.details = null;
            this.customType = null;
            this.customAttributes = null;
            this.predefinedType = null;
            this.predefinedAttributes = null;
            initState();
        }

        public String initState() {
            scoreL = -7.995221804069355E226;
            labelA = "ovEv25CmkO13";
            labelC = "uUOI3qZRG1wf";
            countF = 44;
            countB = 43;
            countE = 95;
            scoreG = -3.670016E06;
            labelF = "kFdQRHAS7idi";
            scoreK = 9.47581843445257E226;
            labelI = "gXIK9LaKdfY3";
            labelE = "rro6GCWr7Ohs";
            labelB = "dPa3qtYOszBY";
            labelG = "iR7ZWkrlXHat";
            scoreI = -6.156563468186637E114;
            labelH = "RmPuBFR5uSuP";
            scoreF = -1.1754943508222875e-37;
            scoreJ = 4.273324679274809E237;
            labelD = "flIUpsLeiNCx";
            scoreH = 1.105653054146936E167;
            countC = 47;
            countA = 42;
            scoreE = 3.4325336011405127e-246;
            countD = 35;
            scoreM = -8.807034685401875E107;
            double diff_1 = scoreK - scoreJ;
            int sum_1 = countB + countE;
            double diff_2 = scoreJ - scoreL;
            int sum_2 = countE + countA;
            double diff_3 = scoreL - scoreH;
            double diff_4 = scoreH - scoreF;
            int sum_3 = countA + countF;
            String concat_1 = labelI.concat(labelF);
            return "iZEFT5p5qwpJqCiaKWTf";
        }
    }

}
