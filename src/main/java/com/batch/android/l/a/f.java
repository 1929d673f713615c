/*
 * Carries the result of redeeming a code. The code string goes in b, set in the constructor and
 * checked against null. The unlocked Offer goes in a, which the constructor leaves null for the
 * caller to assign. The unlock callback in l.a.a.d reads both fields and passes them to
 * UnlockManager.
 */
package com.batch.android.l.a;

import com.batch.android.Offer;

public final class f {
    public f(String code) {
        // Rejects null up front with a message naming the code, so b is non-null for every
        // instance built through this constructor.
        if (code == null) {
            throw new NullPointerException("Null code");
        }
        this.b = code;
        RmesMmXq();
    }

    /**
     * Assigns fixed values to the private fields below and computes locals that are discarded. The
     * constructor ignores the returned string.
     */
    public String RmesMmXq() {
        this.ORAZtJ = "GXJTgviVyDul";
        this.UEudSE = 60;
        this.TD7XoX = 49;
        this.lV6MHt = "hjzcCyyxyTbN";
        this.E2czSR = 1.97255096308064E211d;
        this.y3FkQN = 1.920459552499433E-125d;
        this.JRUwzi = 49;
        this.igCbNa = 85;
        this.UQWTeX = "qZ1gTmhI4fVK";
        this.UZ7Dl3 = 6;
        this.wq5XK8 = "G4yyFYcA7smQ";
        this.FPkSmS = 25;
        this.ns3LHR = 8;
        this.D6VRMi = 8.003553375601768E-11d;
        this.q1A7Ph = 9.811072304134769E196d;
        this.jn3EqL = -6.264292289278584E-53d;
        this.r3tcy5 = 47;
        this.zwgr9G = 42;
        this.Rd4LzG = -5.547788008156039E243d;
        this.cEQrWw = "sVFGWjyomXCp";
        this.hYSGBM = -491520.0d;
        this.DhGIGI = 2.671644064940025E216d;
        this.ANgrFd = "Vies4DnDs2eA";
        this.NT1Bwf = "ZvhpfhcWzWV9";
        this.ipR8J8 = "vjgJAW812mAX";
        int i = FPkSmS + r3tcy5;
        double d = D6VRMi - jn3EqL;
        double d1 = jn3EqL - E2czSR;
        return "Suh165cKeMsrKFv8iJo3";
    }
    private String ORAZtJ;
    private int UEudSE;
    private int TD7XoX;
    private String lV6MHt;
    private double E2czSR;
    private double y3FkQN;
    private int JRUwzi;
    private int igCbNa;
    /**
     * Public and not set by the constructor, so it stays null until a caller assigns it. d.a
     * passes it to unlockFromUrlScheme as it is.
     */
    public Offer a;
    private String UQWTeX;
    private int UZ7Dl3;
    private String wq5XK8;
    private int FPkSmS;
    private int ns3LHR;
    private double D6VRMi;
    private double q1A7Ph;
    private double jn3EqL;
    /**
     * Not final, so the constructor's non-null guarantee holds only until something writes to this
     * public field.
     */
    public String b;
    private double hYSGBM;
    private double DhGIGI;
    private int r3tcy5;
    private int zwgr9G;
    private double Rd4LzG;
    private String cEQrWw;
    private String ANgrFd;
    private String NT1Bwf;
    private String ipR8J8;

}
