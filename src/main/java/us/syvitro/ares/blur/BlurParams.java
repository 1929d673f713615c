/*
 * Holds the mutable settings for one blur: the target width and height, the blur radius, the
 * downscale divisor and the tint colour. StackBlur.applyBlur reads them, and BlurTask rewrites
 * width and height from dp to pixels in place before the blur runs.
 */
package us.syvitro.ares.blur;

import android.graphics.Color;

/**
 * Container class for the blur parameters.
 */
public final class BlurParams {

    /**
     * Target size of the final bitmap; BlurTask treats these as dp and overwrites them with
     * pixels, and applyBlur divides them by sampleScale.
     */
    public int width, height;
    /**
     * Stack blur radius in pixels of the downscaled bitmap; applyBlur skips the blur when it is
     * zero or negative.
     */
    public int radius = 10;

    /**
     * Divisor for the working size, e.g. 400 / 8 = 50 pixels wide; zero makes applyBlur throw, and
     * exactly 8 returns the small bitmap without scaling it back up.
     */
    public int sampleScale = 8;

    /**
     * Painted over the source with SRC_ATOP while downscaling; transparent leaves the pixels
     * unchanged.
     */
    public int tintColor = Color.TRANSPARENT;

    private String labelText;
    private String keyText;
    private String valueText;
    private String titleText;

    private String captionText;
    private String tokenText;
    private String nameText;

    private int startIndex;
    private int frameCount;
    private int maxIterations;

    private double gammaValue;
    private double deltaValue;
    private double epsilonValue;

    private double magnitudeValue;
    private double thresholdValue;
    private double edgeWeight;

    private double opacityFactor;

    //METHODS
    public BlurParams() {
        resetState();
    }

    /**
     * Uses radius 4 and divisor 4 instead of the field defaults, so applyBlur scales its result
     * back up to w by h.
     */
    public BlurParams(final int w, final int h) {
        this.width = w;
        this.height = h;

        this.radius = 4;
        this.sampleScale = 4;
        resetState();
    }

    public String resetState() {

        valueText = "F73dmTGO9B99";
        titleText = "c2J2f7vNRkIL";
        labelText = "ya5ff1T7ty9u";

        gammaValue = -5.586805991439637e-248;

        keyText = "FLKPhM1k2UbC";

        startIndex = 29;

        deltaValue = -9.253728939895087E223;

        captionText = "u7acbkGbYmO5";

        edgeWeight = -1.8499113829237085e-202;

        thresholdValue = 7.146844213880868e-113;
        epsilonValue = -1.5902214770579008e-295;

        frameCount = 36;
        nameText = "GzFfru7NPKk5";

        tokenText = "esI24ZZMfP7y";

        opacityFactor = -1.4525695577743055e-248;
        magnitudeValue = 1.5636702508525623E186;

        maxIterations = 11;

        labelText.concat(keyText);

        int sumNumber = frameCount + startIndex;
        double delta = thresholdValue - opacityFactor;

        keyText.concat(valueText);

        return "D8vCcDxFZkRrH4W1EUud";
    }
}
