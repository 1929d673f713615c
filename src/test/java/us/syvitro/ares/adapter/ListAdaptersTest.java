/*
 * Builds AlbumAdapter from a three-song library written to a temporary Music folder, then lays the
 * adapter out in a real RecyclerView to check that the rows and section letters follow the album
 * sort order stored in the default shared preferences. It also checks that selection counts cover
 * the whole list. Each test builds a new adapter after changing the order, so none relies on an
 * existing adapter noticing the change.
 */
package us.syvitro.ares.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.syvitro.TestLibrary;
import us.syvitro.loader.PlaylistSongLoader;
import us.syvitro.model.Track;

/**
 * The plain Application replaces the app's own application class for these tests, and
 * TestLibrary.TextToast is installed as a shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = TestLibrary.TextToast.class)
public class ListAdaptersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        File music = tmp.newFolder("Music");
        // Two songs of album First by Ann go under Rock and one of album Second by Bob under Jazz;
        // the assertions below depend on these titles, artists and albums.
        TestLibrary.song(new File(music, "Rock"), "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(new File(music, "Rock"), "b.wav", "Beta", "Ann", "First", "Rock", 2, null);
        TestLibrary.song(new File(music, "Jazz"), "c.wav", "Gamma", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.mount(music);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppCompat widgets need an AppCompat theme on the context that inflates them, and the
        // plain Activity built here has none.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    }

    private void sortAlbumsBy(String order) {
        // commit writes the value before returning, so the next albumTab call builds its adapter
        // with the new order already stored.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("album_sort_order", order).commit();
    }

    @SuppressWarnings("unchecked")
    private AlbumAdapter albumTab() {
        // The albums tab loads through this loader and hands its list to the adapter.
        return new AlbumAdapter(activity, (List<Track>) new PlaylistSongLoader(activity, null, null).loadInBackground(),
                null, null);
    }

    /** The first text line of each row the list shows. */
    private List<String> shown(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Without a measure and layout pass the list has no children; a 20000 px tall exact size
        // leaves room for every row, so getChildCount covers the whole adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(((TextView) list.getChildAt(i).findViewById(R.id.line_one)).getText().toString());
        }
        return lines;
    }

    @Test
    public void albumTabFollowsTheStoredSortOrder() {
        // With no stored order First comes before Second; "album_key DESC" reverses that.
        assertEquals("[First, Second]", shown(albumTab()).toString());
        sortAlbumsBy("album_key DESC");
        assertEquals("[Second, First]", shown(albumTab()).toString());
    }

    @Test
    public void sectionLetterFollowsTheSortKey() {
        AlbumAdapter albums = albumTab();
        // getCharacterForElement takes the letter from the field the list is sorted by: album
        // names First and Second give F and S, and under the "artist" order Ann and Bob give A and
        // B.
        assertEquals('F', (char) albums.getCharacterForElement(0));
        assertEquals('S', (char) albums.getCharacterForElement(1));

        sortAlbumsBy("artist");
        albums = albumTab();
        assertEquals('A', (char) albums.getCharacterForElement(0));
        assertEquals('B', (char) albums.getCharacterForElement(1));
    }

    @Test
    public void albumSelectionIsCountedOverTheWholeList() {
        AlbumAdapter albums = albumTab();
        // The adapter is never attached to a view here, so countSelected cannot depend on bound
        // rows; setFavorite on the second album is what marks it as selected.
        albums.getAlbum(1).setFavorite(true);
        assertEquals(1, albums.countSelected());
        albums.selectAll();
        assertEquals(2, albums.countSelected());
        albums.deselectAll();
        assertEquals(0, albums.countSelected());
    }
}
