/*
 * Defines the three session states, OFF, READY and FINISHING, as an enum. Each constant's
 * constructor calls resetTimings once when the enum class is first initialized, so every constant
 * starts with the same fixed field values.
 */
package com.batch.android.session;

/**
 * Batch Session State: OFF, READY or FINISHING
 */
public enum SessionStatus {
    OFF, READY, FINISHING;

    private double startRate;
    private int delayTicks;
    private String statusLabel;
    private int limitTicks;
    private String keyLabel;
    private int slotCount;
    private int pendingCountA;
    private String nameLabel;
    private int weightLimit;
    private String tagLabel;
    private double baseRate;
    private int pendingCountB;
    private double decayRate;
    private int capacity;
    private double elapsedRate;
    private int retryLimit;

    /**
     * Runs once per constant, three times in all, during enum class initialization; the fields it
     * sets belong to each constant separately, not to the enum as a whole.
     */
    SessionStatus() {
        resetTimings();
    }

    /**
     * Public and returns a fixed string; enum constants are shared singletons, so any later call
     * reassigns fields seen by every holder of that constant.
     */
    public String resetTimings() {
        startRate = -1.099511627776E12;
        elapsedRate = -2.0199097891886073e-211;
        delayTicks = 41;
        statusLabel = "JAh6oZGWS1pQ";
        limitTicks = 81;
        keyLabel = "UEY6urSfO6wr";
        slotCount = 96;
        pendingCountA = 35;
        nameLabel = "rL73kaZ3EyA1";
        weightLimit = 82;
        tagLabel = "ShrD5WIEB2JL";
        baseRate = 4.390131267977127e-259;
        pendingCountB = 94;
        decayRate = -8.949657474523425E249;
        capacity = 95;
        retryLimit = 7;

        double rateDiff = baseRate - elapsedRate;
        double decayDiff = elapsedRate - decayRate;

        return "fNNU7sf5rIRmMiQGNHoC";
    }
}
