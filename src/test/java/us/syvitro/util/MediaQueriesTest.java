package us.syvitro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.syvitro.TestLibrary;
import us.syvitro.data.FavoritesDatabase;
import us.syvitro.loader.FilteredSongsLoader;
import us.syvitro.loader.GenreLoader;
import us.syvitro.model.AlbumGroup;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;
import us.syvitro.model.Track;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = TestLibrary.TextToast.class)
public class MediaQueriesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private File music;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        music = tmp.newFolder("Music");
        TestLibrary.song(new File(music, "Rock"), "a.wav", "Alpha", "Ann", "First", "Rock", 2, null);
        TestLibrary.song(new File(music, "Rock"), "b.wav", "Beta", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(new File(music, "Jazz"), "c.wav", "Gamma", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.song(new File(music, "Jazz"), "untagged.wav", null, null, null, null, 0, null);
        TestLibrary.mount(music);
    }

    static List<String> titles(List<SongEntry> songs) {
        List<String> titles = new ArrayList<String>();
        for (SongEntry song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void libraryListsSongsAlbumsArtistsAndGenres() {
        assertEquals("[Alpha, Beta, Gamma, untagged]", titles(MediaQueries.getAllSongs(context)).toString());

        List<String> albums = new ArrayList<String>();
        for (Track album : MediaQueries.getAlbums(context)) {
            albums.add(album.getAlbum());
        }
        assertTrue(albums.toString(), albums.containsAll(Arrays.asList("First", "Second", "Jazz")));

        List<String> artists = new ArrayList<String>();
        for (MediaEntry artist : MediaQueries.getArtists(context)) {
            artists.add(artist.getArtist());
        }
        assertTrue(artists.toString(), artists.contains("Ann") && artists.contains("Bob"));

        List<String> genres = new ArrayList<String>();
        for (AlbumGroup genre : MediaQueries.getGenres(context)) {
            genres.add(genre.getName() + "=" + genre.getCount());
        }
        assertEquals("[Jazz=1, Rock=2]", genres.toString());
    }

    @Test
    public void songsOfAnAlbumArtistGenreAndFolder() {
        SongEntry alpha = MediaQueries.getSongsByTitlePrefix(context, "Alp").get(0);
        assertEquals("Alpha", alpha.getTitle());
        assertEquals("[Beta, Alpha]", titles(MediaQueries.getSongsByAlbumId(context, alpha.getAlbumId())).toString());
        assertEquals(2, MediaQueries.getSongsByArtistId(context, alpha.getArtistId()).size());
        long rock = -1;
        for (AlbumGroup genre : MediaQueries.getGenres(context)) {
            if (genre.getName().equals("Rock")) {
                rock = genre.getId();
            }
        }
        assertEquals(2, MediaQueries.getSongsByGenreId(context, rock).size());
        assertEquals("[untagged, Gamma]", titles(MediaQueries.getSongsByPathPrefix(context,
                new File(music, "Jazz").getAbsolutePath())).toString());
    }

    @Test
    public void playlistKeepsItsOrderAndFollowsMovesAndRemovals() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues name = new ContentValues();
        name.put(MediaStore.Audio.Playlists.NAME, "Mix");
        Uri playlist = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name);
        long playlistId = ContentUris.parseId(playlist);
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        List<SongEntry> all = MediaQueries.getAllSongs(context);
        ContentValues[] rows = new ContentValues[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = new ContentValues();
            rows[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i);
            rows[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, all.get(2 - i).getId());
        }
        resolver.bulkInsert(members, rows);
        assertEquals("[Gamma, Beta, Alpha]", titles(MediaQueries.getSongsByCategory(context, playlistId)).toString());

        MediaStore.Audio.Playlists.Members.moveItem(resolver, playlistId, 0, 2);
        assertEquals("[Beta, Alpha, Gamma]", titles(MediaQueries.getSongsByCategory(context, playlistId)).toString());

        resolver.delete(members, "audio_id = ?", new String[]{String.valueOf(all.get(0).getId())});
        assertEquals("[Beta, Gamma]", titles(MediaQueries.getSongsByCategory(context, playlistId)).toString());
        assertEquals(2, MediaQueries.getSongIdsByCategory(context, playlistId).length);
    }

    @Test
    public void excludedFolderAndIgnoredSongLeaveTheLists() {
        AppSettings.excludeFolder(new File(music, "Jazz").getAbsolutePath(), context);
        SongEntry beta = MediaQueries.getSongsByTitlePrefix(context, "Beta").get(0);
        AppSettings.ignoreItem(beta, Robolectric.buildActivity(Activity.class).setup().get(), false);
        assertEquals("[Alpha]", titles(MediaQueries.getAllSongs(context)).toString());
    }

    @Test
    public void specialListsComeFromThePlayStatistics() {
        SongEntry gamma = MediaQueries.getSongsByTitlePrefix(context, "Gamma").get(0);
        SongEntry alpha = MediaQueries.getSongsByTitlePrefix(context, "Alpha").get(0);
        FavoritesDatabase stats = FavoritesDatabase.getInstance(context);
        stats.saveFavorite(gamma.getId(), "Gamma", "Second", "Bob", 1000, gamma.getAlbumId(), true, gamma.getArtistId(),
                gamma.getDataUri(), true);
        stats.saveFavorite(gamma.getId(), "Gamma", "Second", "Bob", 1000, gamma.getAlbumId(), true, gamma.getArtistId(),
                gamma.getDataUri(), true);
        stats.saveFavorite(alpha.getId(), "Alpha", "First", "Ann", 1000, alpha.getAlbumId(), false, alpha.getArtistId(),
                alpha.getDataUri(), true);
        stats.addFavorite(alpha.getId(), "Alpha", "First", "Ann", 1000, alpha.getAlbumId(), alpha.getArtistId(),
                alpha.getDataUri(), 3.5f);

        assertEquals("[Gamma]", titles(MediaQueries.getSongsByCategory(context, -1L)).toString());
        assertEquals("[Gamma, Alpha]", titles(MediaQueries.getSongsByCategory(context, -3L)).toString());
        assertEquals("[Alpha]", titles(MediaQueries.getSongsByCategory(context, -5L)).toString());
        assertEquals(4, MediaQueries.getSongsByCategory(context, -2L).size());
        Cursor topRated = MediaQueries.queryTopRated(context, 0);
        topRated.moveToFirst();
        assertEquals(35, topRated.getInt(topRated.getColumnIndex("rating")));
        topRated.close();
    }

    @Test
    public void loadersDeliverTheListsTheScreensAskFor() {
        SongEntry alpha = MediaQueries.getSongsByTitlePrefix(context, "Alpha").get(0);
        // Argument order as BrowseTrackActivity passes it: artist, album, playlist, genre, artist, folder.
        List<SongEntry> album = (List<SongEntry>) new FilteredSongsLoader(context, null, alpha.getAlbumId(), null, null,
                null, null).loadInBackground();
        assertEquals("[Beta, Alpha]", titles(album).toString());
        assertEquals(2, ((List<?>) new GenreLoader(context).loadInBackground()).size());
    }

    @Test
    public void withoutStoragePermissionNoSongIsListed() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(MediaQueries.getAllSongIds(context));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(4, MediaQueries.getAllSongIds(context).length);
    }
}
