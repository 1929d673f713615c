/*
 * Runs the whole main screen with a queue of ids 1, 2 and 3 and checks that dragging and swiping
 * in the queue list change the queue that MusicUtils reports, and the adapter's item count with
 * it.
 */
package us.syvitro.ares.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class)
public class QueueScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void queueListDragAndSwipeChangeTheServiceQueue() throws Exception {
        AudioFolder.library(tmp.newFolder("Music"));
        MusicUtils.enqueue(new long[]{1, 2, 3}, 2, 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLibrary.idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.play_queue);
        // The list's adapter is wrapped by the drag and swipe wrappers, so the QueueAdapter has to
        // be found inside them.
        QueueAdapter queue = (QueueAdapter) WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), QueueAdapter.class);
        assertEquals(3, queue.getItemCount());

        // Moving the first entry to the end gives [2, 3, 1]; a left swipe at position 1 then
        // removes id 3, leaving [2, 1] and two items in the adapter.
        queue.onMoveItem(0, 2);
        TestLibrary.idle();
        assertEquals("[2, 3, 1]", Arrays.toString(MusicUtils.getQueueIds()));

        queue.onSwipeItem(null, 1, SwipeableItemConstants.RESULT_SWIPED_LEFT).performAction();
        TestLibrary.idle();
        assertEquals("[2, 1]", Arrays.toString(MusicUtils.getQueueIds()));
        assertEquals(2, queue.getItemCount());
    }
}
