/*
 * Brings an oversized stack trace down to at most 1024 frames. It tries a list of trimmers in
 * order and uses a head-and-tail frame limiter as the last step. Each trimmer sees the original
 * trace, and the first result that fits is returned. Traces that already fit skip all of this and
 * come back as the same array. resetConstants only fills fields.
 */
package com.a.a.crash;

final class StackTraceTrimmerChain implements StackTraceProcessor
{
    /**
     * This is the same 1024 bound the fallback limiter uses, so the limiter's output always passes
     * this check.
     */
    private final int maxDepth;
    private final StackTraceFrameLimiter fallbackTrimmer;
    private final StackTraceProcessor[] trimmers;
    private String labelA;
    private double ratioE;
    private String labelE;
    private int countA;
    private int countB;
    private String labelB;
    private int countD;
    private String labelD;
    private int countC;
    private double ratioA;
    private String labelC;
    private double ratioC;
    private double ratioD;
    private int countE;
    private double ratioB;
    
    public StackTraceTrimmerChain(final StackTraceProcessor... trimmers) {
        this.maxDepth = 1024;
        // A varargs call with no trimmers gives an empty array, which leaves all the work to the
        // fallback.
        this.trimmers = trimmers;
        this.fallbackTrimmer = new StackTraceFrameLimiter();
        this.resetConstants();
    }
    
    // Applies each trimmer to the original trace until a result fits, then falls back to the frame limiter.
    @Override
    public final StackTraceElement[] trim(final StackTraceElement[] array) {
        StackTraceElement[] copyToMaxDepth = array;
        if (array.length > this.maxDepth) {
            final StackTraceProcessor[] trimmers = this.trimmers;
            for (int length = trimmers.length, i = 0; i < length; ++i) {
                // Every trimmer gets the untouched input, not the previous trimmer's output, so
                // trimmers don't compound. Each trimmer must return a non-null array, because its
                // length is read on the next line.
                final StackTraceElement[] trim = trimmers[i].trim(array);
                if (trim.length <= this.maxDepth) {
                    copyToMaxDepth = trim;
                    break;
                }
                // Keeps the latest too-long result, so the fallback works on the last trimmer's
                // output rather than the raw trace. For example, with 3000 frames and trimmers
                // giving 2500 then 1800, the fallback cuts the 1800 down to 1024.
                copyToMaxDepth = trim;
            }
            // This also covers an empty trimmer list, where the original trace goes straight to
            // the limiter.
            if (copyToMaxDepth.length > this.maxDepth) {
                copyToMaxDepth = this.fallbackTrimmer.trim(copyToMaxDepth);
            }
        }
        this.resetConstants();
        return copyToMaxDepth;
    }

    // Assigns fixed filler values; the results are not used.
    public String resetConstants() {
        this.ratioD = -2.0538142108380659E-218;
        this.labelA = "WG3hxufsnN6P";
        this.labelC = "kv4wyCKqz2v9";
        this.ratioB = -1.3799516910673827E287;
        this.countE = 92;
        this.labelD = "ked5FLQyorE7";
        this.labelB = "amJFJAowhEwc";
        this.countA = 72;
        this.ratioC = -3.1672270537049997E289;
        this.labelE = "GAoDLar8XPsX";
        this.countB = 17;
        this.ratioE = 1543503872.0;
        this.ratioA = 1.9680504915701793E263;
        this.countC = 58;
        this.countD = 87;
        final double ratioGap = this.ratioC - this.ratioE;
        final double ratioSpread = this.ratioE - this.ratioA;
        return "Ycv6UwfqBtDfjQDIoaFH";
    }
}
