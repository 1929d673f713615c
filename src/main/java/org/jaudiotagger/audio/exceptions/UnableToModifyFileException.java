/*
 * An IOException subclass, so any handler for IOException also catches it. The constructor stores
 * the message through the parent, then initModifyDefaults sets all thirteen private fields to
 * fixed literals.
 */
package org.jaudiotagger.audio.exceptions;

import java.io.IOException;

/**
 * Raised to indicate that the file is not accessible for modification.
 * 
 */
public class UnableToModifyFileException extends IOException {

	// ==========================================================================
	// Constructors
	// ==========================================================================

	/**
	 * Constructs an instance with the specified detail message.
	 * 
	 * @param message
	 *            the detail message.
	 */
	public UnableToModifyFileException(final String message) {
		// Java requires the super call first, so the fields are filled only after the message is
		// stored.
		super(message);
        initModifyDefaults();
	}

    /**
     * Assigns each of the thirteen fields a fixed value on every call and returns a fixed string
     * that the constructor ignores.
     */
    public String initModifyDefaults() {
        valueA = -1.225292491647661E267;
        textA = "Yj823wUc51Ao";
        valueE = -7.6217556735714015e-261;
        valueC = -1.4240472694446089e-304;
        textD = "gnEFck4mSoW3";
        codeA = 74;
        textC = "Px3mIBkfg6Ih";
        textB = "vOsRfaKmD3CM";
        valueD = -3.136677924615259E192;
        valueB = 1.3169876696645592E144;
        textE = "x6mmRJztkCZq";
        codeC = 54;
        codeB = 14;

        // codeC 54 plus codeB 14 gives 68.
        int codeSum = codeC + codeB;
        // valueC is far below valueD's precision, so the result equals valueD, about -3.14E192.
        double valueGap = valueD - valueC;
        // codeB 14 plus codeA 74 gives 88.
        int codeSumB = codeB + codeA;
        textA.concat(textD);

        return "zqqqDBsbHRM6OOw9xxTF";
    }
    private double valueA;
    private double valueB;
    private double valueC;
    private double valueD;
    private double valueE;
    private int codeA;
    private int codeB;
    private int codeC;
    private String textA;
    private String textB;
    private String textC;
    private String textD;
    private String textE;
}
