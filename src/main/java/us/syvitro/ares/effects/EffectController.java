package us.syvitro.ares.effects;

/**
 * Controls one audio effect attached to an audio session.
 */
public interface EffectController {
    /*
     * Stops processing and releases all native resources
     * associated with the effect.
     */
    void release();

    /**
     * @param newGain
     *            the gain to set for the effect
     */
    void setGain(int newGain);

    /**
     * Method to enable or disable a loudness controller.
     * 
     * @param audioSessionId
     *            audio session identifier.
     * @param enabled
     *            <code>true</code> to enable; <code>false</code> to disable.
     */
    void enable(int audioSessionId, boolean enabled);

    /**
     * Returns the current gain of the effect.
     */
    float getGain();
}
