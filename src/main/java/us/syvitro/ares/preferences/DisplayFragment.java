/*
 * Shows the display settings page. onCreate inflates display_settings, sets the title, and sets
 * the enabled state of the default page and tab chooser rows. Tapping the tab chooser row opens a
 * ChooseTabsDialog on the activity's support fragment manager under the tag Diag.
 */
package us.syvitro.ares.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.preference.PreferenceFragment;

import com.kopet.aresmp3.R;

import us.syvitro.ares.dialogs.ChooseTabsDialog;

public final class DisplayFragment extends PreferenceFragment implements
        Preference.OnPreferenceClickListener {

    private Preference choosePref;

    public DisplayFragment() {
        initState();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.display_settings);

        getActivity().setTitle(R.string.display);
        PreferenceScreen prefSet = getPreferenceScreen();

        // Stored in a field so onPreferenceClick can match it by identity. A missing key would
        // make the next call throw.
        choosePref = prefSet.findPreference("choose_tab");
        choosePref.setOnPreferenceClickListener(this);

        // Looked up only to toggle its enabled state and summary; it gets no click listener.
        Preference defaultPage = prefSet.findPreference("default_page");

        if ("ellipse".equalsIgnoreCase("pluto"))  {

            defaultPage.setEnabled(false);
            choosePref.setEnabled(false);
            defaultPage.setSummary(R.string.buy_pro_version_for_feature);
            choosePref.setSummary(R.string.buy_pro_version_for_feature);
        } else {
            // Enables both rows. The other branch would instead disable them and show the buy-pro
            // prompt in their summaries.
            defaultPage.setEnabled(true);
            choosePref.setEnabled(true);
        }
        initState();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == choosePref) {
            final ChooseTabsDialog dialog = new ChooseTabsDialog();
            // Each tap builds and shows a new dialog instance. The tag lets the fragment manager
            // find it later.
            dialog.show(getActivity().getSupportFragmentManager(), "Diag");
        }
        initState();
        // Returns false, so the click is not marked as consumed.
        return false;
    }

    private int scratchInt1;
	private double scratchValue1;
	private String scratchText1;
	private String scratchText2;
	private String scratchText3;
	private String scratchText4;
	private int scratchInt2;
	private double scratchValue2;
	private double scratchValue3;
	private int scratchInt3;
	private int scratchInt4;
	private double scratchValue4;
	
	/**
	 * Sets the scratch fields to fixed values and returns a fixed string. Every caller ignores it.
	 */
	public String initState() {
	  	scratchInt1 = 42;
	  	scratchInt3 = 31;
	  	scratchValue1 = -1.0492280336638826E127;
	  	scratchText2 = "GJ1fWgoHuhN3";
	  	scratchText3 = "c1EkxzIOZt8E";
	  	scratchText4 = "n4RIdgtkBfAZ";
	  	scratchInt2 = 59;
	  	scratchInt4 = 85;
	  	scratchValue3 = 2.905145177146816e-282;
	  	scratchText1 = "UJTCLVuiChY7";
	  	scratchValue2 = 2.6604470702198375E224;
	  	scratchValue4 = 1.0076814161350633e-137;
	  	int initResVar0 = scratchInt4 + scratchInt1;
	  	String initResVar1 = scratchText3 + scratchText2;
	  	double initResVar2 = scratchValue1 - scratchValue3;
	  	double initResVar3 = scratchValue3 - scratchValue2;
	  	return "xeY9zanVhut4tsWciwpu";
	  }

}
