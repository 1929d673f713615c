/*
 * Keeps one play queue of media-store ids, an index into it and a MediaPlayer, and drives them
 * from start commands, registered receivers, sensor and call listeners and the binder. Each change
 * of song, play state, queue or mode goes through notifyChange, which broadcasts it, refreshes the
 * notification, lock screen, scrobble broadcasts and widgets, and saves the queue to the "Service"
 * preferences so that reloadQueue can restore it in onCreate. A second prepared player serves the
 * gapless hand-over or the crossfade. Embedded artwork is decoded on one background thread and
 * posted back to the main-thread handler before it touches any state. The service stops itself
 * after the configured timeout once it is neither playing nor bound.
 */
package us.syvitro.ares.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.syvitro.ares.blur.BlurParams;
import us.syvitro.ares.blur.StackBlur;
import us.syvitro.ares.blur2.ArtworkProvider;
import us.syvitro.ares.effects.EffectController;
import us.syvitro.ares.effects.EffectsController;
import us.syvitro.ares.effects.MusicNotification;
import us.syvitro.ares.receiver.buttonIntentReceiver;
import us.syvitro.ares.scrobble.MusicStatusBroadcaster;
import us.syvitro.ares.scrobble.PlayStateBroadcaster;
import us.syvitro.ares.widgets.AppWidgetExtraLargeAlternate;
import us.syvitro.ares.widgets.AppWidgetLarge;
import us.syvitro.ares.widgets.AppWidgetLargeAlternate;
import us.syvitro.ares.widgets.AppWidgetSmall;
import us.syvitro.ares.widgets.RecentWidgetProvider;
import us.syvitro.data.AlbumHistoryDatabase;
import us.syvitro.data.FavoritesDatabase;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ArtworkCache;

/**
 * Plays the queue with MediaPlayer, started by MusicUtils.bindPlayer and by the command intents of
 * the widgets, receivers and notification, and bound through {@link MusicService2}. It keeps the
 * notification, widgets, lock-screen controls and scrobble broadcasts in step and sends the
 * broadcasts that the screens listen for. No anonymous classes here: the three listener classes
 * PlaybackPositionGetter, PlaybackPositionUpdater and StorageReceiver stand in their own files.
 */
public class MusicService extends Service {

    /**
     * Broadcast actions sent by notifyChange; each carries the current song's id, artist, album
     * and title when there is one, plus the playing flag.
     */
    public static final String META_CHANGED = "MusicService.META_CHANGED";
    public static final String META_CHANGED_RECENT = "MusicService.META_CHANGED_RECENT";
    public static final String PLAYSTATE_CHANGED = "MusicService.PLAYSTATE_CHANGED";
    public static final String QUEUE_CHANGED = "MusicService.QUEUE_CHANGED";
    public static final String MODE_CHANGED = "MusicService.MODE_CHANGED";
    public static final String VOLUME_CHANGED = "volume_change";
    /**
     * Command actions taken both by onStartCommand and by the registered commandReceiver, and
     * dispatched in handleCommand.
     */
    public static final String PLAY = "MusicService.PLAY";
    public static final String PAUSE = "MusicService.PAUSE";
    public static final String TOGGLEPLAYPAUSE = "MusicService.TOGGLEPLAYPAUSE";
    public static final String NEXT = "MusicService.NEXT";
    public static final String PREV = "MusicService.PREV";
    public static final String STOP = "MusicService.STOP";
    public static final String SHUFFLE = "MusicService.SHUFFLE";
    public static final String REPEAT = "MusicService.REPEAT";
    /**
     * Prefix of the widget refresh actions; the suffix picks the widget kind in updateWidgets, so
     * CMDAPPWIDUPDATE_LARGE redraws the large widgets.
     */
    private static final String WIDGET_UPDATE = "MusicService.CMDAPPWIDUPDATE_";

    /**
     * The REPEAT command cycles these by (mode + 1) % 3, so REPEAT_CURRENT wraps back to
     * REPEAT_NONE.
     */
    public static final int REPEAT_NONE = 0, REPEAT_ALL = 1, REPEAT_CURRENT = 2;
    public static final int SHUFFLE_NONE = 0, SHUFFLE_ON = 1;
    public static final int ACTION_NOW = 0, ACTION_NEXT = 1, ACTION_LAST = 2, ACTION_SHUFFLE = 3;

    /**
     * loadTrack reads these by position, 1 for the title through 8 for the year, so reordering
     * them breaks it.
     */
    private static final String[] TRACK_COLUMNS = {MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR};
    /**
     * Cancelled through NotificationManager on STOP and in clearQueue.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String TAG = "MusicService";

    /** Set by StorageReceiver on MEDIA_EJECT / MEDIA_MOUNTED. */
    boolean storageAvailable = true;
    String storageRoot;

    /**
     * Posts the idle stop, sleep timeout, fade ticks, error recovery and artwork results on the
     * main thread; onDestroy clears them all.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so artwork loads run one after another; shut down in onDestroy.
     */
    private final ExecutorService artworkExecutor = Executors.newSingleThreadExecutor();
    /**
     * Media-store ids in play order; enqueue does not remove duplicates, so one id may appear
     * several times.
     */
    private final ArrayList<Long> queue = new ArrayList<>();
    /** The queue in its order before shuffling, kept while shuffle is on. */
    private ArrayList<Long> unshuffled;
    /**
     * -1 only while the queue is empty; openCurrent wraps it to 0 when it lies past the end.
     */
    private int playPos = -1;
    /**
     * Null when nothing could be prepared; reloadQueue sets it without preparing the player.
     */
    private Track current;
    private Bitmap artwork;
    private MediaPlayer player;
    /**
     * Holds the song at nextPos, either handed to setNextMediaPlayer for gapless play or started
     * at zero volume for a crossfade; releaseNext drops it.
     */
    private MediaPlayer nextPlayer;
    private int nextPos = -1;
    private Track nextTrack;
    /**
     * Whether player holds the current song's data source, so that it may be started, seeked and
     * asked for its position.
     */
    private boolean prepared;
    private boolean playing;
    /**
     * pausedByFocusLoss is set only by a transient focus loss, so that AUDIOFOCUS_GAIN resumes;
     * play clears all three flags.
     */
    private boolean pausedByFocusLoss;
    private boolean pausedByUnplug;
    private boolean pausedByCall;
    /** Until when (uptime) a shake skips no further, so that one shake skips one song. */
    private long shakeQuiet;
    /**
     * Set once onFadeTick has started the next player; while it is set both players sound and the
     * current one is turned down.
     */
    private boolean crossfading;
    /** Whether the current song's play has been counted yet. */
    private boolean counted;
    /**
     * Position to resume from while unprepared: set by seek and reloadQueue, reported by
     * getPosition and applied by play after opening.
     */
    private long savedSeek;
    /**
     * volume is the user's level from 0 to 1, duck is 0.2 during a can-duck focus loss and 1
     * otherwise; the player gets their product.
     */
    private float volume = 1f;
    private float duck = 1f;
    private int repeatMode = REPEAT_NONE;
    private int shuffleMode = SHUFFLE_NONE;
    /**
     * Together with playing, decides whether the idle stop may run.
     */
    private boolean bound;
    /**
     * The latest start id, handed to stopSelf by the idle stop.
     */
    private int lastStartId;
    /**
     * sleepPending answers the binder's isSleepTimerRunning; sleepAtSongEnd makes the timeout arm
     * stopAfterCurrent instead of pausing at once.
     */
    private boolean sleepPending;
    private boolean sleepAtSongEnd;
    /**
     * onCompletion then loads the next song without playing it and clears the flag.
     */
    private boolean stopAfterCurrent;

    private AudioManager audioManager;
    private RemoteControlClient remoteControl;
    private ComponentName mediaButtonReceiver;
    private MusicNotification notification;
    private EffectsController effects;
    /**
     * Separate instances of one class, because listen unregisters the plug and Bluetooth receivers
     * on their own while the command receiver stays registered.
     */
    private final CommandReceiver commandReceiver = new CommandReceiver();
    private final CommandReceiver plugReceiver = new CommandReceiver();
    private final CommandReceiver bluetoothReceiver = new CommandReceiver();
    private final MotionListener motionListener = new MotionListener();
    private final CallListener callListener = new CallListener();
    private BroadcastReceiver storageReceiver;
    private final ServiceBinder binder = new ServiceBinder();
    /**
     * Method references kept in fields so that the same objects can later be removed from the
     * handler and the audio manager.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = this::onAudioFocusChange;
    private final Runnable idleStop = this::stopIfIdle;
    private final Runnable sleepTimeout = this::onSleepTimeout;
    private final Runnable fadeTick = this::onFadeTick;

    /** Artwork for a widget, delivered on the main thread; null when the song has none. */
    public interface ArtworkCallback {
        void onArtworkLoaded(Bitmap bitmap);
    }

    /** A queued song as the media store holds it. */
    static final class Track {
        long id, albumId, artistId, duration;
        String title, artist, album, path, year;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        notification = new MusicNotification(this);
        effects = new EffectsController(this);
        // Created before reloadQueue so that the first play can prepare into it.
        player = newPlayer();
        storageRoot = getStorageRoot();

        IntentFilter filter = new IntentFilter();
        // Each command action, the widget refresh suffixes and the noisy-audio broadcast go to
        // commandReceiver; headset plug and Bluetooth disconnect are registered in
        // listenForSettings.
        for (String action : new String[]{PLAY, PAUSE, TOGGLEPLAYPAUSE, NEXT, PREV, STOP, SHUFFLE,
                REPEAT, WIDGET_UPDATE + "SMALL", WIDGET_UPDATE + "LARGE",
                WIDGET_UPDATE + "LARGE_ALTERNATE", WIDGET_UPDATE + "EXTRA_LARGE_ALTERNATE",
                WIDGET_UPDATE + "RECENT", AudioManager.ACTION_AUDIO_BECOMING_NOISY}) {
            filter.addAction(action);
        }
        registerReceiver(commandReceiver, filter);
        storageReceiver = new StorageReceiver(this);
        IntentFilter storageFilter = new IntentFilter(Intent.ACTION_MEDIA_EJECT);
        storageFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Mount and eject broadcasts carry a file: data URI, so without this scheme the filter
        // would match none of them.
        storageFilter.addDataScheme("file");
        registerReceiver(storageReceiver, storageFilter);
        listenForSettings(true);

        setupRemoteControl();
        // The queue is restored but left unprepared; the first play opens it at the saved
        // position.
        reloadQueue();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                handleCommand(action, intent);
            } else if (intent.getData() != null) {
                playUri(intent.getData());
            }
            // Releases the wake lock when the intent came through a WakefulBroadcastReceiver; for
            // other intents it does nothing.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        // Re-armed after every command; it posts only when the service is neither playing nor
        // bound.
        scheduleIdleStop();
        // Sticky, so the system may recreate the service with a null intent, which the checks
        // above let through.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        // A bound client keeps the service alive, so any pending idle stop is cancelled.
        handler.removeCallbacks(idleStop);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        bound = true;
        handler.removeCallbacks(idleStop);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        // Saved now, since the idle timer may stop the service without any further call.
        saveQueue();
        scheduleIdleStop();
        // Returning true makes later binds arrive through onRebind, which also clears the idle
        // stop.
        return true;
    }

    @Override
    public void onDestroy() {
        saveQueue();
        // Drops the pending fade ticks, sleep timeout, idle stop and posted artwork results before
        // the players are released below.
        handler.removeCallbacksAndMessages(null);
        artworkExecutor.shutdownNow();
        unregisterReceiver(commandReceiver);
        unregisterReceiver(storageReceiver);
        listenForSettings(false);
        // Released before player, because releaseNext calls setNextMediaPlayer on player, which
        // must still be alive.
        releaseNext();
        player.release();
        effects.release();
        audioManager.abandonAudioFocus(focusListener);
        // A runtime exception here is logged so that the notification below is still removed.
        try {
            if (remoteControl != null) {
                audioManager.unregisterRemoteControlClient(remoteControl);
            }
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        } catch (RuntimeException e) {
            Log.w(TAG, "remote control", e);
        }
        notification.stopForegroundNotification();
        super.onDestroy();
    }

    /** The command actions, from startService and from the notification's broadcasts. */
    void handleCommand(String action, Intent intent) {
        switch (action) {
            case PLAY: play(); break;
            case PAUSE: pause(); break;
            case TOGGLEPLAYPAUSE:
                if (playing) pause();
                else play();
                break;
            case NEXT: next(); break;
            case PREV: prev(); break;
            case STOP:
                // STOP pauses and removes the notification but keeps the queue and the prepared
                // song.
                pause();
                notification.stopForegroundNotification();
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
                break;
            case SHUFFLE: setShuffleMode(shuffleMode == SHUFFLE_NONE ? SHUFFLE_ON : SHUFFLE_NONE); break;
            // Cycles none, all, current, then back to none.
            case REPEAT: setRepeatMode((repeatMode + 1) % 3); break;
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                // The output is about to move to the speaker: pause only if the setting allows it,
                // and mark the pause so that a later plug-in resumes.
                if (playing && AppSettings.getInstance(this).isPauseOnDisconnect()) {
                    pause();
                    pausedByUnplug = true;
                }
                break;
            case Intent.ACTION_HEADSET_PLUG:
                // Only a plug-in, state 1, counts; an unplug stops here.
                if (intent.getIntExtra("state", 0) != 1) break;
                // Sets the music stream to the configured fraction of its maximum; for example 0.5
                // of a maximum of 15 is 7.5, which rounds to 8.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(audioManager.getStreamMaxVolume(
                        AudioManager.STREAM_MUSIC) * AppSettings.getInstance(this).getHeadsetConnectVolume()), 0);
                // Resumes only what an unplug paused.
                if (pausedByUnplug) play();
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED: pause(); break;
            default:
                // Widget refresh actions carry the ids of the widgets to redraw.
                if (action.startsWith(WIDGET_UPDATE)) {
                    updateWidgets(action, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
                }
        }
    }

    final class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for the headset plug hands over the last one (sticky): not a new plug.
            if (intent.getAction() != null && !isInitialStickyBroadcast()) handleCommand(intent.getAction(), intent);
        }
    }

    /** The accelerometer, while shake or flip to pause is on: a shake skips, face down pauses. */
    final class MotionListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            AppSettings settings = AppSettings.getInstance(MusicService.this);
            // Accelerometer values in m/s², gravity included; motion is ignored while paused.
            float x = event.values[0], y = event.values[1], z = event.values[2];
            if (!playing) return;
            // The flip threshold is the tilt, in degrees from flat, within which the phone counts as face down.
            if (settings.isFlipToPause()
                    && z < -SensorManager.GRAVITY_EARTH * Math.cos(Math.toRadians(settings.getFlipThreshold()))) {
                // Face down means z below -g·cos(threshold); with a 30 degree threshold that is
                // about -8.5 m/s², so the screen must face the floor within 30 degrees of flat.
                pause();
            } else if (settings.isShakeEnabled() && SystemClock.uptimeMillis() >= shakeQuiet
                    && Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > settings.getShakeThreshold()) {
                // Shake test: magnitude minus g must exceed the threshold, e.g. 25 - 9.81 = 15.2
                // beats a threshold of 12; the following second of uptime is ignored.
                shakeQuiet = SystemClock.uptimeMillis() + 1000;
                next();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** The call state, while pause on phone calls is on: a call pauses, its end resumes what it paused. */
    final class CallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String number) {
            // The end of a call clears pausedByCall even when the setting blocks the resume, so a
            // later idle state resumes nothing.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (pausedByCall && AppSettings.getInstance(MusicService.this).isResumeAfterPhoneCall()) play();
                pausedByCall = false;
            } else if (playing) {
                pause();
                pausedByCall = true;
            }
        }
    }

    /**
     * Listens for motion, calls, headset plugs and Bluetooth disconnects while their settings are
     * on; on false, for none.
     */
    private void listenForSettings(boolean on) {
        AppSettings settings = AppSettings.getInstance(this);
        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Unregistered first so that repeated calls never register the listener twice.
        sensors.unregisterListener(motionListener);
        if (on && (settings.isShakeEnabled() || settings.isFlipToPause())) {
            sensors.registerListener(motionListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
        TelephonyManager phone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // LISTEN_NONE stops the call callbacks when on is false or the setting is off.
        phone.listen(callListener, on && settings.isPauseOnPhoneCall() ? PhoneStateListener.LISTEN_CALL_STATE
                : PhoneStateListener.LISTEN_NONE);
        listen(plugReceiver, on && settings.isResumeOnConnect(), Intent.ACTION_HEADSET_PLUG);
        listen(bluetoothReceiver, on && settings.getBoolean2("pause_on_bluetooth_disconnect", true),
                BluetoothDevice.ACTION_ACL_DISCONNECTED);
    }

    private void listen(BroadcastReceiver receiver, boolean on, String action) {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which here only means there was nothing to remove.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
        }
        if (on) registerReceiver(receiver, new IntentFilter(action));
    }

    // ---- playback ----

    private MediaPlayer newPlayer() {
        MediaPlayer mp = new MediaPlayer();
        // Holds a partial wake lock while playing so the CPU keeps decoding with the screen off.
        mp.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        // Both players share these listeners, which compare against player to tell the current one
        // from the next.
        mp.setOnCompletionListener(this::onCompletion);
        mp.setOnErrorListener(this::onError);
        return mp;
    }

    /**
     * A null track (id no longer in the media store) or an empty path fails at once; prepare
     * blocks until the file is ready, and a failure resets the player for reuse.
     */
    private boolean prepare(MediaPlayer mp, Track track) {
        if (track == null || TextUtils.isEmpty(track.path)) return false;
        try {
            mp.reset();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(track.path);
            mp.prepare();
            return true;
        } catch (Exception e) {
            Log.w(TAG, "can't play " + track.path, e);
            mp.reset();
            return false;
        }
    }

    /**
     * Loads the song at playPos; an unreadable one is skipped for the next, until every song of
     * the queue has failed. Returns whether a song is ready.
     */
    private boolean openCurrent(boolean play) {
        // A prepared next song belongs to the old position, so it is dropped first.
        releaseNext();
        prepared = false;
        savedSeek = 0;
        // Tries at most queue.size() songs, wrapping: in a queue of 3 at playPos 2 with songs 2
        // and 0 unreadable it tries 2, then 0, then 1 and stops there; with playPos -1 it tries
        // none.
        for (int tries = 0; playPos >= 0 && tries < queue.size(); tries++) {
            if (playPos >= queue.size()) playPos = 0;
            current = loadTrack(queue.get(playPos));
            if (prepare(player, current)) {
                prepared = true;
                break;
            }
            playPos = (playPos + 1) % queue.size();
        }
        // Nothing playable: the song is cleared and listeners are told, and playPos has come round
        // to the index it started from.
        if (!prepared) {
            current = null;
            artwork = null;
            if (playing) {
                playing = false;
                notifyChange(PLAYSTATE_CHANGED);
            }
            notifyChange(META_CHANGED);
            return false;
        }
        // Runs before play, so the artwork and broadcasts start for the new song; play then counts
        // the play if onTrackStarted did not.
        onTrackStarted();
        if (play) play();
        return true;
    }

    /** What follows a new current song: effects, play count (once it plays), artwork, broadcasts. */
    private void onTrackStarted() {
        applyVolume();
        // Effects attach to the player's audio session, which changes when a hand-over swaps
        // players.
        effects.applyEffects(player.getAudioSessionId());
        // A song that starts while playing counts now; one opened paused counts at its first play.
        counted = playing;
        if (counted) recordPlay(current);
        loadArtworkAsync(current);
        notifyChange(META_CHANGED);
        // Done last, so the next player follows the new playPos.
        prepareGaplessNext();
    }

    public void play() {
        if (!prepared) {
            // With no queue, or with storage gone, there is nothing to open.
            if (queue.isEmpty() || !storageAvailable) return;
            // Read before openCurrent, which clears savedSeek.
            long seek = savedSeek;
            if (playPos < 0) playPos = 0;
            if (!openCurrent(false)) return;
            if (seek > 0) player.seekTo((int) seek);
        }
        // Without audio focus nothing starts and the state stays paused.
        if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }
        duck = 1f;
        applyVolume();
        player.start();
        // An explicit play ends all the automatic-resume states.
        pausedByFocusLoss = pausedByUnplug = pausedByCall = false;
        handler.removeCallbacks(idleStop);
        if (!counted) {
            counted = true;
            recordPlay(current);
        }
        if (!playing) {
            playing = true;
            notifyChange(PLAYSTATE_CHANGED);
        }
        // Starts the crossfade polling when that setting is on.
        scheduleFadeTick();
    }

    public void pause() {
        if (!playing) return;
        player.pause();
        // A crossfade in progress is abandoned; a gapless next player stays attached.
        if (nextPlayer != null && crossfading) {
            releaseNext();
        }
        playing = false;
        notifyChange(PLAYSTATE_CHANGED);
        // Saved so the position survives if the service is killed while paused.
        saveQueue();
        scheduleIdleStop();
    }

    public void next() {
        // A user skip from the last song wraps to the first even without repeat.
        int n = nextIndex(true);
        if (n < 0) return;
        playPos = n;
        openCurrent(true);
    }

    public void prev() {
        if (queue.isEmpty()) return;
        // With the previous setting off, a press more than 3 s into a song restarts it; otherwise
        // it goes back one song.
        if (!AppSettings.getInstance(this).isPreviousEnabled() && getPosition() > 3000) {
            seek(0);
            return;
        }
        // At the first song it wraps to the last only with repeat all; otherwise the first song is
        // opened again.
        if (playPos > 0) playPos--;
        else if (repeatMode == REPEAT_ALL) playPos = queue.size() - 1;
        else playPos = 0;
        openCurrent(true);
    }

    /** The song after the current one; at the end it wraps for the user, and with repeat all. */
    private int nextIndex(boolean userAction) {
        // In a queue of 5 at playPos 4, an automatic advance gets -1 without repeat all and 0 with
        // it; a user skip gets 0 either way.
        if (queue.isEmpty()) return -1;
        if (playPos + 1 < queue.size()) return playPos + 1;
        return userAction || repeatMode == REPEAT_ALL ? 0 : -1;
    }

    private void onCompletion(MediaPlayer mp) {
        // Completion of the second player is ignored; only the current one moves the queue on.
        if (mp != player) return;
        // Repeat one loops in place and counts another play, unless a stop after this song is
        // pending.
        if (repeatMode == REPEAT_CURRENT && !stopAfterCurrent) {
            player.seekTo(0);
            player.start();
            recordPlay(current);
            return;
        }
        // Stop after the song: the next song is loaded but left paused, or at the end of the queue
        // the player rewinds.
        if (stopAfterCurrent || AppSettings.getInstance(this).isStopAfterEachSong()) {
            stopAfterCurrent = false;
            int n = nextIndex(false);
            playing = false;
            if (n >= 0) {
                playPos = n;
                openCurrent(false);
            } else {
                player.seekTo(0);
            }
            notifyChange(PLAYSTATE_CHANGED);
            scheduleIdleStop();
            return;
        }
        // Hand-over: the next player, already running from a crossfade or queued for gapless play,
        // becomes the current one without a new prepare.
        if (nextPlayer != null) {
            MediaPlayer old = player;
            player = nextPlayer;
            nextPlayer = null;
            crossfading = false;
            old.release();
            playPos = nextPos;
            current = nextTrack;
            // A crossfaded player is already running; start covers a next player that is still
            // idle.
            if (!player.isPlaying()) player.start();
            onTrackStarted();
            return;
        }
        // Plain advance; at the end of the queue without repeat all, the player rewinds and stops.
        int n = nextIndex(false);
        if (n < 0) {
            playing = false;
            player.seekTo(0);
            notifyChange(PLAYSTATE_CHANGED);
            scheduleIdleStop();
            return;
        }
        playPos = n;
        openCurrent(true);
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "player error " + what + "/" + extra);
        // An error on the next player only drops that player.
        if (mp != player) {
            releaseNext();
            return true;
        }
        // After an error the player must be reset before it can be used again.
        mp.reset();
        prepared = false;
        boolean wasPlaying = playing;
        int n = nextIndex(false);
        // In a one-song queue the next song is the same failing file or none, so playback stops
        // instead.
        if (n < 0 || queue.size() == 1) {
            playing = false;
            notifyChange(PLAYSTATE_CHANGED);
            return true;
        }
        playPos = n;
        // Posted so that the new prepare runs after the error callback has returned.
        handler.post(() -> openCurrent(wasPlaying));
        // Returning true keeps MediaPlayer from also calling onCompletion.
        return true;
    }

    /** Gapless: the next song is prepared and handed to the player, as the setting asks. */
    private void prepareGaplessNext() {
        releaseNext();
        // No gapless with repeat one (the song loops), with crossfade (it opens its own next
        // player) or with the setting off.
        if (repeatMode == REPEAT_CURRENT || isCrossfadeOn()
                || !AppSettings.getInstance(this).isGaplessEnabled(false)) return;
        if (openNext()) {
            try {
                // If the platform refuses the hand-over, the prepared player is released.
                player.setNextMediaPlayer(nextPlayer);
            } catch (RuntimeException e) {
                releaseNext();
            }
        }
    }

    private boolean openNext() {
        int n = nextIndex(false);
        if (n < 0) return false;
        Track track = loadTrack(queue.get(n));
        MediaPlayer mp = newPlayer();
        // Shares the audio session so the effects attached to it carry over to the next song.
        mp.setAudioSessionId(player.getAudioSessionId());
        if (!prepare(mp, track)) {
            mp.release();
            return false;
        }
        nextPlayer = mp;
        nextPos = n;
        nextTrack = track;
        return true;
    }

    private void releaseNext() {
        if (nextPlayer != null) {
            try {
                // Detached first so that the current player never hands over to a released one.
                player.setNextMediaPlayer(null);
            } catch (RuntimeException ignored) {
            }
            nextPlayer.release();
            nextPlayer = null;
        }
        // A crossfade may have left the current player turned down, so its volume is restored.
        if (crossfading) applyVolume();
        crossfading = false;
    }

    private boolean isCrossfadeOn() {
        return AppSettings.getInstance(this).isCrossFadeEnabled();
    }

    private void scheduleFadeTick() {
        handler.removeCallbacks(fadeTick);
        // Ticks every 200 ms while playing; each tick schedules the next.
        if (playing && isCrossfadeOn()) handler.postDelayed(fadeTick, 200);
    }

    /** Crossfade: over the last seconds of a song the next one starts and the volumes cross. */
    private void onFadeTick() {
        // Paused or unprepared: returns without rescheduling, which ends the chain of ticks.
        if (!playing || !prepared) return;
        // At least 1 so that the division below never divides by zero.
        int fade = Math.max(1, AppSettings.getInstance(this).getCrossFadeDuration());
        long remaining = getDuration() - getPosition();
        // The next player starts once the time left drops to the fade length and a next song can
        // be opened.
        if (!crossfading && remaining <= fade && repeatMode != REPEAT_CURRENT && openNext()) {
            crossfading = true;
            nextPlayer.setVolume(0f, 0f);
            nextPlayer.start();
        }
        if (crossfading && nextPlayer != null) {
            // f falls from 1 to 0 over the fade: with a fade of 4000 and 1000 left, f = 0.25, so
            // the old song plays at a quarter of volume·duck and the new one at three quarters.
            float f = Math.max(0f, Math.min(1f, remaining / (float) fade));
            player.setVolume(volume * duck * f, volume * duck * f);
            nextPlayer.setVolume(volume * duck * (1 - f), volume * duck * (1 - f));
        }
        scheduleFadeTick();
    }

    private void applyVolume() {
        float v = volume * duck;
        // Sets only the current player; during a crossfade the next tick sets both players again.
        player.setVolume(v, v);
    }

    private void onAudioFocusChange(int change) {
        switch (change) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Pauses only with the pause-on-focus-loss setting on and other apps not ignored.
                if (playing && AppSettings.getInstance(this).isPauseOnFocusLost()
                        && !AppSettings.getInstance(this).isIgnoreOtherApps()) {
                    pause();
                    // Only a transient loss marks the pause for a resume when focus returns.
                    pausedByFocusLoss = change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducks to 20% of the user's volume.
                duck = 0.2f;
                applyVolume();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                duck = 1f;
                applyVolume();
                if (pausedByFocusLoss) play();
                break;
            default:
                break;
        }
    }

    public void seek(int position) {
        seek((long) position);
    }

    private void seek(long position) {
        // Before preparing, the position is kept and play applies it after opening.
        if (!prepared) {
            savedSeek = Math.max(0, position);
            return;
        }
        // Clamped to 0..duration; seekBackward at 4 s asks for -6000 and lands at 0.
        long pos = Math.max(0, Math.min(position, getDuration()));
        player.seekTo((int) pos);
        // A jump ends any crossfade in progress.
        if (crossfading) releaseNext();
        updateRemoteControl();
    }

    public long getPosition() {
        // While unprepared the saved position is reported, so the screens show where play will
        // resume.
        if (!prepared) return savedSeek;
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        if (prepared) {
            try {
                return player.getDuration();
            } catch (IllegalStateException ignored) {
            }
        }
        // Falls back to the media-store duration when the player cannot say, e.g. after
        // reloadQueue before the first play.
        return current != null ? current.duration : 0;
    }

    // ---- queue ----

    /** action: 0 play the list from pos, 1 play next, 2 add at the end, 3 play it shuffled. */
    public void enqueue(long[] ids, int action, int pos) {
        if (ids == null || ids.length == 0) return;
        ArrayList<Long> list = new ArrayList<>(ids.length);
        for (long id : ids) list.add(id);
        // Ids without a loaded song also count as empty, so play-next and add-last then replace
        // the queue and start it.
        boolean wasEmpty = queue.isEmpty() || current == null;
        if (action == ACTION_NEXT && !wasEmpty) {
            // Inserted right after the current song; the unshuffled order gets them at its end.
            queue.addAll(playPos + 1, list);
            if (unshuffled != null) unshuffled.addAll(list);
            notifyChange(QUEUE_CHANGED);
            prepareGaplessNext();
            return;
        }
        if (action == ACTION_LAST && !wasEmpty) {
            queue.addAll(list);
            if (unshuffled != null) unshuffled.addAll(list);
            notifyChange(QUEUE_CHANGED);
            // Only when the current song was the last before the append does its next song change:
            // 4 songs at playPos 3 plus 2 new gives 3 == 6 - 2 - 1.
            if (playPos == queue.size() - list.size() - 1) prepareGaplessNext();
            return;
        }
        queue.clear();
        queue.addAll(list);
        // Play-now clamps pos into the new list; the other actions start at 0.
        playPos = action == ACTION_NOW ? Math.max(0, Math.min(pos, queue.size() - 1)) : 0;
        if (action == ACTION_SHUFFLE) {
            playPos = new java.util.Random().nextInt(queue.size());
            shuffleMode = SHUFFLE_ON;
            notifyChange(MODE_CHANGED);
        }
        // A replaced queue has no earlier order to go back to.
        unshuffled = null;
        // With shuffle on, the new list is shuffled around its start song.
        if (shuffleMode == SHUFFLE_ON) shuffleQueue();
        notifyChange(QUEUE_CHANGED);
        openCurrent(true);
    }

    /** Shuffles the queue with the current song first; the order before is kept to go back to. */
    private void shuffleQueue() {
        // The order is saved before shuffling so that shuffle off can restore it.
        unshuffled = new ArrayList<>(queue);
        if (queue.isEmpty()) return;
        // The current song is moved to the front and play goes on from index 0; with playPos -1
        // the first song is taken.
        Long currentId = queue.remove(Math.max(0, playPos));
        Collections.shuffle(queue);
        queue.add(0, currentId);
        playPos = 0;
    }

    public void setShuffleMode(int mode) {
        if (mode == shuffleMode) return;
        shuffleMode = mode;
        if (mode == SHUFFLE_ON) {
            shuffleQueue();
        } else if (unshuffled != null) {
            long id = current != null ? current.id : -1;
            queue.clear();
            queue.addAll(unshuffled);
            unshuffled = null;
            // indexOf finds the first copy of the id; if the song is gone, playPos keeps its
            // shuffled index.
            int index = queue.indexOf(id);
            if (index >= 0) playPos = index;
        }
        notifyChange(MODE_CHANGED);
        notifyChange(QUEUE_CHANGED);
        prepareGaplessNext();
    }

    public void setRepeatMode(int mode) {
        repeatMode = mode;
        notifyChange(MODE_CHANGED);
        // Repeat decides which song follows and repeat one turns gapless off, so the next player
        // is rebuilt.
        prepareGaplessNext();
    }

    /** Moves a queue item and returns where the current song now is. */
    int moveQueueItem(int from, int to) {
        // Out-of-range indices change nothing.
        if (from < 0 || to < 0 || from >= queue.size() || to >= queue.size()) return playPos;
        queue.add(to, queue.remove(from));
        // Moving 1 to 4 with playPos 3 shifts the current song down to 2; moving 5 to 2 with
        // playPos 3 shifts it up to 4.
        if (from == playPos) playPos = to;
        else if (from < playPos && to >= playPos) playPos--;
        else if (from > playPos && to <= playPos) playPos++;
        notifyChange(QUEUE_CHANGED);
        prepareGaplessNext();
        return playPos;
    }

    /** Removes each occurrence of a song; the song after a removed current one takes its place. */
    int removeSong(long id, boolean notify) {
        int removed = 0;
        boolean currentGone = false;
        // Walks backward so that a removal never shifts an entry still to be checked.
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (queue.get(i) != id) continue;
            queue.remove(i);
            removed++;
            // Each removal before the current song moves it down one: removing 7 from [7, 3, 7, 5]
            // at playPos 3 leaves [3, 5] at playPos 1.
            if (i < playPos) playPos--;
            else if (i == playPos) currentGone = true;
        }
        if (unshuffled != null) unshuffled.removeAll(Collections.singleton(id));
        if (removed == 0) return 0;
        if (queue.isEmpty()) {
            clearQueue();
            return removed;
        }
        // The next song slides into playPos, wrapping to 0 if the removed one was last, and plays
        // only if playback was on.
        if (currentGone) {
            boolean wasPlaying = playing;
            if (playPos >= queue.size()) playPos = 0;
            openCurrent(wasPlaying);
        } else {
            prepareGaplessNext();
        }
        // Without notify the queue is still saved, as notifyChange would have done.
        if (notify) notifyChange(QUEUE_CHANGED);
        else saveQueue();
        return removed;
    }

    int insertSong(long id, int index, boolean play) {
        // Clamped to 0..size, so an index past the end appends.
        int at = Math.max(0, Math.min(index, queue.size()));
        queue.add(at, id);
        if (unshuffled != null) unshuffled.add(id);
        // An insert at or before the current song pushes it one back.
        if (at <= playPos) playPos++;
        notifyChange(QUEUE_CHANGED);
        if (play) {
            playPos = at;
            openCurrent(true);
        }
        return at;
    }

    public void setQueuePosition(int index) {
        if (index < 0 || index >= queue.size()) return;
        playPos = index;
        openCurrent(true);
    }

    public void clearQueue() {
        // Checked before anything is cleared.
        boolean hadQueue = current != null || !queue.isEmpty();
        if (playing) {
            // Paused directly, without pause's queue save and idle-stop scheduling.
            player.pause();
            playing = false;
            notifyChange(PLAYSTATE_CHANGED);
        }
        releaseNext();
        player.reset();
        prepared = false;
        queue.clear();
        unshuffled = null;
        playPos = -1;
        current = null;
        artwork = null;
        savedSeek = 0;
        notification.stopForegroundNotification();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        // The screens reset an empty queue on QUEUE_CHANGED: only a change is told, or they loop.
        if (hadQueue) {
            notifyChange(QUEUE_CHANGED);
            notifyChange(META_CHANGED);
        }
    }

    public long[] getQueue() {
        long[] ids = new long[queue.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = queue.get(i);
        return ids;
    }

    /** Plays a file handed to the app (content://media/.../id or a path in the media store). */
    private void playUri(Uri uri) {
        long id = -1;
        if ("content".equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
            try {
                id = Long.parseLong(uri.getLastPathSegment());
            } catch (NumberFormatException ignored) {
            }
        } else if (uri.getPath() != null) {
            // Other URIs are matched by their path against the media store's DATA column.
            try (Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?",
                    new String[]{uri.getPath()}, null)) {
                if (c != null && c.moveToFirst()) id = c.getLong(0);
            } catch (RuntimeException e) {
                Log.w(TAG, "lookup " + uri, e);
            }
        }
        // Files the media store does not know are not played.
        if (id >= 0) enqueue(new long[]{id}, ACTION_NOW, 0);
    }

    /**
     * Null when the id is gone from the media store or the query fails; openCurrent then skips the
     * song.
     */
    private Track loadTrack(long id) {
        try (Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                TRACK_COLUMNS, MediaStore.Audio.Media._ID + "=?",
                new String[]{String.valueOf(id)}, null)) {
            if (c != null && c.moveToFirst()) {
                Track t = new Track();
                t.id = id;
                t.title = c.getString(1);
                t.artist = c.getString(2);
                t.album = c.getString(3);
                t.albumId = c.getLong(4);
                t.artistId = c.getLong(5);
                t.path = c.getString(6);
                t.duration = c.getLong(7);
                t.year = c.getString(8);
                return t;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "song " + id, e);
        }
        return null;
    }

    // ---- play counts, favourites, rating, history ----

    private void recordPlay(Track t) {
        if (t == null) return;
        try {
            FavoritesDatabase favorites = FavoritesDatabase.getInstance(this);
            // Saved with its favourite flag as it stands.
            favorites.saveFavorite(t.id, nz(t.title), nz(t.album), nz(t.artist), t.duration,
                    t.albumId, favorites.isFavorite(t.id), t.artistId, nz(t.path), true);
            ContentValues values = new ContentValues();
            values.put("albumid", t.albumId);
            values.put("itemname", nz(t.album));
            values.put("artistname", nz(t.artist));
            values.put("albumsongcount", String.valueOf(countAlbumSongs(t.albumId)));
            values.put("path", nz(t.path));
            values.put("albumyear", t.year);
            values.put("timeplayed", System.currentTimeMillis());
            android.database.sqlite.SQLiteDatabase db =
                    AlbumHistoryDatabase.getInstance(this).getWritableDatabase();
            // Delete then insert keeps one history row per album, carrying the latest play time.
            db.delete("albumhistory", "albumid = ?", new String[]{String.valueOf(t.albumId)});
            db.insert("albumhistory", null, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "play count", e);
        }
        // Sent even when the database writes failed.
        sendBroadcast(new Intent(META_CHANGED_RECENT).putExtra("id", t.id));
        notifyRecentWidgets(null);
    }

    /**
     * Returns 0 when the query fails.
     */
    private int countAlbumSongs(long albumId) {
        try (Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.ALBUM_ID + "=?",
                new String[]{String.valueOf(albumId)}, null)) {
            return c != null ? c.getCount() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The databases get empty strings for missing tags.
     */
    private static String nz(String s) {
        return s != null ? s : "";
    }

    boolean isFavourite() {
        return current != null && FavoritesDatabase.getInstance(this).isFavorite(current.id);
    }

    void toggleFavourite() {
        Track t = current;
        if (t == null) return;
        FavoritesDatabase favorites = FavoritesDatabase.getInstance(this);
        favorites.saveFavorite(t.id, nz(t.title), nz(t.album), nz(t.artist), t.duration, t.albumId,
                !favorites.isFavorite(t.id), t.artistId, nz(t.path), false);
        sendBroadcast(new Intent(META_CHANGED_RECENT).putExtra("id", t.id));
    }

    float getRating() {
        if (current == null) return 0;
        try (Cursor c = FavoritesDatabase.getInstance(this).getReadableDatabase().query("favourites",
                new String[]{"rating"}, "songid = ?", new String[]{String.valueOf(current.id)},
                null, null, null)) {
            // The stored integer is divided by 10, so 35 reads back as 3.5.
            return c != null && c.moveToFirst() ? c.getInt(0) / 10f : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    void setRating(float rating) {
        Track t = current;
        if (t == null) return;
        FavoritesDatabase.getInstance(this).addFavorite(t.id, nz(t.title), nz(t.album),
                nz(t.artist), t.duration, t.albumId, t.artistId, nz(t.path), rating);
    }

    // ---- sleep timer ----

    /** Starts the timer that SleepTimerDialog set (its start time is in the prefs). */
    void startSleepTimer(int minutes, boolean atSongEnd) {
        long started = PreferenceManager.getDefaultSharedPreferences(this)
                .getLong("sleep_timer_started", 0);
        // A missing or future start time counts as now.
        if (started <= 0 || started > System.currentTimeMillis()) started = System.currentTimeMillis();
        // 30 minutes set 10 minutes ago leaves 1,200,000 ms; an expired timer gives a negative
        // delay, which becomes 0 below.
        startSleepTimerAt(started + minutes * 60000L - System.currentTimeMillis(), atSongEnd);
    }

    void startSleepTimerAt(long delayMs, boolean atSongEnd) {
        // A new timer replaces the running one.
        cancelSleepTimer();
        sleepPending = true;
        sleepAtSongEnd = atSongEnd;
        handler.postDelayed(sleepTimeout, Math.max(0, delayMs));
    }

    /**
     * Also drops a stop-after-song that the timer may have armed.
     */
    void cancelSleepTimer() {
        handler.removeCallbacks(sleepTimeout);
        sleepPending = false;
        stopAfterCurrent = false;
    }

    private void onSleepTimeout() {
        sleepPending = false;
        // With stop at song end, the current song finishes first; otherwise playback pauses now.
        if (sleepAtSongEnd && playing) stopAfterCurrent = true;
        else pause();
    }

    private void scheduleIdleStop() {
        handler.removeCallbacks(idleStop);
        if (!playing && !bound) {
            // The timeout setting is in minutes; 5 gives 300,000 ms.
            handler.postDelayed(idleStop, AppSettings.getInstance(this).getServiceTimeout() * 60000L);
        }
    }

    private void stopIfIdle() {
        // Checked again when it runs.
        if (playing || bound) return;
        saveQueue();
        notification.stopForegroundNotification();
        stopSelf(lastStartId);
    }

    // ---- effects ----

    private int session() {
        return player.getAudioSessionId();
    }

    int getEqualizerBand(int frequency) {
        Equalizer eq = effects.getEqualizer();
        return eq != null ? eq.getBand(frequency) : 0;
    }

    void setEqualizerBandLevel(int band, int level) {
        Equalizer eq = effects.getEqualizer();
        // Cast to short, as the Equalizer API takes.
        if (eq != null) eq.setBandLevel((short) band, (short) level);
    }

    void setEqualizerEnabled(boolean on) {
        // Saved to the settings, then applied to the current session.
        AppSettings.setEqualizerEnabled(this, on);
        effects.setEqualizerEnabled(session(), on);
    }

    void setBassBoostEnabled(boolean on) {
        AppSettings.setBassBoostEnabled(this, on);
        effects.setBassBoostEnabled(session(), on);
    }

    void setLoudnessEnabled(boolean on) {
        AppSettings.setLoudnessEnhancerEnabled(this, on);
        effects.setLoudnessEnabled(session(), on);
    }

    void setLoudnessGain(int gain) {
        EffectController loudness = effects.getLoudnessEffect();
        if (loudness != null) loudness.setGain(gain);
    }

    void setBassBoostStrength(int strength) {
        BassBoost bass = effects.getBassBoost();
        if (bass != null) bass.setStrength((short) strength);
    }

    // ---- settings pushed by the screens ----

    void onSettingChanged(String key) {
        switch (key) {
            case "tint_notification":
            case "invert_notification":
            case "previous":
            case "theme_color_new":
            case "theme_color_position":
            case "accent_color":
            case "accent_color_position":
                // Colour and button settings change the look of the notification and the widgets.
                notification.loadPreferences(this);
                updateNotification();
                updateWidgets(META_CHANGED, null);
                break;
            case "enable_lockscreen":
                // Turning the lock screen off drops the client; setupRemoteControl then creates
                // one only while the setting is on.
                if (!AppSettings.getInstance(this).isLockscreenEnabled() && remoteControl != null) {
                    audioManager.unregisterRemoteControlClient(remoteControl);
                    remoteControl = null;
                }
                setupRemoteControl();
                updateRemoteControl();
                break;
            case "lock_screen_album_art":
            case "blur_album_art_lock_screen":
            case "use_artist_image_lock_screen":
                updateRemoteControl();
                break;
            case "blur_album_art_widget":
            case "use_artist_image_widget":
                updateWidgets(META_CHANGED, null);
                break;
            case "cross_fade_duration":
            case "cross_fade":
            case "gapless":
                // Gapless and crossfade exclude each other, so both the next player and the fade
                // polling are redone.
                prepareGaplessNext();
                scheduleFadeTick();
                break;
            case "shake":
            case "flip_to_pause":
            case "pause_on_phone_call":
            case "resume_on_connect":
            case "pause_on_bluetooth_disconnect":
                // Re-registers the sensor, call and broadcast listeners to match the new values.
                listenForSettings(true);
                break;
            default:
                // The others are read from the preferences where they apply (thresholds, connect
                // volume, resume after a call, focus, stop after each song...); the pro-only
                // play_random is not used.
                break;
        }
    }

    // ---- broadcasts, notification, widgets, lock screen, scrobbling ----

    private void notifyChange(String what) {
        Intent intent = new Intent(what);
        if (current != null) {
            intent.putExtra("id", current.id).putExtra("artist", current.artist)
                    .putExtra("album", current.album).putExtra("track", current.title);
        }
        intent.putExtra("playing", playing);
        // Only mode changes carry the repeat and shuffle modes.
        if (MODE_CHANGED.equals(what)) {
            intent.putExtra("repeat_mode", repeatMode).putExtra("shuffle_mode", shuffleMode);
        }
        sendBroadcast(intent);
        // Song and play-state changes refresh the notification, lock screen and scrobble
        // broadcasts.
        if (META_CHANGED.equals(what) || PLAYSTATE_CHANGED.equals(what)) {
            updateNotification();
            updateRemoteControl();
            scrobble(what);
        }
        // Play-state changes are not saved here; pause saves on its own.
        if (QUEUE_CHANGED.equals(what) || MODE_CHANGED.equals(what) || META_CHANGED.equals(what)) {
            saveQueue();
        }
        updateWidgets(what, null);
    }

    private void updateNotification() {
        if (current == null) return;
        // Position text is one-based: playPos 0 in a queue of 12 shows 1/12.
        notification.showNotification(current.album, current.artist, current.title, artwork,
                playing, (playPos + 1) + "/" + queue.size());
        // When paused the service leaves the foreground but keeps the notification, so the system
        // may then stop it.
        if (!playing) stopForeground(false);
    }

    private void scrobble(String what) {
        if (current == null || !AppSettings.getInstance(this).isSupportPlugin()) return;
        // Length in whole seconds.
        int secs = (int) (getDuration() / 1000);
        MusicStatusBroadcaster.sendMusicStatus(this, playing, current.artist, current.album,
                current.title, secs);
        int state = playing ? PlayStateBroadcaster.STATE_PLAYING : PlayStateBroadcaster.STATE_PAUSED;
        PlayStateBroadcaster.sendPlayState(this, state, current.artist, current.album,
                current.title, secs, getPackageName());
    }

    /** Pushes a change to the widgets; a CMDAPPWIDUPDATE_* request redraws the given ones. */
    private void updateWidgets(String what, int[] ids) {
        try {
            if (what.startsWith(WIDGET_UPDATE)) {
                // For CMDAPPWIDUPDATE_SMALL this gives SMALL.
                String which = what.substring(WIDGET_UPDATE.length());
                switch (which) {
                    case "SMALL": AppWidgetSmall.getInstance().updateViews(this, ids); break;
                    case "LARGE": AppWidgetLarge.getInstance().refreshWidget(this, ids); break;
                    case "LARGE_ALTERNATE": AppWidgetLargeAlternate.getInstance().updateViews(this, ids); break;
                    case "EXTRA_LARGE_ALTERNATE": AppWidgetExtraLargeAlternate.getInstance().refreshWidget(this, ids); break;
                    case "RECENT": notifyRecentWidgets(ids); break;
                    default: break;
                }
                return;
            }
            // Any other action goes to each widget kind as a service event.
            AppWidgetSmall.getInstance().onMusicServiceEvent(this, what);
            AppWidgetLarge.getInstance().onPlaybackChanged(this, what);
            AppWidgetLargeAlternate.getInstance().onMusicServiceEvent(this, what);
            AppWidgetExtraLargeAlternate.getInstance().onPlaybackChanged(this, what);
        } catch (RuntimeException e) {
            // A widget failure is logged, so the playback code that calls this goes on.
            Log.w(TAG, "widgets", e);
        }
    }

    private void notifyRecentWidgets(int[] ids) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            if (ids == null) {
                // With no ids, every recent-songs widget is refreshed.
                ids = manager.getAppWidgetIds(new ComponentName(this, RecentWidgetProvider.class));
            }
            if (ids != null && ids.length > 0) {
                manager.notifyAppWidgetViewDataChanged(ids, R.id.app_widget_recents_list);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "recent widget", e);
        }
    }

    private void setupRemoteControl() {
        try {
            // Media buttons are registered once for the service's life, whatever the lock screen
            // setting.
            if (mediaButtonReceiver == null) {
                mediaButtonReceiver = new ComponentName(this, buttonIntentReceiver.class);
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            }
            // At most one client, and only with the lock screen setting on.
            if (remoteControl != null || !AppSettings.getInstance(this).isLockscreenEnabled()) return;
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(mediaButtonReceiver);
            // Lock-screen button presses reach buttonIntentReceiver as broadcasts.
            remoteControl = new RemoteControlClient(PendingIntent.getBroadcast(this, 0, intent, 0));
            remoteControl.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                    | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                    | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                    | RemoteControlClient.FLAG_KEY_MEDIA_NEXT
                    | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                    | RemoteControlClient.FLAG_KEY_MEDIA_POSITION_UPDATE);
            // Position reads and lock-screen seeks go through helper classes that hold this
            // service.
            remoteControl.setOnGetPlaybackPositionListener(new PlaybackPositionGetter(this));
            remoteControl.setPlaybackPositionUpdateListener(new PlaybackPositionUpdater(this));
            audioManager.registerRemoteControlClient(remoteControl);
        } catch (RuntimeException e) {
            Log.w(TAG, "remote control", e);
            remoteControl = null;
        }
    }

    private void updateRemoteControl() {
        if (remoteControl == null) return;
        try {
            // State and position are sent even when no song is loaded.
            remoteControl.setPlaybackState(playing ? RemoteControlClient.PLAYSTATE_PLAYING
                    : RemoteControlClient.PLAYSTATE_PAUSED, getPosition(), 1f);
            if (current == null) return;
            AppSettings settings = AppSettings.getInstance(this);
            Bitmap art = null;
            if (artwork != null && settings.isLockScreenAlbumArt()) {
                // An unblurred picture is copied, so the client gets its own bitmap; copy needs a
                // config, and a null one falls back to ARGB_8888.
                art = settings.isBlurAlbumArtLockScreen()
                        ? StackBlur.applyBlur(artwork, new BlurParams(artwork.getWidth(), artwork.getHeight()))
                        : artwork.copy(artwork.getConfig() != null ? artwork.getConfig() : Bitmap.Config.ARGB_8888, false);
            }
            // editMetadata(true) clears the old metadata, so a null art removes the previous
            // picture.
            remoteControl.editMetadata(true)
                    .putString(android.media.MediaMetadataRetriever.METADATA_KEY_TITLE, current.title)
                    .putString(android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST, current.artist)
                    .putString(android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM, current.album)
                    .putLong(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, getDuration())
                    .putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, art)
                    .apply();
        } catch (RuntimeException e) {
            Log.w(TAG, "remote control", e);
        }
    }

    // ---- artwork ----

    private void loadArtworkAsync(final Track track) {
        // Cleared at once so that the old song's picture is not shown for the new one.
        artwork = null;
        if (track == null) return;
        final Context context = getApplicationContext();
        try {
            artworkExecutor.execute(() -> {
                Bitmap bitmap = ArtworkCache.loadEmbeddedArt(context, track.albumId, track.path);
                handler.post(() -> {
                    // Applied only if the song is still current, since the user may have skipped
                    // meanwhile; a null result leaves artwork null.
                    if (current != null && current.id == track.id && bitmap != null) {
                        artwork = bitmap;
                        updateNotification();
                        updateRemoteControl();
                        updateWidgets(META_CHANGED, null);
                    }
                });
            });
        } catch (RuntimeException e) {
            // After onDestroy's shutdownNow, execute throws; that is logged.
            Log.w(TAG, "artwork", e);
        }
    }

    /** Widget artwork of w x h dp, blurred when the widget setting asks. */
    public void loadArtwork(int viewId, int width, int height, ArtworkCallback callback) {
        ArtworkProvider provider = ArtworkProvider.getInstance();
        // The provider is shared, so its blur flag is set on every call: on only with the widget
        // setting and loaded artwork.
        if (AppSettings.getInstance(this).isBlurAlbumArtWidget() && artwork != null) provider.enable();
        else provider.disable();
        provider.setSize(width, height).loadBlur(this, viewId, callback);
    }

    public void loadWidgetArtwork(int viewId, int width, int height, ArtworkCallback callback) {
        loadArtwork(viewId, width, height, callback);
    }

    /** The current artwork scaled to the params' size in dp, or null. */
    public Bitmap loadArtwork(BlurParams params) {
        Bitmap art = artwork;
        if (art == null) return null;
        // Params are in dp; each pixel size is at least 1 because createScaledBitmap rejects zero.
        int w = Math.max(1, (int) ArtworkCache.dpToPx(this, params.width));
        int h = Math.max(1, (int) ArtworkCache.dpToPx(this, params.height));
        return Bitmap.createScaledBitmap(art, w, h, true);
    }

    public Bitmap getBlurredArtwork(BlurParams params) {
        Bitmap art = artwork;
        return art != null ? StackBlur.applyBlur(art, params) : null;
    }

    // ---- state for the widgets ----

    public String getTrackName() {
        return current != null ? current.title : null;
    }

    public String getArtistName() {
        return current != null ? current.artist : null;
    }

    public String getAlbumName() {
        return current != null ? current.album : null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    // ---- storage (StorageReceiver) ----

    String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The card is going away: keep the queue, let go of the open file. */
    void onStorageEjected() {
        saveQueue();
        // Remembered so that play resumes there once the storage returns.
        savedSeek = getPosition();
    }

    static void releaseIfStorageUnavailable(MusicService service) {
        // Nothing to do while storage is reported available.
        if (service.storageAvailable) return;
        long seek = service.savedSeek;
        if (service.playing) {
            service.playing = false;
            service.notifyChange(PLAYSTATE_CHANGED);
        }
        service.releaseNext();
        // The reset lets go of the file opened on the storage.
        service.player.reset();
        service.prepared = false;
        // Restored after the reset so that the resume point survives.
        service.savedSeek = seek;
        service.notifyChange(META_CHANGED);
    }

    static void reloadIfUnprepared(MusicService service) {
        // A prepared player keeps its song; otherwise the saved queue is read again and the
        // screens are told.
        if (!service.prepared) {
            service.reloadQueue();
            service.notifyChange(QUEUE_CHANGED);
            service.notifyChange(META_CHANGED);
        }
    }

    // ---- queue kept across restarts ----

    private SharedPreferences state() {
        // Private preferences file that holds the queue between runs.
        return getSharedPreferences("Service", MODE_PRIVATE);
    }

    private void saveQueue() {
        // Ids are stored comma-joined, [12, 7, 30] as "12,7,30"; a null unshuffled removes that
        // key.
        state().edit().putString("queue", join(queue))
                .putString("unshuffled", unshuffled != null ? join(unshuffled) : null)
                .putInt("curpos", playPos).putLong("seekpos", getPosition())
                .putInt("repeatmode", repeatMode).putInt("shufflemode", shuffleMode).apply();
    }

    private void reloadQueue() {
        SharedPreferences prefs = state();
        queue.clear();
        queue.addAll(split(prefs.getString("queue", "")));
        String order = prefs.getString("unshuffled", null);
        unshuffled = order != null ? split(order) : null;
        repeatMode = prefs.getInt("repeatmode", REPEAT_NONE);
        shuffleMode = prefs.getInt("shufflemode", SHUFFLE_NONE);
        // The saved position is clamped into the restored queue: curpos 9 with 4 ids gives 3.
        playPos = queue.isEmpty() ? -1 : Math.max(0, Math.min(prefs.getInt("curpos", 0), queue.size() - 1));
        // Loaded for display only; prepared stays false until play opens it.
        current = playPos >= 0 ? loadTrack(queue.get(playPos)) : null;
        prepared = false;
        savedSeek = prefs.getLong("seekpos", 0);
    }

    private static String join(List<Long> ids) {
        return TextUtils.join(",", ids);
    }

    private static ArrayList<Long> split(String s) {
        ArrayList<Long> ids = new ArrayList<>();
        // Malformed parts are skipped, so an empty string gives an empty list.
        for (String part : TextUtils.split(s, ",")) {
            try {
                ids.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    /** The binder: MusicService2 on this service. */
    final class ServiceBinder extends IMusicService.Stub {
        @Override public float getVolume() { return volume; }
        @Override public void setVolume(float v) {
            // Clamped to 0..1, so 1.4 becomes 1.
            volume = Math.max(0f, Math.min(1f, v));
            applyVolume();
            sendBroadcast(new Intent(VOLUME_CHANGED));
        }
        @Override public float getRating() { return MusicService.this.getRating(); }
        @Override public void setRating(float rating) { MusicService.this.setRating(rating); }
        @Override public String getFilePath() { return current != null ? current.path : null; }
        @Override public String getArtistName() { return MusicService.this.getArtistName(); }
        @Override public String getTrackName() { return MusicService.this.getTrackName(); }
        @Override public String getAlbumName() { return MusicService.this.getAlbumName(); }
        @Override public String getAlbumArtUri() {
            return current != null ? "content://media/external/audio/albumart/" + current.albumId : null;
        }
        @Override public long getAudioId() { return current != null ? current.id : -1; }
        @Override public long getAlbumId() { return current != null ? current.albumId : -1; }
        @Override public long getArtistId() { return current != null ? current.artistId : -1; }
        @Override public long getDuration() { return MusicService.this.getDuration(); }
        @Override public long getPosition() { return MusicService.this.getPosition(); }
        /**
         * Narrowed to int milliseconds.
         */
        @Override public int getDurationMs() { return (int) MusicService.this.getDuration(); }
        @Override public int getRepeatMode() { return repeatMode; }
        @Override public int getShuffleMode() { return shuffleMode; }
        @Override public int getAudioSessionId() { return session(); }
        @Override public int getQueuePosition() { return playPos; }
        @Override public void setQueuePosition(int index) { MusicService.this.setQueuePosition(index); }
        @Override public int getQueueLength() { return queue.size(); }
        @Override public int getQueueSize() { return queue.size(); }
        @Override public long[] getQueue() { return MusicService.this.getQueue(); }
        @Override public boolean isPlaying() { return playing; }
        @Override public boolean isPrepared() { return prepared; }
        @Override public void pausePlayback() { MusicService.this.pause(); }
        @Override public void pause() { MusicService.this.pause(); }
        @Override public void play(boolean unused) { MusicService.this.play(); }
        @Override public void prev() { MusicService.this.prev(); }
        @Override public void next() { MusicService.this.next(); }
        @Override public void skipToNext() { next(); }
        @Override public void seek(long position) { MusicService.this.seek(position); }
        /**
         * Jumps 10 s; seek clamps the result to 0..duration.
         */
        @Override public void seekForward() { MusicService.this.seek(getPosition() + 10000); }
        @Override public void seekBackward() { MusicService.this.seek(getPosition() - 10000); }
        @Override public void toggleShuffle() { setShuffleMode(shuffleMode == SHUFFLE_NONE ? SHUFFLE_ON : SHUFFLE_NONE); }
        @Override public void toggleRepeat() { setRepeatMode((repeatMode + 1) % 3); }
        @Override public void toggleFavourite() { MusicService.this.toggleFavourite(); }
        @Override public boolean isFavourite() { return MusicService.this.isFavourite(); }
        @Override public void reset() { clearQueue(); }
        @Override public void enqueueRange(long[] ids, int action, int pos) { enqueue(ids, action, pos); }
        @Override public int moveQueueItem(int from, int to) { return MusicService.this.moveQueueItem(from, to); }
        @Override public int removeTrack(long id, boolean notify) { return removeSong(id, notify); }
        @Override public int insertTrack(long id, int index, boolean play) { return insertSong(id, index, play); }
        @Override public void clearQueue() { MusicService.this.clearQueue(); }
        @Override public void cancelSleepTimer() { MusicService.this.cancelSleepTimer(); }
        @Override public boolean isSleepTimerRunning() { return sleepPending; }
        @Override public void startSleepTimer(int minutes, boolean atSongEnd) { MusicService.this.startSleepTimer(minutes, atSongEnd); }
        @Override public int getEqualizerBand(int frequency) { return MusicService.this.getEqualizerBand(frequency); }
        @Override public void setEqualizerBandLevel(int band, int level) { MusicService.this.setEqualizerBandLevel(band, level); }
        @Override public void setEqualizerEnabled(boolean on) { MusicService.this.setEqualizerEnabled(on); }
        @Override public void setBassBoostEnabled(boolean on) { MusicService.this.setBassBoostEnabled(on); }
        @Override public void setLoudnessEnabled(boolean on) { MusicService.this.setLoudnessEnabled(on); }
        @Override public boolean isEqualizerEnabled() { return effects.equalizerOn; }
        @Override public boolean isBassBoostEnabled() { return effects.bassBoostEnabled; }
        @Override public boolean isLoudnessEnabled() { return effects.loudnessEnabled; }
        @Override public void setLoudnessGain(int gain) { MusicService.this.setLoudnessGain(gain); }
        @Override public void setReverbPreset(int preset) { effects.setReverbPreset(session(), preset); }
        @Override public void setBassBoostStrength(int strength) { MusicService.this.setBassBoostStrength(strength); }
        @Override public void setVirtualizerStrength(int strength) { effects.setVirtualizerStrength(session(), strength); }
        /**
         * Seconds to milliseconds; this timer always pauses at once rather than at the end of the
         * song.
         */
        @Override public void startSleepTimerInSeconds(int seconds) { startSleepTimerAt(seconds * 1000L, false); }
        @Override public void setFadeDuration(int ms) {
            // Stored as a string preference, then applied like any changed setting.
            PreferenceManager.getDefaultSharedPreferences(MusicService.this).edit()
                    .putString("cross_fade_duration", String.valueOf(ms)).apply();
            onSettingChanged("cross_fade_duration");
        }
        // Nothing in the app sets a buffer size or a limit; the player has neither.
        @Override public void setBufferSize(int size) { }
        @Override public void setLimit(int limit) { }
        /**
         * onSettingChanged acts on the key alone and reads the values from the settings.
         */
        @Override public void setParameterInt(String key, int value) { onSettingChanged(key); }
        @Override public void setParameterFloat(String key, float value) { onSettingChanged(key); }
        @Override public void setParameterBoolean(String key, boolean value) { onSettingChanged(key); }
        @Override public void setParameterString(String key, String value) { onSettingChanged(key); }
    }
}
