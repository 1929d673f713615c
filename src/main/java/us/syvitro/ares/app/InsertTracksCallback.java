/*
 * Holds an activity, a set of track ids and a playlist id, and inserts those tracks into that
 * playlist through PlaylistDialogs.insertTracks when the dialog button it is registered on is
 * clicked.
 */
package us.syvitro.ares.app;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class InsertTracksCallback implements MaterialDialog.SingleButtonCallback {
    final Activity activity;
    final long[] ids;
    final long playlistId;

    InsertTracksCallback(final Activity activity, final long[] list, final long playlistId) {
        this.activity = activity;
        ids = list;
        this.playlistId = playlistId;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        PlaylistDialogs.insertTracks(activity, ids, playlistId);
    }

}
