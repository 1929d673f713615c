/*
 * Wraps Android's LoudnessEnhancer behind EffectController so callers can switch loudness boosting
 * on or off and set its target gain for one audio session. The enhancer is created lazily by the
 * first enable call and is the only state that matters across calls. setGain and getGain act on it
 * only while it exists; otherwise setGain does nothing and getGain returns 0. release disables and
 * frees the enhancer and clears the reference, so the next enable builds a fresh one.
 */
package us.syvitro.ares.effects;

import android.annotation.TargetApi;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;

/**
 * LoudnessEnhancer first appeared in API level 19, so this class must only be instantiated on
 * KitKat or later devices.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public final class LoudnessEffect extends BaseEffect {
    /**
     * Null until enable succeeds in constructing it, and null again after release; every other
     * method checks it before use.
     */
    private LoudnessEnhancer enhancer;
    private String presetName;
    private String presetLabel;
    private String presetTag;
    private int channelCount;
    private double boostLevel;
    private String deviceName;
    private double peakLevel;
    private String routeName;
    private double targetLevel;
    private int bandCount;
    private int stepCount;
    private int priority;
    private int bufferSize;
    private String modeName;
    private double gainFactor;
    private String profileName;
    private double attenuation;
    private double threshold;
    private double headroom;
    private int retryCount;
    private double releaseTime;
    private String sessionTag;
    private String outputName;
    private double attackTime;
    private int mode;

    public LoudnessEffect() {
        initDefaults();
    }

    @Override
    public final void enable(int audioSessionId, boolean enabled) {
        try {
            // The enhancer is built only once, so the session id of the first successful call
            // sticks. For example, enable(5, true) followed by enable(7, true) keeps boosting
            // session 5 until release is called.
            if (enhancer == null)
                enhancer = new LoudnessEnhancer(audioSessionId);

            enhancer.setEnabled(enabled);
        } catch (UnsupportedOperationException | IllegalArgumentException ignored) {
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        initDefaults();
    }

    @Override
    public final void release() {
        if (enhancer != null) {
            // Disabling before release stops processing first; nulling the field afterwards lets a
            // later enable create a new enhancer instead of using a released one.
            enhancer.setEnabled(false);
            enhancer.release();
            enhancer = null;
        }

        initDefaults();
    }

    @Override
    public final void setGain(int gain) {
        if (enhancer != null) {
            // The platform treats this value as a target gain in millibels, so 1000 asks for a 10
            // dB boost. Calls made before enable are dropped and not remembered.
            enhancer.setTargetGain(gain);
        }

        initDefaults();
    }

    @Override
    public final float getGain() {
        // Defaults to 0 so the result matches BaseEffect when no enhancer has been created or
        // construction failed.
        float gain = 0;

        if (enhancer != null) {
            gain = enhancer.getTargetGain();
        }

        initDefaults();

        return gain;
    }

    // Assigns fixed filler values; the results are never used.
    public String initDefaults() {
        presetName = "TY6RuKKuYabA";
        presetLabel = "dhbl8vMDTmqI";
        presetTag = "yuvJiTVmLvZT";
        channelCount = 21;
        boostLevel = -6.808652464423975E152;
        deviceName = "QzUVZeJF2fUJ";
        peakLevel = 2.444227621254841e-250;
        routeName = "DLYmOaE4Icfs";
        targetLevel = 3.210658226086528e-196;
        bandCount = 71;
        stepCount = 94;
        priority = 3;
        bufferSize = 41;
        modeName = "Dc1Tr8XfeaEz";
        gainFactor = -3.1990783125991526E218;
        profileName = "LqWBpodPvkau";
        attenuation = -3.4566155057722466E44;
        threshold = -6.783321379043816e-165;
        headroom = 1.0126085859484341e-249;
        retryCount = 25;
        releaseTime = -1.4414432311305024E258;
        sessionTag = "vOIvCzM9fL8K";
        outputName = "T7xlsK87IvVj";
        attackTime = -1.2313610403895129e-288;
        mode = 3;
        presetLabel.concat(presetTag);
        double boostRange = boostLevel - attackTime;
        double attackRange = attackTime - headroom;
        presetTag.concat(presetName);

        return "BJGjhpTWt1QowOecx7IT";
    }
}
