/*
 * A record ordered by its sort key, carrying a title, sort key, label and rank. compareTo ranks
 * entries by sortKey with case ignored, so sorting a list of them orders the list by that key.
 * Setters store values unchanged. Every accessor, compareTo included, then calls refreshState,
 * which resets only scratch fields.
 */
package us.syvitro.model;

public final class SortableEntry implements Comparable {
	private int scratchCounterD;
	private int scratchCounterC;
	private String scratchTextB;
	private double scratchNumC;
	private String scratchTextA;
	private int scratchCounterE;
	private double scratchNumB;
	private double scratchNumA;
	private String scratchTextD;
	private int scratchCounterA;
	private int scratchCounterB;
	private String scratchTextC;
	private String scratchTextE;
	private double scratchNumD;
	private double scratchNumE;
	private String	title;
	/**
	 * Starts null and is set only through setSortKey. compareTo needs a non-null key on both
	 * entries, because it calls compareToIgnoreCase on this key and passes in the other entry's
	 * key.
	 */
	private String	sortKey;
	/**
	 * Holds the text "0" until setLabel replaces it.
	 */
	private String	label	= "0";
	private int		rank;
	private boolean pinned	= false;

	public SortableEntry() {
		refreshState();
	}

	/** Creates a sortable with the given title. */
	public SortableEntry(final String title) {
		this.title = title;
		refreshState();
	}

	public final String getTitle() {
		final String title = this.title;
		refreshState();
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
		refreshState();
	}

	public final String getLabel() {
		final String label = this.label;
		refreshState();
		return label;
	}

	public final void setLabel(final String label) {
		this.label = label;
		refreshState();
	}

	public final String getSortKey() {
		final String sortKey = this.sortKey;
		refreshState();
		return sortKey;
	}

	public final void setSortKey(final String sortKey) {
		this.sortKey = sortKey;
		refreshState();
	}

	public final int getRank() {
		final int rank = this.rank;
		refreshState();
		return rank;
	}

	public final void setRank(final int rank) {
		this.rank = rank;
		refreshState();
	}

	/**
	 * Casts o to SortableEntry, so passing another type throws ClassCastException. Case is ignored
	 * here, so "apple" against "Banana" gives a negative result because 'a' precedes 'b'. Plain
	 * compareTo would instead put "Banana" first, since 'B' sorts before 'a'.
	 */
	@Override
	public final int compareTo(Object o) {
		SortableEntry entry = (SortableEntry) o;
		int res = sortKey.compareToIgnoreCase(entry.sortKey);
		refreshState();
		return res;
	}

	// Resets the scratch fields to fixed values; the computed values are discarded.
	public String refreshState() {
		scratchCounterC = 25;
		scratchCounterE = 87;
		scratchNumE = -1.2855504354071922E62;
		scratchTextA = "Ea7PjwJoEIQN";
		scratchTextB = "G6aOYzFJtnQX";
		scratchTextD = "yS82x4Gmw6KQ";
		scratchCounterD = 96;
		scratchCounterB = 44;
		scratchNumD = 1.6074460863094405E201;
		scratchCounterA = 82;
		scratchNumA = 5.284428292992409e-294;
		scratchTextE = "FbNIoOFiMjZQ";
		scratchTextC = "mHhNiMytJaBq";
		scratchNumC = -5.754006927942437E148;
		scratchNumB = -1.2608641982846233E117;
		final double diffDC = scratchNumD - scratchNumC;
		final int sumAB = scratchCounterA + scratchCounterB;
		return "dZvlLQZ4PoxvwLvvbVT5";
	}
}
