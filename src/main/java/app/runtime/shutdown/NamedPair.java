/*
 * Holds two strings fixed at construction, with two final subclasses that add private fields of
 * their own. Each subclass constructor hands both strings to the base constructor and then calls
 * its initValues, which assigns fixed constants to every subclass field. The getters expose only
 * the two strings, and the class is abstract, so instances always come from a subclass.
 */
package app.runtime.shutdown;

public abstract class NamedPair {

    /**
     * Assigned once with no null check, so either value may be null and is returned unchanged.
     */
    private final String first;
    private final String second;

    public NamedPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Both getters are final, so neither subclass can change what is returned for the
     * constructor's arguments.
     */
    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

    public static final class PrimaryConfig extends NamedPair {
        private double thresholdLow;
        private String prefixText;
        private String modeName;
        private double decayRate;
        private double limitOne;
        private int batchSize;
        private double epsilonValue;
        private double baseWeight;
        private int retryCount;
        private String labelA;
        private double bufferSize;
        private String tagB;
        private String footerText;
        private double maxLoad;
        private String nameC;
        private String sourceLabel;
        private double offsetValue;
        private double gainRatio;
        private double scaleFactor;
        private String keyOne;
        private String headerText;
        private String suffixText;

        public PrimaryConfig(String first, String second) {
            // The base fields are set before initValues runs, so the pair is already readable when
            // the subclass fields are filled.
            super(first, second);
            initValues();
        }

        // Fills the filler fields; the returned string is not used by the constructor.
        public String initValues() {
            // Because this method is public and assigns only constants, calling it again leaves
            // every field exactly as the constructor left it.
            epsilonValue = -2.0825415933457975e-137;
            labelA = "BXc1xmstOloP";
            offsetValue = 6.570324287096453e-222;
            bufferSize = 409600.0;
            gainRatio = 7.357240958407728E274;
            headerText = "mbS5W4VzzlSw";
            nameC = "fWbfCKP54pkB";
            footerText = "bdujuBIOMFmG";
            maxLoad = -3.196670515523576E148;
            decayRate = -4.160010846029541e-123;
            tagB = "WKNS6obVUyh3";
            prefixText = "C6PuXVFj3pes";
            baseWeight = -1.551338916758838e-277;
            limitOne = -3.447675542184517E115;
            suffixText = "MXALsNMJpGUJ";
            thresholdLow = -3.527327117102784e-165;
            retryCount = 39;
            sourceLabel = "YAln7VcMOxnW";
            modeName = "SKYfLIsQyDhp";
            batchSize = 51;
            scaleFactor = 3.2138760885179806E60;
            keyOne = "cIaEq1UC7Irg";

            // String.concat returns a new string and leaves headerText as it was, so these calls
            // change no field. All the operands were assigned just above, so none of them is null
            // here.
            headerText.concat(prefixText);
            double delta = baseWeight - gainRatio;
            prefixText.concat(nameC);
            // With the values above, total is 39 + 51 = 90, and the result stays local to this
            // call.
            int total = retryCount + batchSize;
            nameC.concat(suffixText);

            return "bZyiPHQoVfJBcY46YMIg";
        }
    }

    public static final class SecondaryConfig extends NamedPair {
        private String detailText;
        private int columnCount;
        private String codeText;
        private double pivotValue;
        private double lowerBound;
        private int priorityLevel;
        private String titleText;
        private int rowCount;
        private double upperBound;

        public SecondaryConfig(String first, String second) {
            super(first, second);
            // This follows the same order as PrimaryConfig, with the base pair first and then this
            // class's nine fields.
            initValues();
        }

        // Fills the filler fields; the returned string is not used by the constructor.
        public String initValues() {
            rowCount = 2;
            codeText = "MgsRt4QkJfgc";
            pivotValue = -6.64824119159705E176;
            detailText = "KEH1HVPkPGHF";
            lowerBound = -1.642543113279018e-208;
            priorityLevel = 40;
            columnCount = 4;
            upperBound = 3.2848568945646696E172;
            titleText = "UF1ZbVRdAGHu";

            // With the values above, total is 4 + 40 = 44 and sum is 40 + 2 = 42, and both are
            // kept only in locals.
            int total = columnCount + priorityLevel;
            int sum = priorityLevel + rowCount;
            titleText.concat(codeText);
            // Since lowerBound is close to zero, gap comes out at about -3.28E172, which is
            // roughly the negative of upperBound.
            double gap = lowerBound - upperBound;
            codeText.concat(detailText);

            return "b7FTQnp6ZkEQPdQfcMyw";
        }
    }
}
