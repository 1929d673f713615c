/*
 * Deletes all songs of one artist once the user confirms a dialog. On the positive button it looks
 * up the song ids for the entry's artist, deletes those songs through the fragment's activity, and
 * shows a toast naming the artist. BrowseArtistsFragment creates one of these for each delete
 * request from its popup menu.
 */
package us.syvitro.ares.fragments;

import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.model.MediaEntry;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ToastHelper;

final class ArtistDeleteCallback implements DialogHelper.ButtonCallback {

    final MediaEntry entry;

    final BrowseArtistsFragment fragment;

    ArtistDeleteCallback(BrowseArtistsFragment fragment, MediaEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public final void onButton(DialogAction which) {
        // Only the positive button deletes anything; every other action leaves the songs
        // untouched.
        switch (which) {
            case POSITIVE:
                final long[] ids = MediaQueries.getSongIdsByArtistId(fragment.activity, Long.valueOf(entry.getId()));
                MusicUtils.deleteSongs(fragment.activity, ids);
                ToastHelper.showToast(fragment.activity, "Deleted: " + entry.getArtist() + " Successfully", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}
