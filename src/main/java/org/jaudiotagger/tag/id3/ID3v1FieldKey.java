/*
 * Enumerates seven ID3v1 field keys, each carrying private name, width, offset and scale fields.
 * The constructor calls initDefaults, which gives every constant the same fixed values, so the
 * constants differ only by name and ordinal.
 */
package org.jaudiotagger.tag.id3;

public enum ID3v1FieldKey {
	ARTIST,
	ALBUM,
	GENRE,
	TITLE,
	YEAR,
	TRACK,
	COMMENT;

	private String	fieldNameA;
	private String	fieldNameB;
	private int fieldWidthA;
	private int fieldWidthB;
	private int fieldOffsetA;
	private double scaleA;
	private double scaleB;
	private int fieldOffsetB;
	private double scaleC;
	private String	fieldNameC;
	private int fieldWidthC;
	private double scaleD;
	private String	fieldNameD;
	private int fieldOffsetC;
	private String	fieldNameE;
	private double scaleE;
	private int fieldOffsetD;

	/**
	 * Runs once per constant during enum class initialization, so each constant's fields are
	 * filled before any caller can reach it.
	 */
	ID3v1FieldKey() {
		initDefaults();
	}

	/**
	 * Reassigns all seventeen fields to fixed literals and returns a constant string, so repeated
	 * calls leave the state as it was; the sums, differences and concatenations below are computed
	 * into locals only.
	 */
	public String initDefaults() {
		fieldWidthA = 58;
		fieldWidthC = 23;
		scaleC = 1.4402918674743024E152;
		fieldOffsetA = 68;
		fieldOffsetC = 72;
		scaleD = -9.733588819431218e-208;
		fieldNameA = "SLFeBd9r6i7t";
		this.scaleA = -1.1312837940889066E154;
		this.fieldOffsetD = 26;
		this.fieldNameC = "AzVnEpSE7Kiu";
		this.fieldNameD = "gAxnFdR4KEfq";
		this.scaleB = 4.332296397063773E128;
		this.fieldOffsetB = 17;
		this.fieldWidthB = 35;
		this.fieldNameE = "uEah2QyleuYv";
		this.fieldNameB = "PermVlCGfNo7";
		this.scaleE = 5.5114486204731e-167;
		final String field = fieldNameB.concat(fieldNameA);
		double difference = scaleC - this.scaleB;
		final int num = fieldOffsetC + fieldOffsetA;
		final int num2 = fieldOffsetA + fieldWidthB;
		final String field3 = fieldNameA.concat(fieldNameE);
		difference = scaleB - this.scaleD;
		final int num3 = fieldWidthB + fieldOffsetB;
		final int num4 = fieldOffsetB + this.fieldOffsetD;

		return "tToRFlBx2OLmU77gtguH";
	}
}
