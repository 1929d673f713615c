package us.syvitro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.audioscrobbler.ws.LastFmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import us.syvitro.TestLibrary;
import us.syvitro.api.ApiClient;
import us.syvitro.model.SongEntry;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArtworkCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private LastFmServer lastFm;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File music = tmp.newFolder("Music");
        TestLibrary.song(new File(music, "Tagged"), "a.wav", "Alpha", "Ann", "Embedded", null, 1,
                TestLibrary.png(Color.RED, 40));
        TestLibrary.song(new File(music, "Folder"), "b.wav", "Beta", "Bob", "Beside", null, 1, null);
        TestLibrary.writeFile(new File(music, "Folder/cover.jpg"), TestLibrary.png(Color.GREEN, 60));
        TestLibrary.song(new File(music, "Bare"), "c.wav", "Gamma", "Cleo", "Online", null, 1, null);
        TestLibrary.mount(music);

        File served = tmp.newFolder("lastfm");
        TestLibrary.writeFile(new File(served, "Cleo/Online.png"), TestLibrary.png(Color.BLUE, 80));
        lastFm = new LastFmServer(served);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(ApiClient.KEY_API_ROOT, lastFm.getApiRoot()).commit();
    }

    @After
    public void tearDown() {
        lastFm.stop();
    }

    private SongEntry song(String title) {
        return MediaQueries.getSongsByTitlePrefix(context, title).get(0);
    }

    @Test
    public void albumArtComesFromTheTagOrTheFolder() {
        Bitmap embedded = ArtworkCache.loadAlbumArt(context, song("Alpha").getAlbumId());
        assertEquals(40, embedded.getWidth());
        Bitmap folder = ArtworkCache.loadAlbumArt(context, song("Beta").getAlbumId());
        assertEquals(60, folder.getWidth());
        assertNull(ArtworkCache.loadAlbumArt(context, song("Gamma").getAlbumId()));
    }

    @Test
    public void missingArtIsDownloadedOnceThenServedFromTheCache() {
        SongEntry gamma = song("Gamma");
        String key = "custom:;2;" + gamma.getFilePath() + ";Cleo;Online";
        assertEquals(80, ArtworkCache.loadBitmapOrFetch(context, key, true).getWidth());
        File cached = ArtworkCache.getCacheFile(context, gamma.getAlbumId());
        assertEquals("2_" + gamma.getAlbumId(), cached.getName());
        assertFalse(cached.length() == 0);

        lastFm.stop();
        assertEquals(80, ArtworkCache.loadBitmapOrFetch(context, key, true).getWidth());
        assertNotNull(ArtworkCache.loadAlbumArtFirst(context, gamma.getAlbumId()));
    }

    @Test
    public void unknownAlbumOrNoNetworkGivesNoArtAndNoCacheFile() {
        SongEntry beta = song("Beta");
        assertNull(ArtworkCache.loadBitmapOrFetch(context, "custom:;2;" + beta.getFilePath() + ";Bob;Beside", true));
        assertFalse(ArtworkCache.getCacheFile(context, beta.getAlbumId()).exists());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("download_missing_artwork", false).commit();
        assertNull(ArtworkCache.loadBitmapOrFetch(context, "custom:;2;" + song("Gamma").getFilePath() + ";Cleo;Online", true));
    }
}
