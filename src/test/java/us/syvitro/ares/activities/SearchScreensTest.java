/*
 * Checks the search flow from the main screen's toolbar: a submitted query starts SearchActivity,
 * or LegacySearchActivity when the use_old_search preference is on. That screen is then built from
 * the captured intent, and its result rows are read back as text. submitSearch() sets up a
 * two-song library and returns the intent the submit started, and texts() gathers every non-empty
 * TextView label under a view.
 */
package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.syvitro.TestLibrary;

/**
 * The very tall screen qualifier gives the result lists room to lay out their rows, so the text
 * walk sees them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w400dp-h3000dp")
public class SearchScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Mounts a small library, opens the main screen and submits the query in its search box. */
    private Intent submitSearch(String query) throws Exception {
        File music = tmp.newFolder("Music");
        TestLibrary.song(music, "a.wav", "Alpha Song", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(music, "b.wav", "Beta", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.mount(music);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLibrary.idle();
        // Clears what the main screen started during its own setup, so the intent returned below
        // is the one the search submit started.
        shadowOf(main).clearNextStartedActivities();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query instead of only setting the box's text.
        box.setQuery(query, true);
        // Returns null if the submit started nothing; the callers would then fail on
        // getComponent().
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> texts(View row, List<String> into) {
        // Only non-empty labels are kept, so blank views add no "" entries.
        if (row instanceof TextView && ((TextView) row).getText().length() > 0) {
            into.add(((TextView) row).getText().toString());
        }
        // A depth-first walk: children are visited in order, and the same list is filled at each
        // level and returned.
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                texts(((android.view.ViewGroup) row).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void searchFindsSongArtistAndAlbumAndAnEmptySearchIsHarmless() throws Exception {
        Intent search = submitSearch("a");
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        // The captured intent is used to build the search screen, as the system would launch it.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        TestLibrary.idle();
        RecyclerView results = (RecyclerView) screen.findViewById(R.id.recycler_view);
        List<String> shown = texts(results, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Alpha Song"));
        assertTrue(shown.toString(), shown.contains("Ann"));
        assertTrue(shown.toString(), shown.contains("First"));

        // An empty query is no filter: the screen lists the whole library.
        screen.onQueryTextChange("");
        TestLibrary.idle();
        shown = texts(results, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Beta"));
    }

    @Test
    public void theOldSearchSettingOpensTheLegacyScreenWithTheSongs() throws Exception {
        // commit() writes the preference at once, before the search submit reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("use_old_search", true).commit();
        Intent search = submitSearch("Alpha");
        assertEquals(LegacySearchActivity.class.getName(), search.getComponent().getClassName());

        LegacySearchActivity screen = Robolectric.buildActivity(LegacySearchActivity.class, search).setup().get();
        TestLibrary.idle();
        GridView results = (GridView) screen.findViewById(R.id.grid_base);
        List<String> shown = texts(results, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Alpha Song"));
        // The legacy screen is expected to filter: Beta, which does not match Alpha, must not
        // appear.
        assertTrue(shown.toString(), !shown.contains("Beta"));
    }
}
