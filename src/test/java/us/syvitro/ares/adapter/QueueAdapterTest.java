/*
 * Drives QueueAdapter's drag and swipe callbacks directly and checks which listener calls they
 * make and how the item list changes. QueueScreen stands in for the queue screen: it logs each
 * call and applies removals and moves back to the adapter, so the list changes only through the
 * listener. A second test checks that selection counts span all items.
 */
package us.syvitro.ares.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.syvitro.model.SongEntry;

@RunWith(RobolectricTestRunner.class)
public class QueueAdapterTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static SongEntry song(long id, String title) {
        return new SongEntry(id, title, "Artist", "Album", 0, 1000L, 1);
    }

    /** Records the listener calls and applies them to the list as the queue screen does. */
    private static final class QueueScreen implements QueueAdapter.Listener {
        final List<String> calls = new ArrayList<>();
        /**
         * Filled in after the adapter is built; a removal or move reaching the listener before
         * that would fail on null.
         */
        QueueAdapter adapter;

        @Override public void onItemRemoved(int position) {
            calls.add("removed " + position);
            adapter.removeItem(position);
        }

        @Override public void onItemMoved(SongEntry item, int from, int to) {
            calls.add("moved " + item.getTitle() + " " + from + ">" + to);
            adapter.moveItem(item, from, to);
        }

        /**
         * Only recorded: the list keeps its items, as the final order in the test shows.
         */
        @Override public void onItemSwiped(int position) {
            calls.add("swiped " + position);
        }

        @Override public void onItemClicked(View view) {
        }
    }

    private static List<String> titles(List<SongEntry> songs) {
        List<String> titles = new ArrayList<>();
        for (SongEntry song : songs) titles.add(song.getTitle());
        return titles;
    }

    @Test
    public void queueDragAndSwipeReachTheScreenAndReorderTheList() {
        QueueScreen screen = new QueueScreen();
        QueueAdapter adapter = new QueueAdapter(activity,
                new ArrayList<>(Arrays.asList(song(1, "a"), song(2, "b"), song(3, "c"))), null);
        screen.adapter = adapter;
        adapter.setListener(screen);

        // Moving 0 to 2 turns [a, b, c] into [b, c, a] through onItemMoved; moving 1 onto 1 makes
        // no listener call, as the recorded calls show.
        adapter.onMoveItem(0, 2);
        adapter.onMoveItem(1, 1);
        assertEquals(Arrays.asList("b", "c", "a"), titles(adapter.getItems()));

        // From [b, c, a]: a left swipe at 1 removes c, giving [b, a]; a right swipe at 0 is only
        // reported as swiped; a cancelled swipe makes no listener call at all.
        adapter.onSwipeItem(null, 1, SwipeableItemConstants.RESULT_SWIPED_LEFT).performAction();
        adapter.onSwipeItem(null, 0, SwipeableItemConstants.RESULT_SWIPED_RIGHT).performAction();
        adapter.onSwipeItem(null, 0, SwipeableItemConstants.RESULT_CANCELED).performAction();

        assertEquals(Arrays.asList("moved a 0>2", "removed 1", "swiped 0"), screen.calls);
        assertEquals(Arrays.asList("b", "a"), titles(adapter.getItems()));
    }

    @Test
    public void queueSelectionIsCountedOverTheWholeList() {
        QueueAdapter queue = new QueueAdapter(activity,
                new ArrayList<>(Arrays.asList(song(1, "a"), song(2, "b"), song(3, "c"))), null);
        // Three items: one marked, then all three, then none.
        queue.getItem(1).setSelected(true);
        assertEquals(1, queue.countSelected());
        queue.selectAll();
        assertEquals(3, queue.countSelected());
        queue.deselectAll();
        assertEquals(0, queue.countSelected());
    }
}
