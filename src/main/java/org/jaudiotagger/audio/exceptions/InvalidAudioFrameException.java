/*
 * A checked exception built only from a message, so callers must catch or declare it. Its one
 * constructor passes the message to Exception and then calls initFrameDefaults, which sets all
 * twenty-two private fields to fixed literals.
 */
package org.jaudiotagger.audio.exceptions;

/**
 * Indicates that the current audio frame is invalid.
 */
public class InvalidAudioFrameException extends Exception {

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public InvalidAudioFrameException(String message) {
		// The parent constructor must run first; only then does initFrameDefaults fill the fields.
		super(message);
        initFrameDefaults();
	}

    /**
     * Gives each of the twenty-two fields a fixed literal on every call and returns a fixed string
     * that the constructor ignores.
     */
    public String initFrameDefaults() {
        valueD = 5.083069841380299E198;
        valueC = -4.142143332359929e-105;
        valueH = -3.8992117161286405e-240;
        textC = "hCg1xtaGIUD4";
        textH = "MBmMRv478KUi";
        valueE = 4.5508987581553436E58;
        codeC = 20;
        codeB = 39;
        valueA = -2.5274950000453725E67;
        textG = "MWasRnZuZT1q";
        valueB = 3.8871513468766685E150;
        textD = "P4yDWfukuFVV";
        textE = "uldlNGPmABCV";
        textB = "tS6oVVvxQTr5";
        textF = "x7AV7e6fAPpU";
        valueF = -1.937199763937062e-55;
        codeA = 53;
        textA = "XbYVA3LQvO77";
        valueI = 1.855426838008572e-79;
        codeD = 73;
        valueG = -4.7229046785672744e-79;
        textI = "UdgBJDPgd4Mh";

        // codeD 73 plus codeA 53 gives 126.
        int codeSum = codeD + codeA;
        // valueF is negligible beside valueB, so the result is about -3.89E150.
        double valueGapA = valueF - valueB;
        // codeA 53 plus codeB 39 gives 92.
        int codeSumB = codeA + codeB;
        double valueGapB = valueB - valueA;
        // valueA is lost beside valueD, so the result is about -5.08E198.
        double valueGapC = valueA - valueD;
        double valueGapD = valueD - valueC;
        textB.concat(textF);

        return "DpBZ521kVAuj1ydcfJsh";
    }
    private double valueA;
    private double valueB;
    private double valueC;
    private double valueD;
    private double valueE;
    private double valueF;
    private double valueG;
    private double valueH;
    private double valueI;
    private int codeA;
    private int codeB;
    private int codeC;
    private int codeD;
    private String textA;
    private String textB;
    private String textC;
    private String textD;
    private String textE;
    private String textF;
    private String textG;
    private String textH;
    private String textI;
}
