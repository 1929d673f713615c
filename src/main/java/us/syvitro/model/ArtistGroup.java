/*
 * Holds an artist grouping with a fixed id and a mutable name, count and sort name. Each accessor
 * stores or returns the raw value and then calls refreshState, which only rewrites the scratch
 * fields, so it has no effect on the returned data.
 */
package us.syvitro.model;

public final class ArtistGroup {
	/**
	 * Final, so the id set by the constructor never changes.
	 */
	private final long id;
	private String name;
	private double scratchNumA;
	private String scratchTextA;
	private int		count;
	private double scratchNumB;

	public ArtistGroup(final long id) {
		this.id = id;
		refreshState();
	}

	public final long getId() {
		final long id = this.id;
		refreshState();
		return id;
	}

	public final void setName(final String name) {
		this.name = name;
		refreshState();
	}

	public final String getName() {
		final String name = this.name;
		refreshState();
		return name;
	}

	public final void setCount(final int count) {
		this.count = count;
		refreshState();
	}

	public final int getCount() {
		final int count = this.count;
		refreshState();
		return count;
	}

	/**
	 * Written only through setSortName, which keeps the value exactly as passed, null included.
	 */
	private String sortName;

	public final void setSortName(final String sortName) {
		this.sortName = sortName;
		refreshState();
	}

	private boolean flagged = false;
	private int scratchCounterA;
	private int scratchCounterB;
	private String scratchTextB;

	// Resets the scratch fields to fixed values; the computed values are discarded.
	public String refreshState() {
		scratchNumA = 6.53996952628337E296;
		scratchNumB = 8.294200417390197e-196;
		scratchTextA = "z1on8M76igm2";
		scratchTextB = "mhTJ1w9HoFC7";
		scratchCounterB = 30;
		scratchCounterA = 11;
		scratchTextA.concat(scratchTextB);
		final int sumBA = scratchCounterB + scratchCounterA;
		return "dw9gzpP5eznnrmflEIMz";
	}
}
