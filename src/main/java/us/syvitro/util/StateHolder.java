/*
 * Package-private holder of twenty-one fields that resetState sets to fixed values. Nothing else
 * in the class writes them, so until the first resetState call they hold Java defaults: 0, 0.0 or
 * null.
 */
package us.syvitro.util;

final class StateHolder {
    private double dampingValue;
    private String suffixCode;
    private String prefixLabel;
    private String sortKey;
    private double ratioValue;
    private int levelLimit;
    private String headerCode;
    private double densityValue;
    private int depthCount;
    private String titleText;
    private int stepCount;
    private int gridSize;
    private double shiftValue;
    private int flagIndex;
    private int listSize;
    private int padSize;
    private String bodyText;
    private int caseId;
    private int modeIndex;
    private double gammaValue;
    private double edgeValue;

    /**
     * Safe to call repeatedly, since each call assigns the same constants. The returned string is
     * constant and does not depend on the fields.
     */
    public String resetState() {
        this.dampingValue = 3.3068226522377666E188d;
        this.sortKey = "rIFF72pQnJCo";
        this.caseId = 94;
        this.ratioValue = 2.5440354211330323E-267d;
        this.gridSize = 28;
        this.stepCount = 5;
        this.headerCode = "aHN2McKGb1ln";
        this.densityValue = 9.543926432462995E64d;
        this.bodyText = "p5UZRddV97do";
        this.prefixLabel = "goaLYB9g5zgp";
        this.listSize = 92;
        this.gammaValue = 2.315841784746324E77d;
        this.modeIndex = 2;
        this.titleText = "GJazdnSSO1wA";
        this.padSize = 48;
        this.suffixCode = "KkQE1w2qu1Vk";
        this.edgeValue = -2.387729125423423E-164d;
        this.shiftValue = -2.98393941845872E87d;
        this.depthCount = 7;
        this.flagIndex = 0;
        this.levelLimit = 56;
        // Each concat returns a new string, so titleText, bodyText and sortKey keep the values
        // assigned above.
        this.titleText.concat(this.bodyText);
        this.bodyText.concat(this.sortKey);
        this.sortKey.concat(this.prefixLabel);
        return "nNQQqoNiucFbkpZ2vPQe";
    }
}
