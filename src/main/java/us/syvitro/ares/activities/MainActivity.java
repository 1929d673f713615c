/*
 * Hosts the music player's home screen: it builds the navigation drawer, the sliding player panel
 * and the content fragment, and it routes drawer taps to fragments, other activities and store or
 * share intents. An inner broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reapplies theme and accent colours when local broadcasts announce a change. The back
 * key first collapses the panel, then closes the drawer, and only then goes through the
 * interstitial ad manager before finishing. The Batch SDK lifecycle calls run in onStart, onStop,
 * onDestroy and onNewIntent, and the ad manager is reset whenever the activity finishes or is
 * destroyed.
 */
package us.syvitro.ares.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.batch.android.Batch;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Offer;
import com.kopet.aresmp3.R;

import us.syvitro.FileManagerPromptHelper;
import us.syvitro.PurchasePromptHelper;
import us.syvitro.activities.BaseActivity;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.InterstitialAdManager;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.fragments.AdFragment;
import us.syvitro.ares.fragments.LibraryFragment;
import us.syvitro.ares.fragments.PersonalizedFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.FragmentHelper;
import us.syvitro.util.PackageOpener;
import us.syvitro.util.ToastHelper;

/**
 * Main activity built on PlayQueueActivity; it takes Batch unlock callbacks and runtime permission
 * results from BaseActivity, and it is itself passed as the shared-preference listener in
 * onCreate.
 */
public class MainActivity extends PlayQueueActivity implements
        BatchUnlockListener, BaseActivity.PermissionCallback {

    /**
     * Kept as a field so the exact instance registered with LocalBroadcastManager in onCreate can
     * be unregistered in onDestroy.
     */
    private ColorChangeReceiver colorReceiver;

    /**
     * Starts true and is read only by the non-ad branch of onBackPressed, which shows the new-app
     * prompt once per activity instance and then clears the flag so the next back press finishes.
     * onCreate can overwrite it from the "newapp" preferences file.
     */
    private boolean showNewAppDialog = true;

    public MainActivity() {
        resetCounters();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The superclass must run first so theme state such as isDarkTheme() is ready before a
        // layout is picked.
        super.onCreate(savedInstanceState);

        // The dark and light layouts are chosen here, and every later findViewById, panel and
        // drawer call depends on the view hierarchy inflated now.
        if (isDarkTheme()) {
            setContentView(R.layout.activity_main_dark);
        } else {
            setContentView(R.layout.activity_main);
        }

        // Registers this activity for changes in the app's settings; the matching unregister in
        // onDestroy has to use the same preferences object, or the listener keeps the activity
        // reachable.
        AppSettings.getInstance(this).getPreferences()
                .registerOnSharedPreferenceChangeListener(this);

        // Both operands are the same literal, so this test is always true. The prompt helper runs
        // on every create, and the preference lookup in the else branch, with its change to
        // showNewAppDialog, does not run.
        if ("ellipse".equalsIgnoreCase("ellipse")) {
            FileManagerPromptHelper.showFileManagerPromptIfNeeded(this, "Download our New App,Makes File Management a Simple and Beautiful Experience", new DialogHelper.ButtonCallback() {
                private double widthRatio;
                private double heightRatio;
                private double scaleRatio;
                private double alphaRatio;
                private double blurRatio;
                private double fadeRatio;
                private double tiltRatio;
                private double zoomRatio;
                private double spinRatio;
                private double driftRatio;
                private String titleText;
                private String bodyText;
                private String footerText;
                private String headerText;
                private String captionText;
                private String hintText;
                private String noteText;
                private String tagText;
                private String markText;
                private String keyText;
                private int rowCount;
                private int columnCount;
                private int pageCount;
                private int itemCount;
                private int slotCount;

                {
                    initPromptState();
                }

                @Override
                public final void onButton(DialogAction which) {
                    // No button triggers an action in this callback; the NEUTRAL case only breaks,
                    // and every path ends by reassigning the callback's fields.
                    switch (which) {
                        case NEUTRAL:
                            break;
                    }
                    initPromptState();
                }

                // Assigns fixed filler values; the result is not used by callers.
                public String initPromptState() {
                    titleText = "NwALOWaypapu";
                    widthRatio = -6.338253001141147E31;
                    bodyText = "u3rKtL8utAbp";
                    footerText = "QeyvGTPic8Jt";
                    heightRatio = 1.2514445420824786e-247;
                    scaleRatio = 2.813070053660747E149;
                    alphaRatio = -1.5340917079055395e-92;
                    headerText = "GGMwX1GqYtZK";
                    captionText = "wD1X8QBwe6uH";
                    hintText = "oynODcxuQCfv";
                    blurRatio = 5.34661009877601E191;
                    fadeRatio = -6.981466331436214E83;
                    noteText = "y8dfeFcPk9va";
                    tiltRatio = -4.118914491358243e-267;
                    rowCount = 86;
                    zoomRatio = 7.699122551236202E101;
                    columnCount = 42;
                    pageCount = 6;
                    spinRatio = -1.559723984493383e-287;
                    tagText = "QvOMXSwWYQfy";
                    itemCount = 46;
                    slotCount = 89;
                    markText = "dWjjttjxkhcC";
                    driftRatio = 5.7835805874344294E224;
                    keyText = "rAEctPL6fcaB";
                    int itemTotal = itemCount + pageCount;
                    int pageTotal = pageCount + rowCount;
                    return "xFTaFT6ijiN6EJp2DUVe";
                }
            });
        } else {

            // A private preferences file holds the "dontshowagain" flag. A missing key reads as
            // false, so the dialog stays enabled until that flag is stored as true.
            SharedPreferences preferences = getSharedPreferences("newapp", Context.MODE_PRIVATE);
            showNewAppDialog = !preferences.getBoolean("dontshowagain", false);
        }

        // The interstitial is requested early so that a later showAd call from a drawer pick or
        // the back key can find it loaded.
        InterstitialAdManager.getInstance().loadAd(this);

        initToolbarState();

        // The first content is the same AdFragment that drawer position 2 shows, placed by
        // FragmentHelper into the activity's content container.
        FragmentHelper.replaceFragment(this, new AdFragment());

        // Needs the layout inflated above, because the status bar view is looked up by id in it.
        // The sliding panel is set up before the drawer so that drawer picks and
        // expandPanelWhenReady find slidingPanel initialised.
        setStatusBarView(findViewById(R.id.dummy));
        initSlidingPanel();


        // Thirteen icons; the order has to stay in step with the drawer_array string resource
        // passed next to it, because onNavigationDrawerSetup receives both arrays. The headset and
        // star icons each appear twice.
        final int[] iconRes = new int[]{
                R.drawable.ic_headset_white_24dp,
                R.drawable.ic_drawer_library,
                R.drawable.ic_audiotrack_white_24dp,

                R.drawable.ic_launcher_file_manager,
                R.drawable.ic_edit_white_24dp,
                R.drawable.ic_settings_light,
                R.drawable.equalizer_light,
                R.drawable.ic_headset_white_24dp,
                R.drawable.ic_timer_white,
                R.drawable.ic_share_white,
                R.drawable.ic_menu_star,
                R.drawable.ic_menu_star,
                R.drawable.ic_menu_help
        };

        final String[] drawerResArr = getResources().getStringArray(R.array.drawer_array);

        // Builds the drawer from the icon and label arrays. bindViews runs after it, once the
        // drawer and panel views exist.
        onNavigationDrawerSetup(iconRes, drawerResArr);
        bindViews();

        //Hardware volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The "notify" extra defaults to false when absent; only an intent carrying true asks for
        // the player panel to be expanded once it is ready.
        expandPanelWhenReady(getIntent().getBooleanExtra("notify", false));

        // Lets the purchase prompt helper decide whether to ask about buying; the returned value
        // is not used here.
        PurchasePromptHelper.shouldShowPurchasePrompt(this);

        // Starts the equalizer preset task in the background with an empty Boolean argument array.
        new EqualizerPresetTask().execute(new Boolean[0]);

        // Listens on the local broadcast manager for both colour actions. Broadcasts sent with
        // Context.sendBroadcast do not reach this receiver; only LocalBroadcastManager sends do.
        colorReceiver = new ColorChangeReceiver();
        IntentFilter f = new IntentFilter("theme_color_changed");
        f.addAction("accent_color_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(colorReceiver, f);
        resetCounters();
    }

    /**
     * Handles drawer positions 1 through 13; position 0 and any other value reach the default case
     * and change nothing.
     */
    @Override
    public final void onNavigationDrawerItemSelected(final int position) {
        switch (position) {

            // Position 1 opens the player panel instead of switching fragments.
            case 1: //Show the player panel
                // The player panel is opened only while the queue holds songs. Otherwise a long
                // toast says there is nothing to show.
                if (MusicUtils.getQueueSize() > 0) {

                    // slidingPanel can be null, and an already expanded panel is left alone. A
                    // hidden panel is shown first so that the expand call acts on a visible panel.
                    if (slidingPanel != null && !slidingPanel.isPanelExpanded()) {
                        if (slidingPanel.isPanelHidden()) {
                            showPanel();
                        }

                        slidingPanel.expandPanel();
                    }

                } else {
                    ToastHelper.showToastResource(this, R.string.nothing_is_playing_or_queued_play_songs_to_see_this, Toast.LENGTH_LONG);
                }
                break;

            // Position 2 returns to the AdFragment that onCreate shows first.
            case 2:
                FragmentHelper.replaceFragment(this, new AdFragment());
                break;
            // The fragment is swapped before showAd is called, so the interstitial covers a screen
            // that is already replaced.
            case 3:
                FragmentHelper.replaceFragment(this, new PersonalizedFragment());
                InterstitialAdManager.getInstance().showAd(this);
                break;

            // Positions 4 and 5 hand off to other installed packages through PackageOpener, which
            // decides what happens when the package is missing.
            case 4:
                PackageOpener.openApp(this, "com.tools.apps.filemanager");
                break;

            case 5:
                PackageOpener.openApp(this, "us.syvitro.musictagger");
                break;

            // Settings and the equalizer are started through IntentLauncher, which shows the
            // no_app_found string if the start fails; an interstitial is then requested on top.
            case 6:
                final Intent settings = new Intent(this, SettingsActivity.class);
                IntentLauncher.startActivitySafely(this, settings, R.string.no_app_found);
                InterstitialAdManager.getInstance().showAd(this);
                break;

            case 7:
                final Intent equalizer = new Intent(this, EqualizerActivity.class);
                IntentLauncher.startActivitySafely(this, equalizer, R.string.no_app_found);
                InterstitialAdManager.getInstance().showAd(this);
                break;

            // Pro users only get a long toast. Everyone else is sent to the store details page of
            // the package named by pro_package_name.
            case 8:
                if (AppSettings.getInstance(this).isProversion()) {
                    Toast.makeText(this, R.string.appturbo_popup, Toast.LENGTH_LONG).show();
                } else {
                    final Intent basIntent = new Intent(Intent.ACTION_VIEW);
                    basIntent.setData(Uri.parse("market://details?id="
                            + getString(R.string.pro_package_name)));
                    IntentLauncher.startActivitySafely(this, basIntent, R.string.no_app_found);
                }
                break;

            // Position 9 opens the sleep timer dialog inherited from the activity hierarchy.
            case 9:
                showSleepTimerDialog();
                break;

            // Builds a plain-text share message from the app's visible label and its own package
            // id, once as a web store link and once as a market link, and wraps it in a chooser
            // whose title is share_via.
            case 10: {
                final String appPackageName = getPackageName();
                final String appname = getApplicationInfo().loadLabel(getPackageManager()).toString();
                final String shareText = "Recommend you download this app named " + appname + " from link:" + "https://play.google.com/store/apps/details?id=" + appPackageName + " or Google play link:" + "market://details?id=" + appPackageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                IntentLauncher.startActivitySafely(this, Intent.createChooser(sendIntent, getResources().getString(R.string.share_via)), R.string.no_app_found);
                break;
            }

            // Opens the store details page for this app's own package name.
            case 11: {  //Rate the App
                final String appname = getPackageName();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=" + appname));
                IntentLauncher.startActivitySafely(this, marketIntent, R.string.no_app_found);
                break;
            }

            // Searches the store by the publisher name in the dev_name resource.
            case 12: {  //Other Apps
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://search?q=pub:" + getString(R.string.dev_name)));
                IntentLauncher.startActivitySafely(this, marketIntent, R.string.no_app_found);
                break;
            }

            // Starts ExcludedPathActivity with the int extra "type" set to 2; that activity
            // decides what the value selects.
            case 13: {  //Help
                final Intent exclude = new Intent(this, ExcludedPathActivity.class);
                exclude.putExtra("type", 2);
                IntentLauncher.startActivitySafely(this, exclude, R.string.no_app_found);
                break;
            }
            default:
                break;
        }
        resetCounters();
    }

    /**
     * Called directly and by ColorChangeReceiver. The mini player is recoloured first, and the
     * theme colour and its position are copied from AppSettings into MusicUtils settings, so the
     * stored values come from AppSettings and not from the themeColor argument.
     */
    @Override
    public final void applyThemeColor(int themeColor) {
        applyMiniPlayerColors();

        MusicUtils.setSettingInt("theme_color_new", AppSettings.getInstance(this).getThemeColor(false));
        MusicUtils.setSettingInt("theme_color_position", AppSettings.getInstance(this).getThemePosition());

        // The theme colour is also passed to setAccentColor here, before the status bar and action
        // bar are repainted with it.
        setAccentColor(themeColor);

        applyStatusBarBackground();
        setActionBarColor(themeColor);

        // Uses the global Context broadcast, not LocalBroadcastManager, so only receivers
        // registered with a Context see "player.refresh".
        sendBroadcast(new Intent("player.refresh"));
        resetCounters();
    }


    @Override
    protected void onPause() {
        super.onPause();
        resetCounters();
    }

    /**
     * Runs ensureServiceBound on every resume, so the playback service binding is checked again
     * after the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ensureServiceBound();
        resetCounters();
    }

    /**
     * Each step ends the handling of this press: an expanded or anchored panel is collapsed,
     * otherwise an open drawer is closed, and only a press with neither leads toward leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (slidingPanel != null && (slidingPanel.isPanelExpanded() || slidingPanel.isPanelAnchored())) {
            slidingPanel.collapsePanel();
        } else if (isDrawerOpen()) {
            closeNavigationDrawer();
        } else {
            // "ellipse" never equals "free" ignoring case, so the negation is true and the
            // interstitial branch is taken.
            if (!"ellipse".equalsIgnoreCase("free")) {
                // On the first exit attempt the activity stays open only if showAd returns true.
                // If no ad could be shown it finishes at once.
                if (!InterstitialAdManager.getInstance().isAdShown()) {
                    if (!InterstitialAdManager.getInstance().showAd(this)) {
                        finish();
                    }
                } else {
                    // Once isAdShown reports true, the next back press resets the manager and
                    // finishes, so leaving takes two presses when an ad was shown.
                    InterstitialAdManager.getInstance().reset();
                    finish();
                }
            } else {
                // When the flag is set, the first exit press shows the new-app prompt and keeps
                // the activity open. With the flag cleared, the manager is reset and the activity
                // finishes.
                if (showNewAppDialog) {
                    FileManagerPromptHelper.showFileManagerPrompt(this, "Download our New App,Makes File Management a Simple and Beautiful Experience", new DialogHelper.ButtonCallback() {
                        private int exitCount;
                        private int retryCount;
                        private String leadWord;
                        private String closeWord;
                        private String joinWord;
                        private String pairWord;
                        private String spareWord;
                        private String openWord;
                        private String restWord;
                        private String lastWord;
                        private String nextWord;
                        private double lowBound;
                        private double highBound;
                        private double baseBound;
                        private double edgeBound;
                        private double peakBound;
                        private double floorBound;
                        private double startBound;
                        private double limitBound;
                        private double stopBound;

                        {
                            initExitPromptState();
                        }

                        @Override
                        public final void onButton(DialogAction which) {
                            // NEGATIVE and NEUTRAL both reset the ad manager and finish the outer
                            // activity. POSITIVE and any other action leave the activity open.
                            switch (which) {
                                case NEGATIVE:
                                case NEUTRAL:
                                    InterstitialAdManager.getInstance().reset();
                                    MainActivity.this.finish();
                                    break;
                                default:
                                    break;
                            }
                            initExitPromptState();
                        }

                        // Assigns fixed filler values; the result is not used by callers.
                        public String initExitPromptState() {
                            startBound = -2.256949153578792e-36;
                            openWord = "AqRXsYMi3xXP";
                            nextWord = "GvKQXFI7pMFA";
                            joinWord = "TGQUdd7akmIx";
                            leadWord = "O3rAjsbKjEBV";
                            baseBound = -1.8035216554871973e-230;
                            highBound = -1.1036453617608546E283;
                            restWord = "Nl7Tb9LXciXm";
                            closeWord = "Iprs7H5WaBJ7";
                            retryCount = 85;
                            spareWord = "BUmvMKe9cIVa";
                            pairWord = "aLRExSTkH9I9";
                            lastWord = "cI5nIQBRL8VQ";
                            exitCount = 84;
                            limitBound = 2.5672677635475823e-219;
                            peakBound = 9.497487416567214E176;
                            edgeBound = -1.1517219314030583E164;
                            floorBound = -1.4608365041011853e-261;
                            lowBound = 7.285008345846484E84;
                            stopBound = 6.681911775230489e-52;
                            openWord.concat(pairWord);
                            pairWord.concat(joinWord);
                            double boundGap = floorBound - peakBound;
                            int retryTotal = retryCount + exitCount;
                            joinWord.concat(nextWord);
                            double boundSpan = peakBound - baseBound;
                            return "X6lDcdA5kFRmmxwt87xE";
                        }
                    });
                    // Cleared right after the prompt is shown, so the next back press takes the
                    // else branch and finishes even if no button was pressed.
                    showNewAppDialog = false;
                } else {
                    InterstitialAdManager.getInstance().reset();
                    finish();
                }

            }
        }
        resetCounters();
    }

    /**
     * Whether the player panel is hidden; a screen without the panel counts as hidden.
     */
    public final boolean isPanelHidden() {
        return slidingPanel == null || slidingPanel.isPanelHidden();
    }

    @Override
    public final int getTaskIconRes() {
        resetCounters();
        return R.drawable.ic_launcher_music_player;
    }

    /**
     * After permission is granted, the music service is asked to refresh through a global
     * broadcast, and the binding is checked again.
     */
    @Override
    public final void onPermissionGranted() {
        sendBroadcast(new Intent("MusicService.REFRESH"));
        ensureServiceBound();
        resetCounters();
    }

    /**
     * Only sets the inherited permissionPending flag; this class never reads it, so any retry
     * happens elsewhere in the activity hierarchy.
     */
    @Override
    public final void onPermissionDenied() {
        permissionPending = true;
        resetCounters();
    }

    /**
     * Applies colour changes announced through local broadcasts. Its onReceive calls the outer
     * activity's methods, so it only works while registered between onCreate and onDestroy.
     */
    private final class ColorChangeReceiver extends BroadcastReceiver {
        private double hueShift;
        private double tintShift;
        private double glowShift;
        private double shadeShift;
        private double toneShift;
        private double lightShift;
        private double darkShift;
        private double satShift;
        private double blendShift;
        private double contrastShift;
        private String sourceName;
        private String targetName;
        private String channelName;
        private String routeName;
        private String groupName;
        private String topicName;
        private String senderName;
        private String streamName;
        private String sceneName;
        private String modeName;
        private int colorCount;
        private int accentCount;

        /**
         * The constructor assigns the filler fields so that they hold values before the first
         * broadcast arrives.
         */
        ColorChangeReceiver() {
            initReceiverState();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null or unknown action matches neither branch, so only the trailing field reset
            // runs.
            final String action = intent.getAction();
            if ("theme_color_changed".equals(action)) {
                // A broadcast without a "color" extra falls back to Color.RED.
                final int color = intent.getIntExtra("color", Color.RED);
                applyThemeColor(color);

                // Only the fragment now in R.id.container is updated: a LibraryFragment reapplies
                // its theme and a PersonalizedFragment updates its tint, while other fragments and
                // an empty container are skipped.
                Fragment fragment = getSupportFragmentManager()
                        .findFragmentById(R.id.container);

                if (fragment != null) {
                    if (fragment instanceof LibraryFragment) {
                        ((LibraryFragment) fragment).applyTheme();
                    } else if (fragment instanceof PersonalizedFragment) {
                        ((PersonalizedFragment) fragment).updateTint();
                    }
                }
            }
           else if ("accent_color_changed".equals(action)) {
                final int color = intent.getIntExtra("color", Color.RED);
                // The accent path reapplies the activity theme and the drawer theme, then copies
                // the accent colour and position from AppSettings into MusicUtils settings. As
                // with the theme colour, the stored values come from settings and not from the
                // broadcast extra.
                applyTheme();
                applyNavigationDrawerTheme();

                MusicUtils.setSettingInt("accent_color", AppSettings.getInstance(MainActivity.this).getAccentColor());
                MusicUtils.setSettingInt("accent_color_position", AppSettings.getInstance(MainActivity.this).getAccentPosition());

                // The broadcast colour tints the artwork loader, and the player is refreshed
                // through the global broadcast, so later artwork and player drawing use the new
                // accent.
                ArtworkLoader.getInstance(MainActivity.this).setTintColor(color);
                sendBroadcast(new Intent("player.refresh"));

                // A LibraryFragment receives the accent as its indicator colour, and a
                // PersonalizedFragment recomputes its tint the same way as on a theme change.
                Fragment fragment = getSupportFragmentManager()
                        .findFragmentById(R.id.container);

                if (fragment != null) {
                    if (fragment instanceof LibraryFragment) {
                        ((LibraryFragment) fragment).setIndicatorColor(color);
                    } else if (fragment instanceof PersonalizedFragment) {
                        ((PersonalizedFragment) fragment).updateTint();
                    }
                }

            }
            initReceiverState();
        }

        // Assigns fixed filler values; the result is not used by callers.
        public String initReceiverState() {
            sourceName = "XMhi7zsmBAtq";
            hueShift = 3.788618512227755e-199;
            targetName = "kfFvqGovOx3R";
            tintShift = 4.496866327071418e-148;
            glowShift = 2.9242939664530776E162;
            colorCount = 47;
            accentCount = 42;
            shadeShift = -4.7597898582373436e-278;
            channelName = "KuDC9oPhl494";
            toneShift = 1.8328898507823975E254;
            lightShift = 2.478981486649175e-302;
            darkShift = -1.2058675328148083e-110;
            satShift = -1.2807959395311067E123;
            routeName = "uMwStNtLcF8n";
            blendShift = -2.2679847562621065e-147;
            groupName = "HnE2Rd72qDrO";
            topicName = "Lwe8z9Qqaz8F";
            senderName = "HBWWLB8dcgLW";
            streamName = "VUuTWh27pvJH";
            contrastShift = 2.5124020045959137E179;
            sceneName = "tchyOQcQ4CoG";
            modeName = "e4NISPB6Zfem";
            double shiftGap = blendShift - toneShift;
            modeName.concat(topicName);
            topicName.concat(groupName);
            double toneGap = toneShift - satShift;
            groupName.concat(channelName);
            int countTotal = colorCount + accentCount;
            double satGap = satShift - shadeShift;
            return "onwErslZvH8l7EfzOXh1";
        }
    }

    /**
     * The automatic Batch offer is received, but no unlock is applied in this method.
     */
    @Override
    public void onRedeemAutomaticOffer(Offer offer) {
        resetCounters();
    }

    /**
     * The unlock listener is set before Batch.onStart, so callbacks produced while Batch starts
     * reach this activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        Batch.Unlock.setUnlockListener(this);
        Batch.onStart(this);
        resetCounters();
    }

    /**
     * Batch is stopped before the superclass onStop, which is the reverse of the start order.
     */
    @Override
    protected void onStop() {
        Batch.onStop(this);
        super.onStop();
        resetCounters();
    }

    /**
     * Teardown runs before super.onDestroy: Batch is released, the ad manager is reset so a new
     * activity instance starts without a shown ad, and both listeners registered in onCreate are
     * removed.
     */
    @Override
    protected void onDestroy() {
        Batch.onDestroy(this);
        InterstitialAdManager.getInstance().reset();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(colorReceiver);
        AppSettings.getInstance(this).getPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
        resetCounters();
    }

    /**
     * Batch sees the new intent before the superclass handles it. The panel check then reads the
     * "notify" extra through getIntent(), not through the intent parameter.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
        expandPanelWhenReady(getIntent().getBooleanExtra("notify", false));
        resetCounters();
    }

    /**
     * The menu callbacks return the superclass result unchanged, so menu content and handling are
     * defined in the activity hierarchy above this class.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean toRet = super.onCreateOptionsMenu(menu);
        resetCounters();
        return toRet;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = super.onOptionsItemSelected(item);
        resetCounters();
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean toRet = super.onPrepareOptionsMenu(menu);
        resetCounters();
        return toRet;
    }

    private int baseCount;
    private double startOffset;
    private double midOffset;
    private int stepCount;
    private int extraCount;
    private double endOffset;
    private int spareCount;
    private String headLabel;
    private String tailLabel;
    private int idleCount;
    private String midLabel;

    // Assigns fixed filler values; the result is not used by callers.
    public String resetCounters() {
        baseCount = 97;
        startOffset = -8.399042783166766E101;
        midOffset = 2.636382728862406E59;
        stepCount = 86;
        extraCount = 9;
        endOffset = -2.6711697268103775E84;
        spareCount = 67;
        headLabel = "Ro2hvI5C1A1q";
        tailLabel = "jHID5KF1Ydwe";
        idleCount = 24;
        midLabel = "d9YzPKmsROkW";
        headLabel.concat(midLabel);
        midLabel.concat(tailLabel);
        double offsetSpan = startOffset - midOffset;
        int stepTotal = stepCount + baseCount;
        double offsetRange = midOffset - endOffset;
        int countTotal = baseCount + extraCount;
        return "x6BKu9GFMx8Vx7eNlzDZ";
    }
}
