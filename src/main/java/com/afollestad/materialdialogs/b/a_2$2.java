/*
 * Holds six private int fields; its one method sets them to fixed values and returns a fixed
 * string.
 */
package com.afollestad.materialdialogs.b;

final class a_2$2 {
    private int RUY6r6;
    private int YTZhvX;
    private int ZvfuG8;

    private int RDASy8;
    private int zKlNXz;
    private int nPE8HL;

    public String FVHQ7Qjs() {
        this.RUY6r6 = 40;
        this.YTZhvX = 48;
        this.zKlNXz = 78;
        this.nPE8HL = 84;
        this.RDASy8 = 20;
        this.ZvfuG8 = 44;
        return "xapu8ntTyMKqVuYRA8dr";
    }
}
