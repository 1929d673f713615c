/*
 * Tests the tag editor screen: openEditor mounts one song, optionally turns on the paid setting,
 * and builds EditInfoActivity for media id 1. The tests then type into its fields and press save.
 * The paid path is checked three ways: in the file's own tags through jaudiotagger, in the media
 * store after a rescan, and in the lyrics read back while the song plays. The unpaid path must
 * leave the file unchanged and show a dialog. openEditor sets the fields song and store, and the
 * tests use them afterwards for the file checks and the rescan.
 */
package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.android.providers.media.MediaProvider;
import com.kopet.aresmp3.R;

import java.io.File;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import us.syvitro.TestLibrary;
import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.loader.LyricsLoader;
import us.syvitro.util.MediaQueries;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class)
public class TagEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The song file written by openEditor; the tests read its tags back from disk.
     */
    private File song;
    /**
     * The provider returned by TestLibrary.mount, kept so a test can rescan the edited file into
     * the library.
     */
    private MediaProvider store;

    /** Mounts a folder with one song, Alpha, and opens the editor on it as BaseMusicServiceActivity.editTrackInfo does. */
    private EditInfoActivity openEditor(boolean paid) throws Exception {
        File music = tmp.newFolder("Music");
        song = TestLibrary.song(music, "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        store = TestLibrary.mount(music);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The preferences are written before the activity is built, so the screen sees them from
        // its first start.
        if (paid) {
            // The tests alone make the app paid (saving tags is a paid feature), and the SD card access
            // the app asks for on a first save is taken as granted.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("proversion", true).putString("external_sd_uri", "content://sd").commit();
        }
        // Id 1 is the mounted song, as the later library lookup of id 1 confirms.
        EditInfoActivity screen = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class).putExtra("id", 1L))
                .setup().get();
        TestLibrary.idle();
        return screen;
    }

    private static void type(EditInfoActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void savedTagsReachTheFileTheLibraryAndTheLyrics() throws Exception {
        EditInfoActivity screen = openEditor(true);
        assertEquals("Alpha", ((EditText) screen.findViewById(R.id.edit_title_field)).getText().toString());
        type(screen, R.id.edit_title_field, "Omega");
        type(screen, R.id.edit_artist_field, "Zed");
        type(screen, R.id.edit_album_field, "Last");
        type(screen, R.id.edit_genre_field, "Jazz");
        type(screen, R.id.edit_year_field, "2001");
        type(screen, R.id.edit_track_field, "7");
        type(screen, R.id.edit_lyrics_field, "la la la");
        // A fake menu item with the save id drives the same handler as tapping save in the action
        // bar.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        TestLibrary.idle();

        // The file is reread from disk, so these checks see what was written, not what the screen
        // holds.
        Tag tag = AudioFileIO.read(song).getTag();
        assertEquals("Omega", tag.getFirst(FieldKey.TITLE));
        assertEquals("Zed", tag.getFirst(FieldKey.ARTIST));
        assertEquals("Last", tag.getFirst(FieldKey.ALBUM));
        assertEquals("Jazz", tag.getFirst(FieldKey.GENRE));
        assertEquals("2001", tag.getFirst(FieldKey.YEAR));
        assertEquals("7", tag.getFirst(FieldKey.TRACK));
        assertEquals("la la la", tag.getFirst(FieldKey.LYRICS));

        // The media scanner rereads the file the editor asks it to scan; the library then has the new title.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        // findFirst().get() throws if the editor sent no scan request, which fails the test; the
        // request only names the file, so the test passes that path to the provider itself to
        // update the library.
        store.scanFile(new File(scan.getData().getPath()));
        assertEquals("Omega", MediaQueries.findSongById(RuntimeEnvironment.getApplication(), 1L).getTitle());

        // Playing the song, the now-playing screen's lyrics come from its tag.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // The media info registered just above, a 600 000 ms duration with no preparation delay,
        // lets the player shadow open the file once the service is connected and id 1 queued.
        AudioFolder.connectMusicService(RuntimeEnvironment.getApplication());
        MusicUtils.enqueue(new long[]{1}, 0, 0);
        TestLibrary.idle();
        assertEquals(song.getAbsolutePath(), MusicUtils.getFilePath());
        // The loader is called directly on the test thread, so its result can be compared at once.
        assertEquals("la la la", new LyricsLoader(RuntimeEnvironment.getApplication()).loadInBackground());
    }

    @Test
    public void savedTitleKeepsItsApostrophe() throws Exception {
        EditInfoActivity screen = openEditor(true);
        // An apostrophe is a quote character in SQL text, so this checks that the saved title
        // still comes back unchanged from the file.
        type(screen, R.id.edit_title_field, "Don't Stop");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        TestLibrary.idle();

        assertEquals("Don't Stop", AudioFileIO.read(song).getTag().getFirst(FieldKey.TITLE));
    }

    @Test
    public void unpaidSaveShowsThePurchasePromptAndLeavesTheFile() throws Exception {
        EditInfoActivity screen = openEditor(false);
        type(screen, R.id.edit_title_field, "Omega");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        TestLibrary.idle();

        // The title still reads Alpha from the file, so nothing was written.
        assertEquals("Alpha", AudioFileIO.read(song).getTag().getFirst(FieldKey.TITLE));
        // Only the presence of some dialog is checked, not which one.
        org.junit.Assert.assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
