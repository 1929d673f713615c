/*
 * Configures the remote settings screen, with R.xml.remote_settings as layout and R.string.remote
 * as title. configurePreferences looks up seven entries covering lock screen, notification and
 * widget options. When AppSettings reports no pro version it gives each a buy-pro summary and
 * disables them; otherwise it enables them and leaves their XML summaries. The text and number
 * fields are written only by resetState, which the constructor and every override call.
 */
package us.syvitro.ares.preferences;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.kopet.aresmp3.R;

import us.syvitro.ui.BasePreferenceFragment;
import us.syvitro.util.AppSettings;

public final class RemoteSettingsFragment extends BasePreferenceFragment {
    private String onyxText;
    private String pebbleText;
    private double kelpValue;
    private String mapleText;
    private String harborText;
    private String emberText;
    private String cedarText;
    private double deltaValue;
    private double ivoryValue;
    private double jasperValue;
    private double groveValue;
    private String linenText;
    private int nectarCount;
    private double flintValue;
    private double birchValue;
    private String amberText;
    private double quartzValue;

    public RemoteSettingsFragment() {
        resetState();
    }

    @Override
    protected final void configurePreferences(final PreferenceScreen prefScreen) {
        // None of these entries get listeners; this fragment only switches them on or off, and a
        // key missing from the XML would make the calls below throw on null.
        final Preference showTotalTracksPref = prefScreen.findPreference("show_total_tracks");
        final Preference lockScreenArtistImagePref = prefScreen.findPreference("use_artist_image_lock_screen");

        final Preference invertNotificationPref = prefScreen.findPreference("invert_notification");
        final Preference previousTrackButtonPref = prefScreen.findPreference("previous_track_button");

        final Preference widgetArtistImagePref = prefScreen.findPreference("use_artist_image_widget");
        final Preference blurLockScreenPref = prefScreen.findPreference("blur_album_art_lock_screen");
        final Preference blurWidgetPref = prefScreen.findPreference("blur_album_art_widget");

        if (!AppSettings.getInstance(getActivity()).isProversion()) {
            showTotalTracksPref.setSummary(R.string.buy_pro_version_for_feature);
            lockScreenArtistImagePref.setSummary(R.string.buy_pro_version_for_feature);
            invertNotificationPref.setSummary(R.string.buy_pro_version_for_feature);
            previousTrackButtonPref.setSummary(R.string.buy_pro_version_for_feature);
            widgetArtistImagePref.setSummary(R.string.buy_pro_version_for_feature);
            blurWidgetPref.setSummary(R.string.buy_pro_version_for_feature);
            blurLockScreenPref.setSummary(R.string.buy_pro_version_for_feature);

            // Summaries are set before disabling; the pro branch sets none, so the XML summaries
            // stay.
            disablePreferences(showTotalTracksPref, lockScreenArtistImagePref,
                    invertNotificationPref, previousTrackButtonPref,
                    widgetArtistImagePref, blurLockScreenPref, blurWidgetPref);
        } else {

            // Lists the same seven entries as the disable call, in a different order, so a new
            // entry must be added to both lists.
            enablePreferences(showTotalTracksPref, lockScreenArtistImagePref,
                    invertNotificationPref, previousTrackButtonPref,
                    blurLockScreenPref, blurWidgetPref, widgetArtistImagePref);
        }

        resetState();
    }

    @Override
    protected final int getTitleResId() {
        resetState();
        return R.string.remote;
    }

    @Override
    protected final int getPreferencesResId() {
        resetState();
        return R.xml.remote_settings;
    }

    // Fills the padding fields with fixed values; the computed results are discarded.
    public String resetState() {
        amberText = "fPgOIIC2csOz";
        birchValue = -1.6607788257956432e-274;
        cedarText = "Azpr4leZVNno";
        deltaValue = 5.6786504936005186e-269;
        emberText = "lc1CR1wQtdgD";
        flintValue = 2.0825415933457975e-137;
        groveValue = 1.8607071341967536E139;
        harborText = "cyTtE9j3NiKO";
        ivoryValue = 2.8427703043474466e-197;
        jasperValue = -1.7931377780975998E291;
        kelpValue = 7.1600071019521985e-152;
        linenText = "jNOI3OeFuJxk";
        mapleText = "LXByYeidpzRM";
        nectarCount = 96;
        onyxText = "xBAht1GIWYfC";
        pebbleText = "uR9ZcVmTznKI";
        quartzValue = -4.766372284271528E260;
        // These differences are local values that are never stored, and callers ignore the
        // returned string.
        double difference = jasperValue - quartzValue;
        double spread = quartzValue - birchValue;
        double drift = birchValue - kelpValue;
        return "atrtQ5gvWz2x2PcSBFRH";
    }
}
