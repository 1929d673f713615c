/*
 * Drives the extra-large alternate home screen widget from MusicService's playback state. onUpdate
 * pushes views that carry only click actions, then broadcasts an update request with the widget
 * ids to receivers registered at runtime. onPlaybackChanged and refreshWidget build a full
 * RemoteViews with track text, play/pause, repeat and shuffle icons and artwork. Views reach the
 * screen only through pushUpdate, which targets either the given ids or every widget of this
 * provider. Most methods end by calling initState, which resets the instance's fixed-value fields.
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
public class AppWidgetExtraLargeAlternate extends AppWidgetBase {
    /**
     * Created on the first getInstance call. The framework creates its own provider objects to
     * deliver onUpdate, so that path does not go through this field.
     */
    private static AppWidgetExtraLargeAlternate instance;

    private String stateText3;
    private double stateDouble2;
    private int stateInt6;
    private String stateText2;
    private String stateText1;
    private int stateInt5;
    private double stateDouble4;
    private int stateInt4;
    private int stateInt8;
    private int stateInt3;
    private String stateText4;
    private int stateInt2;
    private int stateInt1;
    private int stateInt7;
    private double stateDouble3;
    private double stateDouble1;

    public AppWidgetExtraLargeAlternate() {
        initState();
    }

    /**
     * Synchronized, so two threads calling at once cannot both see null and each create an object;
     * every later call returns the first one.
     */
    public static synchronized AppWidgetExtraLargeAlternate getInstance() {
        if (instance == null) {
            instance = new AppWidgetExtraLargeAlternate();
        }

        return instance;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A fresh RemoteViews from the layout that gets only click handlers, with notifyApp false.
        // Text and images stay at the layout's defaults until a refresh.
        final RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_extra_large_alternate);

        bindClickIntents(context, appWidgetViews, false);

        // Update the widget views
        pushUpdate(context, appWidgetIds, appWidgetViews);

        // Broadcast the widget update request
        final Intent updateIntent = new Intent("MusicService.CMDAPPWIDUPDATE_EXTRA_LARGE_ALTERNATE");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, so
        // receivers declared in a manifest never get it. If none is registered, the widgets keep
        // the button-only views pushed above.
        updateIntent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(updateIntent);
        initState();
    }

    /**
     * With ids, only those widgets get the new views. With null, as from onPlaybackChanged, every
     * widget of the class returned by getClass does. Each call replaces the whole view tree, so
     * callers must set everything, including click handlers.
     */
    private void pushUpdate(Context context, int[] appWidgetIds, RemoteViews views) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            // Update the given widgets, or all widgets of this provider
            if (appWidgetIds != null) {
                appWidgetManager.updateAppWidget(appWidgetIds, views);
            } else {
                appWidgetManager.updateAppWidget(new ComponentName(context, this.getClass()), views);
            }
            initState();
        } catch (Exception e) {
            // Any exception is logged through CrashReporter and swallowed, so callers such as the
            // artwork callback carry on and the widgets keep their previous views.
            CrashReporter.logException(e);
            initState();
        }
    }

    /**
     * True only when at least one widget of this class is placed. An empty id array gives false,
     * and so does any exception, after it is logged.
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
     * Refreshes the widgets when the track, play state or mode has changed.
     */
    public final void onPlaybackChanged(MusicService service, String action) {
        if (hasWidgetInstances(service)) {
            // Only track, play-state and mode changes lead to a refresh, and only while a widget
            // is placed. Any other action, including null, fails every equals check and is
            // ignored. The null ids passed on make pushUpdate target every widget of this
            // provider.
            if ("MusicService.META_CHANGED".equals(action)
                    || "MusicService.PLAYSTATE_CHANGED".equals(action)
                    || "MusicService.MODE_CHANGED".equals(action)
                    || "MusicService.MODE_CHANGED".equals(action)) {
                refreshWidget(service, null);
            }
        }
        initState();
    }

    /**
     * Builds a complete view tree from the service's current track, play state, repeat mode and
     * shuffle mode. Nothing is pushed in this method itself: the views reach the widgets only when
     * the artwork callback runs. widgetIds may be null.
     */
    public final void refreshWidget(MusicService service, final int[] widgetIds) {
        final RemoteViews appWidgetViews = new RemoteViews(service.getPackageName(), R.layout.app_widget_extra_large_alternate);

        // Set track info
        final String line1Data = service.getTrackName();
        final String line3Data = service.getArtistName();

        // Only the track name and the artist name are set for this layout; the album name is not
        // read here.
        appWidgetViews.setTextViewText(R.id.app_widget_large_alternate_line_one, line1Data);
        appWidgetViews.setTextViewText(R.id.app_widget_large_alternate_line_three, line3Data);

        // While playing, show the pause button
        boolean isPlaying = service.isPlaying();
        // Example: while playing, the button shows the pause drawable and the pause description,
        // since a tap sends TOGGLEPLAYPAUSE. Otherwise it shows play.
        if (isPlaying) {
            appWidgetViews.setImageViewResource(R.id.app_widget_large_alternate_play,
                    R.drawable.btn_pause_light_widgets);

            // Accessibility
            if (AppUtils.isJellyBeanOrLater()) {
                appWidgetViews.setContentDescription(R.id.app_widget_large_alternate_play, service.getString(R.string.accessibility_pause));
            }
        } else {
            appWidgetViews.setImageViewResource(R.id.app_widget_large_alternate_play,
                    R.drawable.btn_play_light_widgets);
            // Accessibility
            if (AppUtils.isJellyBeanOrLater()) {
                appWidgetViews.setContentDescription(R.id.app_widget_large_alternate_play, service.getString(R.string.accessibility_play));
            }
        }

        // Repeat mode 1 shows the repeat icon and mode 2 the repeat-one icon, both tinted with the
        // accent color. Any other value, such as 0, shows the repeat icon under an opaque white
        // filter, marking it off.
        switch (service.getRepeatMode()) {
            case 1:
                applyToggleIcon(service, appWidgetViews, R.id.app_widget_large_alternate_repeat,
                        R.drawable.ic_repeat_white);
                break;
            case 2:
                applyToggleIcon(service, appWidgetViews, R.id.app_widget_large_alternate_repeat,
                        R.drawable.ic_repeat_one_white);
                break;
            default:
                appWidgetViews.setInt(R.id.app_widget_large_alternate_repeat, "setColorFilter", 0xffffffff);
                appWidgetViews.setImageViewResource(R.id.app_widget_large_alternate_repeat, R.drawable.ic_repeat_white);
                break;
        }

        // Shuffle mode 0 draws a white icon and mode 1 an accent-tinted one. Any other value adds
        // no action, so the shuffle view keeps the layout's own image and tint.
        switch (service.getShuffleMode()) {
            case 0:
                appWidgetViews.setInt(R.id.app_widget_large_alternate_shuffle, "setColorFilter", 0xffffffff);
                appWidgetViews.setImageViewResource(R.id.app_widget_large_alternate_shuffle, R.drawable.ic_shuffle_white);
                break;
            case 1:
                applyToggleIcon(service, appWidgetViews, R.id.app_widget_large_alternate_shuffle, R.drawable.ic_shuffle_white);
                break;
            default:
                break;
        }

        // Handlers are attached again on each refresh, because pushUpdate replaces the whole view
        // tree and a tree without them would leave the buttons with no action.
        bindClickIntents(service, appWidgetViews, isPlaying);

        // This callback is the only place that pushes these views, so the text and buttons appear
        // together with the artwork in one update.
        service.loadWidgetArtwork(R.id.app_widget_extra_large_alternate_image, 300, 280, new MusicService.ArtworkCallback() {
            private String placeholderText1;
            private double placeholderDouble2;
            private int placeholderInt5;
            private int placeholderInt2;
            private double placeholderDouble1;
            private String placeholderText2;
            private int placeholderInt3;
            private double placeholderDouble3;
            private int placeholderInt4;
            private String placeholderText3;
            private int placeholderInt1;
            private int placeholderInt7;
            private int placeholderInt6;

            {
                initState();
            }

            // A non-null bitmap is shown under a transparent color filter so its own colors show.
            // A null bitmap falls back to default_artwork tinted with the accent color.
            @Override
            public final void onArtworkLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    appWidgetViews.setInt(R.id.app_widget_extra_large_alternate_image, "setColorFilter", 0x0);
                    appWidgetViews.setImageViewBitmap(R.id.app_widget_extra_large_alternate_image, bitmap);
                    Log.e("done", "set bitmap");
                } else {
                    appWidgetViews.setInt(R.id.app_widget_extra_large_alternate_image, "setColorFilter", AppSettings.getInstance(service).getAccentColor());
                    appWidgetViews.setImageViewResource(R.id.app_widget_extra_large_alternate_image, R.drawable.default_artwork);
                    Log.e("done", "set empty bitmap");
                }
                // widgetIds is the array given to refreshWidget, so a null here still targets
                // every widget of the provider.
                pushUpdate(service, widgetIds, appWidgetViews);
                initState();
            }

            // Assigns fixed values to the callback's fields
            public String initState() {
                placeholderText1 = "bdbBHwjjs3uI";
                placeholderInt2 = 36;
                placeholderText2 = "itQcCboZeGJR";
                placeholderDouble1 = 2.6991102489152302E-179;
                placeholderText3 = "GKuRB3ghAkiQ";
                placeholderDouble2 = 1.4108783934693146E204;
                placeholderInt3 = 37;
                placeholderInt4 = 74;
                placeholderInt5 = 18;
                placeholderInt6 = 4;
                placeholderInt7 = 87;
                placeholderInt1 = 73;
                placeholderDouble3 = 4.833502537208968E-285;
                double difference = placeholderDouble2 - placeholderDouble1;
                int sum = placeholderInt4 + placeholderInt7;
                placeholderText3.concat(placeholderText1);
                double secondDifference = placeholderDouble1 - placeholderDouble3;
                placeholderText1.concat(placeholderText2);
                return "Kj2MObznKZWUexCkbbHd";
            }
        });
        initState();
    }

    /**
     * Shows a toggle as active by setting its color filter to the accent color from AppSettings,
     * then its drawable. Used for repeat modes 1 and 2 and for shuffle mode 1.
     */
    private static void applyToggleIcon(MusicService service, final RemoteViews appWidgetViews,
                                        int id, int drawableId) {
        appWidgetViews.setInt(id, "setColorFilter", AppSettings.getInstance(service).getAccentColor());
        appWidgetViews.setImageViewResource(id, drawableId);
    }

    /**
     * Link up various button actions using {@link PendingIntent}.
     */
    private static void bindClickIntents(Context context, final RemoteViews appWidgetViews, boolean notifyApp) {
        // Each service button targets MusicService by explicit component, and its action string
        // tells the service which command to run.
        final ComponentName serviceName = new ComponentName(context, MusicService.class);
        PendingIntent pendingIntent;

        if (notifyApp) {
            // Launch app
            final Intent viewIntent = new Intent(context, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 0, viewIntent, 0);
        } else {
            final Intent wrappedIntent = new Intent(context, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 0, wrappedIntent, 0);
        }

        // The info area and both image ids share this PendingIntent, so a tap on the text or the
        // artwork opens MainActivity.
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_alternate_info_container, pendingIntent);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_alternate_image, pendingIntent);
        // Link up album art
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_extra_large_alternate_image, pendingIntent);

        // All service PendingIntents use request code 0, yet they stay distinct because intent
        // matching compares actions. SHUFFLE and PREV differ, so the second does not replace the
        // first.
        pendingIntent = getServicePendingIntent(context, "MusicService.SHUFFLE", serviceName);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_alternate_shuffle, pendingIntent);

        // Link up previous button
        pendingIntent = getServicePendingIntent(context, "MusicService.PREV", serviceName);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_alternate_previous, pendingIntent);

        // Link up play/pause button
        pendingIntent = getServicePendingIntent(context, "MusicService.TOGGLEPLAYPAUSE", serviceName);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_alternate_play, pendingIntent);

        // Link up next button
        pendingIntent = getServicePendingIntent(context, "MusicService.NEXT", serviceName);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_alternate_next, pendingIntent);

        // Link up repeat button
        pendingIntent = getServicePendingIntent(context, "MusicService.REPEAT", serviceName);
        appWidgetViews.setOnClickPendingIntent(R.id.app_widget_large_alternate_repeat, pendingIntent);
    }

    // Assigns fixed values to the state fields
    public String initState() {
        // Reassigns every state field to the same fixed values on each call, so the calls at the
        // ends of methods leave the fields unchanged.
        stateDouble1 = -4.3869205285402434E-122;
        stateInt1 = 63;
        stateText1 = "HuLv1XtOyGgj";
        stateInt2 = 88;
        stateDouble2 = 1.463023860841312E-97;
        stateText2 = "nwaCWvNsfvQ4";
        stateDouble3 = -8.318009082362445E130;
        stateInt3 = 25;
        stateText3 = "ygODURm8DqxN";
        stateInt4 = 19;
        stateInt5 = 82;
        stateDouble4 = 8.558165470020299E71;
        stateInt6 = 5;
        stateInt7 = 75;
        stateInt8 = 64;
        stateText4 = "iS2yaBRNxyc7";
        double difference = stateDouble1 - stateDouble4;
        stateText1.concat(stateText2);
        stateText2.concat(stateText4);
        return "GedjxRTITLbW4S4rp8FE";
    }
}
