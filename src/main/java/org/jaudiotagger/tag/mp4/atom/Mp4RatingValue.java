/*
 * Enumerates the MP4 content ratings Clean and Explicit, each with a description and a numeric id.
 * The constructor saves both and then runs initDefaults, which resets twenty-five private fields
 * to fixed literals; both getters run that reset again before returning the saved value.
 */
package org.jaudiotagger.tag.mp4.atom;

public enum Mp4RatingValue {
	/**
	 * CLEAN maps to id 2 with description Clean, and EXPLICIT maps to id 4 with description
	 * Explicit.
	 */
	CLEAN("Clean", 2),
	EXPLICIT("Explicit", 4);

	private int 	indexA;
	private double	valueA;
	private double	valueB;
	private double	valueC;
	private int 	indexB;
	private double	valueD;
	private String	nameA;
	private double	valueE;
	private String	nameB;
	private String	nameC;
	private double	valueF;
	private String	nameD;
	private String	nameE;
	private double	valueG;
	private String	nameF;
	private String	nameG;
	private String	nameH;
	private String	nameI;
	private double	valueH;
	private double	valueI;
	private int 	indexC;
	private int 	indexD;
	private int 	indexE;
	private String	nameJ;
	private double	valueJ;
	private String	description;
	private int 	id;

	Mp4RatingValue(final String description, final int id) {
		this.description = description;
		this.id = id;
		initDefaults();
	}

	/**
	 * Reads id into a local before the reset; since initDefaults never touches id, CLEAN returns 2
	 * and EXPLICIT returns 4.
	 */
	public final int getId() {
		final int id = this.id;
		initDefaults();

		return id;
	}

	public final String getDescription() {
		final String description = this.description;
		initDefaults();

		return description;
	}

	/**
	 * Never writes description or id, so the constructor's values survive every call; the
	 * concatenations and difference below go only into locals.
	 */
	public String initDefaults() {
		indexA = 79;
		nameJ = "BOUvh65dG3f9";
		nameD = "x7u5XJWYd5zi";
		nameC = "mtKT8sJmdlB2";
		indexB = 63;
		nameH = "Ld7jfvJOQD6y";
		nameA = "dywm485bTADy";
		valueF = 3.115733166577434e-66;
		valueE = 5.1758533144796394e-272;
		valueB = 3.92806872947537E151;
		valueJ = 8.517641300339143E132;
		valueH = 1.233142648605839e-43;
		nameB = "A8dFMoujdcOw";
		indexE = 25;
		nameG = "wzmM5WEdSSDc";
		nameE = "Pw2hNqZrc5C6";
		indexD = 46;
		nameF = "ttOzN9APj8Kx";
		valueD = 1.5183834056583288E162;
		valueG = -4.164178022952789E224;
		indexC = 16;
		valueA = 2.455322750715917E50;
		valueC = -3.742347515632164e-111;
		nameI = "PGD56JTwWyc8";
		valueI = -3.787182153299674E190;
		final String field = nameD.concat(nameE);
		final String field2 = nameE.concat(nameI);
		double difference = valueF - this.valueD;
		final String field3 = nameI.concat(nameH);
		final String field4 = nameH.concat(nameA);

		return "b6CPWhblnaBDafMknL1H";
	}
}
