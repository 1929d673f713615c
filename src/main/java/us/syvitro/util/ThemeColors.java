/*
 * Holds the app's current primary and accent colour and an alt-palette switch in one lazily
 * created instance; ToastHelper reads the accent colour and AppSettings reads the switch. The
 * setters change the colours only in memory and do not write them to preferences.
 */
package us.syvitro.util;

public final class ThemeColors {
    private static ThemeColors instance;
    /**
     * Public and mutable; AppSettings ORs it with a per-call flag to choose alternate drawer and
     * tab-icon resources.
     */
    public boolean useAltPalette = false;
    private int scratchCountA;
    private String scratchTextA;
    private double scratchValueA;
    private int scratchCountB;
    private double scratchValueB;
    private int scratchCountC;
    private String scratchTextB;
    private double scratchValueC;
    private int scratchCountD;
    private double scratchValueD;
    private String scratchTextC;
    private String scratchTextD;
    private int scratchCountE;
    /**
     * Copied from the ThemePreferences statics when the instance is built, so AppSettings'
     * constructor must have run first for these to hold the resource colours; later changes there
     * are not picked up.
     */
    private int primaryColor = ThemePreferences.defaultThemeColor;
    private int accentColor = ThemePreferences.defaultAccentColor;

    /**
     * Public, so new ThemeColors() makes an instance apart from the one getInstance shares.
     */
    public ThemeColors() {
        updateScratchFields();
    }

    public static ThemeColors getInstance() {
        if (instance == null) {
            instance = new ThemeColors();
        }
        return instance;
    }

    /**
     * Returns the colour it was given, so a call can sit inside an expression.
     */
    public final int setAccentColor(int color) {
        this.accentColor = color;
        updateScratchFields();
        return color;
    }

    public final int setPrimaryColor(int color) {
        this.primaryColor = color;
        updateScratchFields();
        return color;
    }


    public final int getPrimaryColor() {
        int i = this.primaryColor;
        updateScratchFields();
        return i;
    }

    public final int getAccentColor() {
        int i = this.accentColor;
        updateScratchFields();
        return i;
    }

    public String updateScratchFields() {
        this.scratchTextA = "MQSZrFOboWC2";
        this.scratchValueD = 4.754947351059865e-146;
        this.scratchValueB = 5.306666678187256e-174;
        this.scratchCountB = 96;
        this.scratchCountA = 66;
        this.scratchValueA = 1.0076418516839318E264;
        this.scratchValueC = -6.413338752028713e-291;
        this.scratchTextC = "Lcl6JwRDpupI";
        this.scratchCountC = 85;
        this.scratchCountD = 5;
        this.scratchTextB = "etLTYlqIW69a";
        this.scratchTextD = "ijKUV2j1PO7r";
        this.scratchCountE = 80;
        int scratchSum = this.scratchCountA + this.scratchCountE;
        double scratchDiff = this.scratchValueA - this.scratchValueB;
        return "yqJt5HKLMUthnP5muvjI";
    }
}
