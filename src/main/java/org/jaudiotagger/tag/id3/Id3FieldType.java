/*
 * Enumerates three ID3 field kinds: text, user-defined text and binary. Each constant carries
 * twenty-eight private ratio, size, label and code fields, which the constructor fills through
 * initDefaults with the same fixed values for every constant, so the constants are told apart only
 * by name and ordinal.
 */
package org.jaudiotagger.tag.id3;

public enum Id3FieldType {
	TEXT,
	USER_DEFINED_TEXT,
	BINARY;

	private double				ratioA;
	private	double				ratioB;
	private int 				sizea;
	private String				labelA;
	private int 				sizeb;
	private double				ratioH;
	private double				ratioI;
	private String				labelB;
	private String				labelC;
	private String				labelD;
	private String				labelE;
	private int 				sizee;
	private int 				codeA;
	private int 				codeB;
	private double				ratioE;
	private String				labelF;
	private double				ratioF;
	private String				labelG;
	private String				labelH;
	private int 				codeC;
	private int 				codeD;
	private String				labelI;
	private double				ratioC;
	private int 				codeE;
	private double				ratioD;
	private int 				sized;
	private double				ratioG;
	private int 				sizec;

	/**
	 * Invoked once per constant when the enum class initializes; no field has an initializer, so
	 * without this call every field would keep its zero or null default.
	 */
	Id3FieldType() {
		initDefaults();
	}

	/**
	 * Resets every field to the same literals on each call and returns a fixed string; the local
	 * results depend only on those literals, for example codeE + codeA gives 31 + 29 = 60 and
	 * codeC + codeB gives 23 + 0 = 23.
	 */
	public String initDefaults() {
		ratioC = 1.6009949244138833E122;
		labelC = "QORdxhVIMZXs";
		codeB = 0;
		sized = 67;
		sizeb = 82;
		ratioA = -3.4124696586324277e-66;
		ratioD = -2.5849394142282115e-24;
		labelF = "rpKqHynM1MmL";
		codeD = 61;
		codeE = 31;
		ratioE = -1.1796119636642288e-16;
		labelA = "KGQM3e3rXKCv";
		ratioH = 8.158279569665543E186;
		labelH = "I8c9QaILoZys";
		labelD = "c7RTBGctEpdZ";
		ratioI = -6.187917393712505E243;
		ratioG = -5.865247522503672E255;
		sizea = 75;
		labelB = "jd8OWRDCqhBr";
		labelE = "McUmcyyWeJmo";
		sizee = 92;
		labelG = "gCds1TyTc6t6";
		ratioB = -3.0704813641363082E96;
		sizec = 49;
		codeC = 23;
		labelI = "o6MLA58qreWH";
		codeA = 29;
		ratioF = -4.151947064489108e-275;
		final String field = labelH.concat(labelF);
		final int num = codeE + codeA;
		final String field2 = labelF.concat(labelD);
		double difference = ratioA - this.ratioI;
		final int num2 = codeA + codeC;
		difference = ratioI - this.ratioC;
		final int num3 = codeC + codeB;
		final int num4 = codeB + codeD;
		final int num5 = codeD + sizec;
		final String field3 = labelD.concat(labelE);
		final String field4 = labelE.concat(labelC);
		final int num6 = sizec + sizeb;
		final int num7 = sizeb + sizea;

		return "aOCTqRYTbzROphyMjlWu";
	}
}
