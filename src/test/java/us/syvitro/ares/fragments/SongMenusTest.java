/*
 * Exercises the popup menus that a row's option button opens in the songs, genre and folder tabs
 * of the main screen, over a new library in a temporary Music folder for each test. pick finds the
 * open popup by walking every shown window for a list of menu items and clicks the item with the
 * given title. The tests then check the resulting intents, dialogs, settings, files and library
 * contents, reading the library back through MediaQueries by title prefix or as the full id list.
 */
package us.syvitro.ares.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.providers.media.MediaProvider;
import com.kopet.aresmp3.R;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;

import us.syvitro.TestLibrary;
import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.util.AppSettings;
import us.syvitro.util.MediaQueries;

/** The row popup menus of the songs and folder tabs, opened by the rows' option buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w400dp-h3000dp")
public class SongMenusTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private File music;
    private MainActivity main;

    /**
     * Runs before each test, so each gets a new folder, library and main screen.
     */
    @Before
    public void start() throws Exception {
        music = tmp.newFolder("Music");
        AudioFolder.library(music);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLibrary.idle();
    }

    /**
     * Finds the tab of the given class among the child fragments of the top-level ones and returns
     * its songslist view; fails when none matches.
     */
    private RecyclerView list(Class<? extends Fragment> tabClass) {
        for (Fragment library : main.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : library.getChildFragmentManager().getFragments()) {
                if (tabClass.isInstance(tab)) {
                    return (RecyclerView) tab.getView().findViewById(R.id.songslist);
                }
            }
        }
        throw new AssertionError("no tab " + tabClass);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.line_one)).getText().toString());
        }
        return titles;
    }

    /**
     * Taps the option button of the row with the given title and picks a popup item by its title.
     * The support library's popup is no framework PopupMenu, so Robolectric's ShadowPopupMenu does
     * not see it: its item list is found among the windows shown and clicked there.
     */
    private void pick(Class<? extends Fragment> tabClass, String row, String item) throws Exception {
        RecyclerView list = list(tabClass);
        // indexOf gives -1 for a title not shown, and getChildAt(-1) then returns null, so a
        // missing row ends in a NullPointerException rather than the assertion below.
        list.getChildAt(rows(list).indexOf(row)).findViewById(R.id.optionbutton).performClick();
        TestLibrary.idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Every shown root view is searched; the first list holding an item with the wanted title
        // gets the click, with its position and id passed in as a real tap would pass them.
        for (String name : windows.getViewRootNames()) {
            ListView items = menuList(windows.getRootView(name));
            for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
                if (item.equals(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString())) {
                    items.performItemClick(null, i, items.getAdapter().getItemId(i));
                    TestLibrary.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + item);
    }

    private static ListView menuList(View view) {
        // A list counts as the popup's only when its adapter's first item is a MenuItem.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null
                && ((ListView) view).getAdapter().getItem(0) instanceof MenuItem) {
            return (ListView) view;
        }
        // Otherwise the search goes depth-first through the children and returns the first match,
        // or null when none is found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = menuList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private long id(String title) {
        // The first song whose title starts with the given text; the titles used here all differ
        // in their first letters, so each prefix picks one song.
        return MediaQueries.getSongsByTitlePrefix(app, title).get(0).getId();
    }

    private List<Long> library() {
        // Boxed into a list so contains and toString can work on the ids directly.
        List<Long> ids = new ArrayList<>();
        for (long id : MediaQueries.getAllSongIds(app)) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * Opens Share on Beta, taps entry shareOption in the dialog's list and returns the intent
     * wrapped in the chooser that was started; entry 0 gives the text share and entry 1 the file
     * share, as the test below shows.
     */
    private Intent chosen(int shareOption) throws Exception {
        pick(SongListFragment.class, "Beta", app.getString(R.string.share));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().getChildAt(shareOption).performClick();
        TestLibrary.idle();
        // getNextStartedActivity takes the intent off the queue of started activities, so each
        // call to chosen reads its own chooser.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsTheSongsNameOrItsFile() throws Exception {
        Intent text = chosen(0);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        // The text must begin with the title and artist lines; anything after them is not checked.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name : Beta\nArtist: Ann\n"));

        Intent file = chosen(1);
        assertEquals("audio/*", file.getType());
        // Only the paths are compared: the stream has to point at Beta's file under Rock.
        assertEquals(Uri.fromFile(new File(music, "Rock/b.wav")).getPath(),
                ((Uri) file.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void ringtoneIsSetOnlyWithTheWriteSettingsGrant() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With the WRITE_SETTINGS app-op denied, the menu item opens the manage-write-settings
        // screen and leaves the ringtone setting unset.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        pick(SongListFragment.class, "Gamma", app.getString(R.string.ringtone));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(null, Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // Once the op is allowed, the system ringtone becomes Gamma's content URI and its media
        // row is flagged as a ringtone.
        pick(SongListFragment.class, "Gamma", app.getString(R.string.ringtone));
        Uri song = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id("Gamma"));
        assertEquals(song.toString(), Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor row = app.getContentResolver().query(song,
                new String[]{MediaStore.Audio.Media.IS_RINGTONE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }
    }

    @Test
    public void deleteRemovesTheFileAndTheSongAfterConfirming() throws Exception {
        long beta = id("Beta");
        pick(SongListFragment.class, "Beta", app.getString(R.string.delete));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The file still exists while the dialog waits; only the positive button deletes it.
        assertTrue(new File(music, "Rock/b.wav").exists());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        TestLibrary.idle();
        assertFalse(new File(music, "Rock/b.wav").exists());
        assertFalse(library().contains(beta));
        assertEquals("[Alpha, Gamma]", rows(list(SongListFragment.class)).toString());
    }

    @Test
    public void ignoredSongLeavesTheListAndTheLibrary() throws Exception {
        pick(SongListFragment.class, "Alpha", app.getString(R.string.add_to_blacklist));
        assertEquals("[Beta, Gamma]", rows(list(SongListFragment.class)).toString());
        // The blacklisted song is gone from the id list too, not just from the shown rows.
        assertEquals("[" + id("Beta") + ", " + id("Gamma") + "]", library().toString());
        // The songs tab loads the library again and leaves the song out.
        main.sendBroadcast(new Intent("MusicService.REFRESH"));
        TestLibrary.idle();
        assertEquals("[Beta, Gamma]", rows(list(SongListFragment.class)).toString());
    }

    @Test
    public void genrePlayQueuesTheSongsOfThatGenre() throws Exception {
        // Blues is the third genre, while Bob, its artist, keeps an artist id below it.
        TestLibrary.song(new File(music, "Blues"), "d.wav", "Delta", "Bob", "Third", "Blues", 1, null);
        ((MediaProvider) app.getContentResolver().acquireContentProviderClient("media")
                .getLocalContentProvider()).scanFolder(music);
        // The Blues song was scanned into the provider above; this broadcast makes the genre tab
        // reload before its menu is opened.
        main.sendBroadcast(new Intent("refresh_genre"));
        TestLibrary.idle();
        pick(GenreListFragment.class, "Blues", app.getString(R.string.play));
        // Play on Blues queues Delta's id and nothing else.
        assertEquals("[" + id("Delta") + "]", Arrays.toString(MusicUtils.getQueueIds()));
    }

    @Test
    public void excludedFolderLeavesTheFolderListAndTheLibrary() throws Exception {
        RecyclerView folders = list(FolderFragment.class);
        // The same view is read again after the exclusion, so the folder tab has to update this
        // list in place.
        assertTrue(rows(folders).contains("Rock"));
        pick(FolderFragment.class, "Rock", "Exclude folder");
        assertFalse(rows(folders).contains("Rock"));
        String rock = new File(music, "Rock").getAbsolutePath();
        // The excluded list holds the folder's absolute path, and Rock's songs Alpha and Beta
        // leave both the library and the songs tab.
        assertEquals("[" + rock + "]", AppSettings.getExcludedList(app).toString());
        assertEquals("[" + id("Gamma") + "]", library().toString());
        assertEquals("[Gamma]", rows(list(SongListFragment.class)).toString());
    }
}
