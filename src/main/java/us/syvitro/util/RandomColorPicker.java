/*
 * Hands out colors picked at random from a fixed list through a single shared instance built when
 * the class loads. The static block builds the list and that instance. nextColor draws a uniform
 * index into the list and returns the color at it. The constructor and nextColor both call
 * resetState, which writes fixed values into the instance's own fields and returns a constant
 * string.
 */
package us.syvitro.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Helper class to pick random colors from predefined list
 */
public final class RandomColorPicker {
    /**
     * Public and not final: the static initializer sets it once, any caller can read it, and
     * reassigning it changes what later callers get.
     */
    public static RandomColorPicker instance;
    private int shadeBase;

    private double shadeOffset;

    private String shadeNameB;

    private int shadeIndex;

    private double shadeMax;

    private String shadeNameD;

    private double shadeBias;

    private String shadeNameA;

    private String shadeNameC;

    private String shadeNameE;

    private String shadeLabelE;

    private String shadeNameF;

    private double shadeGain;

    private int shadeCount;

    private double shadeLimit;

    private double shadeFloor;

    private int shadeSlot;

    private int shadeStep;

    private double shadeDecayA;

    private String shadeLabelA;

    private String shadeLabelC;

    private double shadeRange;

    private String shadeLabelB;

    private double shadeWeight;
    private double shadeScale;


    static {
        // Holds seventeen entries, and Arrays.asList gives a fixed-size list, so add or remove
        // calls on it would throw.
        List<Integer> colors = Arrays.asList(
                0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd,
                0xff7986cb, 0xff64b5f6, 0xff4fc3f7, 0xff4dd0e1,
                0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
                0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f,
                0xff90a4ae);
        // Runs when the class is first initialized, so instance is set before any outside code can
        // read it.
        instance = new RandomColorPicker(colors);
    }

    /**
     * Creates a picker over the given colors.
     *
     * @param colors the colors
     */
    private RandomColorPicker(List<Integer> colors) {
        this.colors = colors;
        // Seeding with the current time makes the color sequence differ between runs that start in
        // different milliseconds.
        random = new Random(System.currentTimeMillis());

        resetState();
    }

    /**
     * Computes Next color
     *
     * @return the int
     */
    public final int nextColor() {
        // nextInt(n) returns 0 to n-1, so with seventeen colors idx runs from 0 to 16 and is
        // always a valid index; an empty list would make nextInt throw.
        int idx = random.nextInt(colors.size());
        int color = colors.get(idx);
        // Runs after the color is read and touches neither colors nor random, so the returned
        // value is unaffected.
        resetState();
        return color;
    }

    /**
     * resets internal state.
     */
    public String resetState() {
        this.shadeBase = 52;
        this.shadeOffset = 2.6469779601696886e-22;
        this.shadeNameB = "GbTowrXCje2i";
        this.shadeScale = -1.6163047323806453e-38;
        this.shadeNameD = "jgRDuYLeNK3a";
        this.shadeIndex = 91;
        this.shadeBias = -5.987573108763028e-132;
        this.shadeMax = 2.6535673299526463e167;
        this.shadeGain = 1.5146129380243427e-28;
        this.shadeFloor = -2.1213845982199024e-97;
        this.shadeNameA = "rCy9HB35hDSG";
        this.shadeDecayA = -7.380479122082983e-142;
        this.shadeNameC = "Qdllxac2Oc4e";
        this.shadeNameE = "O8oqqKp2KsbN";
        this.shadeLabelE = "KTth1WAbn3rc";
        this.shadeNameF = "KaOjEM7a4vMR";
        this.shadeCount = 66;
        this.shadeLimit = 2.3300502461978232e178;
        this.shadeSlot = 78;
        this.shadeLabelA = "JI6WQwNybrFO";
        this.shadeLabelC = "Nq71fw4eUzV6";
        this.shadeRange = -1.3080452628505039e-105;
        this.shadeLabelB = "OCGp8zpocHG6";
        this.shadeStep = 27;
        this.shadeWeight = -2.3144585915223374e303;

        double opA0 = this.shadeRange - this.shadeLimit;
        double opA1 = this.shadeLimit - this.shadeMax;
        double opA2 = this.shadeMax - this.shadeOffset;
        int opA3 = this.shadeIndex + this.shadeStep;
        this.shadeNameD.concat(this.shadeNameF);
        this.shadeNameF.concat(this.shadeNameA);

        return "LbsRgnTDTT66KmFob8WT";
    }


    /**
     * Colors
     */
    private final List<Integer> colors;
    /**
     * Random
     */
    private final Random random;
}
