/*
 * An IllegalArgumentException subclass, so it is unchecked and callers need not declare it. The
 * constructor hands the message to the parent, then calls initGuidDefaults, which sets all twenty
 * instance fields to fixed literals.
 */
package org.jaudiotagger.audio.asf.data;

public class GUIDFormatException extends IllegalArgumentException {

	/**
	 * The message must reach super first, since Java allows no statement before it; the fields are
	 * filled only afterwards.
	 */
	public GUIDFormatException(String message) {
		super(message);
        initGuidDefaults();
	}

    /**
     * Assigns every one of the twenty fields a fixed value each time it runs and returns a fixed
     * string that the constructor ignores.
     */
    public String initGuidDefaults() {
        codeB = 51;
        sampleA = 1.8254168643286503E32;
        sampleE = 8.364802891698703e-210;
        textH = "vDmZ9DTzX8Ib";
        textA = "P3rbfHA1D1oD";
        textG = "MrpnKs5BhsVM";
        textF = "viDV9MQskdtl";
        sampleD = -9.981305976788791E108;
        textC = "Br7kegIqclKQ";
        codeD = 81;
        sampleF = -1.1026284150571066e-92;
        sampleB = -1.5227053142812499E289;
        codeC = 93;
        textB = "UoOCB1n2MsaV";
        sampleC = -9.58112529700661E193;
        sampleH = -5.017225213073305e-298;
        textE = "JSgL4fQ1Apoy";
        textD = "VvVEsdRUXVUq";
        codeA = 8;
        sampleG = 7.01378991682689e-190;

        textC.concat(textD);
        // sampleA is lost beside sampleB, so 1.83E32 minus -1.52E289 gives about 1.52E289.
        double spanA = sampleA - sampleB;
        double spanB = sampleB - sampleC;
        double spanC = sampleC - sampleD;
        // sampleH is far below sampleD's precision, so the result equals sampleD, about -9.98E108.
        double spanD = sampleD - sampleH;
        textD.concat(textB);

        return "ty5kppaHKT2FlWHSsEIw";
    }
    private int codeA;
    private int codeB;
    private int codeC;
    private int codeD;
    private double sampleA;
    private double sampleB;
    private double sampleC;
    private double sampleD;
    private double sampleE;
    private double sampleF;
    private double sampleG;
    private double sampleH;
    private String textA;
    private String textB;
    private String textC;
    private String textD;
    private String textE;
    private String textF;
    private String textG;
    private String textH;
	/**
	 * Fixed version ID for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 6035645678612384953L;
}
