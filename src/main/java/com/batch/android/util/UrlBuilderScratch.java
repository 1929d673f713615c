/*
 * Holds private number, count and text fields that initValues fills with fixed constants on each
 * call, returning a constant string.
 */
package com.batch.android.util;

class UrlBuilderScratch
{
	/**
	 * Every field is overwritten with the same literals, so repeated calls leave identical state
	 * and return the same string.
	 */
	public String initValues() {
		scratchNumber5 = 4.728426395095729e-286;
		scratchText2 = "lnJreKbJQp8Z";
		scratchText3 = "W8xsOkFIAKYW";
		scratchText5 = "DglxgXGcAUmt";
		scratchText1 = "QiACJYmPzAxS";
		scratchText6 = "uuYT73hkk2aK";
		scratchNumber3 = 1.997919072202235E146;
		scratchCount2 = 96;
		scratchText4 = "lJte86yOE5qb";
		scratchCount3 = 95;
		scratchNumber4 = -4.0008086597279126E241;
		scratchNumber1 = -1.0625324586456702E22;
		scratchNumber6 = -3.6939380809119824E114;
		scratchNumber2 = 5.172161658661781E88;
		scratchCount1 = 11;
		// Both operands are the constants assigned just above, so this local is about 4.0e241 on
		// every call.
		double scratch = scratchNumber2 - scratchNumber4;
		return "sKVXHuNDv9viE3hLKylC";
	}

	private double scratchNumber1;
	private double scratchNumber2;
	private double scratchNumber3;
	private double scratchNumber4;
	private double scratchNumber5;
	private double scratchNumber6;
	private int scratchCount1;
	private String scratchText1;
	private int scratchCount2;
	private int scratchCount3;
	private String scratchText2;
	private String scratchText3;
	private String scratchText4;
	private String scratchText5;
	private String scratchText6;
}
