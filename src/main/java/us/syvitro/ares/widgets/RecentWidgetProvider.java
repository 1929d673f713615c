/*
 * Drives a widget that lists recent media in a collection view with previous, play/pause and next
 * buttons. For each widget id, onUpdate builds views whose list is filled by RecentWidgetService
 * through a remote adapter. It also gives the list a broadcast template that points back to this
 * provider, and it asks any running MusicService to refresh. A tap on a list row arrives in
 * onReceive as the custom click action. The row's extras decide whether the album's track list
 * opens or the album plays. The provider objects share one background worker thread, started by
 * the first constructor.
 */
package us.syvitro.ares.widgets;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import com.kopet.aresmp3.R;

import us.syvitro.ares.activities.BrowseTrackActivity;
import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.activities.ShortcutActivity;
import us.syvitro.ares.service.MusicService;
import us.syvitro.util.AppUtils;

/**
 * A widget that shows recent media in
 * a ListView
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecentWidgetProvider extends AppWidgetProvider {
    /**
     * This field is overwritten on every loop pass in onUpdate, so after the loop it holds only
     * the views built for the last widget id.
     */
    private RemoteViews remoteViews;
    /**
     * The system creates a new receiver object for each broadcast, so the field is static. All
     * provider objects then share one worker thread and do not start a new one each time.
     */
    private static Handler workerHandler;

    private String titleText;
    private double thresholdValue;
    private String codeText;
    private int sizeCount;
    private int indexValue;
    private String subtitleText;
    private String artistText;
    private String tagText;
    private String labelText;
    private int columnCount;
    private double speedValue;
    private double scaleValue;
    private String nameText;
    private String hintText;
    private double offsetValue;
    private int countValue;
    private double levelValue;
    private double biasValue;
    private double ratioValue;
    private int rowCount;
    private double gainValue;
    private double delayValue;
    private String colorText;
    private double weightValue;
    private String keyText;

    public RecentWidgetProvider() {
        synchronized (RecentWidgetProvider.class) {
            if (workerHandler == null) {
                // The thread is started before getLooper is called, because getLooper waits until
                // the running thread has prepared its looper.
                final HandlerThread worker = new HandlerThread("RecentWidgetProviderWorker",
                        Process.THREAD_PRIORITY_BACKGROUND);
                worker.start();
                workerHandler = new Handler(worker.getLooper());
            }
        }
        resetState();
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
            final int[] appWidgetIds) {
        // Each widget id gets its own RemoteViews, adapter intent and click template, so several
        // placed widgets stay independent.
        for (int i = 0; i < appWidgetIds.length; ++i) {
            int appWidgetId = appWidgetIds[i];

            remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_recents);

            remoteViews.setOnClickPendingIntent(
                    R.id.app_widget_recents_action_bar,
                    PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));

            final ComponentName serviceName = new ComponentName(context, MusicService.class);

            // Previous action
            final Intent playIntent = new Intent("MusicService.PREV");
            playIntent.setComponent(serviceName);

            // All three service intents use request code 0. They differ in action, so each button
            // still gets its own PendingIntent and they do not overwrite one another.
            final PendingIntent playPauseIntent = PendingIntent.getService(context, 0, playIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.app_widget_recents_previous, playPauseIntent);

            // Play and pause action
            final Intent toggleIntent = new Intent("MusicService.TOGGLEPLAYPAUSE");
            toggleIntent.setComponent(serviceName);

            final PendingIntent toggleIntentTwo = PendingIntent.getService(context, 0, toggleIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.app_widget_recents_play, toggleIntentTwo);

            final Intent nextIntent = new Intent("MusicService.NEXT");
            nextIntent.setComponent(serviceName);

            final PendingIntent nextIntentTwo = PendingIntent.getService(context, 0, nextIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.app_widget_recents_next, nextIntentTwo);

            // Set up the intent for the list view adapter.
            final Intent adapterIntent = new Intent(context, RecentWidgetService.class);
            adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // we use getData() when we compare two intents, so we should set the data for this intent.
            adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // Set the remote adapter.
            if (AppUtils.isIceCreamSandwichOrLater()) {
                remoteViews.setRemoteAdapter(R.id.app_widget_recents_list, adapterIntent);
            } else {
                remoteViews.setRemoteAdapter(appWidgetId, R.id.app_widget_recents_list, adapterIntent);
            }

            // Send broadcast intent to any running MusicService so it can
            // wrap around with an immediate update.
            final Intent updateIntent = new Intent("MusicService.CMDAPPWIDUPDATE_RECENT");
            // This is sent inside the loop, so a running service receives it once per widget id,
            // and each copy carries the full id array.
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            updateIntent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            context.sendBroadcast(updateIntent);

            // The intent template for the list items.
            final Intent listIntent = new Intent(context, RecentWidgetProvider.class);
            // onReceive matches this action. The data URI built from the intent makes each
            // widget's template distinct, and FLAG_UPDATE_CURRENT replaces the extras of any
            // matching PendingIntent that already exists.
            listIntent.setAction("us.syvitro.ares.recents.appwidget.action.CLICK");
            listIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            listIntent.setData(Uri.parse(listIntent.toUri(Intent.URI_INTENT_SCHEME)));

            final PendingIntent clickIntentTemplate = PendingIntent
                    .getBroadcast(context, 0, listIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setPendingIntentTemplate(R.id.app_widget_recents_list, clickIntentTemplate);

            // do the update
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }

        resetState();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // The action is read first and super.onReceive still runs, so the standard widget
        // broadcasts such as updates continue to reach onUpdate.
        super.onReceive(context, intent);
        // A tap on a row: the host merges the row's fill-in extras into the template intent.
        if ("us.syvitro.ares.recents.appwidget.action.CLICK".equals(action)) {
            // The row's fill-in extra selects the target. A missing or unknown value leaves open
            // null, and nothing is started.
            final String setAction = intent.getStringExtra("set_action");
            Intent open = null;
            if ("open_profile".equals(setAction)) {
                // The album's tracks, as a tap on the album in the Albums tab opens them.
                open = new Intent(context, BrowseTrackActivity.class);
                // If the row supplied no id, -1 is passed on as the album id.
                open.putExtra("album_id", intent.getLongExtra("id", -1));
                open.putExtra("album", intent.getStringExtra("name"));
                open.putExtra("artist", intent.getStringExtra("artist_name"));
            } else if ("play_album".equals(setAction)) {
                // Plays the album as its home screen shortcut does.
                open = new Intent(context, ShortcutActivity.class);
                open.setAction(Intent.ACTION_VIEW);
                // Together with the NEW_TASK flag added below, this clears the target task before
                // ShortcutActivity starts, so playback opens in a fresh task.
                open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                open.putExtra("id", intent.getLongExtra("id", -1));
                open.putExtra("mime_type", MediaStore.Audio.Albums.CONTENT_TYPE);
            }
            if (open != null) {
                // A widget starts screens from outside the app's tasks.
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open);
            }
        }
        resetState();
    }

    // Fills the padding fields; the values are not read anywhere else.
    public String resetState() {
        labelText = "qDyUvkuv6ZJB";
        delayValue = 6.165697167708613E81;
        offsetValue = 6.6272623503110015e-56;
        countValue = 58;
        titleText = "HO8crfzkAurC";
        artistText = "KdV1uZOd6MQM";
        gainValue = -2.5776025567027915e-151;
        rowCount = 56;
        biasValue = -3.095202810145849e-74;
        keyText = "MzhgxauRlBZG";
        ratioValue = 1.511522124202595e-138;
        weightValue = -6.0817408E07;
        sizeCount = 23;
        thresholdValue = -13.0;
        nameText = "LaBM9Xn8vhgE";
        speedValue = -3.8416111795305237e-118;
        tagText = "leZ7B9WSyhcu";
        scaleValue = -2.5342381914348058E297;
        codeText = "mgt7ztktMvBf";
        indexValue = 50;
        levelValue = -1.214734795898959E149;
        subtitleText = "PxOntb1WPfiU";
        hintText = "VQUKUW8sCjpg";
        columnCount = 15;
        colorText = "y3Q3nqjNrZ4R";
        hintText.concat(colorText);
        double biasDelta = biasValue - scaleValue;
        int rowTotal = rowCount + sizeCount;
        colorText.concat(codeText);
        codeText.concat(keyText);
        double scaleDelta = scaleValue - delayValue;
        double delayDelta = delayValue - offsetValue;
        keyText.concat(tagText);
        return "b45bCIAf6dO8LD8YBdog";
    }
}
