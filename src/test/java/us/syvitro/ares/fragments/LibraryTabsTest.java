/*
 * Starts the main screen over a MediaStore holding test songs and reads what each library tab
 * lists, keyed by the tab fragment's simple class name. tabRows waits for the background loads by
 * spinning the main looper, then collects the first text line of every laid-out row; the TreeMap
 * keeps the keys in name order. Other tests check that the playing song's row turns bold and what
 * the For you screen shows once a song has been queued. The tall w400dp-h3000dp screen leaves room
 * for every row to be laid out, since only laid-out children are read.
 */
package us.syvitro.ares.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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
import us.syvitro.ares.LauncherTest;
import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.util.MediaQueries;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w400dp-h3000dp")
public class LibraryTabsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The first text line of every row of each library tab, by tab. */
    private static Map<String, List<String>> tabRows(MainActivity activity) throws InterruptedException {
        // The tabs load in the background; the main looper then hands the lists to the adapters.
        for (int i = 0; i < 60; i++) {
            // Sixty rounds of idling and 50 ms sleeps give the loads about three seconds of wall
            // time; the loop never stops early.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Map<String, List<String>> rows = new TreeMap<>();
        // The child fragments of each top-level fragment are the tabs; each is expected to have a
        // songslist view, and two tabs of the same class would share one key, with the later one
        // kept.
        for (Fragment library : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : library.getChildFragmentManager().getFragments()) {
                RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.songslist);
                List<String> lines = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    lines.add(((TextView) list.getChildAt(i).findViewById(R.id.line_one)).getText().toString());
                }
                rows.put(tab.getClass().getSimpleName(), lines);
            }
        }
        return rows;
    }

    @Test
    public void eachTabListsWhatTheMediaStoreHolds() throws Exception {
        File music = tmp.newFolder("Music");
        TestLibrary.song(new File(music, "Rock"), "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(new File(music, "Rock"), "b.wav", "Beta", "Ann", "First", "Rock", 2, null);
        TestLibrary.song(new File(music, "Jazz"), "c.wav", "Gamma", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.mount(music);
        // A playlist named Mix is inserted, and the audio row with id 1 is added to it at play
        // order 0.
        ContentValues playlist = new ContentValues();
        playlist.put(MediaStore.Audio.Playlists.NAME, "Mix");
        long mix = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist));
        ContentValues member = new ContentValues();
        member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, 1L);
        member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, 0);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Playlists.Members.getContentUri("external", mix), member);
        // Storage permissions are granted before the activity is built, so they are in place when
        // the tabs load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        Map<String, List<String>> rows = tabRows(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals("[First, Second]", rows.get("AlbumsFragment").toString());
        assertEquals("[Ann, Bob]", rows.get("BrowseArtistsFragment").toString());
        assertEquals("[Jazz, Rock]", rows.get("GenreListFragment").toString());
        assertEquals("[Alpha, Beta, Gamma]", rows.get("SongListFragment").toString());
        assertEquals("[Jazz, Rock]", rows.get("FolderFragment").toString());
        // Three fixed entries come before the stored playlist Mix.
        assertEquals("[Favourites, Recently played, Most played, Mix]", rows.get("PlaylistFragment").toString());
        // Seven distinct tab classes are shown; six are checked above by content.
        assertEquals(7, rows.size());
    }

    @Test
    public void theOnlySongOfTheSongsTabTurnsBoldWhenItPlays() throws Exception {
        File music = tmp.newFolder("Music");
        TestLibrary.song(music, "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.mount(music);
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can play it; here the file gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(music, "a.wav").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioFolder.connectMusicService(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("[Alpha]", tabRows(main).get("SongListFragment").toString());
        assertEquals(Typeface.DEFAULT, songsTabRow(main).getTypeface());

        // Queuing every library song makes Alpha, the only one, the current song, and the same
        // row's title is then bold.
        MusicUtils.enqueue(MediaQueries.getAllSongIds(RuntimeEnvironment.getApplication()), 0, 0);
        TestLibrary.idle();
        assertEquals(Typeface.DEFAULT_BOLD, songsTabRow(main).getTypeface());
    }

    /**
     * Returns the title view of the first laid-out row of the songs tab and fails when no such tab
     * exists; callers read it only after tabRows has waited for the loads.
     */
    private static TextView songsTabRow(MainActivity activity) {
        for (Fragment library : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : library.getChildFragmentManager().getFragments()) {
                if (tab instanceof SongListFragment) {
                    RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.songslist);
                    return (TextView) list.getChildAt(0).findViewById(R.id.line_one);
                }
            }
        }
        throw new AssertionError("no songs tab");
    }

    @Test
    public void forYouShowsThePlayedAndTheAddedSongs() throws Exception {
        AudioFolder.library(tmp.newFolder("Music"));
        // Only Beta is queued before the activity starts, so it is the one song both the most
        // played and the recent lists show.
        long beta = MediaQueries.getSongsByTitlePrefix(RuntimeEnvironment.getApplication(), "Beta").get(0).getId();
        MusicUtils.enqueue(new long[]{beta}, 0, 0);
        TestLibrary.idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drawer item 3 brings up the screen holding the most played, recent and recently added
        // lists.
        main.onNavigationDrawerItemSelected(3);
        TestLibrary.idle();
        View forYou = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("[Beta, Ann, 0:01]", LauncherTest.shownTexts(forYou.findViewById(R.id.recyclerview_most_played)).toString());
        assertEquals("[Beta, Ann, 0:01]", LauncherTest.shownTexts(forYou.findViewById(R.id.recyclerview_recent)).toString());
        List<String> added = LauncherTest.shownTexts(forYou.findViewById(R.id.recyclerview_recently_added));
        // containsAll checks membership only, so neither the order of the recently added rows nor
        // any extra rows are asserted.
        assertTrue(added.containsAll(Arrays.asList("Alpha", "Beta", "Gamma")));
    }
}
