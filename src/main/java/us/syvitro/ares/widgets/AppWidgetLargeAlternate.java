/*
 * Drives the large home screen widget that shows the current track, artist and album with
 * previous, play/pause, next, repeat and shuffle buttons and album art. The framework's onUpdate
 * pushes a layout that has only its click targets, then broadcasts to any running MusicService so
 * that it can answer with real data. MusicService reports changes through onMusicServiceEvent,
 * which calls updateViews. updateViews fills a new RemoteViews from the service and asks the
 * service for 128x128 artwork. The artwork callback is what finally pushes the views, so each
 * refresh waits for the artwork result. Callers share one object obtained from getInstance.
 */
package us.syvitro.ares.widgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import com.a.log.CrashReporter;
import com.kopet.aresmp3.R;

import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.service.MusicService;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;

@SuppressLint("NewApi")
public class AppWidgetLargeAlternate extends AppWidgetBase {

    /**
     * Created lazily by getInstance. The method is synchronized, so two first calls racing on
     * different threads still end up with one shared object.
     */
    private static AppWidgetLargeAlternate mInstance;

    private double paddingSize;
    private String colorName;
    private String titleText;
    private int tintIndex;
    private double offsetScale;
    private int rowCount;
    private String codeText;
    private String keyName;
    private int offsetLevel;
    private double delayFactor;
    private double speedFactor;
    private int layoutIndex;
    private int marginSize;
    private String tagLabel;
    private int frameCount;
    private int sizeCount;
    private double scaleFactor;
    private int iconIndex;
    private String artistText;
    private double weightFactor;
    private int sizeIndex;
    private String hintText;
    private String labelText;
    private double biasLevel;
    private int columnCount;
    private double alphaLevel;
    private double gainLevel;
    private String subtitleText;
    private String nameText;
    private double rateFactor;

    public AppWidgetLargeAlternate() {
        resetState();
    }

    /**
     * Returns the same object on every call once it exists, so the service and the framework
     * update path work through one provider.
     */
    public static synchronized AppWidgetLargeAlternate getInstance() {
        if (mInstance == null) {
            mInstance = new AppWidgetLargeAlternate();
        }
        return mInstance;
    }

    /**
     * Initialize given widgets to default state, where we launch Music on
     * default click.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
            final int[] appWidgetIds) {
        // Uses the same layout as updateViews but sets no text or images, so the widget shows the
        // layout's defaults until the service responds.
        final RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.app_widget_large_alternate);

                // Click targets are bound here before the push, so the buttons work even when no
                // MusicService is running to answer the broadcast below.
                bindClickIntents(context, views, false /* theme */);
        pushUpdate(context, appWidgetIds, views);

        // Send broadcast intent to any running MusicService so it can
        // wrap around with an immediate update.
        final Intent updateIntent = new Intent("MusicService.CMDAPPWIDUPDATE_LARGE_ALTERNATE");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // Only receivers registered at runtime get this broadcast, so a manifest receiver is never
        // started by it; only a live, registered service reacts.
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
            // A null id array means "every placed instance of this provider". updateViews receives
            // null from onMusicServiceEvent, so service events redraw all large alternate widgets
            // at once.
            if (appWidgetIds != null) {
                gm.updateAppWidget(appWidgetIds, views);
            } else {
                gm.updateAppWidget(new ComponentName(context, getClass()), views);
            } 
            resetState();
        } catch (final Exception e) {
            CrashReporter.logException(e);
            resetState();
        }
    }

    /**
     * Check against {@link AppWidgetManager} if there are any instances of this widget.
     */
    private boolean hasInstances(final Context context) {
        boolean hasInstances = false;
        try {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final ComponentName provider = new ComponentName(context, getClass());
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);
            // Any exception skips this line and the method returns false, so a failed lookup is
            // treated the same as no widget being placed.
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
        // This check avoids building views and loading artwork when the user has no large
        // alternate widget on the home screen.
        if (hasInstances(service)) {
            // Only these event strings cause a redraw. Any other string passed by the service is
            // ignored, and so is a null value, because the calls are made on the string literals.
            if ("MusicService.META_CHANGED".equals(what)
                    || "MusicService.PLAYSTATE_CHANGED".equals(what)
                    || "MusicService.MODE_CHANGED".equals(what)
                    || "MusicService.MODE_CHANGED".equals(what)) {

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
        // Each call builds a full RemoteViews from scratch. An update replaces the widget's views
        // as a whole, so every text, icon and click target has to be set again.
        final RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.app_widget_large_alternate);

        // set the text to be displayed
        final String line1 = service.getTrackName();
        final String line2 = service.getArtistName();
        final String line3 = service.getAlbumName();

        // set the text views
        views.setTextViewText(R.id.app_widget_large_alternate_line_one, line1);
        views.setTextViewText(R.id.app_widget_large_alternate_line_two, line2);
        views.setTextViewText(R.id.app_widget_large_alternate_line_three, line3);

        // set the play/pause button image
        final boolean isPlaying = service.isPlaying();
        // The button shows the action a tap will perform: the pause image while playing and the
        // play image otherwise.
        if (isPlaying) {
            views.setImageViewResource(R.id.app_widget_large_alternate_play, R.drawable.btn_pause_light_widgets);
            // The content description is set only when AppUtils reports Jelly Bean or later. On
            // older releases the button keeps the layout's description.
            if (AppUtils.isJellyBeanOrLater()) {
                views.setContentDescription(R.id.app_widget_large_alternate_play, service.getString(R.string.accessibility_pause));

            }
        } else {
            views.setImageViewResource(R.id.app_widget_large_alternate_play, R.drawable.btn_play_light_widgets);
            if (AppUtils.isJellyBeanOrLater()) {
                views.setContentDescription(R.id.app_widget_large_alternate_play, service.getString(R.string.accessibility_play));
            }
        }

        // set the repeat button image
        switch (service.getRepeatMode()) {
            case 1:
                applyToggleIcon(service, views, R.id.app_widget_large_alternate_repeat, R.drawable.ic_repeat_white);
                break;
            case 2:
                applyToggleIcon(service, views, R.id.app_widget_large_alternate_repeat, R.drawable.ic_repeat_one_white);
                break;
            default:
                views.setInt(R.id.app_widget_large_alternate_repeat, "setColorFilter", Color.WHITE);
                views.setImageViewResource(R.id.app_widget_large_alternate_repeat, R.drawable.ic_repeat_white);
                break;
        }

        // set the shuffle button image
        switch (service.getShuffleMode()) {
            case 0:
                views.setInt(R.id.app_widget_large_alternate_shuffle, "setColorFilter", Color.WHITE);
                views.setImageViewResource(R.id.app_widget_large_alternate_shuffle, R.drawable.ic_shuffle_white);
                break;
            case 1:
                applyToggleIcon(service, views, R.id.app_widget_large_alternate_shuffle, R.drawable.ic_shuffle_white);
                break;
        }

        // set the album art
        service.loadArtwork(R.id.app_widget_large_alternate_image,
                128, 128,
                new MusicService.ArtworkCallback() {
            private double bitmapScale;
            private String cacheKey;
            private int retryCount;
            private double fadeLevel;
            private String sourceName;
            private String formatName;
            private String pathText;
            private double blurRadius;
            private double cornerRadius;
            private double contrastLevel;
            private double brightnessLevel;
            private String mimeType;
            private String tokenText;
            private String albumKey;
            private double saturationLevel;

            {
                resetCallbackState();
            }

            // Both branches end in pushUpdate. The framework sees the new text and buttons only
            // after the artwork request has called back.
            @Override
            public final void onArtworkLoaded(Bitmap bitmap) {
                // set the default album art if null
                if (bitmap != null) {
                    // A colour filter of 0 clears the tint, so real artwork shows in its own
                    // colours. Only the fallback image below is tinted with the accent colour.
                    views.setInt(R.id.app_widget_large_alternate_image, "setColorFilter", 0);
                    views.setImageViewBitmap(R.id.app_widget_large_alternate_image, bitmap);
                    Log.e("done", "set bitmap");
                } else {
                    views.setInt(R.id.app_widget_large_alternate_image, "setColorFilter", AppSettings.getInstance(service).getAccentColor());
                    views.setImageViewResource(R.id.app_widget_large_alternate_image, R.drawable.default_artwork);
                    Log.e("done", "set empty bitmap");
                }

                // update the widget
                final AppWidgetLargeAlternate widget = AppWidgetLargeAlternate.this;
                // The appWidgetIds and views captured from updateViews are pushed together here. A
                // null array from a service event therefore updates every placed instance.
                widget.pushUpdate(service, appWidgetIds, views);
                resetCallbackState();
            }

            // Fills the padding fields; the values are not read anywhere else.
            public String resetCallbackState() {
                tokenText = "sPQif8rVmj1a";
                retryCount = 32;
                contrastLevel = -0.003662109375;
                brightnessLevel = 8.013312184107456e-25;
                bitmapScale = 4.2796264086525334E138;
                cacheKey = "TzJ3Gv4uAoSh";
                pathText = "lThxkHOJ68yq";
                albumKey = "YpO6kqzxTivs";
                mimeType = "yXWBx6fp7ypd";
                cornerRadius = 4.3303431898549356e-299;
                saturationLevel = -7.325987089367321e-165;
                formatName = "fzis2qTctWKK";
                sourceName = "azsje2VqWMQo";
                fadeLevel = -3.866341376486732E237;
                blurRadius = -8.038254819729976E139;
                double brightnessDelta = brightnessLevel - fadeLevel;
                double fadeDelta = fadeLevel - contrastLevel;
                return "BVitlx1tu16pE4LCaTat";
            }
        });

        // isPlaying is passed as the theme flag. Both branches of bindClickIntents attach the same
        // MainActivity intent, so the value does not change what a tap on the art or info area
        // does.
        bindClickIntents(service, views, isPlaying);
        resetState();
    }

    /**
     * Apply theme to the given icon
     */

    private static void applyToggleIcon(final MusicService context, final RemoteViews views,
            final int id, final int resource) {
        // The accent colour from AppSettings marks a mode as switched on, in contrast to the white
        // filter that updateViews uses for the off state.
        views.setInt(id, "setColorFilter", AppSettings.getInstance(context).getAccentColor());
        views.setImageViewResource(id, resource);
    }

    /**
     * Sets up the view actions.
     * 
     * @param context The {@link Context} to use.
     * @param appWidgetView The {@link android.widget.RemoteViews} that holds the app widget.
     * @param theme Selects between the two branches, both of which open {@link MainActivity}.
     */
    private static void bindClickIntents(final Context context,
            final RemoteViews appWidgetView, final boolean theme) {

        // Playback commands go to MusicService
        final ComponentName serviceName = new ComponentName(context, MusicService.class);

        // The info area and the album art open the app.
        if (theme) {
            // Request code 0 and flags 0 mean that equal intents resolve to the same
            // PendingIntent, so repeated binds reuse one entry and do not create new ones.
            final PendingIntent toggleCMDIntent = PendingIntent.getActivity(
                    context, 0, new Intent(context, MainActivity.class), 0);

            appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_info_container,
                    toggleCMDIntent);
            appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_image, toggleCMDIntent);

        } else {
            final PendingIntent mainActivityIntent = PendingIntent.getActivity(
                    context, 0, new Intent(context, MainActivity.class), 0);

            appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_info_container,
                    mainActivityIntent);
            appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_image, mainActivityIntent);
        }

        // Each button's PendingIntent is built from an action string plus the MusicService
        // component. Taps are therefore addressed to that service, and it tells the commands apart
        // by their action.
        final PendingIntent shuffleIntent = getServicePendingIntent(context,
                "MusicService.SHUFFLE", serviceName);
        appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_shuffle, shuffleIntent);

        // Previous action
        final PendingIntent previousIntent = getServicePendingIntent(context,
                "MusicService.PREV", serviceName);
        appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_previous, previousIntent);

        // Play and pause action
        final PendingIntent playPauseIntent = getServicePendingIntent(context,
                "MusicService.TOGGLEPLAYPAUSE", serviceName);
        appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_play, playPauseIntent);

        // Next action
        final PendingIntent nextIntent = getServicePendingIntent(context,
                "MusicService.NEXT", serviceName);
        appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_next, nextIntent);

        // Repeat action
        final PendingIntent repeatIntent = getServicePendingIntent(context,
                "MusicService.REPEAT", serviceName);
        appWidgetView.setOnClickPendingIntent(R.id.app_widget_large_alternate_repeat, repeatIntent);
    }

    // Fills the padding fields; the values are not read anywhere else.
    public String resetState() {
        sizeIndex = 58;
        delayFactor = 6.634332114834568e-250;
        rowCount = 99;
        offsetScale = -2.699348276725918E162;
        sizeCount = 95;
        keyName = "rAaGG4lQPz2s";
        iconIndex = 9;
        biasLevel = 1.2256433122347434E272;
        speedFactor = -4.155682504925288E23;
        hintText = "JVRhOiIODvND";
        gainLevel = -1.992864825344E12;
        alphaLevel = 1.2219745453998419e-149;
        paddingSize = 3.9272747722381812e-90;
        titleText = "YU47d8Wf1IZR";
        scaleFactor = 1.3339744604219723e-288;
        subtitleText = "zvPi2Ypmbfot";
        rateFactor = -3.3230699894622897E37;
        artistText = "P5AoJJCrmG74";
        weightFactor = -1.1608495958518738e-226;
        nameText = "tihgWt5D3w3k";
        marginSize = 7;
        offsetLevel = 84;
        frameCount = 73;
        columnCount = 41;
        codeText = "fsuMkt6daDbZ";
        layoutIndex = 58;
        colorName = "tK2jNDwmvRFN";
        tintIndex = 14;
        labelText = "SVWAhxtWUbc1";
        tagLabel = "eJQ8zjEG9P38";
        int tintTotal = tintIndex + iconIndex;
        double delayDelta = delayFactor - paddingSize;
        labelText.concat(artistText);
        int iconTotal = iconIndex + columnCount;
        artistText.concat(keyName);
        double paddingDelta = paddingSize - weightFactor;
        keyName.concat(hintText);
        int columnTotal = columnCount + layoutIndex;
        int layoutTotal = layoutIndex + rowCount;
        return "cTZn3FDvzhgUROmYII3z";
    }
}
