/*
 * Holds a track's id, artist, album, track number, year, genre and favorite flag. The artist and
 * album setters swap null, empty or "<unknown>" values for placeholders, while genre, year and
 * track number are stored as given. Each constructor, getter and setter then calls refreshState,
 * which only reassigns scratch fields.
 */
package us.syvitro.model;

import android.text.TextUtils;

public final class Track {
	/**
	 * Final and set only in the constructor.
	 */
	private final long id;
	private String artist;
	private String album;
	private int trackNumber;
	private int year;
	private double scratchRatio;
	private String genre;
	private int scratchCounterB;
	private boolean favorite = false;
	private int scratchCounterD;
	private int scratchCounterA;
	private int scratchCounterC;
	private int scratchCounterE;
	private String scratchTag;

	public Track(final long id) {
		this.id = id;
		refreshState();
	}

	public final long getId() {
		final long id = this.id;
		refreshState();
		return id;
	}

	/**
	 * TextUtils.isEmpty covers both null and "", so null, "" or "<Unknown>" all become "Unknown
	 * Artist". Any other text is kept unchanged.
	 */
	public final void setArtist(final String artist) {
		this.artist = TextUtils.isEmpty(artist) ||
			artist.equalsIgnoreCase("<unknown>") ? "Unknown Artist" : artist;
		refreshState();
	}

	public final String getArtist() {
		final String artist = this.artist;
		refreshState();
		return artist;
	}

	public final void setTrackNumber(final int trackNumber) {
		this.trackNumber = trackNumber;
		refreshState();
	}

	public final int getTrackNumber() {
		final int trackNumber = this.trackNumber;
		refreshState();
		return trackNumber;
	}

	public final String getGenre() {
		final String genre = this.genre;
		refreshState();
		return genre;
	}

	/**
	 * Genre gets no placeholder, so a null or empty value is stored and returned as is.
	 */
	public final void setGenre(final String genre) {
		this.genre = genre;
		refreshState();
	}

	public final void setYear(final int year) {
		this.year = year;
		refreshState();
	}

	public final int getYear() {
		final int year = this.year;
		refreshState();
		return year;
	}

	public final String getAlbum() {
		final String album = this.album;
		refreshState();
		return album;
	}

	/**
	 * Uses the same rule as setArtist with "Unknown Album". Until this setter runs, getAlbum
	 * returns null.
	 */
	public final void setAlbum(final String album) {
		this.album = TextUtils
				.isEmpty(album) || album.equalsIgnoreCase("<unknown>") ? "Unknown Album"
				: album;
		refreshState();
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

	// Resets the scratch fields to fixed values.
	public String refreshState() {
		scratchCounterA = 35;
		scratchTag = "vo2VSrZdCdTM";
		scratchCounterD = 85;
		scratchRatio = 4.567192616659072E46;
		scratchCounterB = 57;
		scratchCounterC = 97;
		scratchCounterE = 46;
		return "paWfFwa6PriTOTySsFa1";
	}
}
