package org.jaudiotagger.audio.exceptions;

/**
 * This extends CannotReadException, so a handler for that type also catches this one.
 */
public class CannotReadVideoException extends CannotReadException {

	// ==========================================================================
	// Constructors
	// ==========================================================================

	/**
	 * Constructs an instance with {@code null} as its error detail message.
	 */
	public CannotReadVideoException() {
		super();
        // All four constructors call initVideoDefaults right after super, so the fields end up
        // identical whichever constructor is used.
        initVideoDefaults();
	}

	/**
	 * Constructs an instance with the specified detail message.
	 * 
	 * @param message
	 *            the detail message (which is saved for later retrieval by the
	 *            {@link #getMessage()} method).
	 */
	public CannotReadVideoException(final String message) {
		super(message);
        // This runs after the message is stored, and the message does not change the fields.
        initVideoDefaults();
	}

	/**
	 * Constructs an instance with the specified cause.
	 * 
	 * @param cause
	 *            the cause (which is saved for later retrieval by the
	 *            {@link #getCause()} method).
	 */
	public CannotReadVideoException(final Throwable cause) {
    	super(cause);
        // This runs after the cause is stored, and the cause does not change the fields.
        initVideoDefaults();
	}

	/**
	 * Constructs an instance with the specified detail message and cause.
	 * 
	 * @param message
	 *            The detail message (which is saved for later retrieval by the
	 *            {@link #getMessage()} method).
	 * @param cause
	 *            The cause (which is saved for later retrieval by the
	 *            {@link #getCause()} method).
	 */
	public CannotReadVideoException(final String message, final Throwable cause) {
		super(message, cause);
        // This runs after both the message and the cause are stored.
        initVideoDefaults();
	}

    /**
     * Uses only constants and its own fields, so message and cause never influence the result.
     */
    public String initVideoDefaults() {
        rateA = 2.3891548633682403e-297;
        weightC = -1.016685472487072e-272;
        countA = 4;
        countC = 19;
        weightD = -2.2935886688335107e-297;
        textB = "nVITM8sBVfwQ";
        textH = "qh63Ex8atMic";
        sizeB = 67;
        ratioA = -2.0116567611694336e-07;
        weightA = 1.0990112371493906e-297;
        countD = 56;
        textJ = "HNkqg8zPNbVh";
        countB = 45;
        sizeA = 85;
        rateB = -2.068387624129134e-208;
        rateC = 5.4876526349361305e-226;
        textD = "MgkpPjkjIpb2";
        rateD = 3.470978933371479E96;
        ratioB = -1.3552527156068805e-20;
        textF = "by5kDSIAfjUb";
        textA = "vcXEASA7W4tm";
        sizeD = 65;
        textI = "Mw28hG9gsqU3";
        sizeE = 68;
        textC = "wA5XncZvtpH5";
        sizeC = 56;
        textE = "xHzvG2yQVEXO";
        weightB = -4.325819211026018e-36;
        textG = "U9PTjG9T6Ivx";

        // rateA is near 2.4e-297, so spanA rounds to rateD, about 3.47e96.
        double spanA = rateD - rateA;
        // Both values lie near 1e-297, still normal doubles, so the difference keeps full
        // precision at about 1.29e-297.
        double spanB = rateA - weightA;
        // rateC (about 5.5e-226) dwarfs weightA, so spanC is about -5.49e-226.
        double spanC = weightA - rateC;
        // 4 + 67 gives 71.
        int sumA = countA + sizeB;
        // 67 + 65 gives 132.
        int sumB = sizeB + sizeD;
        // 65 + 68 gives 133.
        int sumC = sizeD + sizeE;
        // 68 + 56 gives 124.
        int sumD = sizeE + sizeC;

        return "IFYGKvpp2XX3eJhkl7gI";
    }
    private String textA;
    private String textB;
    private String textC;
    private String textD;
    private String textE;
    private String textF;
    private String textG;
    private String textH;
    private String textI;
    private String textJ;
    private double rateA;
    private double rateB;
    private double rateC;
    private double rateD;
    private double ratioA;
    private double ratioB;
    private double weightA;
    private double weightB;
    private double weightC;
    private double weightD;
    private int countA;
    private int countB;
    private int countC;
    private int countD;
    private int sizeA;
    private int sizeB;
    private int sizeC;
    private int sizeD;
    private int sizeE;
}
