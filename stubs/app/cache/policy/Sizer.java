// Stand-in for Fabric's analytics settings (outside code that no registry serves): where usage
// events go and how they are batched, sampled and rolled over.
package app.cache.policy;

public class Sizer {
    public final boolean enabled;
    public final String analyticsUrl;
    public final int flushInterval;
    public final int bufferCapacity;
    public final int samplingRate;

    public Sizer(boolean enabled, String analyticsUrl, int flushInterval, int bufferCapacity, int samplingRate) {
        this.enabled = enabled;
        this.analyticsUrl = analyticsUrl;
        this.flushInterval = flushInterval;
        this.bufferCapacity = bufferCapacity;
        this.samplingRate = samplingRate;
    }
}
