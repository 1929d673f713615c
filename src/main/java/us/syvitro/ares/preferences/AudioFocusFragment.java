/*
 * Shows the audio focus settings page. onCreate inflates audio_focus_settings and sets the
 * activity title. The preference framework handles the rows themselves with no extra code here.
 */
package us.syvitro.ares.preferences;

import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

import com.kopet.aresmp3.R;

public final class AudioFocusFragment extends PreferenceFragment {

    public AudioFocusFragment() {
        initState();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No listeners are attached, so each row's behavior comes entirely from its XML
        // definition.
        addPreferencesFromResource(R.xml.audio_focus_settings);

        getActivity().setTitle(R.string.audio_focus);
        initState();
    }

    private int scratchInt1;
	private double scratchValue1;
	private String scratchText1;
	private double scratchValue2;
	private String scratchText2;
	private String scratchText3;
	private int scratchInt2;
	private double scratchValue3;
	private int scratchInt3;
	private int scratchInt4;
	
    /**
     * Sets the scratch fields to fixed values and returns a fixed string. The constructor and
     * onCreate ignore the result.
     */
    public String initState() {
	  	scratchInt2 = 39;
	  	scratchValue3 = -0.140625;
	  	scratchText2 = "R47MZxGMhEPD";
	  	scratchText1 = "GLQKgjJz8v3L";
	  	scratchInt1 = 38;
	  	scratchText3 = "WOHZpkIjt5JT";
	  	scratchValue2 = 5.720889335234188e-245;
	  	scratchInt3 = 82;
	  	scratchInt4 = 18;
	  	scratchValue1 = 4.3530127992745855E266;
	  	double initResVar0 = scratchValue3 - scratchValue2;
	  	String initResVar1 = scratchText2 + scratchText1;
	  	String initResVar2 = scratchText1 + scratchText3;
	  	return "KxoFKxAsohQrYSKEjkVp";
	  }
}
