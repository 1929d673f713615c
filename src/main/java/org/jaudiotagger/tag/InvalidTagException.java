/*
 * Exception for an unexpected type of tag, extending TagException with constructors for no
 * arguments, a cause, a message, and both. Each constructor passes its arguments to the matching
 * TagException constructor, then calls resetDefaults. That method assigns fixed values to private
 * fields and returns a fixed string, which the constructors ignore.
 */
package org.jaudiotagger.tag;

/**
 * To be thrown where there is an unexpected type of tag.
 *
 */
public class InvalidTagException extends TagException {

	private int codeG;
	private int codeH;
	private int countJ;
	private double levelX;
	private String labelX;
	private String labelY;
	private String labelZ;
	private String labelAA;
	private double levelY;
	private double levelZ;
	private String labelAB;
	private String labelAC;
	private double levelAA;
	private String labelAD;
	private String labelAE;
	private double levelAB;
	private double levelAC;
	private double levelAD;
	private double levelAE;
	private double levelAF;
	private String labelAF;
	private int countK;
	private int codeI;
	private int codeJ;

	/**
	 * resetDefaults is public and not final, so a subclass override would run here before that
	 * subclass's own field initialisers.
	 */
	public InvalidTagException() {
		resetDefaults();
	}

	public InvalidTagException(Throwable cause) {
		super(cause);
		resetDefaults();
	}

	public InvalidTagException(String message) {
		super(message);
		resetDefaults();
	}

	public InvalidTagException(String message, Throwable cause) {
		super(message, cause);
		resetDefaults();
	}

	/**
	 * Assigns fixed values to the internal fields.
	 */
	public String resetDefaults() {
		// Each field is assigned once with no dependence between them, so the order of these
		// assignments does not affect the result.
		levelAC = 6.541548518660462E135d;
		levelX = 2.2072907235217092E283d;
		levelAF = -2.2671941662888466E264d;
		levelY = 1.168529979369794E261d;
		levelAA = 1.4748581043220977E246d;
		codeG = 15;
		levelZ = 5.636723512525236E-293d;
		labelAA = "E94k4bBT2jvd";
		labelAC = "V3P4cCyzpsxl";
		labelAE = "KrTp753kkOWv";
		labelX = "PdBP6jae2Kho";
		countK = 51;
		levelAB = -1.5744403932561435E262d;
		codeJ = 48;
		codeI = 98;
		levelAD = -5.586805991439637E-248d;
		levelAE = -2.788266178691509E-119d;
		countJ = 45;
		codeH = 69;
		labelAD = "CuCBBgDXKTMU";
		labelZ = "vKUo3yM7YHKJ";
		labelAF = "UOTdna2v9AhD";
		labelAB = "DnTEpbxtJZnU";
		labelY = "rMxfu8rxnaNS";
		return "djipLcDOla5wejZRmo5q";
	}

}
