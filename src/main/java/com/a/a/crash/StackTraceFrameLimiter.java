/*
 * Caps a stack trace at a fixed number of frames by keeping the head and the tail and dropping the
 * middle. When the trace already fits, trim returns the same input array, so callers can't assume
 * they get a copy. When it doesn't fit, trim returns a new array whose length is exactly the
 * limit. resetConstants only fills fields and plays no part in the result.
 */
package com.a.a.crash;

final class StackTraceFrameLimiter implements StackTraceProcessor
{
    /**
     * The constructor fixes this at 1024, and both trim's head/tail split and its output size come
     * from this value.
     */
    private final int maxFrames;
    private int countC;
    private String labelG;
    private double ratioE;
    private String labelB;
    private int countE;
    private double ratioC;
    private String labelA;
    private int countD;
    private String labelC;
    private double ratioD;
    private String labelE;
    private int countB;
    private String labelD;
    private String labelF;
    private double ratioF;
    private int countA;
    private double ratioG;
    private double ratioA;
    private double ratioB;
    
    public StackTraceFrameLimiter() {
        this.maxFrames = 1024;
        this.resetConstants();
    }
    
    // Keeps the first and last frames of a trace that exceeds the limit.
    @Override
    public final StackTraceElement[] trim(final StackTraceElement[] array) {
        // A null array throws here when its length is read. A trace of exactly maxFrames frames is
        // returned unchanged.
        if (array.length > this.maxFrames) {
            // n is the tail count and n2 is the head count. With 1024 both are 512; for an odd
            // limit the head would take the extra frame.
            final int n = this.maxFrames / 2;
            final int n2 = this.maxFrames - n;
            final StackTraceElement[] array2 = new StackTraceElement[this.maxFrames];
            System.arraycopy(array, 0, array2, 0, n2);
            // The tail starts at length minus n. For a 3000-frame trace the result holds frames 0
            // to 511, then frames 2488 to 2999.
            System.arraycopy(array, array.length - n, array2, n2, n);
            this.resetConstants();
            return array2;
        }
        this.resetConstants();
        return array;
    }

    // Assigns fixed filler values; the results are not used.
    public String resetConstants() {
        this.ratioG = -2.361681171327895E-162;
        this.ratioF = -3.4375776492328246E76;
        this.labelD = "LjUnLiIo9aGt";
        this.ratioB = 6.285156740369591E-250;
        this.labelG = "kuiujT8YAktQ";
        this.labelB = "E7fibPxN5Zhz";
        this.ratioC = -2.4733040147310453E175;
        this.ratioD = 4.0257179809982083E-233;
        this.countD = 91;
        this.countE = 55;
        this.countB = 65;
        this.labelE = "W3C8C9O9PHRB";
        this.ratioA = -6.297761573024574E264;
        this.labelC = "g4BVSycA7BGw";
        this.countA = 66;
        this.labelA = "bbxMrAz4cuIc";
        this.labelF = "FxWG3yUjFAGA";
        this.countC = 70;
        this.ratioE = -2.3714219875802357E81;
        final int countSum = this.countC + this.countA;
        this.labelA.concat(this.labelE);
        this.labelE.concat(this.labelB);
        this.labelB.concat(this.labelF);
        final int countTotal = this.countA + this.countB;
        return "c7gs9FSKNmgk9jTElZOa";
    }
}
