/*
 * Builds the playlist dialogs and performs the MediaStore playlist writes behind them. The chooser
 * shows a "new playlist" entry at position 0 and then the groups from MediaQueries. Tapping the
 * first entry opens the name dialog, which calls createPlaylist; tapping any other row calls
 * addTracksToPlaylist. addTracksToPlaylist warns when a single track is already a member and
 * otherwise hands off to insertTracks, which appends rows after the current member count. Create
 * and rename first remove another playlist holding the target name, and the write paths end by
 * broadcasting an update intent.
 */
package us.syvitro.ares.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.a.log.CrashReporter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.adapter.ItemAdapter;
import us.syvitro.adapter2.ClickableViewHolder;
import us.syvitro.model.ArtistGroup;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ToastHelper;

/**
 * Both text dialogs inflate their layout with a null root, and this suppression covers that lint
 * check for the whole class.
 */
@SuppressLint("InflateParams")
public final class PlaylistDialogs {

    /**
     * The array is passed unchanged to the chooser's click handler and only used when a row is
     * tapped.
     */
    public static void showPlaylistChooser(final Activity activity, final long[] list) {
        DialogHelper.showDialog(activity, buildPlaylistChooser(activity, list));
    }

    /**
     * Wrapping one id in a one-element array means a later add goes through the single-track
     * duplicate check in addTracksToPlaylist.
     */
    public static void showPlaylistChooser(final Activity activity, final long id) {
        final long[] list = {id};
        DialogHelper.showDialog(activity, buildPlaylistChooser(activity, list));
    }

    /**
     * Expands the album into song ids before showing the chooser; if that lookup yields null,
     * addTracksToPlaylist only logs it when a row is chosen.
     */
    public static void showChooserForAlbum(final Activity activity, final long id) {
        final long[] list = MediaQueries.getSongIdsByAlbumId(activity, id);
        showPlaylistChooser(activity, list);
    }

    /**
     * Same as the album variant, with song ids gathered by artist id.
     */
    public static void showChooserForArtist(final Activity activity, final long id) {
        final long[] list = MediaQueries.getSongIdsByArtistId(activity, id);
        showPlaylistChooser(activity, list);
    }

    /**
     * Builds the chooser without showing it; the list is captured by the click listener, so the
     * ids are read only when a row is tapped.
     */
    private static MaterialDialog buildPlaylistChooser (final Activity activity, final long list[]) {

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);

        final List<ArtistGroup> items = new ArrayList<>();
        // One-element holder for the dialog, which can only be built after the adapter exists and
        // is then handed back to that adapter.
        final MaterialDialog[] mDialog = new MaterialDialog[1];

        final ArtistGroup createItem = new ArtistGroup(0);
        createItem.setName(activity.getString(R.string.new_playlist));

        // The create entry occupies index 0, so the click handler treats position 0 as "new
        // playlist" and every other position indexes items directly.
        items.add(0, createItem);
        final List<ArtistGroup> mList = MediaQueries.getArtistGroups(activity, true);
        // A null result from MediaQueries leaves the chooser with only the create entry.
        if(mList != null) {
            items.addAll(mList);
        }

        ItemAdapter mItemAdapter = new ItemAdapter(items, new ClickableViewHolder.ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                // Position 0 passes 1 as the name dialog's position, which createPlaylist reads as
                // its mode, so the tracks are also added to the new playlist.
                if (position == 0) {
                    DialogHelper.showDialog(activity, PlaylistDialogs.showNewPlaylistDialog(activity, list, 1));
                } else {
                    // The chosen group's id is used as the target playlist id.
                    PlaylistDialogs.addTracksToPlaylist(activity, list, items.get(position).getId());
                }
            }

            @Override
            public void onViewPositionClicked(View v, int position) {
            }

        });

        mDialog[0] = new MaterialDialog.Builder(activity)
                .title(R.string.add_to_playlist)
                .adapter(mItemAdapter, mLayoutManager)
                .build();

        // The adapter gets the dialog only now, because the builder needed the adapter before the
        // dialog could exist.
        mItemAdapter.setDialog(mDialog[0]);
        return mDialog[0];
    }

    /**
     * Builds, without showing, the name-entry dialog; pressing the positive button passes the
     * typed text, the track ids and position as createPlaylist's mode.
     */
    public static MaterialDialog showNewPlaylistDialog(final Activity activity, final long[] list, final int position) {
        View mDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_playlist, null, false);

        final EditText mEditText = (EditText) mDialogView.findViewById(R.id.playlist_name);

        int title = R.string.new_playlist_name;

        //create the dialog
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .customView(mDialogView, false)
                .positiveText(R.string.create)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        PlaylistDialogs.createPlaylist(activity, list, mEditText.getText().toString(), position);
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                    }

                }).build();

        // Runs on each text change. An empty name disables the positive button, and a name that
        // matches an existing playlist relabels it as overwrite, because createPlaylist deletes
        // that playlist before inserting.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final String playlistName = s.toString();

                //Disable the positive button
                if (playlistName.equals("")) {
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

                } else { //enable the positive button
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);

                    final int resId;
                    // -1 is the resolver lookup's not-found result.
                    if (findPlaylistIdByName(activity.getContentResolver(), playlistName) == -1) {
                        resId = R.string.create;
                    } else {
                        resId = R.string.overwrite;
                    }
                    dialog.setActionButton(DialogAction.POSITIVE, resId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return dialog;
    }

    /**
     * Prefills the current name. Pressing the positive button frees the new name by deleting any
     * other playlist that holds it, then updates this playlist's name row by id and broadcasts.
     */
    @SuppressLint("InflateParams")
    public static MaterialDialog showRenamePlaylistDialog(final Context context, final long id, final String mPlaylistName) {

        final View mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_new_playlist, null, false);
        final EditText mEditText = (EditText) mDialogView.findViewById(R.id.playlist_name);
        mEditText.setText(mPlaylistName);

        final int title = R.string.new_playlist_name;

        //create the dialog
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .customView(mDialogView, false)
                .positiveText(R.string.rename)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        final ContentResolver resolver = context.getContentResolver();
                        // The id check keeps the playlist being renamed from deleting itself; for
                        // example, renaming id 5 to its own name finds 5 and skips the delete.
                        final int possibleExistingId = findPlaylistIdByName(context, mEditText.getText().toString());
                        if (possibleExistingId >= 0 && possibleExistingId != id) {
                            deletePlaylist(context, possibleExistingId);
                        }
                        final long mId = id;
                        final String mName = mEditText.getText().toString();
                        // Looked up again after that delete, so this is normally -1, or equal to
                        // mId when the name is unchanged; in that case the update is skipped.
                        final long actualId = findPlaylistIdByName(resolver, mName);
                        if (actualId != mId) {
                            if (actualId != -1) {
                                final Uri mStoreUri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, actualId);
                                resolver.delete(mStoreUri, null, null);
                            }

                            final ContentValues values = new ContentValues(1);
                            values.put(MediaStore.Audio.Playlists.NAME, mName);

                            final Uri mUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
                            // The row is picked by an inline _ID clause on the playlists URI; mId
                            // is a long, so the clause compares a number.
                            final String mClause = MediaStore.Audio.Playlists._ID + "=" + mId;
                            resolver.update(mUri, values, mClause, null);
                        }
                        // Broadcast even when the name was unchanged and nothing was written.
                        notifyPlaylistsChanged(context);
                    }
                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                    }
                }).build();

        // Same rule as the create dialog, except that the label toggles between rename and
        // overwrite.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String playlistName = s.toString();

                //Disable the positive button
                if (playlistName.equals("")) {
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                } else { //enable the positive button
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);

                    final int resid;
                    if (findPlaylistIdByName(context.getContentResolver(), playlistName) == -1) {
                        resid = R.string.rename;
                    } else {
                        resid = R.string.overwrite;
                    }
                    dialog.setActionButton(DialogAction.POSITIVE, resid);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return dialog;
    }

    /**
     * Deletes the playlist, broadcasts, then calls the optional callback so the caller can react
     * after the row is gone; a null callback is skipped.
     */
    public static MaterialDialog showDeletePlaylistDialog(final Context context, final long playlistId, final String playlistName, final Callback2 callback) {
        return new MaterialDialog.Builder(context)
                .title(R.string.delete_playlist_name)
                .content(R.string.delete_summary, playlistName)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        deletePlaylist(context, playlistId);
                        notifyPlaylistsChanged(context);
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                    }
                }).build();
    }


    /**
     * Add songs to playlist
     * @param activity context of the application.
     * @param list the list of items to add
     * @param playlistId target playlist id.
     */
    public static void addTracksToPlaylist(final Activity activity, final long[] list, final long playlistId) {
        // A null list is only logged, so nothing is inserted and no dialog appears.
        if(list == null){
            Log.e("MusicBase", "ListSelection null");
        }else{
            final int mListLength = list.length;
            int mCount = 0;
            final ContentResolver resolver = activity.getContentResolver();

            // Only a single-track add is checked for duplicates; longer lists go straight to
            // insertTracks without a membership check.
            if(mListLength == 1) {
                //check if the track is already in the playlist
                final String [] projection = new String [] { "audio_id" };
                final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
                // Counts member rows of this playlist whose audio_id equals the track id; mCount
                // stays 0 if the query returns null.
                final Cursor cur = resolver.query(uri, projection, "audio_id=?", new String[] { String.valueOf(list[0]) }, null);
                if (cur != null) {
                    mCount = cur.getCount();
                }
                if(cur != null)
                    cur.close();
                Log.e("count" , " " + mCount);
                // A duplicate shows a confirm dialog whose positive button inserts the track
                // anyway through InsertTracksCallback. The method returns here so the track is not
                // inserted before the user answers.
                if(mCount > 0){
                    DialogHelper.showDialog(activity, new MaterialDialog.Builder(activity)
                            .title(R.string.duplicate_found)
                            .content(R.string.track_already_exist)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancel)
                            .onPositive(new InsertTracksCallback(activity, list, playlistId))
                            .build());
                    return;
                }

            }
            insertTracks(activity, list, playlistId);
        }
    }

    /**
     * @param context context of the application
     * @param list indexArray of items to be added
     * @param playlistId target playlist id
     */
    static void insertTracks(final Context context, final long [] list, final long playlistId) {
        final int size = list.length;
        final ContentValues [] values = new ContentValues[size];
        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        final ContentResolver resolver = context.getContentResolver();

        // get the current playlist size
        int mStart = 0;

        // count(*) yields one row that holds the member count; if the query returns null, mStart
        // stays 0 and numbering begins at 0.
        final String [] cols = new String [] { "count(*)" };
        final Cursor cur = resolver.query(uri, cols, null, null, null);
        if (cur != null) {
            cur.moveToLast();
            mStart = cur.getInt(0);
            cur.close();
        }

        for (int i = 0; i < size; i++) {
            values[i] = new ContentValues();
            values[i].put(
                    MediaStore.Audio.Playlists.Members.PLAY_ORDER, mStart + i);
            values[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID,
                    list[i]);
        }

        resolver.bulkInsert(uri, values);
        // The toast reports the requested count, not the value returned by bulkInsert.
        ToastHelper.showToast(context, String.format(context.getString(R.string.songs_added_to_playlist_successfully), size), Toast.LENGTH_LONG);
        notifyPlaylistsChanged(context);
    }

    /**
     * Sends a broadcast that carries only this action string and no extras; the add, create,
     * rename and delete paths in this class end by calling it.
     */
    public static void notifyPlaylistsChanged(final Context context) {
        context.sendBroadcast(new Intent("Main1.UPDATE_PLAYLIST_INTENT"));
    }

    /**
     * Delete playlist
     * @param context context of the application
     * @param playlistId playlist to delete
     * @return number of rows deleted
     */
    public static int deletePlaylist(final Context context, final long playlistId) {
        // Deletes by appending the id to the playlists URI and returns the resolver's deleted-row
        // count.
        final Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlistId);
        return context.getContentResolver().delete(uri, null, null);
    }

    /**
     * find a playlist id.
     * @param context
     * @param name the name of playlist
     * @return the id. -1 if nothing was found.
     */
    private static int findPlaylistIdByName(final Context context, final String name) {
        final String[] PROJECTION = new String[]{"_id"};
        final String SELECTION = "name=?";

        final Cursor c = MediaQueries.queryMedia(context, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, PROJECTION, SELECTION, new String[]{name}, "name");
        int id = -1;
        if (c != null) {
            // moveToFirst on an empty cursor leaves it after the last row, so isAfterLast
            // separates "no match" and keeps -1.
            c.moveToFirst();
            if (!c.isAfterLast()) {
                id = c.getInt(0);
            }
            c.close();
        }
        return id;
    }

    /**
     * Create a new playlist with the given name.
     * @param context
     * @param list items to add.
     * @param groupName name of the playlist.
     * @param mode 1 to also add the given items to the new playlist.
     * @return the id, 0 if the id could not be parsed, -1 on failure.
     */
    public static long createPlaylist(final Activity context, final long[] list, final String groupName, final int mode) {
        long id = -1;
        // A null or empty name returns -1 without touching the store.
        if (groupName != null && groupName.length() > 0) {
            final ContentResolver resolver = context.getContentResolver();
            // Deleting a same-named playlist first is what the overwrite label in the dialogs
            // refers to.
            final int possibleExistingId = findPlaylistIdByName(context, groupName);
            if (possibleExistingId >= 0) {
                deletePlaylist(context, possibleExistingId);
            }
            final ContentValues values = new ContentValues(1);
            values.put(MediaStore.Audio.Playlists.NAME, groupName);
            try {
                final Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
                // 0 means the inserted URI had no numeric last segment; the method then returns 0
                // at once, skipping the track add and the broadcast.
                id = parsePlaylistId(uri);
                if(id == 0)
                    return 0;
                // With mode 1 the tracks go through addTracksToPlaylist, so a one-track list still
                // passes through its duplicate query.
                if (mode == 1)
                    addTracksToPlaylist(context, list, id);
                notifyPlaylistsChanged(context);
            } catch (final Exception e) {
                CrashReporter.logException(e);
                id = -1;
                ToastHelper.showToastResource(context, R.string.unable_to_create_playlist, Toast.LENGTH_LONG);
            }
        }
        return id;
    }

    /**
     * parse playlist id
     * @param uri to parse
     * @return the id
     */
    private static long parsePlaylistId(Uri uri) {
        // 0 is returned when the URI is null or its last segment is not a number; a URI ending in
        // /17 yields 17.
        long id = 0;
        try {
        id = Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Lookup a playlist.
     *
     * @param resolver
     * @param name playlist name
     * @return the playlist id or -1
     */
    public static long findPlaylistIdByName(final ContentResolver resolver, final String name) {
        final String[] projection = new String[]{MediaStore.Audio.Playlists._ID};
        final String selection = MediaStore.Audio.Playlists.NAME + "=?";
        long id = -1;
        final Cursor c = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, selection, new String[]{name}, null);
        if (c != null) {
            if (c.moveToNext()) {
                id = c.getLong(0);
            }
            c.close();
        }
        return id;
    }

    /**
     * Completion hook for the delete dialog, called after the delete and the broadcast.
     */
    public interface Callback2 {
        void onComplete();
    }
}
