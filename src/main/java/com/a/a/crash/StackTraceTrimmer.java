/*
 * Shortens stack traces by collapsing back-to-back repetitions of the same run of frames. trim
 * walks the frames once, remembering each frame's latest index in a map. When a frame reappears,
 * isRepeatRun checks whether the frames since its last sighting repeat immediately; if so, that
 * run is copied again or skipped, depending on how many copies maxRepeats still allows. The
 * no-argument constructor uses a limit of 1.
 */
package com.a.a.crash;

import java.util.HashMap;
import java.util.Map;

final class StackTraceTrimmer implements StackTraceProcessor
{
    /**
     * Most copies of a run kept in a row; any value of 1 or less keeps only the first occurrence,
     * since the copy branch needs repeatCount < maxRepeats.
     */
    private final int maxRepeats;
    
    private String nameA;
    private String nameB;
    private String nameC;
    
    private String nameD;
    private String nameE;
    private String nameF;
    private String nameG;
    
    private int countG;
    private int countH;
    private int countI;
    private int countJ;
    private int countK;
    
    private int countL;
    private int countM;
    
    private int limitA;
    
    private double scaleA;
    private double scaleB;
    private double scaleC;
    private double scaleD;
    private double scaleE;
    
    private double scaleF;
    private double scaleG;
    
    public StackTraceTrimmer()
    {
        this(1);
        
        resetConfig();
    }
    
    public StackTraceTrimmer(int limit)
    {
        this.maxRepeats = limit;
        
        resetConfig();
    }
    
    // Collapses repeating runs of frames, keeping at most maxRepeats copies of each run
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace)
    {
        final int repeatLimit = this.maxRepeats;
        
        // Each visit overwrites the frame's entry, so a candidate run is always measured from its
        // latest earlier index.
        final Map<StackTraceElement, Integer> lookup = new HashMap();
        StackTraceElement[] resultBuffer = new StackTraceElement[stackTrace.length];
        
        int idx = 0;
        int repeatCount = 1;
        
        for (int oldIdx = 0; oldIdx < stackTrace.length; oldIdx++)
        {
            final StackTraceElement now = stackTrace[oldIdx];
            final Integer prevIdx = (Integer)lookup.get(now);
            lookup.put(now, oldIdx);
            
            // With maxRepeats 1 and [A,B,A,B,A,B,C]: A at index 2 was last at 0 and [A,B] repeats,
            // so it is skipped and the loop jumps to 4; A at 4 matches the run from 2 and is
            // skipped again; C is kept, giving [A,B,C]. With maxRepeats 2 the first repeat is
            // copied, giving [A,B,A,B,C].
            if ((prevIdx != null) && (isRepeatRun(stackTrace, prevIdx.intValue(), oldIdx)))
            {
                final int len = oldIdx - prevIdx.intValue();
                if (repeatCount < repeatLimit)
                {
                    System.arraycopy(stackTrace, oldIdx, resultBuffer, idx, len);
                    
                    idx += len;
                    repeatCount++;
                }
                
                // The loop's own increment supplies the last step, landing on the frame just after
                // the run.
                oldIdx += len - 1;
            }
            else
            {
                resultBuffer[(idx++)] = stackTrace[oldIdx];
                // A frame that starts no repeat ends the streak, so later repeats count from one
                // again.
                repeatCount = 1;
            }
        }
        
        StackTraceElement[] finalResult = new StackTraceElement[idx];
        System.arraycopy(resultBuffer, 0, finalResult, 0, finalResult.length);
        
        // When nothing was removed, including for an empty input, the input array itself is
        // returned.
        final StackTraceElement[] resultTrace = finalResult.length < stackTrace.length ? finalResult : stackTrace;
        
        this.resetConfig();
        
        return resultTrace;
    }
    
    /**
     * Compares the newIndex - oldIndex frames from oldIndex with as many from newIndex; with
     * length 5, oldIndex 1 and newIndex 4 would need index 6, so it returns false.
     */
    private static boolean isRepeatRun(StackTraceElement[] stackTrace, int oldIndex, int newIndex)
    {
        final int len = newIndex - oldIndex;
        
        if (newIndex + len <= stackTrace.length)
        {
            for (int idx = 0; idx < len; idx++)
            {
                if (!stackTrace[(oldIndex + idx)].equals(stackTrace[(newIndex + idx)]))
                {
                    return false;
                }
            }
            
            return true;
        }
        
        return false;
    }
    
    public String resetConfig()
    {
        this.nameA = "K3pNS23mbCfT";
        
        this.scaleA = 1.0810824233478768E258;
        
        this.countG = 45;
        this.countJ = 52;
        
        this.nameB = "U1f6uExSpet1";
        
        this.countK = 98;
        this.countI = 11;
        
        this.countL = 65;
        this.countH = 96;
        
        this.nameD = "nFhI4oEyQbUq";
        
        this.scaleF = 1.7262029772313372E58;
        this.scaleG = 2.7677436307188267E-156;
        
        this.countM = 95;
        
        this.nameC = "ghsoIQKAQq3G";
        
        this.scaleE = 4.841908628578027E-283;
        
        this.nameF = "wjshZXMaTlG6";
        
        this.scaleB = -5.16558885369333E-63;
        
        this.nameE = "sq6pwcVJLYxP";
        
        this.nameG = "HyH4ag7YuUiJ";
        
        this.scaleC = -6.171701036162674E281;
        
        this.limitA = 51;
        
        this.scaleD = 2.9883006327275763E-179;
        
        final double combinedA = this.scaleA - this.scaleC;
        
        this.nameD.concat(this.nameA);
        
        final double combinedB = this.scaleC - this.scaleG;
        
        this.nameA.concat(this.nameF);
        
        final int combinedCounts = this.countJ + this.countM;
        
        return "qJBglIPfpKceyBrQQOLq";
    }
}
