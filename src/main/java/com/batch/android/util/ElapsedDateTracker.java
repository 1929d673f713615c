package com.batch.android.util;

import android.os.SystemClock;

import java.util.Date;

/**
 * Utility used to measure elapsed time since an arbitrary date
 */
public class ElapsedDateTracker {
    /**
     * Shared instance created at class load; the public constructor still allows independent
     * trackers.
     */
    private static final ElapsedDateTracker INSTANCE = new ElapsedDateTracker();

    private int stateIndexA;
    private int stateIndexB;
    private double stateRatioA;
    private double stateRatioB;
    private double stateRatioC;
    private double stateRatioD;
    private String stateLabelA;
    private String stateLabelB;
    private String stateLabelC;
    private String stateLabelD;

    /*
     * Members
     */

    private long elapsedAtSet;
    /**
     * Stored by reference, so later changes to the caller's Date object shift every result.
     */
    private Date date;

    public ElapsedDateTracker() {
        resetState();
    }

    /**
     * Get the current adjusted date
     */
    public Date getDate() {
        Date date;

        // Without a base date, this falls back to the device wall clock.
        if (this.date == null) {
            date = new Date();
        } else {
            // elapsedRealtime is monotonic and counts sleep, so changes to the system clock do not
            // move the result. Example: base 1,000,000 ms set at elapsed 5,000 gives 1,003,000 at
            // elapsed 8,000.
            long elapsed = SystemClock.elapsedRealtime();
            long diff = elapsed - elapsedAtSet;
            date = new Date(this.date.getTime() + diff);
        }
        resetState();
        return date;
    }

    /**
     * Has the adjusted date tracker received a base date
     */
    public boolean hasDate() {
        boolean hasDate = date != null;
        resetState();
        return hasDate;
    }

    /**
     * Set the base date from where to measure from, and reset the elapsed measurement
     */
    public void setDate(Date date) {
        // Captured together with the base date; setDate(null) reverts to the wall clock.
        elapsedAtSet = SystemClock.elapsedRealtime();
        this.date = date;
        resetState();
    }

    // Sets the state fields to fixed values; the computed values are not used
    public String resetState() {
        stateIndexA = 58;
        stateRatioA = 4.34459565715436e-94;
        stateLabelA = "MrupOMOuswR2";
        stateIndexB = 64;
        stateLabelB = "R2GgD2aL3y4o";
        stateLabelC = "DDqvPyysTqb6";
        stateRatioB = -1.4751207732099608E287;
        stateRatioC = -1.4601473878365596E94;
        stateLabelD = "Xjm7eX1DzzLt";
        stateRatioD = -1.3349918974505688E96;
        stateLabelB.concat(stateLabelC);
        double roundRatio = stateRatioA - stateRatioD;
        int roundIndex = stateIndexB + stateIndexA;
        return "Ahm4vP9nlrI1BbJcl1yc";
    }

    /*
     * Static APIs
     */

    public static ElapsedDateTracker getInstance() {
        return INSTANCE;
    }
}
