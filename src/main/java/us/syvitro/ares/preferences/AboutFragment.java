/*
 * Shows the About settings page. onCreate inflates about_settings, fills the version row from the
 * package manager, and registers one click listener on the rows it looks up. onCreate must run
 * first, because it stores each row in a field. onPreferenceClick then finds the tapped row by
 * comparing references against those fields. The license and changelog rows open a dialog that
 * holds a WebView showing a bundled asset page. The beta, translation, community and privacy rows
 * launch ACTION_VIEW intents for web links.
 */
package us.syvitro.ares.preferences;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;
import android.support.v4.preference.PreferenceFragment;
import android.webkit.WebView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.a.log.CrashReporter;
import com.kopet.aresmp3.R;

import us.syvitro.AppResources;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.ToastHelper;

public final class AboutFragment extends PreferenceFragment implements
        Preference.OnPreferenceClickListener {

    /**
     * Row fields are set in onCreate and compared by identity in onPreferenceClick. They stay null
     * until onCreate has run.
     */
    private Preference openSourcePref;
    private Preference betaPref;
    private Preference changelogPref;
    private Preference privacyPref;
    private Preference joinGpPref;
    private Preference translationPref;
    
    private int scratchInt1;
	private double scratchValue1;
	private String scratchText1;
	private double scratchValue2;
	private String scratchText2;
	private String scratchText3;
	private int scratchInt2;
	private double scratchValue3;

    /**
     * Runs before the framework attaches the fragment, so getActivity() is not yet available here.
     */
    public AboutFragment() {
        initState();
    }
	
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rows must exist before the findPreference calls below. Each key must be present in
        // about_settings, otherwise the listener call on a null row throws a NullPointerException.
        addPreferencesFromResource(R.xml.about_settings);

        getActivity().setTitle(R.string.about);

        PreferenceScreen prefSet = getPreferenceScreen();

        // The author and version rows get the listener but match no branch in onPreferenceClick,
        // so tapping them only returns false.
        Preference authorPref = prefSet.findPreference("author");
        authorPref.setOnPreferenceClickListener(this);

        Preference versionPref = prefSet.findPreference("version");
        versionPref.setOnPreferenceClickListener(this);
        try {
            // If this lookup fails, the exception is printed and the version row keeps whatever
            // summary the XML gives it.
            PackageInfo pi = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            versionPref.setSummary(pi.versionName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        betaPref = prefSet.findPreference("join_beta_program");
        betaPref.setOnPreferenceClickListener(this);

        openSourcePref = prefSet.findPreference("open source");
        openSourcePref.setOnPreferenceClickListener(this);

        changelogPref = prefSet.findPreference("changelog");
        changelogPref.setOnPreferenceClickListener(this);

        translationPref = prefSet.findPreference("translation");
        translationPref.setOnPreferenceClickListener(this);

        joinGpPref = prefSet.findPreference("joingp");
        joinGpPref.setOnPreferenceClickListener(this);

        privacyPref = prefSet.findPreference("privacy_policy");
        privacyPref.setOnPreferenceClickListener(this);
        initState();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == openSourcePref) {
            FragmentActivity context = getActivity();
            WebView webView = new WebView(context);
            webView.loadUrl("file:///android_asset/licenses.html");
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .title(AppResources.StringRes.dialogTitle)
                    .customView(webView, false)
                    .positiveText(AppResources.StringRes.dialogPositive);
            DialogHelper.showDialog(getActivity(), builder.build());
        } else if (preference == changelogPref) {
            FragmentActivity context = getActivity();
            WebView webView = new WebView(context);
            webView.loadUrl("file:///android_asset/changelog.html");
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .title(AppResources.StringRes.dialogTitle)
                    .customView(webView, false)
                    .positiveText(AppResources.StringRes.dialogPositive);
            DialogHelper.showDialog(getActivity(), builder.build());
        } else if (preference == betaPref) {
            Activity context = getActivity();
            // The Play testing link is built from the running package name appended to the fixed
            // prefix, so it always points at this app's own listing.
            String link = "https://play.google.com/apps/testing/";
            link += context.getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // startActivity throws ActivityNotFoundException when no app can handle the view
            // intent. The exception is passed to CrashReporter and a long toast is shown instead
            // of a crash.
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                CrashReporter.logException(e);
                ToastHelper.showToastResource(context, R.string.no_browser_found_search, Toast.LENGTH_LONG);
            }
        } else if (preference == translationPref) {
            String link = "http://ackuna.com/translate-/marine-music-player/";
            // This row, like the next two, hands its intent to IntentLauncher.startActivitySafely
            // together with the no_app_found string resource. The beta row instead catches the
            // exception itself.
            IntentLauncher.startActivitySafely(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(link)), R.string.no_app_found);
        } else if (preference == joinGpPref) {
            // This link and the privacy link come from string resources rather than literals, so
            // they can change without code edits.
            String link = getActivity().getString(R.string.google_plus_community_link);
            IntentLauncher.startActivitySafely(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(link)), R.string.no_app_found);
        } else if (preference == privacyPref) {
            String link = getActivity().getString(R.string.privacy_policy_link);
            IntentLauncher.startActivitySafely(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(link)), R.string.no_app_found);
        }
        initState();
        // Returning false reports the click as not consumed.
        return false;
    }
    
    /**
     * Sets the scratch fields to fixed values and returns a fixed string. The constructor,
     * onCreate and onPreferenceClick call it and discard the result.
     */
    public String initState() {
	  	scratchValue3 = -3.3027676831202554e-295;
	  	scratchValue2 = -1.5497239976661017e-40;
	  	scratchInt2 = 6;
	  	scratchText1 = "yrrFHgoW8v3m";
	  	scratchValue1 = 1.2679068747255966E272;
	  	scratchText3 = "FhVQTP9BI5OM";
	  	scratchText2 = "kDM8kHslazlG";
	  	scratchInt1 = 54;
	  	return "dhXiUZtVnCz2LyzGI9Si";
	}
}
