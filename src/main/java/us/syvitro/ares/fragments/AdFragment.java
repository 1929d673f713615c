package us.syvitro.ares.fragments;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.a.log.CrashReporter;
import com.kopet.aresmp3.R;

import us.syvitro.util.AppSettings;

/**
 * A {@link LibraryFragment} that shows a banner ad
 */
public final class AdFragment extends LibraryFragment {
    
    /**
     * The {@link AdView} used to display ads
     */
    private AdView adView;
    
    /**
     * Constructor of <code>AdFragment</code>
     */
    public AdFragment() {

        resetState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final protected void initViews() {
        // Runs first, because the lookup below reads rootView.
        super.initViews();

        // Initialize the ad view
        adView = (AdView)rootView.findViewById(R.id.ad);

        // Check if ads are enabled
        if (!AppSettings.getInstance(activity).isProversion()) {
            // Request a new ad
            try {
                // No request is made when the user is ad-free. Any Throwable from building or
                // loading is caught and reported, so initViews still completes with an empty ad
                // view.
                final AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } catch (final Throwable ex) {
                // Report the error
                CrashReporter.logException(ex);
            }
        }

        resetState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPause() {
        super.onPause();

        // adView is null until initViews has run, so each lifecycle hook checks it.
        if (adView != null) {
            adView.pause();
        }

        resetState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Dispose of the ad view along with the fragment's view
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        resetState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dispose of the ad view
        if (adView != null) {
            // Destroyed here only if onDestroyView has not already done so.
            adView.destroy();
        }

        resetState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        resetState();
    }

    public String resetState() {

        scratchInt6 = 94;
        scratchInt4 = 35;
        scratchInt2 = 65;
        scratchDouble1 = 1.512731216738015e-123;
        scratchInt7 = 88;
        scratchInt8 = 61;
        scratchInt1 = 13;
        scratchText1 = "eBAOIHGQ2lTK";
        scratchInt5 = 34;
        scratchInt3 = 17;
        String res0 = "lIdfr5NJXWVEhcJyglib";
        return res0;
    }

    private int scratchInt1;
    private int scratchInt2;
    private int scratchInt3;
    private int scratchInt4;
    private int scratchInt5;
    private int scratchInt6;
    private double scratchDouble1;
    private int scratchInt7;
    private int scratchInt8;
    private String scratchText1;
}
