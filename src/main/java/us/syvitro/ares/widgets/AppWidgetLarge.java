/*
 * Drives the large home screen widget from MusicService's playback state, showing track, album and
 * artist, a play/pause button and artwork. onUpdate pushes views that carry only click actions and
 * broadcasts an update request with the widget ids. On track or play-state changes,
 * onPlaybackChanged looks up the placed widgets and has refreshWidget build the full view tree.
 * pushUpdate sends that tree only from the artwork callback. Most methods end by calling
 * initState, which resets the instance's fixed-value fields.
 */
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

@SuppressLint("NewApi")
public class AppWidgetLarge extends AppWidgetBase {
    /**
     * Created on the first getInstance call; onUpdate is delivered to objects the framework makes
     * itself, not through this field.
     */
    private static AppWidgetLarge instance;

    private double stateDouble5;
    private String stateText4;
    private String stateText1;
    private double stateDouble2;
    private String stateText3;
    private String stateText6;
    private int stateInt3;
    private double stateDouble6;
    private double stateDouble4;
    private int stateInt1;
    private int stateInt4;
    private int stateInt2;
    private double stateDouble1;
    private double stateDouble7;
    private String stateText2;
    private String stateText7;
    private String stateText5;
    private double stateDouble3;

    public AppWidgetLarge() {
        initState();
    }

    /**
     * Synchronized, so the unbraced null check and the assignment run as one step and getInstance
     * creates only one object.
     */
    public static synchronized AppWidgetLarge getInstance() {
        if (instance == null) instance = new AppWidgetLarge();

        return instance;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Fresh views with only click handlers. Text and artwork keep the layout's defaults until
        // refreshWidget runs.
        RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_large);
        bindClickIntents(context, appWidgetViews);
        pushUpdate(context, appWidgetIds, appWidgetViews);

        // Broadcast the widget update request
        Intent updateIntent = new Intent("MusicService.CMDAPPWIDUPDATE_LARGE");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // No FLAG_RECEIVER_REGISTERED_ONLY is set here, so receivers declared in a manifest may
        // also get this broadcast, not only ones registered at runtime.
        context.sendBroadcast(updateIntent);
        initState();
    }

    /**
     * With ids, only those widgets are replaced; with null, every widget of this provider class
     * is. The whole view tree is replaced each time.
     */
    private void pushUpdate(Context context, int[] appWidgetIds, RemoteViews views) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            // Update the given widgets, or all widgets of this provider
            if (appWidgetIds != null) {
                appWidgetManager.updateAppWidget(appWidgetIds, views);
            } else {
                appWidgetManager.updateAppWidget(new ComponentName(context, getClass()), views);
            }
            initState();
        } catch (Exception e) {
            // Failures are logged and swallowed, so the widgets keep their previous views.
            CrashReporter.logException(e);
            initState();
        }
    }

    /**
     * False when no widget of this class is placed or when the lookup throws; the exception is
     * logged first.
     */
    private boolean hasWidgetInstances(Context context) {
        boolean hasInstances = false;
        try {
            ComponentName widget = new ComponentName(context, this.getClass());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            hasInstances = appWidgetManager.getAppWidgetIds(widget).length > 0;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        initState();
        return hasInstances;
    }

    /**
     * Refreshes all widgets of this provider when the track or play state has changed.
     */
    public final void onPlaybackChanged(MusicService service, String action) {
        // Mode changes are ignored here, matching refreshWidget, which shows no repeat or shuffle
        // state.
        if (hasWidgetInstances(service) && ("MusicService.META_CHANGED".equals(action) || "MusicService.PLAYSTATE_CHANGED".equals(action))) {
            // The ids are looked up again and passed on, so exactly the widgets present now are
            // updated. This lookup is outside any try block, so an exception from it reaches the
            // caller.
            refreshWidget(service, AppWidgetManager.getInstance(service).getAppWidgetIds(new ComponentName(service, this.getClass())));
        }
        initState();
    }

    /**
     * Fills all three text lines and the play/pause button from the service, then requests 128 by
     * 128 artwork. The views are pushed only from the callback.
     */
    public final void refreshWidget(MusicService service, final int[] widgetIds) {
        RemoteViews appWidgetViews = new RemoteViews(service.getPackageName(), R.layout.app_widget_large);

        // Set track info
        String line1Data = service.getTrackName();
        String line2Data = service.getAlbumName();
        String line3Data = service.getArtistName();

        appWidgetViews.setTextViewText(R.id.app_widget_large_line_one, line1Data);
        appWidgetViews.setTextViewText(R.id.app_widget_large_line_two, line2Data);
        appWidgetViews.setTextViewText(R.id.app_widget_large_line_three, line3Data);

        // While playing, show the pause button
        boolean isPlaying = service.isPlaying();
        // Example: while playing, the button shows pause, since a tap sends TOGGLEPLAYPAUSE.
        // Otherwise it shows play.
        if (isPlaying) {
            appWidgetViews.setImageViewResource(R.id.app_widget_large_play, R.drawable.btn_pause_light_widgets);
            // Accessibility
            if (AppUtils.isJellyBeanOrLater()) {
                appWidgetViews.setContentDescription(R.id.app_widget_large_play, service.getString(R.string.accessibility_pause));
            }
        } else {
            appWidgetViews.setImageViewResource(R.id.app_widget_large_play, R.drawable.btn_play_light_widgets);
            // Accessibility
            if (AppUtils.isJellyBeanOrLater()) {
                appWidgetViews.setContentDescription(R.id.app_widget_large_play, service.getString(R.string.accessibility_play));
            }
        }

        // Re-bound on each refresh because the pushed tree replaces the old one, handlers
        // included.
        bindClickIntents(service, appWidgetViews);

        service.loadWidgetArtwork(R.id.app_widget_large_image, 128, 128, new MusicService.ArtworkCallback() {
            private String placeholderText1;
            private double placeholderDouble2;
            private int placeholderInt1;
            private int placeholderInt2;
            private double placeholderDouble1;
            private int placeholderInt3;
            private String placeholderText2;
            private double placeholderDouble4;
            private double placeholderDouble3;
            private String placeholderText3;
            private String placeholderText4;
            private String placeholderText5;
            private int placeholderInt4;
            private double placeholderDouble5;

            {
                initState();
            }

            // A bitmap is shown with a transparent color filter. Null falls back to
            // default_artwork tinted with the accent color. Either way, one pushUpdate follows.
            @Override
            public final void onArtworkLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    appWidgetViews.setInt(R.id.app_widget_large_image, "setColorFilter", 0x0);
                    appWidgetViews.setImageViewBitmap(R.id.app_widget_large_image, bitmap);
                    Log.e("done", "set bitmap");
                } else {
                    appWidgetViews.setInt(R.id.app_widget_large_image, "setColorFilter", AppSettings.getInstance(service).getAccentColor());
                    appWidgetViews.setImageViewResource(R.id.app_widget_large_image, R.drawable.default_artwork);
                    Log.e("done", "set empty bitmap");
                }
                // Null widgetIds here means every widget of the provider.
                pushUpdate(service, widgetIds, appWidgetViews);
                initState();
            }

            // Assigns fixed values to the callback's fields
            public String initState() {
                placeholderInt2 = 26;
                placeholderInt1 = 76;
                placeholderDouble1 = 0.00042724609375;
                placeholderText3 = "aTkHMXhom4c6";
                placeholderText5 = "hJXihqAHB2Jv";
                placeholderText1 = "s2NP4qIARW9I";
                placeholderDouble2 = 5.1370531617384446E-194;
                placeholderInt4 = 31;
                placeholderDouble3 = 4.383618698016806E-192;
                placeholderText4 = "Zg3T9q5B8r55";
                placeholderText2 = "OkMuwmFIpNoQ";
                placeholderDouble4 = 4.278419646001971E16;
                placeholderInt3 = 47;
                placeholderDouble5 = 1.539627474657214E254;
                placeholderText2.concat(placeholderText5);
                double difference = placeholderDouble1 - placeholderDouble4;
                double secondDifference = placeholderDouble4 - placeholderDouble3;
                return "hfsnRgWS5SM2zQIfMypy";
            }
        });
        initState();
    }

    /**
     * Initialize PendingIntent instances to all controls on widget.
     */
    private static void bindClickIntents(Context context, final RemoteViews appWidgetViews) {
        // Link actions buttons to intents
        final ComponentName serviceName = new ComponentName(context, MusicService.class);
        PendingIntent pendingIntent;

        // Open the app
        final Intent intent = new Intent(context, MainActivity.class);
        // The notify extra is carried to MainActivity when the info area or the artwork is tapped.
        intent.putExtra("notify", true);
        // Request code 0 and no flags: if an equal PendingIntent already exists, Android returns
        // it, and extras are not compared, so the existing one's extras stay in effect.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_info_container, pendingIntent);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_image, pendingIntent);

        // Previous song pendingIntent
        pendingIntent = getServicePendingIntent(context, "MusicService.PREV", serviceName);
        // Only previous, play/pause and next are bound here. Their actions differ, so the three
        // request-code-0 PendingIntents stay separate.
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_previous, pendingIntent);

        // Play and pause pendingIntent
        pendingIntent = getServicePendingIntent(context, "MusicService.TOGGLEPLAYPAUSE", serviceName);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_play, pendingIntent);

        // Next song pendingIntent
        pendingIntent = getServicePendingIntent(context, "MusicService.NEXT", serviceName);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_next, pendingIntent);
    }

    // Assigns fixed values to the state fields
    public String initState() {
        // Reassigns every state field to the same fixed values on each call.
        stateDouble1 = 6.575428047025209E-192;
        stateDouble2 = -8.390633322600233E-155;
        stateInt1 = 96;
        stateInt2 = 71;
        stateDouble3 = 1.8208839675781755E-158;
        stateInt3 = 51;
        stateInt4 = 87;
        stateText1 = "K1Id9oqGTxlw";
        stateText2 = "GydJxuuDCBTo";
        stateDouble4 = 2.734170757333649E-304;
        stateText3 = "I8F1n3HNGUS5";
        stateText4 = "RHD4NLIydNqp";
        stateDouble5 = -2.350301548508086E296;
        stateText5 = "lIo52Qz9h9Rp";
        stateDouble6 = -3.541058984203562E-218;
        stateText6 = "DIzxwxSSjbB5";
        stateDouble7 = 1.1896135267822265E285;
        stateText7 = "vN92PD1jKrOm";
        stateText1.concat(stateText5);
        double difference = stateDouble5 - stateDouble2;
        return "C6XbG7iAUjB28dtE7yda";
    }
}
