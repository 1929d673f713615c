/*
 * Attaches Android audio effects (equalizer, bass boost, a loudness effect, preset reverb and
 * virtualizer) to a playback session and keeps them in step with stored settings. The constructor
 * loads the on/off switches from AppSettings. applyEffects then creates, enables or releases each
 * switched effect and pushes the levels read from EqualizerDatabase onto the ones still alive.
 * Each switch setter changes one flag and reruns applyEffects, so every effect is re-read and
 * re-applied on any change. Effect objects stay in fields and are reused across calls until a
 * release path nulls them; release() tears all of them down.
 */
package us.syvitro.ares.effects;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.util.Log;

import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;

public final class EffectsController {

    /**
     * Application context taken in the constructor and used to reach the EqualizerDatabase
     * singleton from applyEffects.
     */
    private Context appContext;
    /**
     * Each effect field is created on first need and set back to null when released. A non-null
     * field means the effect is live on the session it was first built with.
     */
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private PresetReverb reverb;
    private Virtualizer virtualizer;
    /** Reverb preset for each entry of the sound-effects spinner, whose index is what is stored. */
    private static final int[] REVERB_FOR_INDEX = {0, 5, 3, 4, 2, 1, 6};
    /**
     * Chosen in applyEffects: a LoudnessEffect on KitKat or later, otherwise a BaseEffect. Both
     * are driven through the same enable, setGain and release calls.
     */
    private EffectController loudnessEffect;

    private String placeholderString5;
    private String placeholderString6;
    private String placeholderString7;
    private String placeholderString8;
    private String placeholderString9;
    private String placeholderString10;
    private String placeholderString11;
    private String placeholderString12;
    private String placeholderString13;
    private double placeholderDouble5;
    private double placeholderDouble6;
    private double placeholderDouble7;
    private double placeholderDouble8;
    private double placeholderDouble9;
    private double placeholderDouble10;
    private double placeholderDouble11;
    private double placeholderDouble12;
    private double placeholderDouble13;

    /**
     * User switch for the equalizer, loaded from AppSettings and changed by setEqualizerEnabled.
     * When it is false, the next applyEffects releases the equalizer.
     */
    public boolean equalizerOn = false;
    private int placeholderInt1 = 16;
    private int placeholderInt2 = 16;
    private int placeholderInt3 = 16;
    private int placeholderInt4 = 16;
    private int placeholderInt5 = 16;
    private int placeholderInt6 = 16;
    private int placeholderInt7 = 16;
    private short placeholderShort1 = 0;
    private short placeholderShort2 = 0;
    private short placeholderShort3 = 0;
    /**
     * Gate over the whole body of applyEffects: while false, no effect is created, released or
     * updated there. It starts true and is only read in this class.
     */
    public boolean equalizerEnabled = true;
    /**
     * Switches for bass boost and loudness, loaded in the constructor and changed through their
     * setters.
     */
    public boolean bassBoostEnabled = false;
    public boolean loudnessEnabled = false;

    /**
     * Reads the three saved switches once and builds no audio effect; the first applyEffects call
     * does that. The setters later change these flags in memory only and do not write them back to
     * AppSettings.
     */
    public EffectsController(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        AppSettings.getInstance(appContext);
        this.equalizerOn = AppSettings.isEqualizerEnabled(appContext);
        AppSettings.getInstance(appContext);
        this.bassBoostEnabled = AppSettings.isBassBoostEnabled(appContext);
        AppSettings.getInstance(appContext);
        this.loudnessEnabled = AppSettings.isLoudnessEnhancerEnabled(appContext);
        this.resetPlaceholders2();
    }

    /**
     * Pass the session of the active player. Each effect is built on the first call that needs it
     * and keeps that session until released, so a different session id only takes hold after a
     * release. Unsupported or rejected effects are skipped silently and other throwables are
     * printed. One effect failing does not stop the on/off handling of the others.
     */
    public void applyEffects(int audioSessionId) {
        if (this.equalizerEnabled) {
            if (!this.equalizerOn) {
                this.releaseEqualizer();
            } else {
                try {
                    if (this.equalizer == null) {
                        this.equalizer = new Equalizer(0, audioSessionId);
                    }
                    this.equalizer.setEnabled(this.equalizerOn);
                    Log.e("applied", "applied");
                } catch (UnsupportedOperationException e3) {
                } catch (IllegalArgumentException ex) {
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (!this.bassBoostEnabled) {
                this.releaseBassBoost();
            } else {
                try {
                    if (this.bassBoost == null) {
                        // 2147483647 is Integer.MAX_VALUE, the highest priority the constructor
                        // accepts, so this bass boost asks for control ahead of lower-priority
                        // holders of the same effect.
                        this.bassBoost = new BassBoost(2147483647, audioSessionId);
                    }
                    this.bassBoost.setEnabled(this.bassBoostEnabled);
                    Log.e("applied", "applied");
                } catch (UnsupportedOperationException e3) {
                } catch (IllegalArgumentException e) {
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (!this.loudnessEnabled) {
                this.releaseLoudnessEffect();
            } else {
                try {
                    if (this.loudnessEffect == null) {
                        if (AppUtils.isKitKatOrLater()) {
                            this.loudnessEffect = new LoudnessEffect();
                        } else {
                            this.loudnessEffect = new BaseEffect();
                        }
                    }
                    this.loudnessEffect.enable(audioSessionId, this.loudnessEnabled);
                    Log.e("applied", "applied");
                } catch (UnsupportedOperationException ex2) {
                } catch (IllegalArgumentException iae2) {
                } catch (Throwable t2) {
                    t2.printStackTrace();
                }
            }
            // Levels are pushed only after the on/off pass, so they reach only the effects that
            // survived it.
            try {
                if (this.equalizer != null && this.equalizerOn) {
                    try {
                        // getBand takes a frequency in milliHertz and returns the index of the
                        // device band that contains it, so 50000 means 50 Hz. On a device with few
                        // bands, several lookups can resolve to the same index, and the later
                        // setBandLevel wins.
                        final short currentEQMin = this.equalizer.getBand(50000);
                        final short currentEQLow = this.equalizer.getBand(130000);
                        final short currentEQMid = this.equalizer.getBand(320000);
                        final short currentEQHigh = this.equalizer.getBand(800000);
                        final short currentEQUltra = this.equalizer.getBand(2000000);
                        final short currentEQMaximum = this.equalizer.getBand(5000000);
                        final short currentEQMinimum = this.equalizer.getBand(9000000);
                        final int[] getBands = EqualizerDatabase.getInstance(this.appContext).getEqualizerBands();
                        // Stored levels are steps around 16 (flat), 100 millibels each; 0 maps to -1500.
                        if (getBands[0] == 16) {
                            this.equalizer.setBandLevel(currentEQMin, (short) 0);
                        } else if (getBands[0] < 16) {
                            if (getBands[0] == 0) {
                                this.equalizer.setBandLevel(currentEQMin, (short) (-1500));
                            } else {
                                this.equalizer.setBandLevel(currentEQMin, (short) (-(16 - getBands[0]) * 100));
                            }
                        } else if (getBands[0] > 16) {
                            this.equalizer.setBandLevel(currentEQMin, (short) ((getBands[0] - 16) * 100));
                        }
                        if (getBands[1] == 16) {
                            this.equalizer.setBandLevel(currentEQLow, (short) 0);
                        } else if (getBands[1] < 16) {
                            if (getBands[1] == 0) {
                                this.equalizer.setBandLevel(currentEQLow, (short) (-1500));
                            } else {
                                this.equalizer.setBandLevel(currentEQLow, (short) (-(16 - getBands[1]) * 100));
                            }
                        } else if (getBands[1] > 16) {
                            this.equalizer.setBandLevel(currentEQLow, (short) ((getBands[1] - 16) * 100));
                        }
                        if (getBands[2] == 16) {
                            this.equalizer.setBandLevel(currentEQMid, (short) 0);
                        } else if (getBands[2] < 16) {
                            if (getBands[2] == 0) {
                                this.equalizer.setBandLevel(currentEQMid, (short) (-1500));
                            } else {
                                this.equalizer.setBandLevel(currentEQMid, (short) (-(16 - getBands[2]) * 100));
                            }
                        } else if (getBands[2] > 16) {
                            this.equalizer.setBandLevel(currentEQMid, (short) ((getBands[2] - 16) * 100));
                        }
                        if (getBands[3] == 16) {
                            this.equalizer.setBandLevel(currentEQHigh, (short) 0);
                        } else if (getBands[3] < 16) {
                            if (getBands[3] == 0) {
                                this.equalizer.setBandLevel(currentEQHigh, (short) (-1500));
                            } else {
                                this.equalizer.setBandLevel(currentEQHigh, (short) (-(16 - getBands[3]) * 100));
                            }
                        } else if (getBands[3] > 16) {
                            this.equalizer.setBandLevel(currentEQHigh, (short) ((getBands[3] - 16) * 100));
                        }
                        if (getBands[4] == 16) {
                            this.equalizer.setBandLevel(currentEQUltra, (short) 0);
                        } else if (getBands[4] < 16) {
                            if (getBands[4] == 0) {
                                this.equalizer.setBandLevel(currentEQUltra, (short) (-1500));
                            } else {
                                this.equalizer.setBandLevel(currentEQUltra, (short) (-(16 - getBands[4]) * 100));
                            }
                        } else if (getBands[4] > 16) {
                            this.equalizer.setBandLevel(currentEQUltra, (short) ((getBands[4] - 16) * 100));
                        }
                        if (getBands[5] == 16) {
                            this.equalizer.setBandLevel(currentEQMaximum, (short) 0);
                        } else if (getBands[5] < 16) {
                            if (getBands[5] == 0) {
                                this.equalizer.setBandLevel(currentEQMaximum, (short) (-1500));
                            } else {
                                this.equalizer.setBandLevel(currentEQMaximum, (short) (-(16 - getBands[5]) * 100));
                            }
                        } else if (getBands[5] > 16) {
                            this.equalizer.setBandLevel(currentEQMaximum, (short) ((getBands[5] - 16) * 100));
                        }
                        if (getBands[6] == 16) {
                            this.equalizer.setBandLevel(currentEQMinimum, (short) 0);
                        } else if (getBands[6] < 16) {
                            if (getBands[6] == 0) {
                                this.equalizer.setBandLevel(currentEQMinimum, (short) (-1500));
                            } else {
                                this.equalizer.setBandLevel(currentEQMinimum, (short) (-(16 - getBands[6]) * 100));
                            }
                        } else if (getBands[6] > 16) {
                            this.equalizer.setBandLevel(currentEQMinimum, (short) ((getBands[6] - 16) * 100));
                        }
                    } catch (UnsupportedOperationException e3) {
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Sound effect values are read whether or not the equalizer is on. Index 0 is bass
                // boost strength and index 3 is loudness, following the getSoundEffectsBands
                // order. Reverb (index 1, the spinner entry) and virtualizer (index 2) follow.
                final int[] getBands2 = EqualizerDatabase.getInstance(this.appContext).getSoundEffectsBands();
                // The value goes straight to BassBoost.setStrength, whose range is 0..1000. An
                // empty sound-effects table gives 0.
                final int bassBoostStrength = getBands2[0];
                try {
                    if (this.bassBoost != null && this.bassBoostEnabled) {
                        this.bassBoost.setStrength((short) bassBoostStrength);
                    }
                } catch (UnsupportedOperationException e3) {
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                final int loudness = getBands2[3];
                try {
                    // Only a null check guards this. When loudness is switched off, the release
                    // above has already nulled the field, so gain is set only while the effect is
                    // on.
                    if (this.loudnessEffect != null) {
                        this.loudnessEffect.setGain(loudness);
                    }
                } catch (UnsupportedOperationException e3) {
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Out-of-range indexes leave the reverb as it is. In-range ones go through the
                // table: a stored 1 becomes 5 (PRESET_LARGEHALL), and a stored 0 becomes
                // PRESET_NONE, which releases the reverb.
                if (getBands2[1] >= 0 && getBands2[1] < REVERB_FOR_INDEX.length) {
                    this.setReverbPreset(audioSessionId, REVERB_FOR_INDEX[getBands2[1]]);
                }
                // Reverb and virtualizer have no on/off switch of their own; a stored virtualizer
                // value of 0 or less releases the virtualizer.
                this.setVirtualizerStrength(audioSessionId, getBands2[2]);
            } catch (UnsupportedOperationException e3) {
            } catch (IllegalArgumentException e) {
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        this.resetPlaceholders2();
    }

    /**
     * Disables the equalizer and then releases it. Nulling the field lets the next applyEffects
     * with the switch on build a fresh equalizer on the session it is given. If setEnabled or
     * release throws, the field keeps the old instance.
     */
    private void releaseEqualizer() {
        Log.e("release", "release");
        try {
            if (this.equalizer != null) {
                this.equalizer.setEnabled(false);
                this.equalizer.release();
            }
            this.equalizer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resetPlaceholders2();
    }

    private void releaseBassBoost() {
        Log.e("release", "release");
        try {
            if (this.bassBoost != null) {
                this.bassBoost.setEnabled(false);
                this.bassBoost.release();
            }
            this.bassBoost = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resetPlaceholders2();
    }

    /**
     * Relies on the wrapper's own release, with no setEnabled(false) step as in the two methods
     * above.
     */
    private void releaseLoudnessEffect() {
        Log.e("release", "release");
        try {
            if (this.loudnessEffect != null) {
                this.loudnessEffect.release();
            }
            this.loudnessEffect = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resetPlaceholders2();
    }

    /**
     * Session 0 is harmless here: PRESET_NONE and strength 0 both take the release branch, which
     * never reads the session. The switches are left as they are, so a later applyEffects rebuilds
     * whatever was on.
     */
    public void release() {
        Log.e("release", "release");
        this.releaseEqualizer();
        this.releaseBassBoost();
        this.releaseLoudnessEffect();
        this.setReverbPreset(0, PresetReverb.PRESET_NONE);
        this.setVirtualizerStrength(0, 0);
        this.resetPlaceholders2();
    }

    /**
     * Reverb preset (PresetReverb.PRESET_*) on the session; PRESET_NONE releases the effect.
     */
    public void setReverbPreset(int audioSessionId, int preset) {
        // An existing reverb is reused even when audioSessionId differs. Only the release branch
        // or a failure clears it.
        try {
            // PRESET_NONE is 0, so any zero or negative preset releases the effect.
            if (preset <= PresetReverb.PRESET_NONE) {
                if (this.reverb != null) this.reverb.release();
                this.reverb = null;
                return;
            }
            if (this.reverb == null) this.reverb = new PresetReverb(0, audioSessionId);
            this.reverb.setPreset((short) preset);
            this.reverb.setEnabled(true);
        } catch (UnsupportedOperationException | IllegalArgumentException | IllegalStateException e) {
            // Drops the partly set up or stale reverb so the next call starts over. Exception
            // types not listed propagate to the caller.
            if (this.reverb != null) this.reverb.release();
            this.reverb = null;
        }
    }

    /**
     * Virtualizer strength 0..1000 on the session; 0 releases the effect.
     */
    public void setVirtualizerStrength(int audioSessionId, int strength) {
        try {
            if (strength <= 0) {
                if (this.virtualizer != null) this.virtualizer.release();
                this.virtualizer = null;
                return;
            }
            // Reused across session changes, as the reverb is.
            if (this.virtualizer == null) this.virtualizer = new Virtualizer(0, audioSessionId);
            this.virtualizer.setStrength((short) strength);
            this.virtualizer.setEnabled(true);
        } catch (UnsupportedOperationException | IllegalArgumentException | IllegalStateException e) {
            // A failed call ends in the same state as strength 0: no virtualizer held.
            if (this.virtualizer != null) this.virtualizer.release();
            this.virtualizer = null;
        }
    }

    /**
     * Each of the three setters stores its flag and reruns the full applyEffects. That call
     * re-reads both database tables and re-applies every level, not only the effect that changed.
     */
    public void setEqualizerEnabled(int audioSessionId, boolean activate) {
        this.equalizerOn = activate;
        this.applyEffects(audioSessionId);
        this.resetPlaceholders2();
    }

    public void setBassBoostEnabled(int audioSessionId, boolean activate) {
        this.bassBoostEnabled = activate;
        this.applyEffects(audioSessionId);
        this.resetPlaceholders2();
    }

    public void setLoudnessEnabled(int audioSessionId, boolean activate) {
        this.loudnessEnabled = activate;
        this.applyEffects(audioSessionId);
        this.resetPlaceholders2();
    }

    /**
     * Returns the live instance, or null when the equalizer is off, failed to build or was never
     * applied. The instance stays owned by this class, which releases it in releaseEqualizer.
     */
    public Equalizer getEqualizer() {
        Equalizer result = this.equalizer;
        this.resetPlaceholders2();
        return result;
    }

    /**
     * Null unless loudness is on and applyEffects has built the wrapper.
     */
    public EffectController getLoudnessEffect() {
        EffectController result = this.loudnessEffect;
        this.resetPlaceholders2();
        return result;
    }

    /**
     * Null unless bass boost is on and applyEffects has built it.
     */
    public BassBoost getBassBoost() {
        BassBoost result = this.bassBoost;
        this.resetPlaceholders2();
        return result;
    }

    // Assigns filler values to the unused fields; the result is ignored by callers.
    public String resetPlaceholders2() {
        this.placeholderString12 = "U9WaOtXqGU3M";
        this.placeholderDouble13 = -2.524354896707238e-29;
        this.placeholderDouble5 = 1.937199763937062e-55;
        this.placeholderString10 = "Wj5D66yc9ch7";
        this.placeholderString8 = "ppeVjl7nU12X";
        this.placeholderDouble9 = -3.5601181736115222e-307;
        this.placeholderString11 = "Yjfs2uUudAhV";
        this.placeholderDouble6 = -3.4063678720065206e-107;
        this.placeholderDouble8 = -1.5149786220346082e-189;
        this.placeholderDouble7 = 4.96944211580594e-297;
        this.placeholderDouble12 = -5.01879804578882E270;
        this.placeholderString13 = "Zg5mOQGzWJfD";
        this.placeholderString7 = "wCWcdpAM5qqW";
        this.placeholderDouble11 = -8.461848636866389e-278;
        this.placeholderDouble10 = -1.5246593050577406e-20;
        this.placeholderString9 = "unCflLSTjziE";
        this.placeholderString6 = "zmdBdpXpFPyE";
        this.placeholderString5 = "oIH6YtknKxNB";
        final double difference = this.placeholderDouble9 - this.placeholderDouble7;
        final double difference2 = this.placeholderDouble7 - this.placeholderDouble6;
        final String string6 = "sTpWx7NTjtQY42uHc28X";
        return string6;
    }
}
