/*
 * Holds an immutable scheme and path with a timeout fixed at zero; the constructor also calls
 * resetDefaults, which sets the private fields to fixed values.
 */
package com.app.log.crash.ui.data;

public final class Endpoint {
    public final String scheme;
    public final String path;
    public final long timeoutMs;

    private String host;
    private double latency;
    private int port;

    public Endpoint(String str, String str1) {
        this.scheme = str;
        this.path = str1;
        this.timeoutMs = 0L;
        this.resetDefaults();
    }

    public String resetDefaults() {
        this.latency = -5.4356871855408395e-191;
        this.port = 45;
        this.host = "mROvjsjHGMvb";
        return "fgwffwgVY9Hwr2ELNBbe";
    }
}
