/*
 * Shows seven equalizer seek bars, an on/off switch, a preset spinner and save and reset buttons,
 * and turns each bar position into a band level sent through MusicUtils. Each bar's position is
 * kept in a matching gain field, where 16 means flat; these fields are written to
 * EqualizerDatabase on pause and destroy and read back through a loader whose result goes through
 * applyGains. onViewCreated binds the views and wires the listeners, then initPresets captures the
 * activity and starts two loaders: id 300 for the stored band positions and id 100 for the preset
 * names that fill the spinner. Picking a preset after the first spinner entry, receiving stored
 * bands, or pressing reset moves the bars, and the bar listeners then push the new levels.
 * SavePresetCallback reads the gain fields and the activity field to store a named preset, then
 * reloads the spinner.
 */
package us.syvitro.ares.fragments;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.kopet.aresmp3.R;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.ares.loader.IntArrayLoader;
import us.syvitro.ares.loader.StringArrayLoader;
import us.syvitro.util.AppUtils;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;

/**
 * Acts as the loader callbacks for the preset-name list (loader id 100) and as the spinner's
 * selection listener; stored band positions use the separate SettingsLoaderCallbacks.
 */
public class EqualizerFragment extends Fragment implements LoaderManager.LoaderCallbacks<String[]>,
        AdapterView.OnItemSelectedListener {
    /**
     * Null until initPresets runs, which only happens once the fragment is attached; the database,
     * the loaders, the dialogs and SavePresetCallback all read this field rather than calling
     * getActivity().
     */
    protected AppCompatActivity activity;
    /**
     * These seven fields hold bar positions, not band levels: 16 is the flat middle, and 0 and 16
     * map to levels -1500 and 0. They are package-private because SavePresetCallback reads them
     * directly when saving a preset.
     */
    int gain50Hz = 16;
    int gain130Hz = 16;
    int gain320Hz = 16;
    int gain800Hz = 16;
    int gain2kHz = 16;
    int gain5kHz = 16;
    int gain12_5kHz = 16;

    /**
     * The bars are bound in onViewCreated, so they are null before it runs; applyAllBands,
     * applyGains and updateEnabledState all dereference them.
     */
    private SeekBar bar50Hz;
    private SeekBar bar130Hz;
    private SeekBar bar320Hz;
    private SeekBar bar800Hz;
    private SeekBar bar2kHz;
    private SeekBar bar5kHz;
    private SeekBar bar12_5kHz;
    private Spinner presetSpinner;
    /**
     * Mirrors the switch state and decides in updateEnabledState whether the bars, both buttons
     * and the spinner accept input.
     */
    private boolean equalizerEnabled;
    private AppCompatButton saveAsPresetButton;
    private AppCompatButton resetAllButton;
    private double scratchNumber1;
    private double scratchNumber2;
    private double scratchNumber3;
    private double scratchNumber4;
    private double scratchNumber5;
    private double scratchNumber6;
    private String scratchText1;
    private String scratchText2;
    private String scratchText3;
    private String scratchText4;
    private String scratchText5;
    private String scratchText6;
    private int scratchCount1;
    private int scratchCount2;
    /**
     * All seven band listeners share one mapping from bar position to level and differ only in the
     * value passed to getEqualizerBand and in which gain field they write. Besides real drags,
     * they fire when setProgress changes a bar's value, and when applyAllBands calls them
     * directly.
     */
    private SeekBar.OnSeekBarChangeListener band50HzListener = new SeekBar.OnSeekBarChangeListener() {
        private String scratchText1;
        private String scratchText2;
        private String scratchText3;
        private String scratchText4;
        private String scratchText5;
        private String scratchText6;
        private String scratchText7;
        private double scratchNumber1;
        private double scratchNumber2;
        private double scratchNumber3;
        private double scratchNumber4;
        private double scratchNumber5;
        private double scratchNumber6;
        private double scratchNumber7;

        {
            scratch50Hz();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            scratch50Hz();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scratch50Hz();
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Any exception from MusicUtils is printed and swallowed, and because the gain
            // assignment comes after the level call, a failed call leaves the gain field at its
            // previous value.
            try {
                // The result of getEqualizerBand is narrowed to short, so anything outside
                // -32768..32767 keeps only its low 16 bits.
                final short band50Hz = (short) MusicUtils.getEqualizerBand(50000);
                // progress 16 is the flat middle position of the bar
                if (progress == 16) MusicUtils.setEqualizerBandLevel(band50Hz, 0);
                else if (progress < 16) {
                    // Below the middle the level is -(16 - progress) * 100, so position 10 gives
                    // -600 and position 1 gives -1500. Position 0 is pinned to -1500 as well,
                    // instead of the -1600 the formula would give, so positions 0 and 1 produce
                    // the same level.
                    if (progress == 0)
                        MusicUtils.setEqualizerBandLevel(band50Hz, -1500);
                    else
                        MusicUtils.setEqualizerBandLevel(band50Hz, -((16 - progress) * 100));
                } else if (progress > 16) {
                    // Above the middle the level rises by 100 per step, so position 20 gives 400
                    // and position 24 gives 800.
                    MusicUtils.setEqualizerBandLevel(band50Hz, (progress - 16) * 100);
                }
                // This is the only place a drag reaches the gain fields, so saveSettings and
                // SavePresetCallback see a new position only after its level call has returned
                // without an exception.
                gain50Hz = progress;
                scratch50Hz();
            } catch (Exception e) {
                e.printStackTrace();
                scratch50Hz();
            }
        }

        public String scratch50Hz() {
            scratchText1 = "Tkfm3mgpmPBV";
            scratchNumber1 = -2.778448436856347e-162;
            scratchText2 = "uJf82ScDJB79";
            scratchText3 = "QWt3ZdF5F2iC";
            scratchText4 = "aGyy37gKy8IJ";
            scratchNumber2 = 7.13053462628379E29;
            scratchNumber3 = 2.848094538889218e-305;
            scratchText5 = "wewY66c94JHg";
            scratchText6 = "iOVN8EpMJzEC";
            scratchNumber4 = -9.62000812804307e-291;
            scratchNumber5 = -3.3812177555367685e-130;
            scratchText7 = "Qnj3OSDxGQH8";
            scratchNumber6 = 1.1709389560022414e-108;
            scratchNumber7 = 1.5557538194652854e-61;
            final double delta1 = scratchNumber7 - scratchNumber3;
            final double delta2 = scratchNumber3 - scratchNumber2;
            scratchText1.concat(scratchText6);
            final double delta3 = scratchNumber2 - scratchNumber1;
            scratchText6.concat(scratchText7);
            scratchText7.concat(scratchText2);
            final double delta4 = scratchNumber1 - scratchNumber5;
            return "u2KS4pjNFqVPQrS59A6H";
        }
    };
    /**
     * Same position-to-level mapping as the 50 Hz listener, passing 130000 to getEqualizerBand and
     * recording the position in gain130Hz.
     */
    private SeekBar.OnSeekBarChangeListener band130HzListener = new SeekBar.OnSeekBarChangeListener() {
        private String scratchText1;
        private String scratchText2;
        private String scratchText3;
        private String scratchText4;
        private String scratchText5;
        private String scratchText6;
        private String scratchText7;
        private String scratchText8;
        private double scratchNumber1;
        private double scratchNumber2;
        private double scratchNumber3;
        private double scratchNumber4;
        private double scratchNumber5;
        private double scratchNumber6;
        private double scratchNumber7;
        private double scratchNumber8;
        private int scratchCount1;
        private int scratchCount2;
        private int scratchCount3;
        private int scratchCount4;
        private int scratchCount5;
        private int scratchCount6;
        private int scratchCount7;

        {
            scratch130Hz();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            scratch130Hz();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scratch130Hz();
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            try {
                final short band130Hz = (short) MusicUtils.getEqualizerBand(130000);
                if (progress == 16) MusicUtils.setEqualizerBandLevel(band130Hz, 0);
                else if (progress < 16) {
                    if (progress == 0)
                        MusicUtils.setEqualizerBandLevel(band130Hz, -1500);
                    else
                        MusicUtils.setEqualizerBandLevel(band130Hz, -((16 - progress) * 100));
                } else if (progress > 16) {
                    MusicUtils.setEqualizerBandLevel(band130Hz, (progress - 16) * 100);
                }
                gain130Hz = progress;
                scratch130Hz();
            } catch (Exception e) {
                e.printStackTrace();
                scratch130Hz();
            }
        }

        public String scratch130Hz() {
            scratchNumber1 = -1.5608742751579961E146;
            scratchNumber2 = 9.429414168823993e-209;
            scratchCount1 = 18;
            scratchCount2 = 62;
            scratchNumber3 = -1.8059961925712855e-287;
            scratchText1 = "P1lZ1z31WuMk";
            scratchText2 = "zmDBzprEHVEK";
            scratchNumber4 = 1.4890363253609392E279;
            scratchNumber5 = -2.1895288505075267e-47;
            scratchCount3 = 27;
            scratchNumber6 = -2.240452849447631E243;
            scratchText3 = "gRuswvg1lP8D";
            scratchNumber7 = -3.503246160812043e-46;
            scratchCount4 = 29;
            scratchText4 = "x4R9UBQMyFEQ";
            scratchText5 = "SmZl9nLvutuN";
            scratchCount5 = 10;
            scratchCount6 = 24;
            scratchText6 = "uarnaPsopf9L";
            scratchNumber8 = -1.8903613396189467E210;
            scratchText7 = "MNAnigvtw7qi";
            scratchText8 = "Qlu2HqMfrsAM";
            scratchCount7 = 32;
            final double delta1 = scratchNumber4 - scratchNumber2;
            final double delta2 = scratchNumber2 - scratchNumber7;
            scratchText8.concat(scratchText2);
            scratchText2.concat(scratchText3);
            return "fkSWIlYP6cQ5qausDoSe";
        }
    };
    /**
     * Same position-to-level mapping, passing 320000 to getEqualizerBand and recording the
     * position in gain320Hz.
     */
    private SeekBar.OnSeekBarChangeListener band320HzListener = new SeekBar.OnSeekBarChangeListener() {
        private String scratchText1;
        private String scratchText2;
        private String scratchText3;
        private String scratchText4;
        private String scratchText5;
        private String scratchText6;
        private String scratchText7;
        private String scratchText8;
        private String scratchText9;
        private double scratchNumber1;
        private double scratchNumber2;
        private double scratchNumber3;
        private double scratchNumber4;
        private double scratchNumber5;
        private double scratchNumber6;
        private double scratchNumber7;
        private double scratchNumber8;
        private double scratchNumber9;
        private int scratchCount1;
        private int scratchCount2;
        private int scratchCount3;
        private int scratchCount4;
        private int scratchCount5;

        {
            scratch320Hz();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            scratch320Hz();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scratch320Hz();
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            try {
                final short band320Hz = (short) MusicUtils.getEqualizerBand(320000);
                if (progress == 16) MusicUtils.setEqualizerBandLevel(band320Hz, 0);
                else if (progress < 16) {
                    if (progress == 0)
                        MusicUtils.setEqualizerBandLevel(band320Hz, -1500);
                    else
                        MusicUtils.setEqualizerBandLevel(band320Hz, -((16 - progress) * 100));
                } else if (progress > 16) {
                    MusicUtils.setEqualizerBandLevel(band320Hz, (progress - 16) * 100);
                }
                gain320Hz = progress;
                scratch320Hz();
            } catch (Exception e) {
                e.printStackTrace();
                scratch320Hz();
            }
        }

        public String scratch320Hz() {
            scratchText1 = "dsL2Z3KViSs5";
            scratchNumber1 = 1.2554203470773362E58;
            scratchNumber2 = 3.4385618819913417E81;
            scratchNumber3 = -3.763337719427556E29;
            scratchText2 = "TASUq37lgWtk";
            scratchCount1 = 59;
            scratchText3 = "HEg29Z9dsGTc";
            scratchCount2 = 38;
            scratchNumber4 = 7.141583224583261E232;
            scratchNumber5 = 1.0064294952495521e-233;
            scratchNumber6 = -2.8304964856646604e-256;
            scratchNumber7 = -6.824968367967152e-183;
            scratchCount3 = 77;
            scratchText4 = "ewcrXFMH6Gap";
            scratchText5 = "PHZxBPhZwC2z";
            scratchNumber8 = -8.883579782299284E225;
            scratchText6 = "QaFE1HiOQgrG";
            scratchText7 = "uNej65a6BR1Q";
            scratchNumber9 = -1.5361147392622328E305;
            scratchText8 = "DopsyHhBXEJr";
            scratchCount4 = 71;
            scratchText9 = "iFNkSHlQYXQd";
            scratchCount5 = 6;
            scratchText7.concat(scratchText9);
            final int sum = scratchCount1 + scratchCount5;
            final double delta1 = scratchNumber2 - scratchNumber7;
            return "FoXh5wdZlOQDpFURDlOP";
        }
    };
    /**
     * Same position-to-level mapping, passing 800000 to getEqualizerBand and recording the
     * position in gain800Hz.
     */
    private SeekBar.OnSeekBarChangeListener band800HzListener = new SeekBar.OnSeekBarChangeListener() {
        private String scratchText1;
        private String scratchText2;
        private String scratchText3;
        private String scratchText4;
        private String scratchText5;
        private String scratchText6;
        private double scratchNumber1;
        private double scratchNumber2;
        private double scratchNumber3;
        private double scratchNumber4;
        private double scratchNumber5;
        private double scratchNumber6;
        private int scratchCount1;
        private int scratchCount2;
        private int scratchCount3;

        {
            scratch800Hz();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            scratch800Hz();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scratch800Hz();
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            try {
                final short band800Hz = (short) MusicUtils.getEqualizerBand(800000);
                if (progress == 16) MusicUtils.setEqualizerBandLevel(band800Hz, 0);
                else if (progress < 16) {
                    if (progress == 0)
                        MusicUtils.setEqualizerBandLevel(band800Hz, -1500);
                    else
                        MusicUtils.setEqualizerBandLevel(band800Hz, -((16 - progress) * 100));
                } else if (progress > 16) {
                    MusicUtils.setEqualizerBandLevel(band800Hz, (progress - 16) * 100);
                }
                gain800Hz = progress;
                scratch800Hz();
            } catch (Exception e) {
                e.printStackTrace();
                scratch800Hz();
            }
        }

        public String scratch800Hz() {
            scratchNumber1 = -4.334209381371905E241;
            scratchNumber2 = 1.3126645462877636e-27;
            scratchNumber3 = -4.66363879203284e-90;
            scratchNumber4 = -3.1643883617084015e-134;
            scratchText1 = "hQrgYCPaqQBN";
            scratchCount1 = 42;
            scratchCount2 = 34;
            scratchText2 = "La6UIzH2jFty";
            scratchText3 = "sQtbMMn9DBYP";
            scratchNumber5 = -5.5181831690978594e-306;
            scratchText4 = "sFVXAYUFGbMl";
            scratchCount3 = 89;
            scratchText5 = "lXgXv3NogJ2a";
            scratchNumber6 = 8.859315454148854e-150;
            scratchText6 = "SIgg2Q8pOsbA";
            final int sum1 = scratchCount1 + scratchCount2;
            scratchText3.concat(scratchText6);
            final double delta1 = scratchNumber6 - scratchNumber3;
            scratchText6.concat(scratchText1);
            final int sum2 = scratchCount2 + scratchCount3;
            return "NQaZhAaTJcU4OkNdfCLn";
        }
    };
    /**
     * Same position-to-level mapping, passing 2000000 to getEqualizerBand and recording the
     * position in gain2kHz.
     */
    private SeekBar.OnSeekBarChangeListener band2kHzListener = new SeekBar.OnSeekBarChangeListener() {
        private String scratchText1;
        private String scratchText2;
        private String scratchText3;
        private String scratchText4;
        private String scratchText5;
        private double scratchNumber1;
        private double scratchNumber2;
        private double scratchNumber3;
        private double scratchNumber4;
        private double scratchNumber5;
        private int scratchCount1;
        private int scratchCount2;
        private int scratchCount3;
        private int scratchCount4;
        private int scratchCount5;
        private int scratchCount6;
        private int scratchCount7;
        private int scratchCount8;

        {
            scratch2kHz();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            scratch2kHz();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scratch2kHz();
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            try {
                final short band2kHz = (short) MusicUtils.getEqualizerBand(2000000);
                if (progress == 16) MusicUtils.setEqualizerBandLevel(band2kHz, 0);
                else if (progress < 16) {
                    if (progress == 0)
                        MusicUtils.setEqualizerBandLevel(band2kHz, -1500);
                    else
                        MusicUtils.setEqualizerBandLevel(band2kHz, -((16 - progress) * 100));
                } else if (progress > 16) {
                    MusicUtils.setEqualizerBandLevel(band2kHz, (progress - 16) * 100);
                }
                gain2kHz = progress;
                scratch2kHz();
            } catch (Exception e) {
                e.printStackTrace();
                scratch2kHz();
            }
        }

        public String scratch2kHz() {
            scratchNumber1 = -3.68766978241651e-290;
            scratchNumber2 = 1.2150825936510479E154;
            scratchCount1 = 21;
            scratchCount2 = 51;
            scratchText1 = "vj2YEAnJVMc2";
            scratchCount3 = 23;
            scratchCount4 = 2;
            scratchCount5 = 42;
            scratchText2 = "pl7VtFR1rPJD";
            scratchNumber3 = -3.919106648525874E203;
            scratchNumber4 = 5.531287490948932E112;
            scratchCount6 = 92;
            scratchText3 = "IerVsIlPj1vZ";
            scratchNumber5 = 7.098313117000648e-271;
            scratchCount7 = 61;
            scratchText4 = "QCqogwiokgGC";
            scratchText5 = "KWSBQ9f25SKa";
            scratchCount8 = 36;
            final double delta1 = scratchNumber1 - scratchNumber4;
            scratchText1.concat(scratchText5);
            final int sum1 = scratchCount4 + scratchCount2;
            final int sum2 = scratchCount2 + scratchCount6;
            scratchText5.concat(scratchText2);
            final double delta2 = scratchNumber4 - scratchNumber3;
            scratchText2.concat(scratchText3);
            return "BhPK927RHu96kvYdXvfk";
        }
    };
    /**
     * Same position-to-level mapping, passing 5000000 to getEqualizerBand and recording the
     * position in gain5kHz.
     */
    private SeekBar.OnSeekBarChangeListener band5kHzListener = new SeekBar.OnSeekBarChangeListener() {
        private String scratchText1;
        private String scratchText2;
        private String scratchText3;
        private String scratchText4;
        private String scratchText5;
        private String scratchText6;
        private String scratchText7;
        private String scratchText8;
        private String scratchText9;
        private double scratchNumber1;
        private double scratchNumber2;
        private double scratchNumber3;
        private double scratchNumber4;
        private double scratchNumber5;
        private double scratchNumber6;
        private double scratchNumber7;
        private double scratchNumber8;
        private double scratchNumber9;
        private int scratchCount1;
        private int scratchCount2;
        private int scratchCount3;
        private int scratchCount4;
        private int scratchCount5;
        private int scratchCount6;
        private int scratchCount7;
        private int scratchCount8;
        private int scratchCount9;

        {
            scratch5kHz();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            scratch5kHz();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scratch5kHz();
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            try {
                final short band5kHz = (short) MusicUtils.getEqualizerBand(5000000);
                if (progress == 16) MusicUtils.setEqualizerBandLevel(band5kHz, 0);
                else if (progress < 16) {
                    if (progress == 0)
                        MusicUtils.setEqualizerBandLevel(band5kHz, -1500);
                    else
                        MusicUtils.setEqualizerBandLevel(band5kHz, -((16 - progress) * 100));
                } else if (progress > 16) {
                    MusicUtils.setEqualizerBandLevel(band5kHz, (progress - 16) * 100);
                }
                gain5kHz = progress;
                scratch5kHz();
            } catch (Exception e) {
                e.printStackTrace();
                scratch5kHz();
            }
        }

        public String scratch5kHz() {
            scratchNumber1 = -1.30175386758134e-71;
            scratchCount1 = 44;
            scratchCount2 = 29;
            scratchText1 = "BAZmufJnU7Cw";
            scratchNumber2 = 8.759885985834615E194;
            scratchCount3 = 41;
            scratchNumber3 = -1.8413970667248615e-266;
            scratchNumber4 = 1.936295957424659e-119;
            scratchText2 = "jfOqRpJsjI6Y";
            scratchText3 = "HUntzjbywzPQ";
            scratchCount4 = 63;
            scratchCount5 = 90;
            scratchText4 = "OivcPFXEnqU2";
            scratchNumber5 = -3.5501392492316705E272;
            scratchNumber6 = -2.341331816841286e-280;
            scratchText5 = "CMJvv4ryTlq6";
            scratchNumber7 = -6.457183323608757e-42;
            scratchText6 = "RIKcELSGagYl";
            scratchText7 = "v8aMuhcD2zwl";
            scratchText8 = "jHCE19CLVc9r";
            scratchCount6 = 31;
            scratchCount7 = 76;
            scratchText9 = "ufvo9u8GMoBd";
            scratchCount8 = 25;
            scratchCount9 = 46;
            scratchNumber8 = -1.8836287073827084e-117;
            scratchNumber9 = 2.117582368135751e-21;
            final double delta1 = scratchNumber4 - scratchNumber6;
            final double delta2 = scratchNumber6 - scratchNumber2;
            return "Fp1czWKfG9jP2pr733Nw";
        }
    };
    /**
     * Same position-to-level mapping, passing 9000000 to getEqualizerBand and recording the
     * position in gain12_5kHz.
     */
    private SeekBar.OnSeekBarChangeListener band12_5kHzListener = new SeekBar.OnSeekBarChangeListener() {
        private String scratchText1;
        private String scratchText2;
        private String scratchText3;
        private String scratchText4;
        private String scratchText5;
        private String scratchText6;
        private double scratchNumber1;
        private double scratchNumber2;
        private double scratchNumber3;
        private double scratchNumber4;
        private double scratchNumber5;
        private double scratchNumber6;
        private int scratchCount1;
        private int scratchCount2;

        {
            scratch12_5kHz();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            scratch12_5kHz();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scratch12_5kHz();
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            try {
                final short band12_5kHz = (short) MusicUtils.getEqualizerBand(9000000);
                if (progress == 16) MusicUtils.setEqualizerBandLevel(band12_5kHz, 0);
                else if (progress < 16) {
                    if (progress == 0)
                        MusicUtils.setEqualizerBandLevel(band12_5kHz, -1500);
                    else
                        MusicUtils.setEqualizerBandLevel(band12_5kHz, -((16 - progress) * 100));
                } else if (progress > 16) {
                    MusicUtils.setEqualizerBandLevel(band12_5kHz, (progress - 16) * 100);
                }
                gain12_5kHz = progress;
                scratch12_5kHz();
            } catch (Exception e) {
                e.printStackTrace();
                scratch12_5kHz();
            }
        }

        public String scratch12_5kHz() {
            scratchText1 = "zP8IBKKSY92A";
            scratchText2 = "ANrInCWEPLc7";
            scratchNumber1 = -5.519806764269531E287;
            scratchNumber2 = -3.1256317654124317E239;
            scratchNumber3 = -1.7280008997847997e-88;
            scratchText3 = "SJ5dwGDlsUJG";
            scratchNumber4 = 3.834124618983442E124;
            scratchText4 = "QmtSRZ2SXest";
            scratchNumber5 = -4.442964977485945E50;
            scratchText5 = "iYktBPEZyhjB";
            scratchCount1 = 59;
            scratchCount2 = 26;
            scratchNumber6 = 3.9079748577356585E111;
            scratchText6 = "WfQHQdr4sjAA";
            final double delta1 = scratchNumber1 - scratchNumber4;
            scratchText2.concat(scratchText3);
            final int sum = scratchCount1 + scratchCount2;
            scratchText3.concat(scratchText6);
            final double delta2 = scratchNumber4 - scratchNumber6;
            return "NkcCctihMUAE8hka4Nlu";
        }
    };

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one has
     * to stay public and parameterless.
     */
    public EqualizerFragment() {
        refreshState();
    }

    /**
     * Receives the preset names from loader id 100. A null result leaves the spinner's current
     * adapter in place, which is the empty one from initPresets on the first load.
     */
    @Override
    public void onLoadFinished(final Loader<String[]> loader, final String[] presets) {
        if (presets != null) {
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, presets);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The selection listener is detached while the adapter is swapped and reattached
            // afterwards, so the swap is not reported to onItemSelected through this listener.
            presetSpinner.setOnItemSelectedListener(null);
            presetSpinner.setAdapter(adapter);
            presetSpinner.setOnItemSelectedListener(this);
        }
        refreshState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; every view lookup and listener happens in onViewCreated, once
        // the view exists.
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        refreshState();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The switch's starting state is taken from MusicUtils.isRepeating().
        equalizerEnabled = MusicUtils.isRepeating();

        // Only a true value is sent to MusicUtils here; when the value is false, no enable or
        // disable call is made on view creation.
        if (equalizerEnabled) MusicUtils.setEqualizerEnabled(equalizerEnabled);


        final SwitchCompat equalizerSwitch = ((SwitchCompat) view.findViewById(R.id.switch_eq));
        equalizerSwitch.setChecked(equalizerEnabled);
        equalizerSwitch.setThumbTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));

        // Toggling the switch is the only path that changes equalizerEnabled after view creation.
        equalizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private double scratchNumber1;
            private double scratchNumber2;
            private double scratchNumber3;
            private double scratchNumber4;
            private String scratchText1;
            private String scratchText2;
            private String scratchText3;
            private String scratchText4;

            {
                resetCheckedScratch();
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field must be set before updateEnabledState, which reads it to enable or
                // disable the controls.
                equalizerEnabled = isChecked;
                MusicUtils.setEqualizerEnabled(isChecked);
                updateEnabledState();
                resetCheckedScratch();
            }

            public String resetCheckedScratch() {
                scratchNumber1 = -1.3906711615670009e-307;
                scratchText1 = "jIIfjR7X6ROH";
                scratchText2 = "WVXMW5eq5RmR";
                scratchText3 = "EEC4xWZcv1ox";
                scratchNumber2 = -2.8931172173599785e-300;
                scratchText4 = "f2XIfs9sVsk1";
                scratchNumber3 = 5.631985316182905E128;
                scratchNumber4 = -7.201455587510243E242;
                final double delta1 = scratchNumber2 - scratchNumber3;
                final double delta2 = scratchNumber3 - scratchNumber4;
                return "ameI2XEIEfvxuJSqqpgy";
            }
        });

        // These lookups must come before updateEnabledState, the listener wiring and initPresets,
        // all of which dereference the bound views.
        presetSpinner = (Spinner) view.findViewById(R.id.spn_select_preset);
        bar50Hz = (SeekBar) view.findViewById(R.id.equalizer50Hz);
        bar130Hz = (SeekBar) view.findViewById(R.id.equalizer130Hz);
        bar320Hz = (SeekBar) view.findViewById(R.id.equalizer320Hz);
        bar800Hz = (SeekBar) view.findViewById(R.id.equalizer800Hz);
        bar2kHz = (SeekBar) view.findViewById(R.id.equalizer2kHz);
        bar5kHz = (SeekBar) view.findViewById(R.id.equalizer5kHz);
        bar12_5kHz = (SeekBar) view.findViewById(R.id.equalizer12_5kHz);

        saveAsPresetButton = (AppCompatButton) view.findViewById(R.id.saveAsPresetButton);
        resetAllButton = (AppCompatButton) view.findViewById(R.id.resetAllButton);

        saveAsPresetButton.setSupportBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));
        resetAllButton.setSupportBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));


        // Each bar is tinted with the theme accent color in the way its API level supports; see
        // tintSeekBar.
        tintSeekBar(bar50Hz);
        tintSeekBar(bar130Hz);
        tintSeekBar(bar320Hz);
        tintSeekBar(bar800Hz);
        tintSeekBar(bar2kHz);
        tintSeekBar(bar5kHz);
        tintSeekBar(bar12_5kHz);
        equalizerSwitch.setThumbTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));


        // Applies the switch state to the controls now that every bar and button is bound, so they
        // start disabled when the equalizer is off.
        updateEnabledState();


        // The listeners are attached after the views are configured. From here on, any setProgress
        // that changes a value, such as in applyGains or reset, goes through them.
        bar50Hz.setOnSeekBarChangeListener(band50HzListener);
        bar130Hz.setOnSeekBarChangeListener(band130HzListener);
        bar320Hz.setOnSeekBarChangeListener(band320HzListener);
        bar800Hz.setOnSeekBarChangeListener(band800HzListener);
        bar2kHz.setOnSeekBarChangeListener(band2kHzListener);
        bar5kHz.setOnSeekBarChangeListener(band5kHzListener);
        bar12_5kHz.setOnSeekBarChangeListener(band12_5kHzListener);

        /*onClick for resetAllButton*/

        resetAllButton.setOnClickListener(new View.OnClickListener() {
            private int scratchCount1;
            private int scratchCount2;
            private int scratchCount3;
            private int scratchCount4;
            private int scratchCount5;
            private int scratchCount6;
            private int scratchCount7;
            private int scratchCount8;
            private int scratchCount9;
            private double scratchNumber1;
            private String scratchText1;

            {
                scratchReset();
            }

            @Override
            public void onClick(View view) {
                // setProgress fires a bar's listener only when the value actually changes, so bars
                // already at 16 are not re-sent by these calls.
                bar50Hz.setProgress(16);
                bar130Hz.setProgress(16);
                bar320Hz.setProgress(16);
                bar800Hz.setProgress(16);
                bar2kHz.setProgress(16);
                bar5kHz.setProgress(16);
                bar12_5kHz.setProgress(16);

                // Re-sends every bar's current position through its listener, which covers bars
                // that were already at 16 and were skipped above.
                applyAllBands();
                ToastHelper.showToastResource(activity, R.string.eq_reset, Toast.LENGTH_LONG);
                scratchReset();
            }

            public String scratchReset() {
                scratchCount1 = 25;
                scratchCount2 = 8;
                scratchCount3 = 35;
                scratchCount4 = 45;
                scratchNumber1 = 3.713069465420234e-212;
                scratchText1 = "ZbXSaRCMbV2y";
                scratchCount5 = 26;
                scratchCount6 = 89;
                scratchCount7 = 1;
                scratchCount8 = 10;
                scratchCount9 = 20;
                return "ur9UJhxUlAtiszvsZ9jQ";
            }
        });

        saveAsPresetButton.setOnClickListener(new View.OnClickListener() {
            private int scratchCount1;
            private int scratchCount2;
            private int scratchCount3;
            private int scratchCount4;
            private int scratchCount5;
            private double scratchNumber1;
            private double scratchNumber2;
            private double scratchNumber3;
            private double scratchNumber4;
            private double scratchNumber5;
            private double scratchNumber6;
            private String scratchText1;
            private String scratchText2;
            private String scratchText3;
            private String scratchText4;
            private String scratchText5;
            private String scratchText6;

            {
                scratchSave();
            }

            @Override
            public void onClick(View view) {
                // The dialog's custom view is inflated with no parent because the dialog builder
                // hosts it.
                View view1 = LayoutInflater.from(activity).inflate(R.layout.dialog_add_new_equalizer_preset, null);
                final EditText editText = (EditText) view1.findViewById(R.id.new_preset_name_text_field);
                // The callback keeps references to this fragment and to the name field and reads
                // them only when the positive button is pressed, so it stores whatever gains are
                // current at that moment.
                final com.afollestad.materialdialogs.MaterialDialog materialDialogX = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                        .title(R.string.save_preset)
                        .customView(view1, false)
                        .positiveText(R.string.done)
                        .negativeText(R.string.cancel)
                        .onPositive(new SavePresetCallback(EqualizerFragment.this, editText)).build();

                DialogHelper.showDialog(activity, materialDialogX);
                scratchSave();
            }

            public String scratchSave() {
                scratchCount1 = 54;
                scratchNumber1 = -3.495959950985713E247;
                scratchText1 = "RgEXV97JCLgN";
                scratchText2 = "oVJTyHRBznoO";
                scratchNumber2 = -3.9379070980118908e-261;
                scratchCount2 = 2;
                scratchNumber3 = 2.423965795255373e-188;
                scratchNumber4 = 3.9572864235696725E176;
                scratchNumber5 = 7.958078640513122e-13;
                scratchText3 = "bvhRX2xbAdLk";
                scratchText4 = "qJ54lC5dux4i";
                scratchCount3 = 30;
                scratchNumber6 = 5.400124791776761e-13;
                scratchCount4 = 62;
                scratchText5 = "QAonz9YolKui";
                scratchCount5 = 19;
                scratchText6 = "Iod6supwTsrZ";
                scratchText4.concat(scratchText2);
                scratchText2.concat(scratchText1);
                scratchText1.concat(scratchText6);
                final double delta1 = scratchNumber3 - scratchNumber4;
                scratchText6.concat(scratchText5);
                final double delta2 = scratchNumber4 - scratchNumber2;
                return "D19qtUq7SZvDQudrdZHW";
            }

        });


        // initPresets needs both the activity and presetSpinner, which is why it runs only after
        // the lookups above and only while the fragment is attached.
        if (getActivity() != null) initPresets();
        refreshState();
    }

    /**
     * Calls each listener directly with its bar's current position, so every band level is sent
     * again even when no bar moved. The fromUser argument is not read by the listeners.
     */
    public final void applyAllBands() {
        band50HzListener.onProgressChanged(bar50Hz, bar50Hz.getProgress(), true);
        band130HzListener.onProgressChanged(bar130Hz, bar130Hz.getProgress(), true);
        band320HzListener.onProgressChanged(bar320Hz, bar320Hz.getProgress(), true);
        band800HzListener.onProgressChanged(bar800Hz, bar800Hz.getProgress(), true);
        band2kHzListener.onProgressChanged(bar2kHz, bar2kHz.getProgress(), true);
        band5kHzListener.onProgressChanged(bar5kHz, bar5kHz.getProgress(), true);
        band12_5kHzListener.onProgressChanged(bar12_5kHz, bar12_5kHz.getProgress(), true);

        refreshState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When onViewCreated already ran initPresets, activity is set and the loaders are not
        // restarted a second time. Otherwise this is where they start.
        if (activity == null) initPresets();
        refreshState();
    }

    /**
     * Must run after onViewCreated has bound presetSpinner. A host that is not an
     * AppCompatActivity fails the cast with ClassCastException.
     */
    private void initPresets() {
        activity = (AppCompatActivity) getActivity();
        // An empty adapter gives the spinner something to show until the preset names arrive in
        // onLoadFinished.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[0]);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner.setAdapter(adapter);
        // Loader id 300 reads the stored band positions and hands them to applyGains through
        // SettingsLoaderCallbacks; restartLoader replaces any earlier loader with that id.
        activity.getSupportLoaderManager().restartLoader(300, null, new SettingsLoaderCallbacks());
        restartPresetLoader();
        refreshState();
    }

    /**
     * Every control that changes the equalizer follows equalizerEnabled; the switch itself stays
     * usable so the equalizer can be turned back on.
     */
    private void updateEnabledState() {
        bar12_5kHz.setEnabled(equalizerEnabled);
        bar130Hz.setEnabled(equalizerEnabled);
        bar2kHz.setEnabled(equalizerEnabled);
        bar50Hz.setEnabled(equalizerEnabled);
        bar320Hz.setEnabled(equalizerEnabled);
        bar800Hz.setEnabled(equalizerEnabled);
        bar5kHz.setEnabled(equalizerEnabled);
        resetAllButton.setEnabled(equalizerEnabled);
        saveAsPresetButton.setEnabled(equalizerEnabled);
        presetSpinner.setEnabled(equalizerEnabled);

        refreshState();
    }

    /**
     * On Lollipop and later the progress track uses a tint list; earlier versions apply an
     * SRC_ATOP color filter to the progress drawable instead.
     */
    private static void tintSeekBar(SeekBar seekbar) {
        if (AppUtils.isLollipopOrLater())
            seekbar.setProgressTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));
        else
            seekbar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP));

        // The thumb is filtered only on Jelly Bean or later because SeekBar.getThumb was added at
        // that API level.
        if (AppUtils.isJellyBeanOrLater())
            seekbar.getThumb().setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    public void onPause() {
        // Saving on pause, and again on destroy, writes out whatever positions the bars hold when
        // the user leaves the screen.
        super.onPause();
        saveSettings();
        refreshState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveSettings();
        refreshState();
    }

    /**
     * The first save inserts a row and later saves update it, so hasEqualizerRows decides between
     * insert and update. The values stored are bar positions, which the id 300 loader later
     * returns to applyGains.
     */
    private void saveSettings() {
        if (!(EqualizerDatabase.getInstance(activity)).hasEqualizerRows())
            EqualizerDatabase.getInstance(activity).saveEqualizerBands(gain50Hz, gain130Hz, gain320Hz, gain800Hz, gain2kHz, gain5kHz, gain12_5kHz);
        else
            EqualizerDatabase.getInstance(activity).updateEqualizerBands(gain50Hz, gain130Hz, gain320Hz, gain800Hz, gain2kHz, gain5kHz, gain12_5kHz);

        // Logs the first two band positions at error level under the tag "values".
        Log.e("values", gain50Hz + " " + gain130Hz);
        refreshState();
    }

    /**
     * Package-private so SavePresetCallback can call it after saving. Restarting loader id 100
     * makes the spinner reload its names, including a newly saved preset.
     */
    final void restartPresetLoader() {
        activity.getSupportLoaderManager().restartLoader(100, null, this);
        refreshState();
    }

    @Override
    public Loader<String[]> onCreateLoader(final int id, final Bundle args) {
        // The id argument is ignored. This fragment is registered only for loader id 100, so every
        // loader it creates is a StringArrayLoader for preset names.
        final StringArrayLoader loader = new StringArrayLoader(activity);
        refreshState();
        return loader;
    }

    @Override
    public void onLoaderReset(final Loader<String[]> loader) {
        refreshState();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 never applies a preset, so the first spinner entry leaves the bars as they
        // are. Any later entry is looked up by its text in EqualizerDatabase.
        if (position > 0) {
            final String itemSelected = (String) presetSpinner.getAdapter().getItem(position);
            final int[] defaultPresetBands = EqualizerDatabase.getInstance(activity).getPresetBands(itemSelected);
            applyGains(defaultPresetBands);
        }
        refreshState();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        refreshState();
    }

    /**
     * bands must be non-null and hold at least seven entries, ordered from 50 Hz up to 12.5 kHz.
     * Entries past the seventh are ignored.
     */
    private void applyGains(int[] bands) {
        gain50Hz = bands[0];
        gain130Hz = bands[1];
        Log.e("values1", gain50Hz + " " + gain130Hz);
        gain320Hz = bands[2];
        gain800Hz = bands[3];
        gain2kHz = bands[4];
        gain5kHz = bands[5];
        gain12_5kHz = bands[6];

        // Each setProgress that changes a bar fires that bar's listener, which sends the new level
        // and writes the same value back into the gain field set above.
        setBarProgress(bands, bar50Hz, bar130Hz, bar320Hz, bar800Hz, bar2kHz, bar5kHz, bar12_5kHz);

        refreshState();
    }

    /**
     * Pairs bands[i] with bars[i] for i from 0 to 6, so both arrays need at least seven entries
     * and the bars must be passed in the same order as the bands.
     */
    private static void setBarProgress(int[] bands, SeekBar... bars) {
        for (int i = 0; i < 7; i++) bars[i].setProgress(bands[i]);
    }

    public String refreshState() {
        scratchNumber1 = 1.5407439555097887e-33;
        scratchNumber2 = -1.7506173357326486E166;
        scratchText1 = "rzJHFU4Nc5K6";
        scratchText2 = "DWeXEsNGCbAK";
        scratchNumber3 = 1.0944444446396483E287;
        scratchCount1 = 61;
        scratchNumber4 = 1.0022867662845734e-50;
        scratchNumber5 = -1.3179249262281398e-182;
        scratchText3 = "FRqCfOg5luc3";
        scratchText4 = "HBKdMw6Lonev";
        scratchText5 = "Kj3rzdGjkhft";
        scratchNumber6 = 1.7657917720965099E298;
        scratchCount2 = 15;
        scratchText6 = "tzoX9nk4phfT";
        final int sum = scratchCount2 + scratchCount1;
        return "ArcCQbhynW1kyCOEu5H5";
    }

    /**
     * Callbacks for loader id 300. They create an IntArrayLoader and pass its band positions to
     * applyGains, which moves the bars to their stored positions.
     */
    private final class SettingsLoaderCallbacks implements LoaderManager.LoaderCallbacks<int[]> {
        private String scratchText1;
        private String scratchText2;
        private String scratchText3;
        private String scratchText4;
        private String scratchText5;
        private double scratchNumber1;
        private double scratchNumber2;
        private double scratchNumber3;
        private double scratchNumber4;
        private double scratchNumber5;
        private int scratchCount1;
        private int scratchCount2;
        private int scratchCount3;
        private int scratchCount4;
        private int scratchCount5;
        private int scratchCount6;

        private SettingsLoaderCallbacks() {
            refreshLoaderState();
        }

        @Override
        public final void onLoadFinished(final Loader<int[]> loader, final int[] bands) {
            // The loaded array goes straight to applyGains, so it has to meet the seven-entry rule
            // described there.
            applyGains(bands);
            refreshLoaderState();
        }

        @Override
        public final Loader<int[]> onCreateLoader(final int id, final Bundle args) {
            // The id argument is ignored; these callbacks are registered only for loader id 300.
            final IntArrayLoader loader = new IntArrayLoader(activity);
            refreshLoaderState();
            return loader;
        }

        @Override
        public final void onLoaderReset(final Loader<int[]> loader) {
            refreshLoaderState();
        }

        public String refreshLoaderState() {
            scratchCount1 = 32;
            scratchNumber1 = 9.125239518216767e-209;
            scratchNumber2 = -8.176214608322223e-207;
            scratchNumber3 = -1.600323463891165E243;
            scratchNumber4 = -3.7654997892232564e-183;
            scratchText1 = "yMZsNZDbLieH";
            scratchCount2 = 98;
            scratchText2 = "Wz6QPDiSuHQs";
            scratchNumber5 = 2.4899930869592475E81;
            scratchCount3 = 69;
            scratchText3 = "juIUP1KZ9HX1";
            scratchCount4 = 49;
            scratchCount5 = 5;
            scratchText4 = "dqd5GLTJ8jIP";
            scratchText5 = "sTPqgQSxwtQZ";
            scratchCount6 = 31;
            final int sum1 = scratchCount6 + scratchCount4;
            final double delta1 = scratchNumber5 - scratchNumber2;
            final int sum2 = scratchCount4 + scratchCount2;
            scratchText4.concat(scratchText1);
            scratchText1.concat(scratchText2);
            final double delta2 = scratchNumber2 - scratchNumber3;
            final double delta3 = scratchNumber3 - scratchNumber1;
            scratchText2.concat(scratchText3);
            scratchText3.concat(scratchText5);
            return "BUioWssAmFaeleSdqIsX";
        }
    }
}
