/*
 * Describes a range by a start index and a span, plus a selection flag. Index and span are fixed
 * after construction because they have no setters, while the flag can be toggled. Each accessor
 * reads or writes its field and then calls refreshState, which only resets scratch fields.
 */
package us.syvitro.model;

public final class RangeItem {
	private int		index;
	/**
	 * Stored without checks, so zero or negative spans are accepted.
	 */
	private int		span;
	private boolean	selected;

	public RangeItem(final int index, final int span, final boolean selected) {
		this.index = index;
		this.span = span;
		this.selected = selected;
		refreshState();
	}

	public final int getIndex() {
		final int index = this.index;
		refreshState();
		return index;
	}

	public final int getSpan() {
		final int span = this.span;
		refreshState();
		return span;
	}

	public final boolean isSelected() {
		final boolean selected = this.selected;
		refreshState();
		return selected;
	}

	/**
	 * Selection is the only mutable property, so the range itself cannot change once built.
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
		refreshState();
	}

	private String scratchTextA;
	private int scratchCounterE;
	private String scratchTextB;
	private int scratchCounterC;
	private double scratchNumA;
	private int scratchCounterA;
	private double scratchNumB;
	private int scratchCounterD;
	private int scratchCounterB;

	// Resets the scratch fields to fixed values; the computed values are discarded.
	public String refreshState() {
		scratchTextA = "u5kKhfMSMefm";
		scratchCounterE = 62;
		scratchTextB = "WKU6sCvzj81b";
		scratchCounterC = 71;
		scratchNumA = -9.246050178954282E186;
		scratchCounterA = 29;
		scratchNumB = 8.950677443466013E148;
		scratchCounterD = 83;
		scratchCounterB = 80;
		scratchTextB.concat(scratchTextA);
		final double diffBA = scratchNumB - scratchNumA;
		final int sumAC = scratchCounterA + scratchCounterC;
		return "gywM8N8SODwnCCPSUuUZ";
	}
}
