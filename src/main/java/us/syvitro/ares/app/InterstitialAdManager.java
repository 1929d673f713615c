package us.syvitro.ares.app;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kopet.aresmp3.R;

import us.syvitro.util.AppSettings;

/**
 * Holds the one full-screen ad of the app: loaded when the main screen opens, shown at most once
 * until reset.
 */
public final class InterstitialAdManager {

    private static InterstitialAdManager instance;

    private InterstitialAd interstitialAd;
    private boolean adShown = false;

    private InterstitialAdManager() {
    }

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /** Requests an ad unless the user has the pro version. */
    public void loadAd(final Activity activity) {
        if (AppSettings.getInstance(activity).isProversion()) {
            return;
        }
        try {
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
            interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (final Throwable ex) {
            interstitialAd = null;
        }
    }

    /** Shows the ad if one is loaded; true if it was shown. */
    public boolean showAd(final Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            adShown = true;
            return true;
        }
        return false;
    }

    public boolean isAdShown() {
        return adShown;
    }

    public void reset() {
        adShown = false;
    }
}
