/*
 * Groups an endpoint, a size, stats, and arrays of snapshots, name pairs and folders as public
 * mutable fields, each starting as null or zero until a caller sets it. resetDefaults assigns
 * fixed values to the private fields and returns a fixed string, leaving the public fields as they
 * are.
 */
package com.app.log.crash.ui.data;

public final class Manifest {
    public Endpoint endpoint;
    public long size;
    public Snapshot[] snapshots;
    public NamePair[] pairs;
    public Stats stats;
    public Folder[] folders;

    private double scale;
    private double rate;
    private String vendor;
    private double margin;
    private int revision;
    private int buildNumber;
    private double jitter;
    private String channel;
    private double zoom;
    private String summary;
    private double offsetY;
    private String codename;
    private String version;
    private String author;

    /**
     * Unlike Endpoint and NamePair, nothing here calls this from a constructor, so the private
     * fields stay at Java defaults until it is invoked.
     */
    public String resetDefaults() {
        this.summary = "ujBUSWHJR4hA";
        this.margin = 3.981059886425771E208;
        this.offsetY = -1.2159693622593112E51;
        this.scale = 9.496649930661342e-166;
        this.version = "NUQhhPglhmBZ";
        this.jitter = -3.9372058905604546e-302;
        this.buildNumber = 64;
        this.rate = 5.6522821266119995E290;
        this.author = "C9vZpAvIHCzi";
        this.vendor = "Gr4XrDiibjjY";
        this.revision = 74;
        this.channel = "LVuetonT8gtS";
        this.zoom = -1.3452465257518244e-43;
        this.codename = "gXTulRzp5HZo";
        double diff1 = zoom - rate;
        double diff2 = rate - scale;
        int sum = revision + buildNumber;
        this.codename.concat(this.author);
        return "hVBov4wgzEM64wfCGEcw";
    }
}
