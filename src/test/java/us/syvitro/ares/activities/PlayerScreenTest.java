/*
 * Drives the main screen's players end to end: a tap on a song row starts playback, and the test
 * then checks that the mini player and the full player both show the track. It also checks that
 * the slider, next, previous and both play buttons act on the state MusicUtils reports. A second
 * test opens the play queue from the cover and taps a row to switch songs. Each user action is
 * followed by TestLibrary.idle() before its result is asserted, and text() reads any TextView of
 * the activity by id.
 */
package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gc.materialdesign.views.Slider;
import com.kopet.aresmp3.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.syvitro.TestLibrary;
import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.fragments.SongListFragment;

/**
 * The very tall screen qualifier gives the lists room to lay out their rows, so getChildAt can
 * reach a row by its index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w400dp-h3000dp")
public class PlayerScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedSongPlaysAndThePlayerControlsTheService() throws Exception {
        AudioFolder.library(tmp.newFolder("Music"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLibrary.idle();
        RecyclerView songs = null;
        // The song list sits two fragment levels down, inside the child fragment manager of a
        // top-level fragment; if no SongListFragment is found, songs stays null and the click
        // below fails.
        for (Fragment library : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : library.getChildFragmentManager().getFragments()) {
                if (tab instanceof SongListFragment) {
                    songs = (RecyclerView) tab.getView().findViewById(R.id.songslist);
                }
            }
        }
        // Row 1 is the second song shown; the assertions expect it to be Beta by Ann.
        songs.getChildAt(1).performClick();
        TestLibrary.idle();
        assertTrue(MusicUtils.isPlaying());
        assertEquals("Beta", MusicUtils.getTrackName());
        assertEquals("Beta", text(activity, R.id.mini_songTitle));
        assertEquals("Ann", text(activity, R.id.mini_curr_artist));
        assertEquals("Beta", text(activity, R.id.asongTitle));
        assertEquals("Ann", text(activity, R.id.curr_artist));

        // A touch in the middle of the slider seeks to the middle of the song.
        Slider slider = (Slider) activity.findViewById(R.id.songProgressBar);
        long now = SystemClock.uptimeMillis();
        // The down event lands at half the slider's width; the expected 300 000 ms, give or take
        // 20 000, is then the middle of a song about 600 000 ms long.
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 1, 0));
        TestLibrary.idle();
        assertEquals(300_000, MusicUtils.getPosition(), 20_000);

        activity.findViewById(R.id.btnNext).performClick();
        TestLibrary.idle();
        assertEquals("Gamma", text(activity, R.id.mini_songTitle));
        activity.findViewById(R.id.btnPrevious).performClick();
        TestLibrary.idle();
        assertEquals("Beta", MusicUtils.getTrackName());
        // The mini player's button pauses and the full player's button resumes, so both buttons
        // act on the same playback state.
        activity.findViewById(R.id.mini_btnPlay).performClick();
        TestLibrary.idle();
        assertFalse(MusicUtils.isPlaying());
        activity.findViewById(R.id.btnPlay).performClick();
        TestLibrary.idle();
        assertTrue(MusicUtils.isPlaying());
    }

    @Test
    public void tappedQueueRowBecomesTheCurrentSong() throws Exception {
        AudioFolder.library(tmp.newFolder("Music"));
        // Song ids 1, 2 and 3 are queued before the activity is built, so the queue view has three
        // rows to show.
        MusicUtils.enqueue(new long[]{1, 2, 3}, 0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLibrary.idle();
        // The cover's tap action shows the queue in the player panel.
        activity.onClick(activity.findViewById(R.id.songimage));
        TestLibrary.idle();
        RecyclerView queue = (RecyclerView) activity.findViewById(R.id.play_queue);
        // The third row holds id 3, the last queued id, which the assertion then finds as the
        // current song.
        queue.getChildAt(2).findViewById(R.id.container1).performClick();
        TestLibrary.idle();
        assertEquals(3, MusicUtils.getCurrentSongId());
        assertEquals(MusicUtils.getTrackName(), text(activity, R.id.mini_songTitle));
    }
}
