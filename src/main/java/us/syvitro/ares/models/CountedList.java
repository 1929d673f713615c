/*
 * Pairs a list of items with a separate count and carries private fields that initState fills with
 * fixed literals. The constructor stores both arguments as given and then calls initState, which
 * reads or changes neither items nor count.
 */
package us.syvitro.ares.models;

import java.util.ArrayList;
import java.util.List;

public final class CountedList {
    /**
     * Holds the caller's ArrayList reference as passed, not a copy.
     */
    public List<Object> items;
    /**
     * Set independently of items. Nothing here checks that it equals items.size().
     */
    public int count = 0;
    private int codeA, codeB, codeC, codeD, codeE, codeF, codeG, codeH, codeI;
    private double valueA, valueB, valueC, valueD, valueE, valueF, valueG, valueH, valueI;
    private String labelA;
    private String labelB;
    private String labelC;
    private String labelD;
    private String labelE;
    private String labelF;
    private String labelG;
    private String labelH;
    private String labelI;

    public CountedList(ArrayList<Object> items, int count){
        this.items = items;
        this.count = count;
        initState();
    }

    /**
     * Assigns the same literals on each call, so repeated calls leave the fields unchanged. The
     * constructor discards the returned string.
     */
    public String initState() {
        labelF = "zqFrzlzX31Tv";
        labelG = "rYn4PpkyjsYe";
        valueE = 9.187836229071182E25;
        valueH = 1.6759759912428246E155;
        labelH = "cB6qbRPz9RD5";
        codeI = 55;
        labelB = "hG47TYAtcGIl";
        valueF = -3.5358914786572013E193;
        codeB = 13;
        labelC = "Xt2HkxPAcqWP";
        valueD = -1.01155069755392E14;
        codeF = 78;
        labelD = "bQlBvyBQDfbY";
        valueI = 6.822857157669329e-174;
        codeD = 42;
        codeG = 3;
        codeH = 12;
        codeA = 70;
        valueC = -1.6288871327336384e-218;
        valueB = 2.113766906803802e-259;
        labelA = "HJQ2aPan3JMo";
        labelI = "OYn3tGFCkYPy";
        labelE = "f6yZUhF7ve6c";
        codeC = 44;
        codeE = 81;
        valueA = -6.325318765938314e-81;
        valueG = 1.6229207996487636E274;

        // With the values just assigned, sumA is 55 + 70 = 125 and sumB is 70 + 3 = 73 on every
        // call.
        int sumA = codeI + codeA;
        int sumB = codeA + codeG;

        labelC.concat( labelA );
        return "zEUJKukFSKdRzfe5zRWm";
    }
}
