/*
 * Supplies an EventFilter whose only work on each check is rerunning resetState(). The event
 * passed in is never dereferenced, so a null event is accepted as well.
 */
package com.app.detector;

/**
 * Keeps every event: matches() ignores its argument and always returns false (drop nothing).
 */
final class NoOpEventFilter implements EventFilter {
    private String tokenC;
    private int countA;
    private String tokenA;
    private double scratchB;
    private double rateA;
    private double scratchC;
    private String tokenD;
    private double rateB;
    private double rateC;
    private int countC;
    private String tokenB;
    private String tokenF;
    private String tokenG;
    private int countB;
    private String tokenE;
    private double scratchD;
    private double scratchE;

    NoOpEventFilter() {
        resetState();
    }

    @Override // com.app.detector.EventFilter
    public final boolean matches(Event event) {
        resetState();
        return false;
    }

    /**
     * Gives every private field the same fixed value on each call. Since matches() calls it first,
     * the filter's state after any check equals its state after construction.
     */
    public String resetState() {
        this.tokenC = "Xx6Fug7KCDZz";
        this.rateC = -2.5776025567027915E-151;
        this.tokenG = "qo3RuVtWh3uI";
        this.scratchD = -1.626733501217174E-194;
        this.scratchE = -9.62387809749089E225;
        this.countC = 59;
        this.scratchC = 6.71401884615786E73;
        this.tokenB = "zbjkRKm6QMj2";
        this.countA = 98;
        this.tokenA = "TgBmo9LPgaR7";
        this.rateB = -1.4398164876560553E63;
        this.tokenE = "z7vLS7Tf6cAX";
        this.tokenF = "it6kI9RljhR9";
        this.tokenD = "xFvSsBpjlcmr";
        this.countB = 54;
        this.scratchB = 1.681218273811815E-283;
        this.rateA = 2.6203408744328996E272;
        double d = this.scratchD - this.scratchC;
        this.tokenE.concat(this.tokenB);
        this.tokenB.concat(this.tokenF);
        return "J2QksB6LOlgCpT1XRrlK";
    }
}
