/*
 * Shows the sound effect controls (bass boost, loudness, reverb preset and music volume), sends
 * each effect change to MusicUtils right away, and persists the values through EqualizerDatabase.
 * After the views are bound, initActivityAndLoader reads the current music stream volume and
 * starts IndexArrayLoader, whose four-int result seeds the stored fields and the seek bars. The
 * listeners keep effectIndex, bassBoostStrength and loudnessGain in step with the last value they
 * sent, and saveEffectSettings writes those fields on pause and on destroy. The enable switches
 * drive both the MusicUtils effect state and whether each seek bar accepts input.
 */
package us.syvitro.ares.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kopet.aresmp3.R;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.ares.loader.IndexArrayLoader;
import us.syvitro.util.AppUtils;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;

/**
 * The audio effects fragment
 */
public class SoundEffectsFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<int[]>, CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Spinner position of the chosen reverb entry (0 to 6), not the preset code sent to
     * MusicUtils; this is the value saved to the database and restored from the loader's data[1].
     */
    public int effectIndex = 0;
    /**
     * Last values sent to MusicUtils, which saveEffectSettings persists; when a listener throws
     * before its assignment, the earlier value is what gets saved.
     */
    private int virtualizerStrength;
    private int bassBoostStrength;
    private int loudnessGain;
    /**
     * Switch states that updateSeekBarEnabled turns into whether the bass boost and loudness bars
     * accept input.
     */
    private boolean loudnessEnabled;
    private boolean bassBoostEnabled;
    private SeekBar bassBoostSeekBar;
    private SeekBar loudnessSeekBar;
    private SeekBar volumeSeekBar;
    /**
     * Set in initActivityAndLoader and null until then; the toasts, loader and database calls all
     * use it.
     */
    protected AppCompatActivity activity;
    private TextView bassBoostValue;
    private TextView loudnessValue;

    public SoundEffectsFragment() {
    }

    private AdapterView.OnItemSelectedListener effectSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @SuppressLint("InlinedApi")
        @Override
        public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // Positions do not map one-to-one to the codes passed to MusicUtils.setReverbPreset
            // (position 1 sends 5, position 5 sends 1), so reordering the spinner entries requires
            // changing this table too.
            try {
                // effectIndex is assigned only after setReverbPreset returns, so a preset call
                // that throws keeps the earlier index.
                if (position == 0) {
                    MusicUtils.setReverbPreset(0);
                    effectIndex = 0;
                } else if (position == 1) {
                    MusicUtils.setReverbPreset(5);
                    effectIndex = 1;
                } else if (position == 2) {
                    MusicUtils.setReverbPreset(3);
                    effectIndex = 2;
                } else if (position == 3) {
                    MusicUtils.setReverbPreset(4);
                    effectIndex = 3;
                } else if (position == 4) {
                    MusicUtils.setReverbPreset(2);
                    effectIndex = 4;
                } else if (position == 5) {
                    MusicUtils.setReverbPreset(1);
                    effectIndex = 5;
                } else if (position == 6) {
                    MusicUtils.setReverbPreset(6);
                    effectIndex = 6;
                } else {
                    // Positions past 6 send nothing to MusicUtils and only reset the saved index
                    // to 0.
                    effectIndex = 0;
                }
            } catch (UnsupportedOperationException | NullPointerException e) {
                ToastHelper.showToastResource(activity, R.string.effect_not_supported, Toast.LENGTH_LONG);
            } catch(Exception e) {
                ToastHelper.showToastResource(activity, R.string.effect_not_supported, Toast.LENGTH_LONG);
            }
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Applies bass boost on every progress change, including the setProgress call in
     * onLoadFinished, and labels the bar with its share of the maximum.
     */
    private SeekBar.OnSeekBarChangeListener bassBoostListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                MusicUtils.setBassBoostStrength(progress);
                bassBoostStrength = (short) progress;

                // Integer percentage of the bar's range: with the maximum of 1000 set in
                // onViewCreated, progress 250 gives 250 * 100 / 1000 = 25 %.
                final int p = progress * 100 / seekBar.getMax();
                bassBoostValue.setText(p + " %");
            } catch (UnsupportedOperationException ex) {
                ToastHelper.showToastResource(activity, R.string.effect_not_supported, Toast.LENGTH_LONG);
            }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Sends the raw progress as the loudness gain and labels it in mDB without scaling, so the
     * bar's 0 to 4000 range is the gain range.
     */
    private SeekBar.OnSeekBarChangeListener loudnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                MusicUtils.setLoudnessGain(progress);
                loudnessGain = (int) progress;
                loudnessValue.setText(progress + " mDB");
            } catch (UnsupportedOperationException ex) {
                ToastHelper.showToastResource(activity, R.string.effect_not_supported, Toast.LENGTH_LONG);
            }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    private SeekBar.OnSeekBarChangeListener virtualizerListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                MusicUtils.setVirtualizerStrength((short) progress);
                virtualizerStrength = (short) progress;
            } catch (Exception ex) {
                ToastHelper.showToastResource(activity, R.string.effect_not_supported, Toast.LENGTH_LONG);
            }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Expects at least four entries: [0] bass boost, [1] reverb spinner index, [2] virtualizer,
     * [3] loudness gain, which differs from the argument order of the database calls. Setting
     * progress fires bassBoostListener and loudnessListener, which re-send the restored values to
     * MusicUtils and refresh both labels.
     */
    @Override
    public void onLoadFinished(Loader<int[]> loader, int[] data) {
        virtualizerStrength = data[2];
        bassBoostStrength = data[0];
        loudnessGain = data[3];
        effectIndex = data[1];

        bassBoostSeekBar.setProgress(bassBoostStrength);
        loudnessSeekBar.setProgress(loudnessGain);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_effects, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bassBoostSeekBar = (SeekBar) view.findViewById(R.id.bass_boost_seekbar);
        loudnessSeekBar = (SeekBar) view.findViewById(R.id.loudness_seekbar);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.volume_seekbar);
        bassBoostValue = (TextView) view.findViewById(R.id.bass_boost_value);
        loudnessValue = (TextView) view.findViewById(R.id.loudness_value);
        ImageView img_volume = (ImageView) view.findViewById(R.id.img_volume);
        ThemeColors colors = ThemeColors.getInstance();
        if (colors.useAltPalette)
            img_volume.setImageResource(R.drawable.ic_volume_up_white_24dp);
        else
            img_volume.setImageResource(R.drawable.ic_volume_up_black_24dp);
        // The loudness row is visible only on KitKat or later; on older versions it is hidden,
        // though its bar is still tinted and configured below.
        if (AppUtils.isKitKatOrLater()) {
            view.findViewById(R.id.loudness_fx_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.loudness_fx_layout).setVisibility(View.GONE);
        }
        tintSeekBar(bassBoostSeekBar);
        tintSeekBar(loudnessSeekBar);
        tintSeekBar(volumeSeekBar);

        // Ranges are bass boost 0 to 1000, volume in percent 0 to 100 and loudness 0 to 4000; the
        // percentage math in bassBoostListener and initActivityAndLoader depends on these
        // maximums.
        bassBoostSeekBar.setMax(1000);
        volumeSeekBar.setMax(100);
        loudnessSeekBar.setMax(4000);
        bassBoostSeekBar.setOnSeekBarChangeListener(bassBoostListener);
        loudnessSeekBar.setOnSeekBarChangeListener(loudnessListener);
        // The volume bar is handled by this fragment's own onProgressChanged, which talks to
        // AudioManager rather than MusicUtils.
        volumeSeekBar.setOnSeekBarChangeListener(this);
        // Both switches start from whatever MusicUtils.isPaused() and MusicUtils.isStreaming()
        // return at this point.
        bassBoostEnabled = MusicUtils.isPaused();
        loudnessEnabled = MusicUtils.isStreaming();
        // Runs the activity-dependent setup here when the fragment is already attached; otherwise
        // onActivityCreated runs it, guarded by the activity field so it happens once.
        if (getActivity() != null) {
            initActivityAndLoader();
        }
        SwitchCompat bassSwitch = (SwitchCompat)view.findViewById(R.id.switch_bass_boost);
        bassSwitch.setThumbTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));
        bassSwitch.setChecked(bassBoostEnabled);
        SwitchCompat loundessSwitch = (SwitchCompat)view.findViewById(R.id.switch_loudness);
        loundessSwitch.setThumbTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));
        loundessSwitch.setChecked(loudnessEnabled);

        // Listeners are attached after setChecked, so the initial states do not fire
        // onCheckedChanged and get re-sent to MusicUtils.
        bassSwitch.setOnCheckedChangeListener(this);
        loundessSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            initActivityAndLoader();
        }
    }

    /**
     * Must run after onViewCreated has bound the seek bars. The stream volume becomes a
     * percentage: volume 7 of a maximum 15 gives 7 * 100 / 15 = 46. restartLoader with id 455
     * discards any earlier result, so onLoadFinished receives freshly loaded values.
     */
    private void initActivityAndLoader() {
        activity = (AppCompatActivity) getActivity();
        SeekBar seekBar = volumeSeekBar;
        AudioManager aManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int vol = aManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This programmatic setProgress reports fromUser as false, so onProgressChanged does not
        // write the volume back to AudioManager.
        seekBar.setProgress(vol);
        updateSeekBarEnabled();
        activity.getSupportLoaderManager().restartLoader(455, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveEffectSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveEffectSettings();
    }

    /**
     * Saves all of the effect settings
     */
    private void saveEffectSettings() {
        // Inserts a row when the database has none and updates it otherwise; since this runs from
        // both onPause and onDestroy, the later call updates the row the earlier one wrote.
        if (!EqualizerDatabase.getInstance(activity).hasSoundEffectsRows()) {
            EqualizerDatabase.getInstance(activity).saveSoundEffects(virtualizerStrength,
                    bassBoostStrength, effectIndex, loudnessGain);
        } else {
            EqualizerDatabase.getInstance(activity).updateSoundEffects(virtualizerStrength,
                    bassBoostStrength, effectIndex, loudnessGain);
        }
    }

    private void updateSeekBarEnabled() {
        bassBoostSeekBar.setEnabled(bassBoostEnabled);
        loudnessSeekBar.setEnabled(loudnessEnabled);
    }

    /**
     * Lollipop and later tint the progress track with a tint list, while older versions get an
     * SRC_ATOP color filter on the progress drawable; thumbs are filtered only from Jelly Bean on,
     * where getThumb is available.
     */
    private static void tintSeekBar(SeekBar seekBar) {
        // Tint seekBar backgrounds
        if (AppUtils.isLollipopOrLater()) {
            seekBar.setProgressTintList(ColorStateList
                    .valueOf(ThemeColors.getInstance().getAccentColor()));
        } else {
            seekBar.getProgressDrawable().setColorFilter(
                    new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(),
                            PorterDuff.Mode.SRC_ATOP));
        }
        // Tint seekBar thumbs
        if (AppUtils.isJellyBeanOrLater()) {
            seekBar.getThumb().setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().
                    getAccentColor(), PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override
    public Loader<int[]> onCreateLoader(int id, Bundle args) {
        return new IndexArrayLoader(activity);
    }

    @Override
    public void onLoaderReset(Loader<int[]> loader) {
    }

    /**
     * Records each switch state before forwarding it to MusicUtils; an unknown id changes nothing
     * but still refreshes the seek bar states.
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switch_bass_boost:
                bassBoostEnabled = isChecked;
                MusicUtils.setBassBoostEnabled(isChecked);
                break;
            case R.id.switch_loudness:
                loudnessEnabled = isChecked;
                MusicUtils.setLoudnessEnabled(isChecked);
                break;
        }
        updateSeekBarEnabled();
    }

    /**
     * Only user drags change the stream volume. Progress is scaled to the stream's step count and
     * truncated: 46 of 100 with a maximum of 15 gives (int) (0.46 * 15) = 6. The volume_change
     * broadcast is sent even when setStreamVolume threw.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            float progressPercentage = (float) progress / seekBar.getMax();

            AudioManager aManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int maxVolumeRatio = aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volumeRatio = (int) (progressPercentage * maxVolumeRatio);
            try {
                aManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeRatio,
                        0);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            //notify changes to the view
            activity.sendBroadcast(new Intent("volume_change"));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
