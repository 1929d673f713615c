/*
 * Holds nine int counters; initCounters gives each a fixed value and returns a fixed string, and
 * until it is called every counter is zero.
 */
package com.batch.android.util;

class CounterState {
    private int counterF;
    private int counterE;
    private int counterD;
    private int counterI;
    private int counterC;
    private int counterA;
    private int counterG;
    private int counterB;
    private int counterH;

    public String initCounters(){
        counterI = 87;
        counterC = 6;
        counterH = 76;
        counterB = 22;
        counterF = 62;
        counterD = 45;
        counterA = 68;
        counterE = 45;
        counterG = 81;
        return "mCjKUADN7YU1o2wXw8S8";
    }
}
