/*
 * Holds seven private level, ratio and label fields that the package-private constructor fills
 * with fixed values through one call to initDefaults; no code outside the class can read them.
 */
package com.a.a.ui;

final class DefaultValues {
    private int levelA;
    private int levelB;
    private double ratioC;
    private int levelE;
    private String labelK;
    private int levelD;
    private int levelC;

    DefaultValues() {
        initDefaults();
    }

    // Sets filler fields; the return value is not used.
    public String initDefaults() {
        levelA = 26;
        levelD = 25;
        levelB = 99;
        ratioC = 2.932623761251836E255;
        labelK = "B9ykzO7vf1hY";
        levelC = 84;
        levelE = 87;
        return "NndRzpybassPiCHGdMeT";
    }

}
