/*
 * Theme settings screen. onCreate loads the theme preferences, sets the title, looks up four
 * preferences by key and registers this fragment as their listener. Changing the base theme
 * finishes the activity and restarts it with its own intent, using fade transitions. Clicks on the
 * theme or accent colour open a picker or list dialog in the host, with index 0 for the theme
 * colour and 1 for the accent colour. A click on the navigation bar checkbox reapplies the primary
 * colour. The host activity must be a BaseSettingsActivity, or the casts fail on click.
 */
package us.syvitro.ui;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.preference.PreferenceFragment;

import us.syvitro.AppResources;
import us.syvitro.activities.BaseSettingsActivity;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

public final class ThemeSettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * These fields are set in onCreate. The listeners compare against them by reference to tell
     * which preference fired.
     */
    private ListPreference baseThemePref;
    private Preference themeColorPref, accentColorPref;
    private CheckBoxPreference tintedNavBarPref;

	public ThemeSettingsFragment() {
        resetDecoyState();
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(AppResources.PreferenceRes.themePreferences);
        getActivity().setTitle(AppResources.StringRes.themeSettings);
        PreferenceScreen screen = getPreferenceScreen();
        // findPreference returns null for a missing key, so a missing "base_theme" fails on the
        // next line. The cast also requires a ListPreference.
        baseThemePref = (ListPreference) screen
                .findPreference("base_theme");
        baseThemePref.setOnPreferenceChangeListener(this);
        // These two keys share one click handler, which tells them apart by reference.
        themeColorPref = screen.findPreference("theme_color");
        accentColorPref = screen.findPreference("accent_color");
        accentColorPref.setOnPreferenceClickListener(this);
        themeColorPref.setOnPreferenceClickListener(this);
        // The cast requires "tinted_navigation_bar" to be a CheckBoxPreference.
        tintedNavBarPref = (CheckBoxPreference) screen
                .findPreference("tinted_navigation_bar");
        tintedNavBarPref.setOnPreferenceClickListener(this);
        resetDecoyState();
    }
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// Only the base theme restarts the activity. The fade transitions are set before and after
		// finish so both the exit and the relaunch fade.
		if (preference == baseThemePref) {
			getActivity().overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			getActivity().finish();
			getActivity().overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			startActivity(getActivity().getIntent());
		}
        resetDecoyState();
        // Returning true lets every change be stored, including the base theme.
        return true;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference) {
        // handled stays true for the three known preferences and is false for any other.
        boolean handled = true;
		if (preference == themeColorPref) {
			// This setting decides between a colour picker and a fixed list. Index 0 selects the
			// theme colour.
			if (AppSettings.getInstance(getActivity()).isColorPickerEnabled()) {
                ((BaseSettingsActivity)getActivity()).showPickerDialog(0);
            } else {
                ((BaseSettingsActivity)getActivity()).showListDialog(0);
            }
		} else if (preference == accentColorPref) {
			// Same choice as above, and index 1 selects the accent colour.
			if (AppSettings.getInstance(getActivity()).isColorPickerEnabled()) {
                ((BaseSettingsActivity)getActivity()).showPickerDialog(1);
            } else {
                ((BaseSettingsActivity)getActivity()).showListDialog(1);
            }
		} else if (preference == tintedNavBarPref) {
            ((BaseSettingsActivity)getActivity()).applyNavigationBarColor(
                    ThemeColors.getInstance().getPrimaryColor());
        } else {
            // Any other preference falls back to default click handling.
            handled = false;
        }
        resetDecoyState();
        return handled;
	}

    public String resetDecoyState() {
        decoyStringA = "D9B4smZXi9Mr";
        decoyIntH = 85;
        decoyIntD = 78;
        decoyIntG = 7;
        decoyStringC = "xe6ncDDqaPms";
        decoyIntJ = 84;
        decoyIntF = 40;
        decoyIntE = 56;
        decoyDoubleB = -4.312349034585571E285;
        decoyStringB = "liS3GDLzaB4r";
        decoyDoubleC = 1.862645149230957E-8;
        decoyIntI = 7;
        decoyDoubleA = -4.758454107128906E285;
        decoyIntB = 46;
        decoyIntC = 49;
        int sum = decoyIntC + decoyIntH;
        double difference = decoyDoubleC - decoyDoubleA;
        decoyStringA.concat(decoyStringB);
        decoyStringB.concat(decoyStringC);
        return "OYaQWgmsJlWCCixM7DM9";
    }

    private String decoyStringA;
    private int decoyIntH;
    private int decoyIntD;
    private int decoyIntG;
    private String decoyStringC;
    private int decoyIntJ;
    private int decoyIntF;
    private int decoyIntE;
    private double decoyDoubleB;
    private String decoyStringB;
    private double decoyDoubleC;
    private int decoyIntI;
    private double decoyDoubleA;
    private int decoyIntB;
    private int decoyIntC;
}
