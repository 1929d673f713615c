/*
 * Sets up the album art settings page through BasePreferenceFragment. It supplies the page's title
 * and preference XML ids, then adjusts one row once the screen exists. The letter placeholder row
 * is disabled, with an explanatory summary, on platforms older than Android 4.2, and enabled
 * otherwise.
 */
package us.syvitro.ares.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.kopet.aresmp3.R;

import us.syvitro.ui.BasePreferenceFragment;
import us.syvitro.util.AppUtils;

public final class AlbumArtFragment extends BasePreferenceFragment {

    public AlbumArtFragment() {
        initState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
    }

    @Override
    protected int getTitleResId() {
        initState();
        return R.string.album_art;
    }

    @Override
    protected int getPreferencesResId() {
        initState();
        return R.xml.album_art_settings;
    }

    @Override
    protected void configurePreferences(PreferenceScreen prefSet) {
        // findPreference returns null if the key is missing from album_art_settings, and the
        // setEnabled calls below would then throw.
        Preference letterPlaceholder = prefSet.findPreference("letter_placeholder");

        // letter placeholder require at least Android 4.2 (API 17)
        if (!AppUtils.isJellyBeanMr1OrLater()) {
            letterPlaceholder.setEnabled(false);
            letterPlaceholder.setSummary(R.string.requires_jellybean_MR1);
        } else {
            // Enabling explicitly turns the row on even if the XML declared it disabled.
            letterPlaceholder.setEnabled(true);
        }
        initState();
    }
    
    private int scratchInt1;
	private double scratchValue1;
	private String scratchText1;
	private double scratchValue2;
	private int scratchInt2;
	private String scratchText2;
	private int scratchInt3;
	
	/**
	 * Sets the scratch fields to fixed values and returns a fixed string. Every caller in this
	 * class discards it.
	 */
	public String initState() {
	  	scratchValue2 = -2.192695652565E289;
	  	scratchValue1 = 2.15263974394087e-142;
	  	scratchInt3 = 52;
	  	scratchInt1 = 81;
	  	scratchText1 = "OXy7gkETBN1b";
	  	scratchInt2 = 48;
	  	scratchText2 = "tFesrukyszuu";
	  	String initResVar0 = scratchText2 + scratchText1;
	  	double initResVar1 = scratchValue1 - scratchValue2;
	  	return "uuTC5E5S8CL2h1uCK6Dl";
	}
}
