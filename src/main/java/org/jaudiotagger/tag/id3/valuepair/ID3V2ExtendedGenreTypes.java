/*
 * Enumerates two extended ID3v2 genre markers, remix and cover, each with a description string.
 * The constructor stores that string and then calls initDefaults, which resets twenty other
 * private fields to fixed literals; the getter repeats that reset before returning the stored
 * description.
 */
package org.jaudiotagger.tag.id3.valuepair;

public enum ID3V2ExtendedGenreTypes {
	RX("Remix"),
	CR("Cover");

	private double				weightA;
	private String				labelA;
	private double				weightB;
	private String				labelB;
	private String				labelC;
	private double				weightC;
	private String				labelD;
	private double				weightD;
	private double				weightE;
	private double				weightF;
	private int 				codeA;
	private double				weightG;
	private int 				codeB;
	private String				labelE;
	private String				labelF;
	private String				labelG;
	private double				weightH;
	private String				labelH;
	private String				labelI;
	private double				weightI;
	private String				description;

	ID3V2ExtendedGenreTypes(final String description) {
		this.description = description;
		initDefaults();
	}

	/**
	 * Copies the description before calling initDefaults; the reset never writes description, so
	 * RX still returns Remix and CR returns Cover.
	 */
	public final String getDescription() {
		final String description = this.description;
		initDefaults();

		return description;
	}

	/**
	 * Writes the same literals on every call and leaves description alone, so calling it at any
	 * time keeps each constant's description intact.
	 */
	public String initDefaults() {
		codeA = 4;
		labelB = "t93hi9jazewW";
		labelG = "g2NMQkXENkzH";
		weightB = 1.1641532182693481e-08;
		weightH = -2.8252683064957084E208;
		labelC = "lzeJFShrkoQB";
		weightD = 8.69824152059466e-240;
		weightG = -5.012759618451273e-227;
		labelF = "Txrk99UACCk2";
		labelE = "zyUJHNjFkahS";
		weightI = 8.863659473074306e-125;
		codeB = 32;
		weightF = 1.5954955755471836e-138;
		weightC = -2.1106356288215886e-226;
		weightA = 6.265804722896645e-214;
		labelD = "Hp9hTJMmNE4c";
		weightE = 1.8474576606150264e-61;
		labelA = "DRXimtoome7q";
		labelI = "AWaE7tm6gDwj";
		labelH = "hplaj8wXBGS4";
		final int num = codeB + codeA;
		final double difference = weightC - this.weightA;
		final String field = labelD.concat(labelA);
		final double difference2 = weightA - this.weightD;
		final String field2 = labelA.concat(labelE);

		return "iTUp6lAVS7eD1gl7dVEj";
	}
}
