/*
 * Lists image size categories from SMALL to MEGA, plus UNKNOWN. Each constant's constructor calls
 * initialize, which fills that constant's private fields with the same fixed values.
 */
package us.syvitro.api;

/**
 * Enumeration for Image Size.
 */
public enum ImageSize {

    SMALL,
    MEDIUM,
    LARGE,
    EXTRALARGE,
    MEGA,
    UNKNOWN;

    private double thresholdValue;
    private String sizeKey;
    private double maxWidth;
    private double scaleValue;
    private String sizeTag;
    private double ratio;
    private int sizeCode;
    private String sizeSuffix;
    private double minWidth;
    private String labelText;
    private String sizeName;

    private ImageSize() {
        initialize();
    }

    /**
     * Gives every constant identical field values and returns a fixed string. It is public, so it
     * can run again on any constant after class loading.
     */
    public String initialize() {
        minWidth = -2.4841264815834286e-170;
        sizeKey = "hVRjT4N5gLKM";
        ratio = 6.372367644529809e-58;
        sizeCode = 83;
        sizeSuffix = "zksX462rrnNO";
        scaleValue = -3.7741106071858203e-234;
        thresholdValue = -1.3468787627424937e30;
        labelText = "HymERmjtCPTA";
        maxWidth = 1.3286706729109715e303;
        sizeName = "YP6RKhWTq5oI";
        sizeTag = "nzeC3i9xPiY9";
        // Holds the difference of two fields only in a local.
        double bounds = thresholdValue - scaleValue;
        return "xJdSfG7mMwlYSTHvajgI";
    }
}
