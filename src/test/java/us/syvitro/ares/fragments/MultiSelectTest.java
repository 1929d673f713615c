package us.syvitro.ares.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;

import com.kopet.aresmp3.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.syvitro.TestLibrary;
import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.app.MusicUtils;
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

    @Test
    public void selectedAlbumsGoToTheQueue() throws Exception {
        AudioFolder.library(tmp.newFolder("Music"));

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        TestLibrary.idle();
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
        TestLibrary.idle();
        albums.getChildAt(0).performClick();
        activity.selectionBar.getMenu().performIdentifierAction(R.string.add_to_queue, 0);
        TestLibrary.idle();

        // Only the album left selected, "Second", is queued: its one song.
        long gamma = MediaQueries.getSongsByTitlePrefix(activity, "Gamma").get(0).getId();
        assertEquals("[" + gamma + "]", Arrays.toString(MusicUtils.getQueueIds()));
    }
}

