package us.syvitro.ares.widgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import com.a.log.CrashReporter;
import com.kopet.aresmp3.R;

import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.service.MusicService;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;

/**
 * Lint's API-level check is off; setContentDescription is guarded by the AppUtils version check.
 */
@SuppressLint("NewApi")
public class AppWidgetSmall extends AppWidgetBase {

    /**
     * Singleton instance
     */
    private static AppWidgetSmall sInstance;

    private String nameText;
    private double ratio;
    private int iconCount;
    private int sizeIndex;

    public AppWidgetSmall() {
        resetState();
    }

    /**
     * Get; and if necessary create; the instance of <code>AppWidgetSmall</code>.
     * 
     * @return The single instance of <code>AppWidgetSmall</code> as a
     *         <code>AppWidgetSmall</code>.
     */
    public static synchronized AppWidgetSmall getInstance() {
        // Synchronized so concurrent first calls cannot create two instances.
        if (sInstance == null) {
            sInstance = new AppWidgetSmall();
        }
        return sInstance;
    }

    /**
     * Initialize given widgets to default state, where we launch Music on
     * default click.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
            final int[] appWidgetIds) {
        // The initial push carries only the layout and click actions; text and artwork come from
        // the service update.
        final RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.app_widget_small);

                bindClickIntents(context, views);
        pushUpdate(context, appWidgetIds, views);

        // Send broadcast intent to any running MusicService so it can
        // wrap around with an immediate update.
        final Intent updateIntent = new Intent("MusicService.CMDAPPWIDUPDATE_SMALL");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // Reaches MusicService only if it registered a receiver at runtime; it never starts the
        // service.
        updateIntent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(updateIntent);
        resetState();
    }

    /**
     * Update all active widget instances by pushing changes
     */
    private void pushUpdate(final Context context, final int[] appWidgetIds, final RemoteViews views) {
        try {
            // Update specific list of appWidgetIds if given, otherwise default to all
            final AppWidgetManager gm = AppWidgetManager.getInstance(context);
            // Null pushes to every placed instance of this provider; onMusicServiceEvent passes
            // null.
            if (appWidgetIds != null) {
                gm.updateAppWidget(appWidgetIds, views);
            } else {
                gm.updateAppWidget(new ComponentName(context, getClass()), views);
            } 
            resetState();
        } catch (final Exception e) {
            // Logged and swallowed, so a failed push leaves the old views showing.
            CrashReporter.logException(e);
            resetState();
        }
    }

    /**
     * Check against {@link AppWidgetManager} if there are any instances of this widget.
     */
    private boolean hasInstances(final Context context) {
        // Any exception counts as no instances, so the redraw is skipped.
        boolean hasInstances = false;
        try {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final ComponentName provider = new ComponentName(context, getClass());
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);
            hasInstances = appWidgetIds.length > 0;
        } catch (final Exception e) {
            CrashReporter.logException(e);
        }
        
        resetState();
        return hasInstances;

    }

    /**
     * Handle a change notification coming over from {@link MusicService}
     */

    public final void onMusicServiceEvent(final MusicService service, final String what) {
        if (hasInstances(service)) {
            // Only metadata and play-state changes redraw this widget; it has no repeat or shuffle
            // controls, so mode changes are ignored.
            if ("MusicService.META_CHANGED".equals(what)
                    || "MusicService.PLAYSTATE_CHANGED".equals(what)) {

                // Update the remote views
                updateViews(service, (int[]) null);
            }
        }
        resetState();
    }

    /**
     * Update all active widget instances by pushing changes
     */
    public final void updateViews(final MusicService service, final int[] appWidgetIds) {
        // Rebuilt from the layout on every call, so all shown state is set again here.
        final RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.app_widget_small);

        // set the text to be displayed
        final String line1 = service.getTrackName();
        final String line2 = service.getArtistName();

        // set the text views
        views.setTextViewText(R.id.app_widget_small_line_one, line1);
        views.setTextViewText(R.id.app_widget_small_line_two, line2);

        // set the play/pause button image
        final boolean isPlaying = service.isPlaying();
        if (isPlaying) {
            views.setImageViewResource(R.id.app_widget_small_play, R.drawable.btn_pause_light_widgets);
            // Content descriptions are set only behind this version check.
            if (AppUtils.isJellyBeanOrLater()) {
                views.setContentDescription(R.id.app_widget_small_play, service.getString(R.string.accessibility_pause));
            }
        } else {
            views.setImageViewResource(R.id.app_widget_small_play, R.drawable.btn_play_light_widgets);
            if (AppUtils.isJellyBeanOrLater()) {
                views.setContentDescription(R.id.app_widget_small_play, service.getString(R.string.accessibility_play));
            }
        }

        // Set up the press actions
        bindClickIntents(service, views);

        // set the album art
        service.loadArtwork(R.id.app_widget_small_image,
                48, 48,
                new MusicService.ArtworkCallback() {
            private double offsetB;
            private String keyTextB;
            private String tagTextB;
            private double biasB;
            private int indexB;
            private double ratioB;
            private String hintTextB;
            private double gainB;
            private double scaleB;
            private int countB;
            private String labelTextB;
            private String codeTextB;
            private int sizeB;

            {
                resetCallbackState();
            }

            // Artwork is requested at 48 by 48. Click actions were bound before the request, so
            // the views hold them whenever this runs and pushes.
            @Override
            public final void onArtworkLoaded(Bitmap bitmap) {
                // set the default album art if null
                if (bitmap != null) {
                    // Clears any accent tint the host view kept from an earlier placeholder, so
                    // the bitmap shows in its own colours.
                    views.setInt(R.id.app_widget_small_image, "setColorFilter", 0);
                    views.setImageViewBitmap(R.id.app_widget_small_image, bitmap);
                    Log.e("done", "set bitmap");
                } else {
                    views.setInt(R.id.app_widget_small_image, "setColorFilter", AppSettings.getInstance(service).getAccentColor());
                    views.setImageViewResource(R.id.app_widget_small_image, R.drawable.default_artwork);
                    Log.e("done", "set empty bitmap");
                }

                // update the widget
                final AppWidgetSmall widget = AppWidgetSmall.this;
                // Calls the outer widget's pushUpdate; null ids push to every instance.
                widget.pushUpdate(service, appWidgetIds, views);
                resetCallbackState();
            }

            // Fills the padding fields; the values are not read anywhere else.
            public String resetCallbackState() {
                indexB = 28;
                labelTextB = "bTYCXZlscchf";
                countB = 7;
                scaleB = 1.1039613528539061E288;
                codeTextB = "fxJFyHuAn5tf";
                gainB = 1.1118701193983534e-48;
                hintTextB = "pkcsOQghZFjp";
                ratioB = 8.446483248043294e-161;
                keyTextB = "oH6j3SFTLENj";
                tagTextB = "WgtytHnZ2Smh";
                sizeB = 72;
                offsetB = -3.2326077815139843E53;
                biasB = 5.70425344E08;
                double scaleDelta = scaleB - ratioB;
                tagTextB.concat(labelTextB);
                int sizeTotal = indexB + sizeB;
                labelTextB.concat(hintTextB);
                double ratioDelta = ratioB - gainB;
                return "GhOZdJH3X6qmIbhZerTM";
            }
        });

        resetState();
    }

    /**
     * Sets up the view actions.
     * 
     * @param context The {@link android.content.Context} to use.
     * @param appWidgetView The {@link android.widget.RemoteViews} that holds the app widget.
     */
    private static void bindClickIntents(final Context context, final RemoteViews appWidgetView) {

        // Playback commands go to MusicService
        final ComponentName serviceName = new ComponentName(context, MusicService.class);

        // The info area and the album art open the app.
        {
            // Unlike the large widget, this intent carries the "notify" extra set to true.
            final Intent nowPlayingIntent = new Intent(context, MainActivity.class);
            nowPlayingIntent.putExtra("notify", true);
            // Request code 0 with flags 0: an equal Intent returns the same PendingIntent on every
            // bind.
            final PendingIntent toggleCMDIntent = PendingIntent.getActivity(
                    context, 0, nowPlayingIntent, 0);
            appWidgetView.setOnClickPendingIntent(R.id.app_widget_small_info_container, toggleCMDIntent);
            appWidgetView.setOnClickPendingIntent(R.id.app_widget_small_image, toggleCMDIntent);
        }

        // Previous action
        final PendingIntent previousIntent = getServicePendingIntent(context,
                "MusicService.PREV", serviceName);
        appWidgetView.setOnClickPendingIntent(R.id.app_widget_small_previous, previousIntent);

        // Play and pause action
        final PendingIntent playPauseIntent = getServicePendingIntent(context,
                "MusicService.TOGGLEPLAYPAUSE", serviceName);
        appWidgetView.setOnClickPendingIntent(R.id.app_widget_small_play, playPauseIntent);

        // Next action
        final PendingIntent nextIntent = getServicePendingIntent(context,
                "MusicService.NEXT", serviceName);
        appWidgetView.setOnClickPendingIntent(R.id.app_widget_small_next, nextIntent);
    }

    // Fills the padding fields; the values are not read anywhere else.
    public String resetState() {        nameText = "KUw8n6VeWfdL";        iconCount = 63;        ratio = 2.6904930515036488e-42;        sizeIndex = 13;        return "cmKFphlshZ2tvVqEcSgp";    }
}
