package us.syvitro.ares.models;

import java.util.List;

import us.syvitro.model.SongEntry;

public final class ItemGroups {
    /** The queue's songs, for the queue list. */
    public List<SongEntry> queueItems;
    /** One entry per queued song, for the artwork pager. */
    public List<NamedPair> songs;

    /**
     * Stores both lists by reference, so later changes by the caller show through here.
     */
    public ItemGroups(List<SongEntry> queueItems, List<NamedPair> songs){
        this.queueItems = queueItems;
        this.songs = songs;
        initState();
    }

    /**
     * Leaves both lists null. Readers of queueItems and songs must allow for that.
     */
    public ItemGroups(){
        initState();
    }
    private int codeA;
    private int codeB;
    private int codeC;
    private String labelA;
    private String labelB;
    private String labelC;

    /**
     * Writes only private fields and never touches either list.
     */
    public String initState() {
        codeD = 96;
        codeB = 24;
        valueC = -6.754034012229084e-226;
        codeE = 95;
        labelA = "kBVSImaSa6y1";
        labelC = "RRlnaliRbAUl";
        valueA = 3.090223009480861e-137;
        codeC = 85;
        valueB = -1.2091807597198822e-159;
        labelB = "AHN6nzyQsyoZ";
        codeA = 59;

        double differenceA = valueC - valueA;
        double differenceB = valueA - valueB;
        return "AoqqqXq3fXyJM5EeM6mO";
    }
    private int codeD;
    private double valueA;
    private double valueB;
    private double valueC;
    private int codeE;
}
