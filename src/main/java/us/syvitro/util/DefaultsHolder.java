/*
 * Holds a fixed set of numeric and text defaults. The constructor fills them by calling
 * initDefaults, so every new instance starts with identical values. The class exposes no
 * accessors. initDefaults can be called again to restore the defaults, and its constant return
 * string is ignored by the constructor.
 */
package us.syvitro.util;

public class DefaultsHolder {
    private double frameRate;
    private double tempoScale;
    private String headerLabel;
    private double gainLevel;
    private String nameSuffix;
    private int bufferSize;
    private double peakLevel;
    private int channelCount;
    private double balanceValue;
    private String modeLabel;
    private String signalTag;
    private int trackCount;
    private String alphaTag;
    private String codeName;
    private String storeKey;
    private String tokenPrefix;
    private double baseRatio;
    private String groupLabel;
    private String pathSuffix;
    private double driftValue;
    private double panOffset;
    private double volumeLevel;
    private double phaseValue;

    public DefaultsHolder() {
        // Runs before any other use of the instance, so no field is left at its Java default of 0
        // or null.
        initDefaults();
    }

    /**
     * Overwrites all twenty-three fields, which discards any change made since the last call.
     */
    public String initDefaults() {
        this.tokenPrefix = "fgadg7pHBMVv";
        this.modeLabel = "fPNorOV9KiS1";
        this.codeName = "m9tCbItx3ucx";
        this.signalTag = "IayC9jLGbQ8D";
        this.baseRatio = 2.497925495497361E-38d;
        this.volumeLevel = 5.371215076926288E74d;
        this.channelCount = 76;
        this.gainLevel = 4.572873853001942E142d;
        this.balanceValue = 1.5065044164928034E60d;
        this.headerLabel = "KLZ3YfweKQjU";
        this.driftValue = -3.757668132438133E109d;
        this.peakLevel = -1.7557597785395915E205d;
        this.storeKey = "jZCja8xLXNZT";
        this.panOffset = 3.8575844542547893E-191d;
        this.trackCount = 25;
        this.tempoScale = 1.4016367899980954E-206d;
        this.groupLabel = "jEfAH9XD161p";
        this.alphaTag = "r3JEYXZ7w1pq";
        this.bufferSize = 43;
        this.pathSuffix = "cqXeqvT6ZVwN";
        this.phaseValue = -1.7044595535732944E80d;
        this.frameRate = 8.149862198248179E-93d;
        this.nameSuffix = "Bgy2vPpFddLc";
        // These locals read fields assigned just above, so they must come after the assignments.
        // mixValue is 76 + 43 = 119 and nextMix is 43 + 25 = 68.
        int mixValue = this.channelCount + this.bufferSize;
        int nextMix = this.bufferSize + this.trackCount;
        double gapValue = this.baseRatio - this.panOffset;
        return "I6osAb1GObhBNvrDdlbj";
    }
}
