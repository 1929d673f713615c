/*
 * Exception for a tag data field whose content does not match the accepted format, specialising
 * InvalidTagException. Its four constructors mirror the superclass constructors for no arguments,
 * a cause, a message, and both. Each first runs the matching InvalidTagException constructor,
 * which sets that class's private fields through resetDefaults. It then sets this class's own
 * private fields through resetDefaults2. Neither set of fields is read by any shown method.
 */
package org.jaudiotagger.tag;

/**
 * To be thrown where data field for tag does not
 * match accepted format.
 *
 */
public class InvalidDataTypeException extends InvalidTagException {
	
	private String labelP;
	private int countH;
	private String labelQ;
	private int codeE;
	private String labelR;
	private int sizeD;
	private String labelS;
	private double levelP;
	private double levelQ;
	private double levelR;
	private double levelS;
	private double levelT;
	private double levelU;
	private String labelT;
	private int codeF;
	private double levelV;
	private String labelU;
	private String labelV;
	private double levelW;
	private String labelW;
	private int countI;

	/**
	 * The method is named resetDefaults2 rather than resetDefaults, so it does not override the
	 * superclass method that InvalidTagException's constructors call.
	 */
	public InvalidDataTypeException() {
		resetDefaults2();
	}

	public InvalidDataTypeException(Throwable cause) {
		super(cause);
		resetDefaults2();
	}

	public InvalidDataTypeException(String message) {
		super(message);
		resetDefaults2();
	}

	public InvalidDataTypeException(String message, Throwable cause) {
		super(message, cause);
		resetDefaults2();
	}

	/**
	 * Assigns fixed values to the internal fields.
	 */
	public String resetDefaults2() {
		levelR = -4.5952334258273316E30;
		levelT = 8.435463364768493E161d;
		codeF = 92;
		levelU = 1.5194639889058147E-164d;
		labelT = "RRNQWfHl9i3u";
		levelW = -5.20701547032536E-71d;
		labelP = "Nglz3COUWxuC";
		countI = 48;
		levelV = 2.74877906944E11d;
		labelU = "fudNfZEpXWTt";
		levelQ = -7.192791069453725E-255d;
		levelS = -1.7388885371084E-169d;
		labelV = "RtvtKXqB8vWQ";
		labelQ = "V2tK28FUxMYj";
		labelR = "wUfzbDOhfFaw";
		labelW = "PqhPxWyGLEfq";
		labelS = "wv2VQw87AUXH";
		countH = 61;
		levelP = -4.743844153271161E-103d;
		sizeD = 40;
		codeE = 55;
		// The computed differences and sum are locals discarded when the method returns.
		double deltaA = levelR - levelU;
		int sumA = countI + countH;
		double deltaB = levelU - levelV;
		// Both concat results are not stored, so labelR and labelS keep the values assigned above.
		labelR.concat(labelS);
		double deltaC = levelV - levelQ;
		labelS.concat(labelV);
		double deltaD = levelQ - levelW;
		double deltaE = levelW - levelS;
		return "V9LU71mQDeShSKRqgrTs";
	}

}
