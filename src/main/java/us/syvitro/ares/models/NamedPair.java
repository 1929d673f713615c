/*
 * Holds two public, mutable strings, name and value, stored as given with null allowed. The
 * constructor then calls initState, which sets the private fields to fixed literals.
 */
package us.syvitro.ares.models;

/**
 * Named String pair.
 */
public final class NamedPair {
    public String name, value;
    private int codeA, codeB, codeC, codeD, codeE, codeF, codeG;
    private String labelA;
    private double valueA;

    public NamedPair(String name, String value){
        this.name = name;
        this.value = value;
        initState();
    }

    /**
     * Leaves name and value untouched and returns a constant string that the constructor ignores.
     */
    public String initState() {
        codeA = 79;
        codeD = 67;
        codeE = 35;
        codeC = 4;

        labelA = "UQDKCMoytqmz";

        codeB = 67;

        valueA = -1.313717310304516e-46;

        codeF = 13;
        codeG = 95;
        return "qSu7Dil6wDZJktlFNyZm";
    }
}
