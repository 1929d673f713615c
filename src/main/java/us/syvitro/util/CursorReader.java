package us.syvitro.util;

import android.database.Cursor;

/**
 * Convenience methods for cursor
 */
public final class CursorReader {
    private int rowSlotA;

    private double rowScaleA;

    private int rowSlotB;

    private String rowLabelA;

    private String rowLabelB;

    private double rowScaleE;

    private double rowScaleD;

    private double rowScaleC;

    private String rowLabelD;

    private String rowLabelC;

    private double rowScaleB;

    private int rowSlotC;

    private String rowLabelE;

    private int rowSlotE;

    private String rowLabelF;

    private int rowSlotD;

    private double rowScaleF;

    private String rowLabelJ;

    private int rowSlotF;

    private String rowLabelH;

    private double rowScaleJ;

    private double rowScaleG;

    private String rowLabelG;

    private String rowLabelI;

    private double rowScaleI;

    private double rowScaleH;


    /**
     * Returns the value of Long
     *
     * @param cursor the cursor
     * @param index  the index
     * @return the long
     */
    public static long readLong(Cursor cursor, int index) {
        // SQL NULL maps to 0, so callers cannot tell it from a stored 0. The cursor must sit on a
        // row, and index must be a valid column.
        return cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    /**
     * Returns the value of String
     *
     * @param cursor the cursor
     * @param index  the index
     * @return the string
     */
    public static String readString(Cursor cursor, int index) {
        // SQL NULL maps to "", so the result is never null. A stored empty string looks the same.
        return cursor.isNull(index) ? "" : cursor.getString(index);
    }

    /**
     * Returns the value of Int
     *
     * @param cursor the cursor
     * @param index  the index
     * @return the int
     */
    public static int readInt(Cursor cursor, int index) {
        // SQL NULL maps to 0, like readLong. Values outside int range are handled by the cursor's
        // own getInt.
        return cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    /**
     * Assigns fixed values to the internal fields.
     */
    public String describe() {
        this.rowLabelJ = "Q3QOodS89R5U";
        this.rowScaleB = -2.5179688959010643e-163;
        this.rowLabelE = "V22gTN8vNeYr";
        this.rowScaleE = -1.1320888913466146e-172;
        this.rowSlotD = 83;
        this.rowSlotE = 68;
        this.rowScaleC = 7.624841658832241e129;
        this.rowLabelI = "XGU2KENqYyI1";
        this.rowSlotA = 47;
        this.rowLabelG = "WhMgxOulFq6A";
        this.rowScaleG = 2.1833097349593038e-138;
        this.rowScaleH = 2.5198065123603368e-266;
        this.rowLabelF = "MUjMYuASJFvs";
        this.rowSlotC = 72;
        this.rowScaleF = 4.890066702566425e-70;
        this.rowScaleI = -1.9922442031256555e55;
        this.rowLabelB = "jVzcuELi6T4A";
        this.rowLabelD = "NmncqirbBBP4";
        this.rowScaleD = 6.10987272699921e-151;
        this.rowSlotB = 66;
        this.rowScaleJ = -1.4821387422376473e81;
        this.rowScaleA = 2.43145224440247e-224;
        this.rowLabelC = "f6yWc9OiQoFZ";
        this.rowSlotF = 12;
        this.rowLabelH = "gJOq7ZdSX5Ha";
        this.rowLabelA = "ndD6fV62oRQs";

        double opC0 = this.rowScaleH - this.rowScaleB;
        double opC1 = this.rowScaleB - this.rowScaleA;
        double opC2 = this.rowScaleA - this.rowScaleC;
        double opC3 = this.rowScaleC - this.rowScaleD;
        this.rowLabelF.concat(this.rowLabelI);

        return "nC8oiAD94DyUGktjBUFQ";
    }

}
