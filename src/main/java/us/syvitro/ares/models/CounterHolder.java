/*
 * Wraps one private int counter behind a getter and setter. The constructor, getCounter and
 * setCounter each call initState, which reassigns fixed values to the other private fields and
 * never reads or writes counter.
 */
package us.syvitro.ares.models;

public final class CounterHolder {
    private int counter;

    public CounterHolder() {
        initState();
    }

    public final int getCounter() {
        // The value is copied before initState runs. Because initState leaves counter alone, the
        // result equals the stored counter.
        int tempCounter =counter;
        initState();
        return tempCounter;
    }

    /**
     * Accepts any int, including negatives and zero, with no range check.
     */
    public final void setCounter(int counter) {
        this.counter =counter;
        initState();
    }

    /*Junk part*/
    private double valueA;

    /**
     * Each call sets the same literals, so state after the call is identical however often it
     * runs.
     */
    public String initState() {
        labelE = "VolKSTgbibvt";
        labelD = "pt7PRjcTxcgn";
        valueD = -3.692127707106256E90;
        valueC = -2.539126474587586e-50;
        valueB = 1.447750572037883e-85;
        labelC = "vAZVN7ZrqcQj";
        valueE = 1.1368683772161603e-11;
        labelB = "dvjehBIc6qPf";
        labelA = "nZvNnWXYrJLM";
        valueA = 2688.0;

        // Works out to about 1.45e-85 - 1.14e-11, which is roughly -1.14e-11.
        double difference = valueB - valueE;

        labelE.concat( labelA );

        labelA.concat( labelD );

        labelD.concat( labelC );
        return "h9BAswiQ5pn3sqwrYeFW";
    }

    /**
     * Java field scope covers the whole class body, so initState above can assign these fields.
     */
    private double valueB;
    private double valueC;
    private double valueD;
    private double valueE;
    private String labelA;
    private String labelB;
    private String labelC;
    private String labelD;
    private String labelE;
}
