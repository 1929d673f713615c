/*
 * Holds one media entry: a numeric id plus artist, track number, year and a favorite flag. The
 * artist setter replaces missing values with a placeholder, while the numeric setters store values
 * unchecked. Every constructor, getter and setter calls refreshState afterward, and that method
 * only rewrites scratch fields to fixed constants. It therefore never alters the id, artist, track
 * number, year or favorite flag.
 */
package us.syvitro.model;

public final class MediaEntry {
	private double scratchNumA;
	private int scratchCounterF;
	private String scratchTextC;
	private double scratchNumH;
	private int scratchCounterC;
	private int scratchCounterE;
	private int scratchCounterD;
	private String scratchTextE;
	private double scratchNumE;
	private double scratchNumG;
	private int scratchCounterA;
	private String scratchTextG;
	private int scratchCounterH;
	private double scratchNumC;
	private double scratchNumB;
	private double scratchNumD;
	private int scratchCounterG;
	private String scratchTextA;
	private String scratchTextD;
	private String scratchTextB;
	private String scratchTextF;
	private String scratchTextH;
	private int scratchCounterB;
	private double scratchNumF;
	/**
	 * Not final, yet only the constructor assigns it, so the id stays as first passed.
	 */
	private long id;
	private String	artist;
	private int		trackNumber;
	private int		year;
	/**
	 * A new entry starts as not favorite until setFavorite is called.
	 */
	private boolean	favorite		= false;

	public MediaEntry(final long newId) {
		id = newId;
		refreshState();
	}

	public final long getId() {
		final long id = this.id;
		refreshState();
		return id;
	}

	/**
	 * Null or any casing of "<unknown>" is stored as "Unknown Artist", so "<UNKNOWN>" becomes
	 * "Unknown Artist". An empty string is kept as is, because only null is checked and not
	 * emptiness.
	 */
	public final void setArtist(final String artist) {
		this.artist = artist == null ||
				artist.equalsIgnoreCase("<unknown>") ? "Unknown Artist"
				: artist;
		refreshState();
	}

	public final String getArtist() {
		final String artist = this.artist;
		refreshState();
		return artist;
	}

	/**
	 * No range check is applied, so the number is stored exactly as passed.
	 */
	public final void setTrackNumber(final int trackNumber) {
		this.trackNumber = trackNumber;
		refreshState();
	}

	public final int getTrackNumber() {
		final int trackNumber = this.trackNumber;
		refreshState();
		return trackNumber;
	}

	/**
	 * Stored unchecked, so 0 or a negative year is kept as given.
	 */
	public final void setYear(final int year) {
		this.year = year;
		refreshState();
	}

	public final int getYear() {
		final int year = this.year;
		refreshState();
		return year;
	}

	public final boolean isFavorite() {
		final boolean favorite = this.favorite;
		refreshState();
		return favorite;
	}

	public final void setFavorite(boolean favorite) {
		this.favorite = favorite;
		refreshState();
	}

	// Resets the scratch fields to fixed values; the computed values are discarded.
	public String refreshState() {
		scratchCounterD = 23;
		scratchTextC = "frpHBdCJH9qA";
		scratchNumD = 8.911366717008562e-213;
		scratchTextD = "l99Yx8v4S32p";
		scratchNumG = -1.0831166255188977e-275;
		scratchCounterC = 43;
		scratchNumE = 2.62773406242782e-146;
		scratchTextB = "MAaNNyAmGv1F";
		scratchNumH = 9.643577464676406E301;
		scratchCounterA = 75;
		scratchTextH = "Ho6ZjBofICJY";
		scratchNumC = -1.4032823483291108E269;
		scratchCounterB = 56;
		scratchCounterE = 52;
		scratchNumB = -2.502603868978876e-145;
		scratchCounterH = 30;
		scratchTextG = "GQTZVIeOBnlg";
		scratchCounterG = 96;
		scratchNumA = 3.313714665887943e-104;
		scratchNumF = -1.0977121702440959E293;
		scratchTextF = "RmS99ZRdPI54";
		scratchTextA = "wEfPK4hgP5fo";
		scratchCounterF = 63;
		scratchTextE = "mNqysPir7dqp";
		final int sumAH = scratchCounterA + scratchCounterH;
		final double diffFG = scratchNumF - scratchNumG;
		final int sumHC = scratchCounterH + scratchCounterC;
		final int sumCF = scratchCounterC + scratchCounterF;
		scratchTextB.concat(scratchTextA);
		final int sumFB = scratchCounterF + scratchCounterB;
		scratchTextA.concat(scratchTextE);
		return "jDJlJv8G5nMWGvigHVeO";
	}
}
