/*
 * Exercises playlist creation, renaming, deletion and track editing against the media store,
 * reading each result back through content-resolver queries rather than through the screens.
 * start() mounts a three-song library, grants storage permissions and builds the main activity;
 * both tests begin with it. rows() lists one column of a query, songId() maps a title to its media
 * id, and confirm() fills in and accepts a name dialog. The second test adds tracks through the
 * picker activity, then reorders and removes them through the adapter behind the playlist's track
 * list.
 */
package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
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
import us.syvitro.ares.adapter.QueueAdapter;
import us.syvitro.ares.app.PlaylistDialogs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class)
public class PlaylistScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Permissions are granted before the activity is built, so its setup already runs with storage
     * access.
     */
    private MainActivity start() throws Exception {
        File music = tmp.newFolder("Music");
        TestLibrary.song(music, "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(music, "b.wav", "Beta", "Ann", "First", "Rock", 2, null);
        TestLibrary.song(music, "c.wav", "Gamma", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.mount(music);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLibrary.idle();
        return main;
    }

    /** Playlist names, or a playlist's song titles in play order. */
    private static List<String> rows(android.net.Uri uri, String column) {
        // Rows come back in the cursor's order; a query with no rows gives an empty list, which
        // prints as "[]".
        List<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{column},
                null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    private static long songId(String title) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "title = ?", new String[]{title}, null)) {
            // Takes the first match; a title with no match leaves the cursor empty, and getLong
            // then throws.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private static void confirm(MaterialDialog dialog, String name) {
        dialog.show();
        ((EditText) dialog.getCustomView().findViewById(R.id.playlist_name)).setText(name);
        // The disabled-button check runs only for an empty name; the positive button is clicked
        // either way, so the caller's later query shows whether the click created anything.
        if (name.isEmpty()) {
            assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void createRefusesAnEmptyNameThenRenameAndDelete() throws Exception {
        MainActivity main = start();
        // Typing a name and clearing it leaves an empty name: nothing is created.
        long[] alphaBeta = {songId("Alpha"), songId("Beta")};
        // The ids are looked up by title, so the test does not depend on the order in which the
        // store assigned them.
        MaterialDialog create = PlaylistDialogs.showNewPlaylistDialog(main, alphaBeta, 1);
        ((EditText) create.getCustomView().findViewById(R.id.playlist_name)).setText("x");
        confirm(create, "");
        TestLibrary.idle();
        assertEquals("[]", rows(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "name").toString());

        confirm(PlaylistDialogs.showNewPlaylistDialog(main, alphaBeta, 1), "Mix");
        TestLibrary.idle();
        assertEquals("[Mix]", rows(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "name").toString());
        // The id found by name feeds the members URI, the rename and the delete below.
        long id = PlaylistDialogs.findPlaylistIdByName(main.getContentResolver(), "Mix");
        assertEquals("[Alpha, Beta]",
                rows(MediaStore.Audio.Playlists.Members.getContentUri("external", id), "title").toString());

        confirm(PlaylistDialogs.showRenamePlaylistDialog(main, id, "Mix"), "Road");
        TestLibrary.idle();
        assertEquals("[Road]", rows(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "name").toString());

        // The delete dialog is not shown first; its positive button is clicked directly.
        PlaylistDialogs.showDeletePlaylistDialog(main, id, "Road", null).getActionButton(DialogAction.POSITIVE)
                .performClick();
        TestLibrary.idle();
        assertEquals("[]", rows(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "name").toString());
    }

    @Test
    public void tracksAreAddedThenReorderedAndRemoved() throws Exception {
        MainActivity main = start();
        // Starts from an empty playlist, so every member seen later comes from the picker.
        long id = PlaylistDialogs.createPlaylist(main, new long[0], "Mix", 0);
        android.net.Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", id);

        // As PlaylistTrackActivity's add button opens the song picker for this playlist.
        AddTracksToPlaylistActivity picker = Robolectric.buildActivity(AddTracksToPlaylistActivity.class,
                new Intent(main, AddTracksToPlaylistActivity.class).putExtra("playlist_id", id)).setup().get();
        TestLibrary.idle();
        // Picker positions 0, 1 and 2 correspond to Alpha, Beta and Gamma, as the assertions show;
        // each click appends to the end of the playlist, so clicking 0, 2 and then 1 gives [Alpha,
        // Gamma, Beta].
        picker.onItemClick(0);
        picker.onItemClick(2);
        TestLibrary.idle();
        assertEquals("[Alpha, Gamma]", rows(members, "title").toString());
        picker.onItemClick(1);
        TestLibrary.idle();
        assertEquals("[Alpha, Gamma, Beta]", rows(members, "title").toString());

        // As PlaylistFragment opens a playlist.
        PlaylistTrackActivity tracks = Robolectric.buildActivity(PlaylistTrackActivity.class,
                new Intent(main, PlaylistTrackActivity.class).putExtra("playlist_id", id).putExtra("playlist", "Mix")
                        .putExtra("no_of_songs", 3)).setup().get();
        TestLibrary.idle();
        RecyclerView list = (RecyclerView) tracks.findViewById(R.id.recyclerview_items);
        // The list's adapter is wrapped for dragging and swiping, so the QueueAdapter is found
        // beneath the wrappers.
        QueueAdapter adapter = (QueueAdapter) WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), QueueAdapter.class);
        // Moving row 2 to row 0 turns [Alpha, Gamma, Beta] into [Beta, Alpha, Gamma] in the stored
        // play order.
        adapter.onMoveItem(2, 0);
        TestLibrary.idle();
        assertEquals("[Beta, Alpha, Gamma]", rows(members, "title").toString());
        // A left swipe on row 1 removes Alpha once its result action is performed, leaving [Beta,
        // Gamma].
        adapter.onSwipeItem(null, 1, SwipeableItemConstants.RESULT_SWIPED_LEFT).performAction();
        TestLibrary.idle();
        assertEquals("[Beta, Gamma]", rows(members, "title").toString());
    }
}
