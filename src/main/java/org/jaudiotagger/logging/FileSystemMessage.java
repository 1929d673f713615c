/*
 * Holds message constants for reporting file access problems, with ACCESS_IS_DENIED as its single
 * constant. Each constant stores its text in msg, which getMsg returns. The constructor and getMsg
 * both call resetDefaults, which reassigns fixed values to private fields that no method here
 * reads.
 */
package org.jaudiotagger.logging;

/**
 * To contain constants in relation to reporting file access problems.
 */
public enum FileSystemMessage {

	ACCESS_IS_DENIED("Access is denied"),
	;
	
	private double levelJ;
	private int indexB;
	private double levelK;
	private int countE;
	private String labelJ;
	private int indexA;
	private double levelL;
	private String labelK;
	private String labelL;
	private int codeC;
	private int sizeC;
	private String labelM;
	private int offsetC;
	private double levelM;
	private double levelN;
	private int codeD;
	private int countF;
	private int countG;
	private String labelN;
	private double levelO;
	private String labelO;

	/**
	 * Package-private and not final, so classes in this package can reassign a constant's text.
	 */
	String msg;

	FileSystemMessage(String msg) {
		this.msg = msg;
		resetDefaults();
	}

	/**
	 * The text is copied into a local before resetDefaults runs, so the call cannot alter the
	 * result, e.g. ACCESS_IS_DENIED yields "Access is denied".
	 */
	public final String getMsg() {
		String msg = this.msg;
		resetDefaults();
		return msg;
	}
	
	/**
	 * Assigns fixed values to the internal fields.
	 */
	public String resetDefaults() {
		countE = 57;
		labelJ = "Y29CTWzNyr4s";
		levelJ = -4.6768052394588893E49;
		indexA = 2;
		levelK = -7.322738349099761e-243;
		levelL = 3.285086226558036e-208;
		sizeC = 32;
		labelK = "ox3ezgk7utwb";
		indexB = 67;
		labelL = "v63VDMt5khMy";
		offsetC = 34;
		labelM = "U1V232sl86ib";
		levelM = -3.62396240234375e-05;
		codeC = 11;
		labelN = "L1WOmrnQFInW";
		levelN = 6.814113040271315E134;
		labelO = "cfRdzhKxh96o";
		codeD = 96;
		countF = 18;
		countG = 6;
		levelO = -4.419079621712223E60;
		// These differences and sums are locals that go out of scope on return, so only the field
		// assignments above persist.
		double deltaA = levelK - levelL;
		double deltaB = levelL - levelN;
		int sumA = indexA + codeC;
		int sumB = codeC + indexB;
		return "xKvtFZQ83RMuQb1DBnWf";
	}
}
