package us.syvitro.ares.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;

import com.kopet.aresmp3.R;

import java.io.File;
import java.util.Arrays;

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
import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.service.MusicService2;
import us.syvitro.util.MediaQueries;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w400dp-h3000dp")
public class MultiSelectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The main screen, keeping the selection bar it shows. */
    public static class Host extends MainActivity {
        ActionMode selectionBar;

        @Override
        public void onSupportActionModeStarted(ActionMode mode) {
            super.onSupportActionModeStarted(mode);
            selectionBar = mode;
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void selectedAlbumsGoToTheQueue() throws Exception {
        File music = tmp.newFolder("Music");
        TestLibrary.song(new File(music, "Rock"), "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(new File(music, "Rock"), "b.wav", "Beta", "Ann", "First", "Rock", 2, null);
        TestLibrary.song(new File(music, "Jazz"), "c.wav", "Gamma", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.mount(music);
        for (String path : new String[]{"Rock/a.wav", "Rock/b.wav", "Jazz/c.wav"}) {
            // The player plays each file for ten minutes.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(music, path).getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screen binds to the service as the app does; the test hands it this instance.
        IBinder binder = AudioFolder.runMusicService(RuntimeEnvironment.getApplication());
        MusicUtils.service = MusicService2.MusicServiceStub.asInterface(binder);

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        RecyclerView albums = null;
        for (Fragment library : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : library.getChildFragmentManager().getFragments()) {
                if (tab instanceof AlbumsFragment) {
                    albums = (RecyclerView) tab.getView().findViewById(R.id.songslist);
                }
            }
        }
        // A long press on "Second" starts the selection and a tap adds "First"; after "select all",
        // a tap takes "First" out again, so only "Second" goes to the queue.
        albums.getChildAt(1).performLongClick();
        albums.getChildAt(0).performClick();
        activity.selectionBar.getMenu().performIdentifierAction(R.string.select_all, 0);
        idle();
        albums.getChildAt(0).performClick();
        activity.selectionBar.getMenu().performIdentifierAction(R.string.add_to_queue, 0);
        idle();

        // Only the album left selected, "Second", is queued: its one song.
        long gamma = MediaQueries.getSongsByTitlePrefix(activity, "Gamma").get(0).getId();
        assertEquals("[" + gamma + "]", Arrays.toString(MusicUtils.getQueueIds()));
    }
}

