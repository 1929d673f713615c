package us.syvitro.ares.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class)
public class QueueScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void queueListDragAndSwipeChangeTheServiceQueue() throws Exception {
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
        MusicUtils.enqueue(new long[]{1, 2, 3}, 2, 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.play_queue);
        QueueAdapter queue = (QueueAdapter) WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), QueueAdapter.class);
        assertEquals(3, queue.getItemCount());

        queue.onMoveItem(0, 2);
        idle();
        assertEquals("[2, 3, 1]", Arrays.toString(MusicUtils.getQueueIds()));

        queue.onSwipeItem(null, 1, SwipeableItemConstants.RESULT_SWIPED_LEFT).performAction();
        idle();
        assertEquals("[2, 1]", Arrays.toString(MusicUtils.getQueueIds()));
        assertEquals(2, queue.getItemCount());
    }
}
