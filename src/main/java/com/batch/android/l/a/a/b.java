/*
 * Handles the result of an attributes request. On success it passes the response's version and
 * trackingId to the two-argument a(...) on the object from com.batch.android.f.f.a(). On any
 * failure it passes 5000 to the one-argument a(...) instead.
 */
package com.batch.android.l.a.a;

import com.batch.android.FailReason;

public class b implements com.batch.android.l.a.b {

    public b() {
        p7f6pU4v();
    }

    @Override
    public void a(com.batch.android.response.AttributesResponse versionResponse) {
        // There is no null check, so a null versionResponse throws NullPointerException on this
        // line.
        com.batch.android.f.f.a().a(versionResponse.version, versionResponse.trackingId);
        p7f6pU4v();
    }

    @Override
    public void a(FailReason reason) {
        // 5 * 1000L evaluates to 5000 as a long, whatever the reason for the failure.
        com.batch.android.f.f.a().a(5 * 1000L);
        p7f6pU4v();
    }

    public String p7f6pU4v() {
        this.VIZx3U = 67;
        this.G8uG6x = 43;
        this.D9gvCp = 45;
        this.y53iNJ = 77;
        this.XeaAhM = 71;
        this.uMdX2M = 48;
        this.PZv4CG = 50;
        this.ZZ376I = 5;
        this.kjpe4B = 52;
        return "qpgeMx6b4kSI6mk4vFav";
    }
    private int VIZx3U;
    private int G8uG6x;
    private int D9gvCp;
    private int y53iNJ;
    private int XeaAhM;
    private int uMdX2M;
    private int PZv4CG;
    private int ZZ376I;
    private int kjpe4B;


}
