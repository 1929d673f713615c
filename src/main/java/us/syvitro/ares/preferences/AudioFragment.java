/*
 * Shows the audio settings page and gates its pro-only rows. onCreate inflates audio_settings and
 * connects the audio focus row to this fragment's click listener. Depending on
 * AppSettings.isProversion, it enables or disables the cross fade, cross fade duration and random
 * play rows together. Tapping the audio focus row swaps an AudioFocusFragment into the activity's
 * container view and records the step on the back stack, so Back returns to this page.
 */
package us.syvitro.ares.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.preference.PreferenceFragment;

import com.kopet.aresmp3.R;

import us.syvitro.util.AppSettings;

public final class AudioFragment extends PreferenceFragment implements
        Preference.OnPreferenceClickListener {

    /**
     * Key used for the lookup in onCreate; it must match the key declared in audio_settings.
     */
    private String audioFocusKey = "audio_focus";
    private Preference audioFocusPref;

    public AudioFragment() {
        initState();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.audio_settings);

        PreferenceScreen prefSet = getPreferenceScreen();

        getActivity().setTitle(R.string.audio);

        // Kept in a field so onPreferenceClick can recognize this row by reference.
        audioFocusPref = prefSet.findPreference(audioFocusKey);
        audioFocusPref.setOnPreferenceClickListener(this);

        Preference crossFadePref = prefSet.findPreference("cross_fade");
        Preference crossFadeDurationPref = prefSet.findPreference("cross_fade_duration");
        Preference playRandom = prefSet.findPreference("play_random");

        // AppSettings is obtained with the activity as context. The one isProversion result
        // decides the state of all three rows together.
        AppSettings settingsINSTANCE = AppSettings.getInstance(getActivity());
        if (!settingsINSTANCE.isProversion()) {
            // Non-pro case: all three rows are disabled and their summaries are replaced by the
            // buy-pro prompt.
            crossFadePref.setEnabled(false);
            crossFadeDurationPref.setEnabled(false);
            playRandom.setEnabled(false);
            crossFadePref.setSummary(R.string.buy_pro_version_for_feature);
            crossFadeDurationPref.setSummary(R.string.buy_pro_version_for_feature);
            playRandom.setSummary(R.string.buy_pro_version_for_feature);
        } else {
            // Pro case: the rows are enabled and keep the summaries defined in XML.
            crossFadePref.setEnabled(true);
            crossFadeDurationPref.setEnabled(true);
            playRandom.setEnabled(true);
        }
        initState();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == audioFocusPref) {
            // The activity must supply a support FragmentManager and a view with id container, or
            // replace has nowhere to place the new page.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // addToBackStack(null) records the transaction without a name, so Back pops it and
            // restores this fragment.
            ft.replace(R.id.container, new AudioFocusFragment())
                    .addToBackStack(null)
                    .commit();
        }
        initState();
        // Returns false, so the click is reported as not consumed.
        return false;
    }
    
    private int scratchInt1;
	private double scratchValue1;
	private String scratchText1;
	private String scratchText2;
	private double scratchValue2;
	private String scratchText3;
	private String scratchText4;
	private double scratchValue3;
	private String scratchText5;
	private double scratchValue4;
	private double scratchValue5;
	private int scratchInt2;
	private double scratchValue6;
	private String scratchText6;
	private double scratchValue7;
	private double scratchValue8;
	private int scratchInt3;
	private String scratchText7;
	private double scratchValue9;
	private String scratchText8;
	private String scratchText9;
	private double scratchValue10;
	private String scratchText10;

	/**
	 * Sets the scratch fields to fixed values and returns a fixed string that callers discard.
	 */
	public String initState() {
	  	scratchText7 = "gnR2KZI6a9eA";
	  	scratchValue2 = 2.598852441411225e-113;
	  	scratchText6 = "Ze3l3zSaa6LG";
	  	scratchText5 = "SUdWtFJ1lWZK";
	  	scratchText2 = "UDa6QfzbebyG";
	  	scratchText3 = "DBsndQnxx4e5";
	  	scratchValue1 = 1.5382449601608948e-263;
	  	scratchValue7 = 8.399042783166766E101;
	  	scratchValue6 = 1.5576890575604483E34;
	  	scratchValue10 = -7.786871055544975e-206;
	  	scratchText9 = "LD9LyKu5Wy5F";
	  	scratchValue9 = 1.2118982890558956E192;
	  	scratchText4 = "CHhUWjFABJAu";
	  	scratchText8 = "Fu1jSWUyNZCG";
	  	scratchText1 = "oZWjSEscKHyJ";
	  	scratchText10 = "ppIUDazRWRT5";
	  	scratchValue4 = 4.404682303941313e-68;
	  	scratchValue8 = 5.2148120994162844E92;
	  	scratchInt3 = 57;
	  	scratchInt2 = 35;
	  	scratchValue3 = -2.1677797852945393E198;
	  	scratchInt1 = 35;
	  	scratchValue5 = -7.373350748458718E306;
	  	String initResVar0 = scratchText6 + scratchText9;
	  	int initResVar1 = scratchInt2 + scratchInt1;
	  	double initResVar2 = scratchValue8 - scratchValue9;	  	
	  	String initResVar3 = scratchText9 + scratchText3;
	  	return "dJW8QebQLonD53ZPAjc7";
	  }
}
