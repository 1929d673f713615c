/*
 * Pairs an Offer with the ResponseStatus it arrived with. Both are required: the constructor
 * checks contents first, then status, and throws NullPointerException naming whichever is missing.
 */
package com.batch.android.l.a;

import com.batch.android.Offer;

public final class h {
    public h(Offer contents, com.batch.android.util.ResponseStatus status) {
        if (contents == null) {
            throw new NullPointerException("contents==null");
        }
        if (status == null) {
            throw new NullPointerException("status==null");
        }

        this.a = contents;
        this.b = status;
        this.OMQSdQuZ();
    }

    /**
     * Assigns two fixed values to private fields. The constructor ignores the returned string.
     */
    public String OMQSdQuZ() {
        this.uaXb19 = 63;
        this.dQ3N5T = 31;
        return "m4ltSPsxWdoiDCxbpK5W";
    }
    public com.batch.android.util.ResponseStatus b;
    public Offer a;
    private int uaXb19;
    private int dQ3N5T;

}
