package us.syvitro.ares.models;

import java.util.List;

import us.syvitro.model.SongEntry;

public final class ItemGroups {
    public List<SongEntry> firstList;
    public List<NamedPair> secondList;

    /**
     * Stores both lists by reference, so later changes by the caller show through here.
     */
    public ItemGroups(List<SongEntry> firstList, List<NamedPair> secondList){
        this.firstList = firstList;
        this.secondList = secondList;
        initState();
    }

    /**
     * Leaves both lists null. Readers of firstList and secondList must allow for that.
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
