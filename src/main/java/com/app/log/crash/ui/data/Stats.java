/*
 * Collects counters and timings of a run as public mutable fields; resetCounters changes only the
 * three private fields, not these counters.
 */
package com.app.log.crash.ui.data;

public final class Stats {
    public long startedAt;
    public long elapsedMs;
    public boolean complete;
    public int retries;
    public long bytesSent;
    public long bytesReceived;
    public int successCount;
    public int errorCount;

    private double weight;
    private String note;
    private int level;

    public String resetCounters() {
        this.note = "wNBtWdq1WbG7";
        this.weight = 7.07617954654039E168;
        this.level = 45;
        return "BAoIg4V3QAovSzMXII3V";
    }
}
