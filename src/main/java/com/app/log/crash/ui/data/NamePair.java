/*
 * Pairs two strings fixed at construction; the constructor then calls initState, which sets the
 * private fields to fixed values.
 */
package com.app.log.crash.ui.data;

public final class NamePair {
    public final String first;
    public final String second;

    private int sequence;
    private String suffix;
    private double factor;
    private int mode;
    private String prefix;
    private int priority;
    private int spacing;
    private String hint;
    private double bias;
    private int gridSize;
    private int padding;
    private int rowLimit;
    private int flags;
    private double delta;

    /**
     * Null arguments are accepted and stored as is, and s and t keep their order as first and
     * second.
     */
    public NamePair(String s, String t) {
        this.first = s;
        this.second = t;
        this.initState();
    }

    public String initState() {
        this.prefix = "x7M7CEjCorx1";
        this.bias = 5.404319552844595E16;
        this.sequence = 86;
        this.priority = 97;
        this.rowLimit = 91;
        this.padding = 70;
        this.factor = 4.899633997141899e-301;
        this.suffix = "RBpnQ5OgOS8D";
        this.gridSize = 53;
        this.flags = 9;
        this.delta = 1.7718630908297707e-149;
        this.mode = 0;
        this.hint = "rAnKW7oH8tHG";
        this.spacing = 53;
        this.suffix.concat(this.prefix);
        return "jSNuSFtg4YJwhPGHP35F";
    }
}
