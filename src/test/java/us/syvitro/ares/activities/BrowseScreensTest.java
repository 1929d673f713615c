/*
 * Checks the screens opened from the library tabs. Setup builds a library of the songs Alpha, Beta
 * and Gamma and adds a playlist "Mix" holding Gamma and then Alpha. Each test taps a row, starts
 * the screen the app asked for, reads that screen's row titles, then clicks its play control or
 * menu item. It compares the queue the service ends up with, sorted, against the expected song ids
 * and notes whether shuffle is on. Row menus open as separate popup windows, and the tests find
 * those windows through WindowManagerGlobal.
 */
package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.syvitro.TestLibrary;
import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.fragments.AlbumsFragment;
import us.syvitro.ares.fragments.BrowseArtistsFragment;
import us.syvitro.ares.fragments.FolderFragment;
import us.syvitro.ares.fragments.GenreListFragment;
import us.syvitro.ares.fragments.PlaylistFragment;
import us.syvitro.util.MediaQueries;

/**
 * The tall screen lets the RecyclerViews lay out every row, because getChildAt only reaches rows
 * that have been laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w400dp-h3000dp")
public class BrowseScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;

    @Before
    public void start() throws Exception {
        // The song titles the tests look up, Alpha, Beta and Gamma, come from this library.
        AudioFolder.library(tmp.newFolder("Music"));
        ContentValues playlist = new ContentValues();
        playlist.put(MediaStore.Audio.Playlists.NAME, "Mix");
        // insert returns the new playlist's URI, and parseId takes its trailing id, which the
        // members URI below needs.
        long mix = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist));
        // Pass 0 adds Gamma with play order 0 and pass 1 adds Alpha with play order 1, which is
        // why the playlist screen reads "[Gamma, Alpha]".
        for (int i = 0; i < 2; i++) {
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, id(i == 0 ? "Gamma" : "Alpha"));
            member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Audio.Playlists.Members.getContentUri("external", mix), member);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity is built only after the media store is filled, so its first load already
        // sees the playlist.
        TestLibrary.idle();
    }

    private static long id(String title) {
        // Takes the first song whose title starts with the text; if none matches, get(0) throws.
        return MediaQueries.getSongsByTitlePrefix(RuntimeEnvironment.getApplication(), title).get(0).getId();
    }

    /** Taps a row of a library tab and starts the screen the app asks for, as the system would. */
    private Activity open(Class<? extends Fragment> tabClass, int row) throws Exception {
        // The tabs are child fragments of the top-level fragments, so both fragment managers are
        // walked, and the row is clicked in every tab of the class that is found.
        for (Fragment library : main.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : library.getChildFragmentManager().getFragments()) {
                if (tabClass.isInstance(tab)) {
                    ((RecyclerView) tab.getView().findViewById(R.id.songslist)).getChildAt(row).performClick();
                }
            }
        }
        // If the click started nothing, next is null and the lines below throw.
        TestLibrary.idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The screen is built from the exact intent the app sent, so it gets the ids in its
        // extras.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestLibrary.idle();
        return screen;
    }

    private static List<String> rows(Activity screen) {
        // Rows without a line_one view, such as headers, add nothing, so the list holds only song
        // or item titles.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_items);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView line = (TextView) list.getChildAt(i).findViewById(R.id.line_one);
            if (line != null) {
                lines.add(line.getText().toString());
            }
        }
        return lines;
    }

    /** The queue, sorted, and the shuffle mode after a click on the given view of the screen. */
    private static String queueAfter(Activity screen, int viewId) throws Exception {
        // Idling lets the click reach the service before the queue is read.
        screen.findViewById(viewId).performClick();
        TestLibrary.idle();
        long[] queue = MusicUtils.getQueueIds();
        // Sorting makes the comparison ignore play order, because a shuffled queue can come in any
        // order; shuffle is reported separately.
        Arrays.sort(queue);
        // Shuffle mode 1 is the only value that counts as shuffle on here.
        return Arrays.toString(queue) + " shuffle=" + (MusicUtils.getShuffleMode() == 1);
    }

    private static String queueAfterMenu(Activity screen, int itemId) throws Exception {
        // The same check as queueAfter, but for actions that sit in the options menu and not in a
        // view.
        shadowOf(screen).clickMenuItem(itemId);
        TestLibrary.idle();
        long[] queue = MusicUtils.getQueueIds();
        Arrays.sort(queue);
        return Arrays.toString(queue) + " shuffle=" + (MusicUtils.getShuffleMode() == 1);
    }

    private static String ids(String... titles) {
        long[] ids = new long[titles.length];
        for (int i = 0; i < titles.length; i++) {
            ids[i] = id(titles[i]);
        }
        // Sorted in the same way as the queue, so the two strings compare equal whatever the title
        // order.
        Arrays.sort(ids);
        return Arrays.toString(ids);
    }

    @Test
    public void albumGenreAndFolderListsPlayAllAndShuffle() throws Exception {
        Activity album = open(AlbumsFragment.class, 0);
        assertEquals("[Alpha, Beta]", rows(album).toString());
        // On the album screen the album art plays the songs in order, and play shuffles the same
        // two songs.
        assertEquals(ids("Alpha", "Beta") + " shuffle=false", queueAfter(album, R.id.albumart));
        assertEquals(ids("Alpha", "Beta") + " shuffle=true", queueAfter(album, R.id.play));

        Activity genre = open(GenreListFragment.class, 0);
        assertEquals("[Gamma]", rows(genre).toString());
        assertEquals(ids("Gamma") + " shuffle=true", queueAfter(genre, R.id.play));

        // In the folder tab the folder with the songs is row 1, not row 0.
        Activity folder = open(FolderFragment.class, 1);
        assertEquals("[Alpha, Beta]", rows(folder).toString());
        assertEquals(ids("Alpha", "Beta") + " shuffle=true", queueAfter(folder, R.id.play));
    }

    @Test
    public void playlistAndArtistScreensQueueTheirSongs() throws Exception {
        // Row 3 of the playlist tab opens "Mix"; the titles keep play order, while the queue
        // comparison below sorts them.
        Activity playlist = open(PlaylistFragment.class, 3);
        assertEquals(PlaylistTrackActivity.class, playlist.getClass());
        assertEquals("[Gamma, Alpha]", rows(playlist).toString());
        // Play and shuffle all both queue the two members, and only the shuffle flag differs.
        assertEquals(ids("Alpha", "Gamma") + " shuffle=false", queueAfterMenu(playlist, R.id.play));
        assertEquals(ids("Alpha", "Gamma") + " shuffle=true", queueAfterMenu(playlist, R.id.shuffle_all));

        Activity artist = open(BrowseArtistsFragment.class, 0);
        // The artist row opens BrowseAlbumActivity, and play there shuffles that artist's Alpha
        // and Beta.
        assertEquals(BrowseAlbumActivity.class, artist.getClass());
        assertEquals(ids("Alpha", "Beta") + " shuffle=true", queueAfter(artist, R.id.play));
    }

    @Test
    public void artistScreenWithoutAnArtistSurvivesPlayFromItsHeaderMenu() throws Exception {
        // As the player's "go to artist" opens it while the service knows no artist (id -1).
        Activity artist = Robolectric.buildActivity(BrowseAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowseAlbumActivity.class).putExtra("artist_id", -1L))
                .setup().get();
        // The screen must load with the -1 id before its first row can be used.
        TestLibrary.idle();
        ((RecyclerView) artist.findViewById(R.id.recyclerview_items)).getChildAt(0).findViewById(R.id.option).performClick();
        // No idling while the popup is open: Robolectric's looper can then lay the window out frame after frame.
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView items = menuList(WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]));
        // The first entry of the header menu must be Play; the test passes if clicking it throws
        // nothing.
        assertEquals(artist.getString(R.string.play), ((MenuItem) items.getAdapter().getItem(0)).getTitle().toString());
        items.performItemClick(null, 0, items.getAdapter().getItemId(0));
        TestLibrary.idle();
    }

    @Test
    public void aSongIgnoredFromItsRowMenuLeavesTheAlbumScreen() throws Exception {
        Activity album = open(AlbumsFragment.class, 0);
        RecyclerView list = (RecyclerView) album.findViewById(R.id.recyclerview_items);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView line = (TextView) list.getChildAt(i).findViewById(R.id.line_one);
            if (line != null && "Alpha".equals(line.getText().toString())) {
                // Only the row titled Alpha opens its menu.
                list.getChildAt(i).findViewById(R.id.optionbutton).performClick();
            }
        }
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView menu = menuList(WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Menu item ids are the string resource ids, so the ignore entry is found by
            // R.string.add_to_blacklist.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.string.add_to_blacklist) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        TestLibrary.idle();
        // After the ignore, Alpha has left the list, and the album art queues Beta alone.
        assertEquals("[Beta]", rows(album).toString());
        assertEquals(ids("Beta") + " shuffle=false", queueAfter(album, R.id.albumart));
    }

    @Test
    public void favouritesScreenListsEachSongOnceAfterAReload() throws Exception {
        // Queues Gamma and makes it current, so toggleFavourite marks Gamma.
        MusicUtils.enqueue(new long[]{id("Gamma")}, 0, 0);
        MusicUtils.setQueuePosition(0);
        MusicUtils.toggleFavourite();
        // Row 0 of the playlist tab is the favourites screen.
        Activity favourites = open(PlaylistFragment.class, 0);
        assertEquals("[Gamma]", rows(favourites).toString());
        // As when the favourites change while the screen is open: its loader loads again.
        ((BrowseTrackActivity) favourites).getSupportLoaderManager().getLoader(0).onContentChanged();
        TestLibrary.idle();
        assertEquals("[Gamma]", rows(favourites).toString());
    }

    /**
     * Searches depth first and returns the first ListView found, or null; the loop runs only for
     * ViewGroups, so any other view ends the search at once.
     */
    private static ListView menuList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = menuList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
