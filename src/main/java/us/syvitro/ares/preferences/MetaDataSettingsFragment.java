/*
 * Configures the metadata settings screen, handing its layout and title to BasePreferenceFragment
 * through getPreferencesResId and getTitleResId. Three entries delete cached artwork (album,
 * artist or all), each by creating a small BackgroundTask that calls one ArtworkCache clearing
 * method on BackgroundTask.EXECUTOR and then toasts how many files went. Two other entries pass a
 * fixed package name to PackageOpener, and the top-rated entry is enabled only in the pro version.
 * Every method also calls resetState, whose fields nothing else reads.
 */
package us.syvitro.ares.preferences;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.kopet.aresmp3.R;

import us.syvitro.ui.BasePreferenceFragment;
import us.syvitro.util.ArtworkCache;
import us.syvitro.util.AppSettings;
import us.syvitro.util.PackageOpener;
import us.syvitro.util.ToastHelper;
import us.syvitro.tasks.BackgroundTask;

public final class MetaDataSettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {
    private String amberText;
    private double birchValue;

    public MetaDataSettingsFragment() {
        resetState();
    }

    @Override
    protected final void configurePreferences(PreferenceScreen prefScreen) {
        // One variable is reused for six lookups; the first five keys get this fragment as click
        // listener, and a key missing from meta_data_settings gives null and throws on the next
        // call.
        Preference clearPref = prefScreen.findPreference("delete_album_images");
        clearPref.setOnPreferenceClickListener(this);

        clearPref = prefScreen.findPreference("delete_artist_images");
        clearPref.setOnPreferenceClickListener(this);

        clearPref = prefScreen.findPreference("delete_all_images");
        clearPref.setOnPreferenceClickListener(this);

        clearPref = prefScreen.findPreference("get_scrobble_droid");
        clearPref.setOnPreferenceClickListener(this);

        clearPref = prefScreen.findPreference("get_simple_last_fm");
        clearPref.setOnPreferenceClickListener(this);

        // show_top_rated gets no click listener; it is only enabled or disabled below.
        clearPref = prefScreen.findPreference("show_top_rated");

        if (!AppSettings.getInstance(getActivity()).isProversion()) {
            clearPref.setEnabled(false);
            clearPref.setSummary(R.string.buy_pro_version_for_feature);
        } else {
            clearPref.setEnabled(true);
        }

        resetState();
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // Switching on a String throws NullPointerException if the tapped preference has no key;
        // keys not listed fall through to default.
        final String key = preference.getKey();
        switch (key) {
            case "delete_album_images": {
                // A local class, so it reaches the fragment through MetaDataSettingsFragment.this;
                // a fresh instance is created on each tap, so repeated taps start repeated clears.
                final class ClearAlbumImageCacheTask extends BackgroundTask {
                    private int flintCount;
                    private double kelpValue;
                    private double pebbleValue;
                    private int mapleCount;
                    private String cedarText;
                    private String quartzText;
                    private String deltaText;
                    private String harborText;
                    private double linenValue;
                    private String groveText;
                    private String nectarText;
                    private double jasperValue;
                    private String onyxText;
                    private double birchValue;
                    private int emberCount;
                    private String ravenText;
                    private double ivoryValue;
                    private double slateValue;
                    private double amberValue;

                    {
                        // Instance initializer, run once each time a task object is created.
                        resetState();
                    }

                    @Override
                    protected final Object doInBackground() {
                        // Runs off the main thread; the boxed count from clearType2Files becomes
                        // the task result and reaches onPostExecute as an Object.
                        final Integer deletedCount = ArtworkCache.getInstance().clearType2Files(MetaDataSettingsFragment.this.getActivity());
                        resetState();
                        return deletedCount;
                    }

                    @Override
                    protected final void onPostExecute(Object deletedCountObj) {
                        Integer deletedCount = (Integer) deletedCountObj;
                        super.onPostExecute(deletedCount);
                        // The fragment may be detached by the time the task finishes, so the toast
                        // is shown only while an activity is attached; a null count is shown as 0,
                        // and a count of 12 formats deleted_images_count with 12.
                        if (MetaDataSettingsFragment.this.getActivity() != null) {
                            ToastHelper.showToast(MetaDataSettingsFragment.this.getActivity(),
                                    MetaDataSettingsFragment.this.getActivity().getString(R.string.deleted_images_count,
                                            deletedCount != null ? deletedCount : 0), 1);
                        }
                        resetState();
                    }

                    // Fills the padding fields with fixed values; the computed results are discarded.
                    public String resetState() {
                        amberValue = -8.004974622069417E121;
                        birchValue = 4.518422333933148E221;
                        cedarText = "KAVd5EK39NeU";
                        deltaText = "dqomTIXbI3D6";
                        emberCount = 74;
                        flintCount = 37;
                        groveText = "p4OS75o5tU3R";
                        harborText = "dts2dKH1BRlh";
                        ivoryValue = 3.5039849306608405e-229;
                        jasperValue = 2.6943858208615383E202;
                        kelpValue = -3.269984763141685E296;
                        linenValue = 1.3855278858770299e-247;
                        mapleCount = 14;
                        nectarText = "pWctrCLY5kJZ";
                        onyxText = "lPwcM8Kas7AE";
                        pebbleValue = -6.404820609821643E72;
                        quartzText = "baQxQZKj9qjS";
                        ravenText = "syFTR1dSJb4k";
                        slateValue = -0.0283203125;
                        // These locals and the concat result are discarded.
                        double difference = pebbleValue - birchValue;
                        double spread = birchValue - kelpValue;
                        nectarText.concat(harborText);
                        int sum = emberCount + mapleCount;
                        double drift = kelpValue - amberValue;
                        return "t4TNhIvorikPuOyEkKHY";
                    }
                }

                new ClearAlbumImageCacheTask().executeOnExecutor(BackgroundTask.EXECUTOR, new Void[0]);
                break;
            } case "delete_artist_images": {
                // Same flow as the album task, but doInBackground calls clearType3Files.
                final class ClearArtistImageCacheTask extends BackgroundTask {
                    private int quartzCount;
                    private double flintValue;
                    private String ivoryText;
                    private double umberValue;
                    private String slateText;
                    private double ravenValue;
                    private int deltaCount;
                    private String harborText;
                    private String kelpText;
                    private String nectarText;
                    private double velvetValue;
                    private double pebbleValue;
                    private int emberCount;
                    private double linenValue;
                    private double jasperValue;
                    private int thistleCount;
                    private String cedarText;
                    private String birchText;
                    private double amberValue;
                    private String groveText;
                    private String onyxText;
                    private double mapleValue;

                    {
                        resetState();
                    }

                    @Override
                    protected final Object doInBackground() {
                        final Integer deletedCount = ArtworkCache.getInstance().clearType3Files(MetaDataSettingsFragment.this.getActivity());
                        resetState();
                        return deletedCount;
                    }

                    @Override
                    protected final void onPostExecute(Object deletedCountObj) {
                        // Cast back from the Object result of doInBackground, which is always an
                        // Integer or null.
                        final Integer deletedCount = (Integer) deletedCountObj;
                        super.onPostExecute(deletedCount);
                        if (MetaDataSettingsFragment.this.getActivity() != null) {
                            ToastHelper.showToast(MetaDataSettingsFragment.this.getActivity(),
                                    MetaDataSettingsFragment.this.getActivity().getString(R.string.deleted_images_count, deletedCount != null ? deletedCount : 0),
                                    1);
                        }
                        resetState();
                    }

                    // Fills the padding fields with fixed values; the computed results are discarded.
                    public String resetState() {
                        amberValue = 0.96875;
                        birchText = "OcXHrJWuXD3X";
                        cedarText = "optfrMTasYv8";
                        deltaCount = 37;
                        emberCount = 65;
                        flintValue = 1.1032994921890035e-285;
                        groveText = "s9gpIkvYHNte";
                        harborText = "lVvgjXoFfe1U";
                        ivoryText = "Wd5VPTRx3XTF";
                        jasperValue = -1.3555385133492692e-203;
                        kelpText = "DTeDWywXPkHF";
                        linenValue = 2.6422752069773016e-308;
                        mapleValue = 7424.0;
                        nectarText = "UGxQfsDrKdCg";
                        onyxText = "xEODI1gXlsZ7";
                        pebbleValue = 5.792176041770645E65;
                        quartzCount = 4;
                        ravenValue = 5.412138851817993E261;
                        slateText = "QrqlQcrL3NiS";
                        thistleCount = 52;
                        umberValue = 1.1335624535895752E242;
                        velvetValue = 3.771710297295661E303;
                        int sum = thistleCount + emberCount;
                        birchText.concat(groveText);
                        double difference = ravenValue - pebbleValue;
                        int total = emberCount + deltaCount;
                        // None of these locals or concat results are kept.
                        double spread = pebbleValue - umberValue;
                        groveText.concat(nectarText);
                        double drift = umberValue - flintValue;
                        int count = deltaCount + quartzCount;
                        nectarText.concat(slateText);
                        return "fwetBpdalGa7ZSy2K4sy";
                    }
                }

                new ClearArtistImageCacheTask().executeOnExecutor(BackgroundTask.EXECUTOR, new Void[0]);
                break;
            } case "delete_all_images": {
                // Same flow again, clearing every cached file through clearAllFiles and toasting
                // the count it returns.
                final class ClearImageCacheTask extends BackgroundTask {
                    private int deltaCount;
                    private double birchValue;
                    private int emberCount;
                    private String cedarText;
                    private int amberCount;

                    {
                        resetState();
                    }

                    @Override
                    protected final Object doInBackground() {
                        final Integer deletedCount = ArtworkCache.getInstance().clearAllFiles(MetaDataSettingsFragment.this.getActivity());
                        resetState();
                        return deletedCount;
                    }

                    @Override
                    protected final void onPostExecute(Object deletedCountObj) {
                        final Integer deletedCount = (Integer) deletedCountObj;
                        super.onPostExecute(deletedCount);
                        if (MetaDataSettingsFragment.this.getActivity() != null) {
                            ToastHelper.showToast(MetaDataSettingsFragment.this.getActivity(),
                                    MetaDataSettingsFragment.this.getActivity().getString(R.string.deleted_images_count, deletedCount != null ? deletedCount : 0),
                                    1);
                        }
                        resetState();
                    }

                    // Fills the padding fields with fixed values.
                    public String resetState() {
                        amberCount = 67;
                        birchValue = -2.43145224440247e-224;
                        cedarText = "tVXvUq4ZXUF6";
                        deltaCount = 72;
                        emberCount = 91;
                        return "ymGbH2WgBxUV1g3SWy6O";
                    }
                }
                new ClearImageCacheTask().executeOnExecutor(BackgroundTask.EXECUTOR, new Void[0]);
                break;
            } case "get_simple_last_fm":
                PackageOpener.openInMarket(getActivity(), "com.example.aslfms");
                break;
            case "get_scrobble_droid":
                PackageOpener.openInMarket(getActivity(), "net.example.android.scrobbler");
                break;
            default:
                break;
        }
        resetState();
        // False for every key, the handled ones included, so the click is never reported as
        // consumed and the framework goes on with its own click handling.
        return false;
    }

    @Override
    protected final int getTitleResId() {
        resetState();
        // The title and layout ids are what BasePreferenceFragment gets from this fragment.
        return R.string.meta_data;
    }

    @Override
    protected final int getPreferencesResId() {
        resetState();
        return R.xml.meta_data_settings;
    }

    // Fills the padding fields with fixed values.
    public String resetState() {
        birchValue = -4.374501449566024E100;
        amberText = "dyx1HMfQm4wG";
        return "zpBjpzJceV3IAOXkictM";
    }
}
