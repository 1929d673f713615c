/*
 * Builds and posts the ongoing playback notification for MusicService and keeps that service in
 * the foreground while it is shown. The constructor and loadPreferences copy three user settings
 * that choose the layout theme, whether the previous button shows, and whether colors come from
 * artwork. showNotification builds a collapsed and an expanded RemoteViews, fills text, artwork,
 * colors and button intents, then posts the result through startForegroundNotification under id 1.
 * Artwork tinting runs through asynchronous Palette callbacks that post the notification again
 * later. A generation counter shared with stopForegroundNotification stops a late callback from
 * re-posting after a newer show or a stop.
 */
package us.syvitro.ares.effects;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.RemoteViews;

import com.a.log.CrashReporter;
import com.kopet.aresmp3.R;

import us.lanlelin.Views.AvatarBitmapRenderer;
import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.service.MusicService;
import us.syvitro.util.ArtworkCache;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.ThemeColors;

/**
 * Turns off lint's API level check for the whole class; version-dependent paths are chosen at run
 * time through the AppUtils version checks instead.
 */
@SuppressLint("NewApi")
public final class MusicNotification {

    /**
     * Serves as the Context for resources, settings and intents, and is the component put into and
     * taken out of the foreground.
     */
    private final MusicService service;
    private final NotificationManager notificationManager;

    /**
     * Snapshot of user settings taken by loadPreferences; changes made to the settings take effect
     * only after loadPreferences runs again and the next showNotification rebuilds the views.
     */
    private boolean invertTheme = false;
    private boolean foreground = false;
    private boolean showPrev = true;
    private boolean artworkColors = false;
    /**
     * Bumped by every showNotification and stopForegroundNotification call; Palette callbacks
     * compare the value they captured against it before posting. For example, show makes it 1, and
     * if stop makes it 2 before the palette finishes, the callback sees 1 != 2 and does not
     * re-post.
     */
    private int notificationGeneration = 0;

    private String channelTag;
    private double scaleX;
    private String groupKey;
    private double scaleY;
    private double offsetX;
    private double offsetY;
    private double progress;
    private String sortKey;
    private String category;
    private String tickerText;
    private String subText;
    private double ratio;
    private String infoText;
    private double weight;
    private double elevation;
    private String summaryText;

    /**
     * The notification manager is fetched once here, and preferences are read immediately, so a
     * fresh instance reflects the current settings without a separate call.
     */
    public MusicNotification(MusicService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        loadPreferences(service);
        updateState();
    }

    /**
     * Reads the three settings through the passed service rather than the field, so any
     * Context-backed MusicService works here.
     */
    public void loadPreferences(MusicService service) {
        invertTheme = AppSettings.getInstance(service).isInvertNotification();
        showPrev = AppSettings.getInstance(service).isPreviousTrackButtonEnabled();
        artworkColors = AppSettings.getInstance(service).isTintNotification();
        updateState();
    }

    /**
     * album and trackText appear only in the expanded layout, while trackName also seeds the
     * letter placeholder when there is no artwork. isPlaying selects the play or pause icon.
     */
    public void showNotification(String album, String artistName, String trackName,
                                 Bitmap artwork, boolean isPlaying, String trackText) {
        Notification status;
        // Pre-increment gives this call a new value, so any palette callback still pending from an
        // earlier call becomes stale at once.
        final int generation = ++notificationGeneration;

        // Before Honeycomb, a plain Notification with a single content view is used: title and
        // artist only, with no artwork, no buttons and no expanded view.
        if (!AppUtils.isHoneycombOrLater()) {
            String packageName = service.getPackageName();
            RemoteViews views = new RemoteViews(packageName, R.layout.notification);

            views.setImageViewResource(R.id.image, R.drawable.ic_stat_notify_notify);
            views.setTextViewText(R.id.title, trackName);
            // Only this path substitutes the unknown_artist string for a null artist; the later
            // path passes artistName through unchanged.
            views.setTextViewText(R.id.line_two, artistName == null ? service.getString(R.string.unknown_artist) : artistName);

            status = new Notification();
            status.contentView = views;
            // Ongoing keeps the user from swiping it away, and only-alert-once keeps repeated
            // posts for track changes silent.
            status.flags |= Notification.FLAG_ONGOING_EVENT;
            status.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            status.icon = R.drawable.ic_launcher_music_player;
            status.contentIntent = buildContentIntent();
            startForegroundNotification(status);
        } else {
            String packageName = service.getPackageName();
            // The dark default is overwritten in every branch. Without inversion, Lollipop or
            // later gets the light layout and earlier versions the dark one; invertTheme swaps
            // both cases.
            int layout = R.layout.notification_dark;

            if (invertTheme) {
                if (AppUtils.isLollipopOrLater()) {
                    layout = R.layout.notification_dark;
                } else {
                    layout = R.layout.notification_light;
                }
            } else {
                if (AppUtils.isLollipopOrLater()) {
                    layout = R.layout.notification_light;
                } else {
                    layout = R.layout.notification_dark;
                }
            }

            RemoteViews views = new RemoteViews(packageName, layout);

            String expandedPackageName = service.getPackageName();
            // Chooses the expanded layout with the same table as the collapsed one, so both views
            // always share a theme.
            layout = R.layout.notification_template_expanded_base_dark;

            if (invertTheme) {
                if (AppUtils.isLollipopOrLater()) {
                    layout = R.layout.notification_template_expanded_base_dark;
                } else {
                    layout = R.layout.notification_template_expanded_base_light;
                }
            } else {
                if (AppUtils.isLollipopOrLater()) {
                    layout = R.layout.notification_template_expanded_base_light;
                } else {
                    layout = R.layout.notification_template_expanded_base_dark;
                }
            }

            RemoteViews expandedView = new RemoteViews(expandedPackageName, layout);

            // setWhen(0) hides a changing timestamp, and public visibility shows full content on
            // the lock screen. If building throws, the error is reported and the method returns
            // without posting, leaving any earlier notification as it was.
            try {
                status = new NotificationCompat.Builder(service)
                        .setSmallIcon(R.drawable.ic_stat_notify_notify)
                        .setContentIntent(buildContentIntent()).setPriority(Notification.PRIORITY_DEFAULT)
                        .setCustomContentView(views)
                        .setCustomBigContentView(expandedView)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setWhen(0)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .build();
            } catch (Exception e) {
                CrashReporter.logException(e);
                updateState();
                return;
            }

            // init the base layout text
            views.setTextViewText(R.id.notification_base_line_one, trackName);
            views.setTextViewText(R.id.notification_base_line_two, artistName);

            // With artwork tinting on, the colors are computed on a background Palette pass. The
            // listener recolors views and posts status again; without artwork, fixed theme colors
            // are applied at once.
            if (artworkColors) {
                if (artwork != null) {
                    // This callback can run after the final post at the end of this method, so the
                    // tinted colors show up only through its own re-post.
                    Palette.from(artwork).generate(new Palette.PaletteAsyncListener() {
                        private int colorIndex;
                        private int textIndex;
                        private int backgroundIndex;
                        private int lineCount;
                        private int alphaLevel;
                        private int styleIndex;
                        private int layerIndex;

                        {
                            initDefaults();
                        }

                        @Override
                        public void onGenerated(Palette palette) {
                            if (palette != null) {
                                Palette.Swatch swatch;

                                // The alternate palette flag picks a dark vibrant swatch,
                                // otherwise a light vibrant one, and the plain vibrant swatch is
                                // the fallback. Only when all of these are missing do the fixed
                                // base colors apply.
                                if (ThemeColors.getInstance().useAltPalette) {
                                    swatch = palette.getDarkVibrantSwatch();
                                } else {
                                    swatch = palette.getLightVibrantSwatch();
                                }

                                if (swatch == null)
                                    swatch = palette.getVibrantSwatch();

                                if (swatch != null) {
                                    try {
                                        // The swatch's title text color is chosen by Palette to
                                        // stay readable on that swatch's RGB, so both text lines
                                        // get it against the swatch background.
                                        int color = swatch.getTitleTextColor();
                                        views.setInt(R.id.notification_base, "setBackgroundColor", swatch.getRgb());
                                        views.setTextColor(R.id.notification_base_line_one, color);
                                        views.setTextColor(R.id.notification_base_line_two, color);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    applyBaseColors(views);
                                }
                            } else {
                                applyBaseColors(views);
                            }

                            // Posts only if no newer showNotification or
                            // stopForegroundNotification has run since this call began.
                            if (generation == notificationGeneration)
                                startForegroundNotification(status);
                            initDefaults();
                        }

                        // Assigns fixed filler values; the results are never used.
                        public String initDefaults() {
                            colorIndex = 13;
                            textIndex = 65;
                            backgroundIndex = 98;
                            lineCount = 69;
                            alphaLevel = 43;
                            styleIndex = 86;
                            layerIndex = 22;
                            return "jh3hQ61UOOPGV2tFjhUa";
                        }
                    });
                } else {
                    applyBaseColors(views);
                }
            }

            // Without artwork, one setting chooses the default drawable tinted with the accent
            // color or a letter bitmap drawn from trackName. The letter bitmap is a 100 dp square
            // converted to pixels, colored from ArtworkLoader's cached color for that track.
            if (artwork == null) {
                if (!AppSettings.getInstance(service).isLetterPlaceholderEnabled()) {
                    views.setInt(R.id.notification_base_image, "setColorFilter", AppSettings.getInstance(service).getAccentColor());
                    views.setImageViewResource(R.id.notification_base_image, R.drawable.default_artwork);
                } else {
                    ArtworkCache.getInstance();
                    int size = (int) ArtworkCache.dpToPx(service, 100f);
                    AvatarBitmapRenderer renderer = new AvatarBitmapRenderer();
                    ArtworkLoader.getInstance(service);

                    views.setImageViewBitmap(R.id.notification_base_image, renderer.createLetterBitmap(trackName, ArtworkLoader.getCachedColor(trackName), size, size));
                }
            } else {
                // A transparent color filter leaves the artwork untinted, in contrast to the
                // accent tint used for the default drawable.
                views.setInt(R.id.notification_base_image, "setColorFilter", Color.TRANSPARENT);
                views.setImageViewBitmap(R.id.notification_base_image, artwork);
            }

            // init the expanded layout text
            expandedView.setTextViewText(R.id.notification_expanded_base_line_one, trackName);
            expandedView.setTextViewText(R.id.notification_expanded_base_line_two, artistName);
            expandedView.setTextViewText(R.id.notification_expanded_base_line_three, album);
            expandedView.setTextViewText(R.id.notification_expanded_base_line_count, trackText);

            // A second, separate Palette pass tints the expanded view. Both listeners re-post the
            // same status, so one call can post the notification up to three times.
            if (artworkColors) {
                if (artwork != null) {
                    Palette.from(artwork).generate(new Palette.PaletteAsyncListener() {
                        private String textLabel;
                        private double scaleA;
                        private double scaleB;
                        private int rowOffset;
                        private String keyLabel;
                        private int rowCount;

                        {
                            initDefaults();
                        }

                        @Override
                        public void onGenerated(Palette palette) {
                            if (palette != null) {
                                Palette.Swatch swatch;

                                if (ThemeColors.getInstance().useAltPalette) {
                                    swatch = palette.getDarkVibrantSwatch();
                                } else {
                                    swatch = palette.getLightVibrantSwatch();
                                }

                                if (swatch == null)
                                    swatch = palette.getVibrantSwatch();

                                if (swatch != null) {
                                    try {
                                        int color = swatch.getTitleTextColor();
                                        expandedView.setInt(R.id.background, "setBackgroundColor", swatch.getRgb());
                                        expandedView.setTextColor(R.id.notification_expanded_base_line_one, color);
                                        expandedView.setTextColor(R.id.notification_expanded_base_line_two, color);
                                        expandedView.setTextColor(R.id.notification_expanded_base_line_three, color);
                                        expandedView.setTextColor(R.id.notification_expanded_base_line_count, color);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Falls back to the fixed theme colors when no usable swatch
                                    // exists, matching what the collapsed view does in the same
                                    // case.
                                    applyExpandedColors(expandedView);
                                }
                            } else {
                                applyExpandedColors(expandedView);
                            }

                            if (generation == notificationGeneration)
                                startForegroundNotification(status);
                            initDefaults();
                        }

                        // Assigns fixed filler values; the results are never used.
                        public String initDefaults() {
                            textLabel = "R17AHL1drrw9";
                            scaleA = 1.7092021942367638e-64;
                            scaleB = 8.040742112950363E130;
                            rowOffset = 79;
                            keyLabel = "kdYffONVKI59";
                            rowCount = 29;
                            keyLabel.concat(textLabel);
                            int multiplier = this.rowOffset + this.rowCount;
                            return "rAT1YBrzdMDcX42LvArG";
                        }
                    });
                } else {
                    applyExpandedColors(expandedView);
                }
            }

            if (artwork == null) {
                if (!AppSettings.getInstance(service).isLetterPlaceholderEnabled()) {
                    expandedView.setInt(R.id.notification_expanded_base_image, "setColorFilter", AppSettings.getInstance(service).getAccentColor());
                    expandedView.setImageViewResource(R.id.notification_expanded_base_image, R.drawable.default_artwork);
                } else {
                    ArtworkCache.getInstance();
                    int size = (int) ArtworkCache.dpToPx(service, 100f);
                    AvatarBitmapRenderer renderer = new AvatarBitmapRenderer();
                    ArtworkLoader.getInstance(service);

                    expandedView.setImageViewBitmap(R.id.notification_expanded_base_image, renderer.createLetterBitmap(trackName, ArtworkLoader.getCachedColor(trackName), size, size));
                }
            } else {
                expandedView.setInt(R.id.notification_expanded_base_image, "setColorFilter", Color.TRANSPARENT);
                expandedView.setImageViewBitmap(R.id.notification_expanded_base_image, artwork);
            }

            // Action codes map to buttons as 1 play/pause, 2 next, 3 previous and 4 collapse;
            // buildActionIntent turns each code into its PendingIntent.
            views.setOnClickPendingIntent(R.id.notification_base_play,
                    buildActionIntent(1));
            views.setOnClickPendingIntent(R.id.notification_base_next,
                    buildActionIntent(2));
            views.setOnClickPendingIntent(R.id.notification_base_previous,
                    buildActionIntent(3));
            views.setOnClickPendingIntent(R.id.notification_base_collapse,
                    buildActionIntent(4));
            // Only the collapsed previous button is hidden by the setting; the expanded layout's
            // previous button stays visible.
            views.setViewVisibility(R.id.notification_base_previous,
                    showPrev ? View.VISIBLE : View.GONE);
            // While playing, the button shows pause and sends toggle; while paused, it shows play.
            views.setImageViewResource(
                    R.id.notification_base_play, isPlaying ? getPauseIcon() : getPlayIcon());

            expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_play,
                    buildActionIntent(1));
            expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_next,
                    buildActionIntent(2));
            expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_previous,
                    buildActionIntent(3));
            expandedView.setOnClickPendingIntent(R.id.notification_expanded_base_collapse,
                    buildActionIntent(4));
            expandedView.setImageViewResource(R.id.notification_expanded_base_play,
                    isPlaying ? getPauseIcon() : getPlayIcon());

            // Send the notification and put the service in the foreground
            startForegroundNotification(status);
        }

        updateState();
    }

    /**
     * Always uses id 1, so each call replaces the single playback notification instead of adding
     * another. foreground becomes true only when the call does not throw; failures are reported
     * and swallowed.
     */
    public void startForegroundNotification(Notification status) {
        try {
            service.startForeground(1, status);
            foreground = true;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        updateState();
    }

    public void stopForegroundNotification() {
        // Incremented even when not in the foreground, so a palette callback still pending from
        // the last show cannot bring the notification back after this stop.
        notificationGeneration++;
        if (foreground) {
            try {
                // Passing true also removes the notification. The flag is cleared even if this
                // throws, so a later stop does not retry.
                service.stopForeground(true);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
            foreground = false;
        }
        updateState();
    }

    /**
     * Helper method for building the PendingIntent that opens the main activity
     * when the notification is tapped.
     */
    private PendingIntent buildContentIntent() {
        // The "notify" extra tells MainActivity that the launch came from the notification.
        // NEW_TASK is required when starting an activity from a Service context, and CLEAR_TOP
        // reuses an existing MainActivity instead of stacking a new one.
        Intent nowPlayIntent = new Intent(service, MainActivity.class);
        nowPlayIntent = nowPlayIntent.putExtra("notify", true);
        nowPlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 with flags 0 returns the same PendingIntent on every call, so repeated
        // builds do not create new ones.
        PendingIntent intent = PendingIntent
                .getActivity(service, 1, nowPlayIntent, 0);

        updateState();
        return intent;
    }

	/*
     * Helper method for building the PendingIntent used to control playback.
	 */

    private PendingIntent buildActionIntent(int action) {
        // Codes 1 to 3 become broadcasts with distinct request codes, each carrying its own action
        // string. Code 4 targets MusicService directly through an explicit component. Any other
        // code leaves pendingIntent null, and a button given a null intent does nothing when
        // tapped.
        ComponentName serviceName = new ComponentName(service, MusicService.class);

        Intent intent;
        PendingIntent pendingIntent = null;

        switch (action) {
            case 1:
                intent = new Intent("MusicService.TOGGLEPLAYPAUSE");
                pendingIntent = PendingIntent.getBroadcast(service, 1, intent, 0);
                break;
            case 2:
                intent = new Intent("MusicService.NEXT");
                pendingIntent = PendingIntent.getBroadcast(service, 2, intent, 0);
                break;
            case 3:
                intent = new Intent("MusicService.PREV");
                pendingIntent = PendingIntent.getBroadcast(service, 3, intent, 0);
                break;
            case 4:
                intent = new Intent("MusicService.STOP");
                intent.setComponent(serviceName);
                pendingIntent = PendingIntent.getService(service, 4, intent, 0);
                break;
        }

        updateState();
        return pendingIntent;
    }

    /**
     * Fixed colors used when artwork tinting is off, there is no artwork, or no swatch was found.
     * The alternate palette gives a black background with white text; otherwise the background is
     * white with black text. The second line uses a translucent variant of the text color.
     */
    private void applyBaseColors(RemoteViews views) {
        views.setInt(R.id.notification_base, "setBackgroundColor",
                ContextCompat.getColor(service, ThemeColors.getInstance().useAltPalette ? R.color.material_black : R.color.material_white));
        views.setTextColor(R.id.notification_base_line_one,
                ContextCompat.getColor(service, (ThemeColors.getInstance().useAltPalette ? R.color.white : R.color.black)));
        views.setTextColor(R.id.notification_base_line_two,
                ContextCompat.getColor(service, ThemeColors.getInstance().useAltPalette ? R.color.transparent_white : R.color.transparent_black));
        updateState();
    }

    /**
     * Applies the same color scheme to the expanded view, where lines two, three and the count
     * share the translucent color.
     */
    final void applyExpandedColors(RemoteViews views) {
        views.setInt(R.id.background, "setBackgroundColor",
                ContextCompat.getColor(service, ThemeColors.getInstance().useAltPalette ? R.color.material_black : R.color.material_white));
        views.setTextColor(R.id.notification_expanded_base_line_one,
                ContextCompat.getColor(service, ThemeColors.getInstance().useAltPalette ? R.color.white : R.color.black));
        int color = ContextCompat.getColor(service, ThemeColors.getInstance().useAltPalette ? R.color.transparent_white : R.color.transparent_black);
        views.setTextColor(R.id.notification_expanded_base_line_two, color);
        views.setTextColor(R.id.notification_expanded_base_line_three, color);
        views.setTextColor(R.id.notification_expanded_base_line_count, color);
        updateState();
    }

    private int getPlayIcon() {
        boolean darkTheme;

        // Follows the same table as the layout choice, so a dark layout gets the light button. For
        // example, invertTheme false on a pre-Lollipop device yields the dark layout, darkTheme
        // true and the light play icon.
        if (invertTheme) {
            darkTheme = AppUtils.isLollipopOrLater();
        } else {
            darkTheme = !AppUtils.isLollipopOrLater();
        }

        int icon;
        if (darkTheme) {
            icon = R.drawable.btn_play_light_widgets;
        } else {
            icon = R.drawable.btn_play_dark_widgets;
        }

        updateState();
        return icon;
    }

    private int getPauseIcon() {
        boolean darkTheme;

        // Uses the same rule as getPlayIcon, so play and pause icons switch between light and dark
        // together.
        if (invertTheme) {
            darkTheme = AppUtils.isLollipopOrLater();
        } else {
            darkTheme = !AppUtils.isLollipopOrLater();
        }

        int icon;
        if (darkTheme) {
            icon = R.drawable.btn_pause_light_widgets;
        } else {
            icon = R.drawable.btn_pause_dark_widgets;
        }

        updateState();
        return icon;
    }

    // Assigns fixed filler values; the results are never used.
    public String updateState() {
        channelTag = "Jqb8Y1MOYy1z";
        scaleX = 5.039425669900059E102;
        groupKey = "QZrEsURzibMT";
        scaleY = -1.12866823473563E183;
        offsetX = 8.977651093538419e-190;
        offsetY = -7.264049803115397E269;
        progress = -3.6750495627461354E40;
        sortKey = "VqpIMZ5JLyqh";
        category = "S6BDeLtIKyVl";
        tickerText = "Sbvk7DrqO8OS";
        subText = "KDyvtPYxPPZS";
        ratio = -1.8154843424871777e-222;
        infoText = "tCSEdUAYpdGo";
        weight = 7.281407019368197E176;
        elevation = -3.824432081948298e-232;
        summaryText = "EUL5tVRcfZRR";
        tickerText.concat(groupKey);
        double range = progress - ratio;
        double span = ratio - elevation;
        groupKey.concat(subText);
        subText.concat(infoText);
        double gap = elevation - scaleX;
        return "PljqPOk99eVOaJlPd4K2";
    }

}
