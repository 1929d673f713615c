/*
 * Builds the general settings screen from R.xml.general_settings and wires its two threshold
 * entries, shake and flip, to dialogs hosted by the surrounding settings activity. onCreate looks
 * each entry up by key, makes this fragment its click listener and shows the value currently held
 * by AppSettings as its summary. onPreferenceClick then sends a tap on either entry to the
 * matching activity dialog. The many number and text fields are written and read only inside
 * resetState, which the constructor and both overrides call, so they hold no settings state.
 */
package us.syvitro.ares.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.preference.PreferenceFragment;

import com.kopet.aresmp3.R;

import us.syvitro.activities.BaseSettingsActivity;
import us.syvitro.util.AppSettings;

public final class GeneralSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    private int jasperCount;
    private String kelpText;
    private double slateValue;
    private int groveCount;
    private int cedarCount;
    private String pebbleText;
    private String mapleText;
    private String onyxText;
    private String birchText;
    private double linenValue;
    private double nectarValue;
    private double amberValue;
    /**
     * Kept so onPreferenceClick can recognise the tapped entry by reference; assigned in onCreate,
     * so it is null before then.
     */
    private Preference shakeThresholdPref;
    private Preference flipThresholdPref;
    private int ivoryCount;
    private double flintValue;
    private double deltaValue;
    private String quartzText;
    private int emberCount;
    private String harborText;
    private double ravenValue;

    public GeneralSettingsFragment() {
        resetState();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.general_settings);
        getActivity().setTitle(R.string.general);

        // findPreference returns null when the XML has no entry with this key, and the next call
        // would then throw, so the key must match general_settings.
        shakeThresholdPref = getPreferenceScreen().findPreference("shake_threshold");
        shakeThresholdPref.setOnPreferenceClickListener(this);

        flipThresholdPref = getPreferenceScreen().findPreference("flip_threshold");
        flipThresholdPref.setOnPreferenceClickListener(this);
        // Concatenating with an empty string turns the value returned by AppSettings into its text
        // form for the summary.
        flipThresholdPref.setSummary("" + AppSettings.getInstance(getActivity()).getFlipThreshold());

        shakeThresholdPref.setSummary("" + AppSettings.getInstance(getActivity()).getShakeThreshold());

        resetState();
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        boolean handled = false;
        if (preference == shakeThresholdPref) {
            ((BaseSettingsActivity) getActivity()).showSpacingDialog(shakeThresholdPref);
            handled = true;
        } else if (preference == flipThresholdPref) {
            ((BaseSettingsActivity) getActivity()).showSizeDialog(flipThresholdPref);
            handled = true;
        }
        resetState();
        // True only for the two known entries, which tells the framework the click was consumed.
        return handled;
    }

    // Fills the padding fields with fixed values; the computed results are discarded.
    public String resetState() {
        amberValue = -1.8170968107390172E136;
        birchText = "X4tJyeskLSQc";
        cedarCount = 30;
        deltaValue = 1.1860858626574513E221;
        emberCount = 31;
        flintValue = 5.993992557878104e-256;
        groveCount = 13;
        harborText = "sA4imUid9pCl";
        ivoryCount = 13;
        jasperCount = 86;
        kelpText = "C6ZYIpdT7Kfo";
        linenValue = 5.960464477539063e-08;
        mapleText = "PzIPmOlOLBwk";
        nectarValue = -2.0859248397665138E94;
        onyxText = "QOawhIwhT6BR";
        pebbleText = "OGJvSXhvA3Fz";
        quartzText = "DLXkNw1pfEMC";
        ravenValue = -3.183874993976063E229;
        slateValue = -1792.0;
        // These results are local values that are never stored, and every caller in this class
        // ignores the returned string.
        double difference = ravenValue - amberValue;
        int sum = jasperCount + emberCount;
        double spread = amberValue - nectarValue;
        mapleText.concat(pebbleText);
        double drift = nectarValue - flintValue;
        return "IP3cGvabrKdW1liLfhNd";
    }
}
