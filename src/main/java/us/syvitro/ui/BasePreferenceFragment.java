/*
 * Base for preference screens. onCreate inflates the subclass's preference resource, sets the
 * activity title if one is given, and then passes the filled screen to configurePreferences. Two
 * static helpers turn a batch of preferences on or off.
 */
package us.syvitro.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.preference.PreferenceFragment;

public abstract class BasePreferenceFragment extends PreferenceFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(this.getPreferencesResId());

        int titleResId = getTitleResId();

        // A title id of 0 means no title, so the activity keeps its current title.
        if (titleResId != 0) {
            getActivity().setTitle(titleResId);
        }
        // This runs after addPreferencesFromResource, so the screen passed in already holds the
        // inflated preferences.
        this.configurePreferences(getPreferenceScreen());
    }

	protected abstract int getPreferencesResId();

	protected abstract int getTitleResId();

	protected abstract void configurePreferences(PreferenceScreen screen);

	protected static void enablePreferences(Preference... preferences) {
		for (Preference preference : preferences) {
			preference.setEnabled(true);
		}
	}

	protected static void disablePreferences(Preference... preferences) {
		for (Preference preference : preferences) {
			preference.setEnabled(false);
		}
	}
}
