package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gc.materialdesign.views.Slider;
import com.kopet.aresmp3.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import us.syvitro.TestLibrary;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.fragments.SongListFragment;
import us.syvitro.ares.service.MusicService;
import us.syvitro.ares.service.MusicService2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w400dp-h3000dp")
public class PlayerScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Three ten-minute songs in the media store, permission granted and the music service bound. */
    public static void library(File music) throws Exception {
        TestLibrary.song(new File(music, "Rock"), "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(new File(music, "Rock"), "b.wav", "Beta", "Ann", "First", "Rock", 2, null);
        TestLibrary.song(new File(music, "Jazz"), "c.wav", "Gamma", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.mount(music);
        for (String path : new String[]{"Rock/a.wav", "Rock/b.wav", "Jazz/c.wav"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(music, path).getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), binder);
        MusicUtils.service = MusicService2.MusicServiceStub.asInterface(binder);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedSongPlaysAndThePlayerControlsTheService() throws Exception {
        library(tmp.newFolder("Music"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView songs = null;
        for (Fragment library : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : library.getChildFragmentManager().getFragments()) {
                if (tab instanceof SongListFragment) {
                    songs = (RecyclerView) tab.getView().findViewById(R.id.songslist);
                }
            }
        }
        songs.getChildAt(1).performClick();
        idle();
        assertTrue(MusicUtils.isPlaying());
        assertEquals("Beta", MusicUtils.getTrackName());
        assertEquals("Beta", text(activity, R.id.mini_songTitle));
        assertEquals("Ann", text(activity, R.id.mini_curr_artist));
        assertEquals("Beta", text(activity, R.id.asongTitle));
        assertEquals("Ann", text(activity, R.id.curr_artist));

        // A touch in the middle of the slider seeks to the middle of the song.
        Slider slider = (Slider) activity.findViewById(R.id.songProgressBar);
        long now = SystemClock.uptimeMillis();
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 1, 0));
        idle();
        assertEquals(300_000, MusicUtils.getPosition(), 20_000);

        activity.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals("Gamma", text(activity, R.id.mini_songTitle));
        activity.findViewById(R.id.btnPrevious).performClick();
        idle();
        assertEquals("Beta", MusicUtils.getTrackName());
        activity.findViewById(R.id.mini_btnPlay).performClick();
        idle();
        assertFalse(MusicUtils.isPlaying());
        activity.findViewById(R.id.btnPlay).performClick();
        idle();
        assertTrue(MusicUtils.isPlaying());
    }

    @Test
    public void tappedQueueRowBecomesTheCurrentSong() throws Exception {
        library(tmp.newFolder("Music"));
        MusicUtils.enqueue(new long[]{1, 2, 3}, 0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The cover's tap action shows the queue in the player panel.
        activity.onClick(activity.findViewById(R.id.songimage));
        idle();
        RecyclerView queue = (RecyclerView) activity.findViewById(R.id.play_queue);
        queue.getChildAt(2).findViewById(R.id.container1).performClick();
        idle();
        assertEquals(3, MusicUtils.getCurrentSongId());
        assertEquals(MusicUtils.getTrackName(), text(activity, R.id.mini_songTitle));
    }
}
