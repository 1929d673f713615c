/*
 * Hosts the settings screens: onCreate inflates the activity layout and, only on first create,
 * puts a top-level list of categories into the container. Each tap on a category builds a new
 * sub-screen fragment and swaps it into that same container on the back stack. The two path-list
 * entries instead start ExcludedPathActivity with an int "type" extra. The theme and accent
 * pickers from BaseMusicSettingsActivity call back into onItemChanged and onItemReset, which store
 * the choice through AppSettings and broadcast it inside the app so other screens can recolour.
 * onReset opens a store page for the package named by a string resource.
 */
package us.syvitro.ares.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.preference.PreferenceFragment;
import android.widget.Toast;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.kopet.aresmp3.R;

import us.syvitro.AppResources;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.preferences.AboutFragment;
import us.syvitro.ares.preferences.AlbumArtFragment;
import us.syvitro.ares.preferences.AudioFragment;
import us.syvitro.ares.preferences.DisplayFragment;
import us.syvitro.ares.preferences.FaqFragment;
import us.syvitro.ares.preferences.GeneralSettingsFragment;
import us.syvitro.ares.preferences.HeadsetSettingsFragment;
import us.syvitro.ares.preferences.MetaDataSettingsFragment;
import us.syvitro.ares.preferences.NowPlayingSettingsFragment;
import us.syvitro.ares.preferences.RemoteSettingsFragment;
import us.syvitro.ui.ThemeSettingsFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.FragmentHelper;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;

public class SettingsActivity extends BaseMusicSettingsActivity {
    private double decoyDoubleOne;
    private String decoyTextOne;
    private String decoyTextTwo;
    private String decoyTextThree;
    private double decoyDoubleTwo;
    private int decoyCount;
    private double decoyDoubleThree;
    private String decoyTextFour;
    private double decoyDoubleFour;
    private double decoyDoubleFive;
    private String decoyTextFive;

    public SettingsActivity() {
        resetState();
    }

    /**
     * Top-level list of settings categories. It registers itself as the click listener on each
     * category preference it looks up, and routes each click either to a sub-screen fragment or to
     * ExcludedPathActivity.
     */
    public static final class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
        private String generalKey;
        private double decoyDoubleSix;
        private String decoyTextSix;
        private double decoyDoubleSeven;
        private String decoyTextSeven;
        private double decoyDoubleEight;
        private String decoyTextEight;
        private String decoyTextNine;
        private Preference excludedPref;
        private double decoyDoubleNine;
        private Preference nowPlayingPref;
        private Preference generalPref;
        private double decoyDoubleTen;
        private Preference displayPref;
        private Preference audioPref;
        private Preference blacklistPref;
        private Preference headsetPref;
        private Preference aboutPref;
        private Preference themePref;
        private Preference metadataPref;
        private Preference remotePref;
        private Preference albumArtPref;
        private Preference faqPref;
        private String decoyTextTen;
        private String decoyTextEleven;
        private double decoyDoubleEleven;

        public SettingsFragment() {
            generalKey = "general";
            resetState();
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Every key looked up below must exist in R.xml.preferences. findPreference returns
            // null for a missing key, and the setOnPreferenceClickListener call that follows would
            // then throw a NullPointerException.
            addPreferencesFromResource(R.xml.preferences);
            // The title is set on the host activity, not on the fragment, so it changes each time
            // this list is created.
            getActivity().setTitle(R.string.menu_setting);
            PreferenceScreen prefSet = getPreferenceScreen();
            metadataPref = prefSet.findPreference("metadata");
            metadataPref.setOnPreferenceClickListener(this);
            audioPref = prefSet.findPreference("audio");
            audioPref.setOnPreferenceClickListener(this);
            albumArtPref = prefSet.findPreference("album_art");
            albumArtPref.setOnPreferenceClickListener(this);
            themePref = prefSet.findPreference("theme");
            themePref.setOnPreferenceClickListener(this);
            nowPlayingPref = prefSet.findPreference("now_playing");
            nowPlayingPref.setOnPreferenceClickListener(this);
            headsetPref = prefSet.findPreference("headset_bluetooth");
            headsetPref.setOnPreferenceClickListener(this);
            displayPref = prefSet.findPreference("display");
            displayPref.setOnPreferenceClickListener(this);
            aboutPref = prefSet.findPreference("about");
            aboutPref.setOnPreferenceClickListener(this);
            remotePref = prefSet.findPreference("remote");
            remotePref.setOnPreferenceClickListener(this);
            blacklistPref = prefSet.findPreference("blacklist");
            blacklistPref.setOnPreferenceClickListener(this);
            excludedPref = prefSet.findPreference("excluded");
            excludedPref.setOnPreferenceClickListener(this);
            generalPref = prefSet.findPreference(generalKey);
            generalPref.setOnPreferenceClickListener(this);
            faqPref = prefSet.findPreference("faq");
            faqPref.setOnPreferenceClickListener(this);
            resetState();
        }

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // Preferences are matched by identity against the fields filled in onCreate, so only
            // this screen's own Preference objects reach a branch; any other preference falls
            // through with no action. Each branch creates a new fragment instance on every tap, so
            // a sub-screen never reuses an earlier instance.
            if (preference == metadataPref)
                showFragment(new MetaDataSettingsFragment());
            else if (preference == audioPref)
                showFragment(new AudioFragment());
            else if (preference == faqPref)
                showFragment(new FaqFragment());
            else if (preference == albumArtPref)
                showFragment(new AlbumArtFragment());
            else if (preference == themePref)
                showFragment(new ThemeSettingsFragment());
            else if (preference == nowPlayingPref)
                showFragment(new NowPlayingSettingsFragment());
            else if (preference == generalPref)
                showFragment(new GeneralSettingsFragment());
            else if (preference == headsetPref)
                showFragment(new HeadsetSettingsFragment());
            else if (preference == displayPref)
                showFragment(new DisplayFragment());
            else if (preference == aboutPref)
                showFragment(new AboutFragment());
            else if (preference == remotePref)
                showFragment(new RemoteSettingsFragment());
            else if (preference == excludedPref) {
                // The excluded list and the blacklist share one activity and are told apart only
                // by the "type" extra: 1 here and 0 in the branch below. The launch goes through
                // IntentLauncher together with the no_app_found message resource.
                IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), ExcludedPathActivity.class).putExtra("type", 1), R.string.no_app_found);
            } else if (preference == blacklistPref) {
                IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), ExcludedPathActivity.class).putExtra("type", 0), R.string.no_app_found);
            }
            resetState();
            // Returning false marks the click as not consumed, so the preference framework goes on
            // with its default click handling.
            return false;
        }

        /**
         * Replaces whatever is in AppResources.id.container with the given fragment and adds the
         * change to the back stack with no name, so Back returns to the screen that was shown
         * before.
         */
        private void showFragment(Fragment fragment) {
            FragmentActivity fm = getActivity();

            // When the activity is already finishing, the transaction is skipped and the tap
            // changes nothing.
            if (!fm.isFinishing()) {
                try {
                    // commit() throws IllegalStateException once the activity state has been
                    // saved. The catch then builds a new transaction and uses
                    // commitAllowingStateLoss, which still applies the change, but the change may
                    // be lost if the activity is later recreated from saved state.
                    fm.getSupportFragmentManager().beginTransaction().replace(AppResources.id.container, fragment)
                            .addToBackStack(null).commit();
                } catch (Exception e) {
                    try {
                        fm.getSupportFragmentManager().beginTransaction().replace(AppResources.id.container, fragment)
                                .addToBackStack(null).commitAllowingStateLoss();
                    } catch (Exception e2) {
                        // If the retry also throws, the error is only printed and the displayed
                        // screen stays as it was.
                        e2.printStackTrace();
                    }
                }
            }
            resetState();
        }

        public String resetState() {
            decoyTextEight = "VKypj8goFUsx";
            decoyTextNine = "xDViseHYv1SI";
            decoyDoubleSix = 4.362087532886272e-117;
            decoyDoubleEleven = 3.5586254761221594e-40;
            decoyTextSix = "D7Oxw3CVlAir";
            decoyDoubleTen = -2.1404388173910186e-196;
            decoyTextEleven = "dGAJgFbYwFUo";
            decoyDoubleSeven = 2.1700283942723863E+169;
            decoyTextTen = "pljne59DAYao";
            decoyDoubleEight = 1.0153908169315021e-298;
            decoyTextSeven = "B2hz3XAxkkl4";
            decoyDoubleNine = 4.538972451331934E+96;
            decoyTextEight.concat(decoyTextNine);
            decoyTextNine.concat(decoyTextTen);
            decoyTextTen.concat(decoyTextEleven);
            decoyTextEleven.concat(decoyTextSeven);
            double leftDrift = decoyDoubleTen - decoyDoubleNine;
            decoyTextSeven.concat(decoyTextSix);
            return "dPYzKWwX6tehxCrRZIcp";
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initToolbarState();

        // The accent is taken from the current primary colour in the ThemeColors singleton on
        // every create, including recreation after a rotation.
        setAccentColor(ThemeColors.getInstance().getPrimaryColor());
        // The top-level list is placed on first create; a recreated activity keeps its restored screen.
        if (savedInstanceState == null) FragmentHelper.replaceFragment(this, new SettingsFragment());
        resetState();
    }

    @Override
    protected final void onItemChanged(int color, int position) {
        // Called with the picked theme colour and its position in the picker. Both values are
        // stored first, so they are saved whichever edition branch runs next.
        AppSettings.getInstance(SettingsActivity.this).setThemePosition(position);
        AppSettings.getInstance(SettingsActivity.this).setThemeColor(color);

        // Outside the Pluto edition, the accent and action bar are recoloured and a local
        // "theme_color_changed" broadcast carries the colour as the int extra "color". On the
        // Pluto edition, only the view with id background is restyled and no broadcast is sent.
        if (!EditionInfo.isPlutoEdition()) {
            setAccentColor(color);
            setActionBarColor(color);

            LocalBroadcastManager.getInstance(SettingsActivity.this).sendBroadcast(
                    new Intent("theme_color_changed").putExtra("color", color));
        } else ThemeUtils.setBackgroundWithBar(null, findViewById(R.id.background), color);
        resetState();
    }

    @Override
    protected final void onItemReset(int color, int position) {
        // Only the Pluto edition tints the navigation bar with the new accent; other editions go
        // straight to saving it.
        if (EditionInfo.isPlutoEdition()) applyNavigationBarColor(color);

        // Position and colour are stored before the dialog colours and the broadcast are set.
        // LocalBroadcastManager delivers broadcasts later on the main thread, so receivers already
        // see the new values in AppSettings.
        AppSettings.getInstance(SettingsActivity.this).setAccentPosition(position);
        AppSettings.getInstance(SettingsActivity.this).setAccentColor(color);

        // The same value, computed from color, colours the positive, neutral and negative buttons
        // of every later dialog.
        ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(SettingsActivity.this, color);
        ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(SettingsActivity.this, color);
        ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(SettingsActivity.this, color);

        // Delivered only within this app's process, to receivers registered for
        // "accent_color_changed"; the colour travels as the int extra "color".
        LocalBroadcastManager.getInstance(SettingsActivity.this).sendBroadcast(
                new Intent("accent_color_changed").putExtra("color", color));
        resetState();
    }

    @Override
    protected final void onReset() {
        try {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + getString(R.string.pro_package_name))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.showToast(this, "No Play Store Installed", Toast.LENGTH_LONG);
        }
        resetState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetState();
    }

    @Override
    public void onStart() {
        super.onStart();
        resetState();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed pops the fragment back stack first, so from a sub-screen Back
        // returns to the category list. With an empty stack it finishes the activity.
        super.onBackPressed();
        resetState();
    }

    public String resetState() {
        decoyDoubleFour = -5.441254645867764E+299;
        decoyDoubleTwo = -6.198106008766409E+21;
        decoyDoubleFive = -9.43689570931383e-16;
        decoyTextThree = "tZ1R7WG9yL7T";
        decoyTextFour = "fB8udx7DcoRW";
        decoyDoubleThree = 2.625395240748711e-75;
        decoyTextOne = "kdEhVur6lsgk";
        decoyDoubleOne = 4.729372449219227e-11;
        decoyTextFive = "LXToezShdYA3";
        decoyCount = 37;
        decoyTextTwo = "TFOOgUSf9VUn";
        double driftDoubleOne = decoyDoubleOne - decoyDoubleThree;
        return "JMSVjqpMze4hD8SKXFEj";
    }
}
