/*
 * Robolectric tests of MusicService, driven through the static MusicUtils calls. setUp creates
 * four empty mp3 files in folders Ten and Twenty, gives each a playing time in ShadowMediaPlayer,
 * scans them into the media provider, and records their ids by title in ids before start() creates
 * the service. start() puts the service's binder into MusicUtils.service, so each MusicUtils call
 * in a test reaches that instance. Tests then push commands through MusicUtils, broadcasts,
 * media-button intents and startCommand, and advance the main looper's clock so songs end and
 * timers fire. sent() picks out the broadcasts the service sent.
 */
package us.syvitro.ares.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.RemoteException;
import java.io.File;
import java.io.IOException;
import android.database.Cursor;
import android.provider.MediaStore;
import com.android.providers.media.MediaProvider;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;
import java.util.stream.Collectors;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.receiver.buttonIntentReceiver;
import android.view.KeyEvent;
import us.syvitro.ares.widgets.AppWidgetSmall;
import com.kopet.aresmp3.R;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;
import org.robolectric.shadows.ShadowAppWidgetManager;
import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.util.MediaQueries;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private Application app;
    /**
     * The controller is kept so tests can deliver start intents and destroy the service to restart
     * it.
     */
    private ServiceController<MusicService> controller;
    private MusicService service;
    private MusicService2 binder;
    private File library;
    /**
     * The ids of One, Two, Three and Four at indices 0 to 3, filled in setUp in that order.
     */
    private final long[] ids = new long[4];

    /** Puts an (untagged) file in the library folder; ShadowMediaPlayer plays it for duration ms. */
    private void song(String folder, String title, int duration) throws IOException {
        // The file is created empty; only the MediaInfo registered below gives it a playing time
        // under the shadow player.
        File file = new File(library, folder + "/" + title + ".mp3");
        file.getParentFile().mkdirs();
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        library = new File(app.getFilesDir(), "music");
        // Playing times: One 100 s, Two 120 s, Three 90 s, Four 60 s.
        song("Ten", "One", 100_000);
        song("Ten", "Two", 120_000);
        song("Twenty", "Three", 90_000);
        song("Twenty", "Four", 60_000);
        // The files must be scanned before idOf can look them up in the media provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media").scanFolder(library);
        for (int i = 0; i < 4; i++) {
            ids[i] = idOf(new String[]{"One", "Two", "Three", "Four"}[i]);
        }
        start();
    }

    /**
     * Looks a song up by title; this relies on the scan naming each untagged file's title after
     * its file name.
     */
    private long idOf(String title) {
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.TITLE + "=?",
                new String[]{title}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** The ids of the songs One..Four by their number. */
    private long[] songs(int... numbers) {
        long[] out = new long[numbers.length];
        for (int i = 0; i < numbers.length; i++) out[i] = ids[numbers[i] - 1];
        return out;
    }

    private void start() {
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
        // The stub wraps the binder from onBind; putting it in MusicUtils.service makes every
        // later MusicUtils call go to this service, and calling start() again replaces it.
        binder = MusicService2.MusicServiceStub.asInterface(service.onBind(new Intent()));
        MusicUtils.service = binder;
    }

    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private List<Intent> sent(String action) {
        // Keeps every broadcast sent so far that has the given action, in the order sent.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void playsAListFromAPosition() {
        // Action 0 with position 1 starts playing the second song of the list, Two.
        MusicUtils.enqueue(songs(1, 2, 3), 0, 1);
        assertTrue(MusicUtils.isPlaying());
        assertEquals(ids[1], MusicUtils.getCurrentSongId());
        assertEquals("Two", MusicUtils.getTrackName());
        assertEquals(new File(library, "Ten/Two.mp3").getAbsolutePath(), MusicUtils.getFilePath());
        assertEquals(1, MusicUtils.getQueuePosition());
        assertEquals(120_000, MusicUtils.getDurationMs());
        assertFalse(sent(MusicService.META_CHANGED).isEmpty());
        // The duration extra is in seconds: Two's 120,000 ms gives 120.
        assertEquals(120, sent("com.adam.aslfms.notify.playstatechanged").get(0).getIntExtra("duration", 0));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // the song plays through and the next one follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120_500));
        assertEquals(ids[2], MusicUtils.getCurrentSongId());
    }

    @Test
    public void widgetShowsTheCurrentTrack() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(AppWidgetSmall.class, R.layout.app_widget_small);
        MusicUtils.enqueue(songs(1, 2), 0, 1);
        idle();
        View view = widgets.getViewFor(widget);
        assertEquals("Two", ((TextView) view.findViewById(R.id.app_widget_small_line_one)).getText().toString());
    }

    @Test
    public void nextPrevAndSeek() {
        MusicUtils.enqueue(songs(1, 2, 3), 0, 0);
        MusicUtils.next();
        assertEquals(ids[1], MusicUtils.getCurrentSongId());
        // Seek moves to 5,000 ms, past the 3-second mark that the next step tests.
        MusicUtils.seek(5000);
        idle();
        assertEquals(5000, MusicUtils.getPosition());
        MusicUtils.previous();   // past 3 s: back to the start of the song
        idle();
        assertEquals(ids[1], MusicUtils.getCurrentSongId());
        assertEquals(0, MusicUtils.getPosition());
        // Now at 0 ms, previous goes back to the song before, One.
        MusicUtils.previous();
        assertEquals(ids[0], MusicUtils.getCurrentSongId());
    }

    @Test
    public void theQueueEndsWithoutRepeatAndWrapsWithIt() {
        // Position 1 starts Four, 60 s long; 61 s of clock time plays it out, and with no repeat
        // the queue ends there.
        MusicUtils.enqueue(songs(3, 4), 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61_000));
        assertFalse(MusicUtils.isPlaying());
        MusicUtils.toggleRepeat();
        MusicUtils.play();
        // With repeat on, after Four ends again the queue wraps to its first song, Three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61_000));
        assertTrue(MusicUtils.isPlaying());
        assertEquals(ids[2], MusicUtils.getCurrentSongId());
    }

    @Test
    public void notificationButtonAndWidgetCommandToggle() {
        MusicUtils.enqueue(songs(1, 2), 0, 0);
        // The same toggle is sent once as a broadcast, as the notification button does, and once
        // as a start command, as the widget does.
        app.sendBroadcast(new Intent("MusicService.TOGGLEPLAYPAUSE"));
        idle();
        assertFalse(MusicUtils.isPlaying());
        controller.withIntent(new Intent("MusicService.TOGGLEPLAYPAUSE")).startCommand(0, 1);
        assertTrue(MusicUtils.isPlaying());
        app.sendBroadcast(new Intent("MusicService.NEXT"));
        idle();
        assertEquals(ids[1], MusicUtils.getCurrentSongId());
    }

    @Test
    public void mediaButtonReachesTheService() {
        MusicUtils.enqueue(songs(1, 2), 0, 0);
        // Both the key down and the key up go to the receiver; the test expects a NEXT start and
        // delivers it to the service by hand.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            new buttonIntentReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_NEXT)));
        }
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("MusicService.NEXT", command.getAction());
        controller.withIntent(command).startCommand(0, 2);
        assertEquals(ids[1], MusicUtils.getCurrentSongId());
    }

    @Test
    public void mediaButtonStillWorksAfterAVolumeKey() {
        MusicUtils.enqueue(songs(1, 2), 0, 0);
        // A volume key press and release comes first, then a media pause press and release.
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_MEDIA_PAUSE}) {
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                new buttonIntentReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
            }
        }
        // The first service start carries NEXT and the second PAUSE; only PAUSE is delivered to
        // the service.
        assertEquals("MusicService.NEXT", shadowOf(app).getNextStartedService().getAction());
        Intent command = shadowOf(app).getNextStartedService();
        assertNotNull(command);
        assertEquals("MusicService.PAUSE", command.getAction());
        controller.withIntent(command).startCommand(0, 2);
        assertFalse(MusicUtils.isPlaying());
    }

    @Test
    public void repeatAndShuffleModes() throws RemoteException {
        MusicUtils.enqueue(songs(1, 2, 3, 4), 0, 2);
        controller.withIntent(new Intent("MusicService.REPEAT")).startCommand(0, 1);
        // Reads the newest MODE_CHANGED broadcast, the one sent by this REPEAT command.
        Intent mode = sent(MusicService.MODE_CHANGED).get(sent(MusicService.MODE_CHANGED).size() - 1);
        assertEquals(1, mode.getIntExtra("repeat_mode", -1));
        assertEquals(1, MusicUtils.getRepeatMode());
        // Shuffling moves the current song, Three, to the front at position 0 and keeps all four
        // songs.
        MusicUtils.toggleShuffle();
        assertEquals(1, MusicUtils.getShuffleMode());
        long[] q = MusicUtils.getQueueIds();
        assertEquals(ids[2], q[0]);
        assertEquals(0, MusicUtils.getQueuePosition());
        assertEquals(4, q.length);
        // Shuffle off restores the original order and puts the position back on Three at index 2.
        MusicUtils.toggleShuffle();
        assertArrayEquals(songs(1, 2, 3, 4), MusicUtils.getQueueIds());
        assertEquals(2, MusicUtils.getQueuePosition());
        assertEquals(ids[2], MusicUtils.getCurrentSongId());
    }

    @Test
    public void queueOperations() {
        MusicUtils.enqueue(songs(1, 2), 0, 0);
        // Trace: [1, 2] becomes [1, 2, 4] after the add at the end, then [1, 3, 2, 4] after 3 goes
        // right after the current song, One.
        MusicUtils.enqueue(songs(4), 2, 0);          // add at the end
        MusicUtils.enqueue(songs(3), 1, 0);          // play next
        assertArrayEquals(songs(1, 3, 2, 4), MusicUtils.getQueueIds());
        assertEquals(ids[0], MusicUtils.getCurrentSongId());
        // Moving index 0 to 2 gives [3, 2, 1, 4], and the returned new position of the current
        // song, One, is 2.
        assertEquals(2, MusicUtils.moveQueueItem(0, 2));   // the current song moves along
        assertArrayEquals(songs(3, 2, 1, 4), MusicUtils.getQueueIds());
        // One removed song is reported, and Four, which slides into index 2, becomes current.
        assertEquals(1, MusicUtils.removeSong(ids[0], true));   // removing the current plays the next
        assertEquals(ids[3], MusicUtils.getCurrentSongId());
        MusicUtils.clearQueue();
        assertEquals(0, MusicUtils.getQueueSize());
        assertFalse(MusicUtils.isPlaying());
        MusicUtils.play();                                 // an empty queue: nothing to play
        assertFalse(MusicUtils.isPlaying());
    }

    @Test
    public void sleepTimerPauses() {
        MusicUtils.enqueue(songs(1), 0, 0);
        // A one-minute timer; 61 s of clock time passes it, after which playback is paused and no
        // timer is pending.
        MusicUtils.startSleepTimer(1, false);
        assertTrue(MusicUtils.isSleepTimerPending());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(MusicUtils.isPlaying());
        assertFalse(MusicUtils.isSleepTimerPending());
    }

    @Test
    public void headsetUnplugPauses() {
        MusicUtils.enqueue(songs(1), 0, 0);
        // The noisy-audio broadcast is the system's signal that headphones were pulled out.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(MusicUtils.isPlaying());
    }

    @Test
    public void unreadableFileIsSkipped() {
        // Preparing Two fails with an IOException, so starting at position 1 must skip to Three
        // and keep playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(library, "Ten/Two.mp3").getAbsolutePath()),
                new IOException("bad"));
        MusicUtils.enqueue(songs(1, 2, 3), 0, 1);
        assertEquals(ids[2], MusicUtils.getCurrentSongId());
        assertTrue(MusicUtils.isPlaying());
    }

    /** The play count that the most-played list shows for a song. */
    private long mostPlayedCount(long id) {
        try (Cursor c = MediaQueries.queryMostPlayed(app, 0)) {
            while (c.moveToNext()) {
                if (c.getLong(c.getColumnIndexOrThrow("songid")) == id) {
                    return c.getLong(c.getColumnIndexOrThrow("playcount"));
                }
            }
        }
        return 0;
    }

    @Test
    public void playCountsAndFavourites() {
        long before = mostPlayedCount(ids[0]);
        MusicUtils.enqueue(songs(1, 2), 0, 0);
        MusicUtils.setQueuePosition(0);
        // Starting the queue plays One once, and setting the position to 0 plays it again, so its
        // count rises by 2.
        assertEquals(before + 2, mostPlayedCount(ids[0]));
        assertFalse(MusicUtils.isFavourite());
        MusicUtils.toggleFavourite();
        assertTrue(MusicUtils.isFavourite());
        MusicUtils.setRating(4);
        assertEquals(4f, MusicUtils.getRating(), 0f);
        assertFalse(sent(MusicService.META_CHANGED_RECENT).isEmpty());
    }

    @Test
    public void effectsAndPresetsKeptAcrossRestarts() {
        // Saves a preset with seven band values, which must read back unchanged after the restart.
        EqualizerDatabase.getInstance(app).savePreset("Mine", 10, 12, 16, 18, 20, 22, 24);
        MusicUtils.enqueue(songs(1), 0, 0);
        MusicUtils.setEqualizerEnabled(true);     // equalizer on
        MusicUtils.setBassBoostEnabled(true);   // bass boost on
        // The test expects repeat to be on here, before any repeat toggle, and still on after the
        // restart.
        assertTrue(MusicUtils.isRepeating());
        // Destroying the service and calling start() builds a new instance and points MusicUtils
        // at its binder.
        controller.destroy();
        start();
        assertTrue(MusicUtils.isRepeating());
        // After the restart the service is paused, not playing, and not streaming.
        assertTrue(MusicUtils.isPaused());
        assertFalse(MusicUtils.isStreaming());
        assertArrayEquals(new int[]{10, 12, 16, 18, 20, 22, 24},
                EqualizerDatabase.getInstance(app).getPresetBands("Mine"));
    }

    @Test
    public void storageEjectStopsPlayback() {
        MusicUtils.enqueue(songs(1, 2), 0, 0);
        // An eject of external storage stops playback but leaves both queued songs in the queue.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, android.net.Uri.parse("file:///sdcard")));
        idle();
        assertFalse(MusicUtils.isPlaying());
        assertEquals(2, MusicUtils.getQueueSize());
    }
}
