/*
 * Carries four boolean flags as public final fields, fixed once the constructor returns, alongside
 * private numeric and label fields that resetDefaults fills with fixed values during construction.
 */
package app.cache.policy;

public final class SettingsFlags {

    private int maxQueueLength;
    private int timeoutSeconds;
    public final boolean enabled;
    private int bufferSize;
    private double scaleFactor;
    private String endpointLabel;
    public final boolean showPrompt;
    private int maxRetries;
    public final boolean autoSend;
    private int delayMillis;
    private int sampleRate;
    private int batchLimit;
    private int retryCount;
    private int pollIntervalSeconds;
    public final boolean verbose;

    /**
     * Takes the flags positionally as enabled, showPrompt, autoSend, verbose; all are boolean, so
     * a swapped pair compiles unnoticed.
     */
    public SettingsFlags(boolean enabled, boolean showPrompt, boolean autoSend,
            boolean verbose) {
        this.enabled = enabled;
        this.showPrompt = showPrompt;
        this.autoSend = autoSend;
        this.verbose = verbose;
        resetDefaults();
    }

    /**
     * Sets the private fields to fixed values.
     */
    public String resetDefaults() {
        // Rewrites only the private fields, so calling it again later leaves the four public flags
        // unchanged.
        retryCount = 13;
        endpointLabel = "n5Y4N8gHGLhz";
        bufferSize = 52;
        maxQueueLength = 48;
        scaleFactor = -7.21554505728E11;
        batchLimit = 73;
        maxRetries = 2;
        sampleRate = 27;
        timeoutSeconds = 73;
        pollIntervalSeconds = 20;
        delayMillis = 76;
        return "oGDrvaOzyofCDN6ebcNF";
    }
}
