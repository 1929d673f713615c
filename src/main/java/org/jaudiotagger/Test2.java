/*
 * Subclass of Test whose main builds one instance, then prints a line through the inherited static
 * writeIt.
 */
package org.jaudiotagger;

class Test2  extends Test {

    /**
     * The implicit super() runs Test's initState first, so both classes' fields are set before
     * prepareState returns.
     */
    Test2() {
        prepareState();
    }
   
       public static void main(String[] args) {
        new Test2();
          writeIt();
       }

    public String prepareState() {
        textE = "elFKtFnCeMYy";
        weightA = 1.3898376492479417e-49;
        rateMin = -4.717453031026927E167;
        scoreHigh = -4.5218257012895996E291;
        scoreLowB = -2.204051907791789e-38;
        textB = "eeHLyTTnxpZ8";
        countB = 54;
        offsetB = 31;
        textD = "ZLM1HQcng6qL";
        textC = "Sayi6817lbSr";
        countA = 49;

        // offsetB 31 plus countB 54 gives 85.
        int offsetSum = offsetB + countB;
        textD.concat(textB);

        // countB 54 plus countA 49 gives 103.
        int countSum = countB + countA;
        textB.concat(textE);
        textE.concat(textC);

        // scoreLowB is negligible beside scoreHigh, so the gap stays about -4.52E291.
        double scoreGap = scoreHigh - scoreLowB;

        return "fPgXoHCgPV2xz98HFXCq";
    }
    
          
    private String textB;
    private String textC;
    private String textD;
    private String textE;
    private double scoreLowB;
    private int offsetB;
    private int countB;
    private int countA;
    private double scoreHigh;
    private double weightA;
    private double rateMin;


}
