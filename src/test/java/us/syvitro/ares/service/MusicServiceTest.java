package us.syvitro.ares.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.RemoteException;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;
import java.util.stream.Collectors;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.data.FavoritesDatabase;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicServiceTest {
    private Application app;
    private ServiceController<MusicService> controller;
    private MusicService service;
    private MusicService2 binder;

    private static void song(long id, String title, long albumId, String path, int duration) {
        FakeMedia.rows.add(new Object[]{id, title, "Artist", "Album " + albumId, albumId, 7L, path, (long) duration, "2001"});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeMedia.rows.clear();
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        song(1, "One", 10, "/music/1.mp3", 100_000);
        song(2, "Two", 10, "/music/2.mp3", 120_000);
        song(3, "Three", 20, "/music/3.mp3", 90_000);
        song(4, "Four", 20, "/music/4.mp3", 60_000);
        start();
    }

    private void start() {
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
        binder = MusicService2.MusicServiceStub.asInterface(service.onBind(new Intent()));
        MusicUtils.service = binder;
    }

    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private List<Intent> sent(String action) {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void playsAListFromAPosition() {
        MusicUtils.enqueue(new long[]{1, 2, 3}, 0, 1);
        assertTrue(MusicUtils.isPlaying());
        assertEquals(2, MusicUtils.getCurrentSongId());
        assertEquals("Two", MusicUtils.getTrackName());
        assertEquals("/music/2.mp3", MusicUtils.getPath());
        assertEquals(1, MusicUtils.getQueuePosition());
        assertEquals(120_000, MusicUtils.getDurationMs());
        assertFalse(sent(MusicService.META_CHANGED).isEmpty());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // the song plays through and the next one follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120_500));
        assertEquals(3, MusicUtils.getCurrentSongId());
    }

    @Test
    public void nextPrevAndSeek() {
        MusicUtils.enqueue(new long[]{1, 2, 3}, 0, 0);
        MusicUtils.next();
        assertEquals(2, MusicUtils.getCurrentSongId());
        MusicUtils.seek(5000);
        idle();
        assertEquals(5000, MusicUtils.getPosition());
        MusicUtils.previous();   // past 3 s: back to the start of the song
        idle();
        assertEquals(2, MusicUtils.getCurrentSongId());
        assertEquals(0, MusicUtils.getPosition());
        MusicUtils.previous();
        assertEquals(1, MusicUtils.getCurrentSongId());
    }

    @Test
    public void theQueueEndsWithoutRepeatAndWrapsWithIt() {
        MusicUtils.enqueue(new long[]{3, 4}, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61_000));
        assertFalse(MusicUtils.isPlaying());
        MusicUtils.toggleRepeat();
        MusicUtils.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61_000));
        assertTrue(MusicUtils.isPlaying());
        assertEquals(3, MusicUtils.getCurrentSongId());
    }

    @Test
    public void notificationButtonAndWidgetCommandToggle() {
        MusicUtils.enqueue(new long[]{1, 2}, 0, 0);
        app.sendBroadcast(new Intent("MusicService.TOGGLEPLAYPAUSE"));
        idle();
        assertFalse(MusicUtils.isPlaying());
        controller.withIntent(new Intent("MusicService.TOGGLEPLAYPAUSE")).startCommand(0, 1);
        assertTrue(MusicUtils.isPlaying());
        app.sendBroadcast(new Intent("MusicService.NEXT"));
        idle();
        assertEquals(2, MusicUtils.getCurrentSongId());
    }

    @Test
    public void repeatAndShuffleModes() throws RemoteException {
        MusicUtils.enqueue(new long[]{1, 2, 3, 4}, 0, 2);
        controller.withIntent(new Intent("MusicService.REPEAT")).startCommand(0, 1);
        Intent mode = sent(MusicService.MODE_CHANGED).get(sent(MusicService.MODE_CHANGED).size() - 1);
        assertEquals(1, mode.getIntExtra("repeat_mode", -1));
        assertEquals(1, MusicUtils.getRepeatMode());
        MusicUtils.toggleShuffle();
        assertEquals(1, MusicUtils.getShuffleMode());
        long[] q = MusicUtils.getQueueIds();
        assertEquals(3, q[0]);
        assertEquals(0, MusicUtils.getQueuePosition());
        assertEquals(4, q.length);
        MusicUtils.toggleShuffle();
        assertArrayEquals(new long[]{1, 2, 3, 4}, MusicUtils.getQueueIds());
        assertEquals(2, MusicUtils.getQueuePosition());
        assertEquals(3, MusicUtils.getCurrentSongId());
    }

    @Test
    public void queueOperations() {
        MusicUtils.enqueue(new long[]{1, 2}, 0, 0);
        MusicUtils.enqueue(new long[]{4}, 2, 0);          // add at the end
        MusicUtils.enqueue(new long[]{3}, 1, 0);          // play next
        assertArrayEquals(new long[]{1, 3, 2, 4}, MusicUtils.getQueueIds());
        assertEquals(1, MusicUtils.getCurrentSongId());
        assertEquals(2, MusicUtils.moveQueueItem(0, 2));   // the current song moves along
        assertArrayEquals(new long[]{3, 2, 1, 4}, MusicUtils.getQueueIds());
        assertEquals(1, MusicUtils.removeSong(1, true));   // removing the current plays the next
        assertEquals(4, MusicUtils.getCurrentSongId());
        MusicUtils.clearQueue();
        assertEquals(0, MusicUtils.getQueueSize());
        assertFalse(MusicUtils.isPlaying());
        MusicUtils.play();                                 // an empty queue: nothing to play
        assertFalse(MusicUtils.isPlaying());
    }

    @Test
    public void sleepTimerPauses() {
        MusicUtils.enqueue(new long[]{1}, 0, 0);
        MusicUtils.setItemFlag(1, false);
        assertTrue(MusicUtils.isShuffleEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(MusicUtils.isPlaying());
        assertFalse(MusicUtils.isShuffleEnabled());
    }

    @Test
    public void headsetUnplugPauses() {
        MusicUtils.enqueue(new long[]{1}, 0, 0);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(MusicUtils.isPlaying());
    }

    @Test
    public void unreadableFileIsSkipped() {
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/2.mp3"), new IOException("bad"));
        MusicUtils.enqueue(new long[]{1, 2, 3}, 0, 1);
        assertEquals(3, MusicUtils.getCurrentSongId());
        assertTrue(MusicUtils.isPlaying());
    }

    @Test
    public void playCountsAndFavourites() {
        long before = FavoritesDatabase.getInstance(app).getPlayCount(1L);
        MusicUtils.enqueue(new long[]{1, 2}, 0, 0);
        MusicUtils.setQueuePosition(0);
        assertEquals(before + 2, FavoritesDatabase.getInstance(app).getPlayCount(1L));
        assertFalse(MusicUtils.isFavourite());
        MusicUtils.toggleFavourite();
        assertTrue(MusicUtils.isFavourite());
        MusicUtils.setRating(4);
        assertEquals(4f, MusicUtils.getPlaybackRate(), 0f);
        assertFalse(sent(MusicService.META_CHANGED_RECENT).isEmpty());
    }

    @Test
    public void effectsKeptAcrossRestarts() {
        MusicUtils.enqueue(new long[]{1}, 0, 0);
        MusicUtils.setShuffle(true);     // equalizer on
        MusicUtils.setRepeatAll(true);   // bass boost on
        assertTrue(MusicUtils.isRepeating());
        controller.destroy();
        start();
        assertTrue(MusicUtils.isRepeating());
        assertTrue(MusicUtils.isPaused());
        assertFalse(MusicUtils.isStreaming());
    }

    @Test
    public void storageEjectStopsPlayback() {
        MusicUtils.enqueue(new long[]{1, 2}, 0, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, android.net.Uri.parse("file:///sdcard")));
        idle();
        assertFalse(MusicUtils.isPlaying());
        assertEquals(2, MusicUtils.getQueueSize());
    }
}
