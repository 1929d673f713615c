/*
 * Shows a list of recently played songs in a RecyclerView, with single-tap playback, multi-select
 * batch actions and a per-row popup menu. Loader 7 drives the list: initScrollBar starts it,
 * reloadSongs restarts it, and onLoadFinished either fills the adapter or shows the empty-recent
 * message. The adapter and the actionMode field are shared state that the click handlers, the
 * loader callbacks and the broadcast receiver all read. A BroadcastReceiver registered in
 * initScrollBar and unregistered in onDestroy reloads the list, restyles it or redraws the rows of
 * the old and new playing song when player broadcasts arrive.
 */
package us.syvitro.ares.fragments;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.activities.PlayQueueActivity;
import us.syvitro.ares.adapter.TrackListAdapter2;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.effects.ActionModeCallback;
import us.syvitro.data.FavoritesDatabase;
import us.syvitro.listener.AlbumLongClickListener;
import us.syvitro.listener.TrackListener;
import us.syvitro.loader.PlaylistSongsLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ToastHelper;

/**
 * Acts as the loader callback, the row click target (through TrackListener) and the long-press
 * handler, so the adapter is handed this fragment for all row events.
 */
public class RecentTracksFragment extends ScrollBarFragment implements LoaderManager.LoaderCallbacks<List<SongEntry>>, AlbumLongClickListener, TrackListener {

    /**
     * Built in the constructor so the same instance exists for both registerReceiver in
     * initScrollBar and unregisterReceiver in onDestroy.
     */
    private AudioPlayerReceiver         receiver;

    /**
     * Stays null until the first non-empty load or a layout change from the options menu, which is
     * why most callers check it for null first.
     */
    private TrackListAdapter2           adapter;

    /**
     * Non-null only while multi-select is active; onItemClick uses it to choose between toggling
     * selection and starting playback, and onClosed resets it.
     */
    private ActionModeCallback          actionMode          = null;

    public RecentTracksFragment() {
        super();
        receiver = new AudioPlayerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout supplies both the songslist RecyclerView and the empty TextView that
        // onLoadFinished shows or hides.
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        // Set up the RecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.songslist);

        // When no activity is attached yet, set-up is deferred to onActivityCreated, which runs it
        // only if the activity field is still unset.
        if (getActivity() != null) {
            initScrollBar();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Uses the same loader id 7 as initLoader and restartLoader, so the loader tied to this
        // view is dropped along with it.
        activity.getSupportLoaderManager().destroyLoader(7);
        Log.e("destroy",  "called");
        super.onDestroyView();
    }

    @Override
    protected void initScrollBar() {
        // The activity field is assigned here, and every later use depends on it, so initScrollBar
        // must run before any click, menu or loader callback.
        activity = (AppCompatActivity) getActivity();

        // initLoader reuses an existing loader with id 7 when one exists; otherwise it calls
        // onCreateLoader, and the results arrive in onLoadFinished.
        activity.getSupportLoaderManager().initLoader(7, null, this);

        setHasOptionsMenu(true);
        // The layout manager has to be set before the scroll listener is attached, because the
        // META_CHANGED handler casts it to LinearLayoutManager.
        setupLayoutManager();
        super.initScrollBar();

        // Attach the scroll listener to the recyclerView
        attachScrollListener(recyclerView, activity, this);

        // Control playback events
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MusicService.REFRESH");
        intentFilter.addAction("player.refresh");
        intentFilter.addAction("MusicService.META_CHANGED");
        intentFilter.addAction("MusicService.META_CHANGED_RECENT");
        intentFilter.addAction("Main1.LIST_CHANGED");

        // Registered against the activity, not the fragment, so it keeps receiving until onDestroy
        // unregisters it.
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            initScrollBar();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initScrollBar; it assumes initScrollBar ran, because
        // activity would otherwise be null here.
        activity.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // In selection mode a tap toggles that row's selection and refreshes the count shown in
        // the action mode title, instead of playing the song.
        if (actionMode != null) {
            SongEntry song = adapter.getTrack(position);
            song.setSelected(!song.isSelected());
            adapter.notifyItemChanged(position);
            actionMode.updateTitle(activity, adapter.getCheckedCount());
        }
        else {
            long id = adapter.getItemId(position);
            // Tapping the song that is already current does not restart it. If it is paused,
            // playback resumes before the panel is expanded.
            if (MusicUtils.getCurrentSongId() == id) {
                if (MusicUtils.isPlaying()) {
                    ((PlayQueueActivity) activity).expandPanel();
                }
                else {
                    MusicUtils.play();
                    ((PlayQueueActivity) activity).expandPanel();
                }
            }
            else {
                // Queues every song in the list and passes the tapped position, so playback starts
                // at that row while the rest of the list stays queued around it.
                MusicUtils.enqueue(MediaQueries.getSongIds(adapter.getTracks()), 0, position);
            }
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Nothing happens before the first load creates the adapter; the method returns false in
        // every case.
        if (adapter != null) {
            adapter.getTrack(position).setSelected(true);
            adapter.notifyItemChanged(position);
            if (actionMode == null) {
                // Created lazily on the first long press and reused for later long presses until
                // onClosed clears it.
                actionMode = new ActionModeCallback(new ActionModeCallback.ActionModeListener() {
                    @Override
                    public boolean onItemClicked(MenuItem menuItem) {
                        boolean handled = false;
                        // Handle item selection
                        switch (menuItem.getItemId()) {
                            case R.string.play_next:
                                if (adapter != null) {
                                    // Each batch action needs at least one checked row; with none
                                    // checked it only shows a toast, and the action mode still
                                    // closes afterwards.
                                    if (adapter.getCheckedCount() == 0) {
                                        ToastHelper.showToastResource(activity, R.string.select_one_song, Toast.LENGTH_LONG);
                                    }
                                    else {
                                        // The selected ids come from the adapter's track list; a
                                        // null result skips the enqueue without any message.
                                        long[] songIds = MediaQueries.getSelectedSongIds(activity, adapter.getTracks());
                                        if (songIds != null) {
                                            MusicUtils.enqueue(songIds, 1, 1);
                                        }
                                    }
                                }
                                if (actionMode != null) {
                                    actionMode.finishActionMode();
                                }
                                handled = true;
                                break;
                            case R.string.add_to_queue:
                                if (adapter != null) {
                                    if (adapter.getCheckedCount() == 0) {
                                        ToastHelper.showToastResource(activity, R.string.select_one_song, Toast.LENGTH_LONG);
                                    }
                                    else {
                                        long[] songIds = MediaQueries.getSelectedSongIds(activity, adapter.getTracks());
                                        if (songIds != null) {
                                            MusicUtils.enqueue(songIds, 2, 2);
                                        }
                                    }
                                }
                                if (actionMode != null) {
                                    actionMode.finishActionMode();
                                }
                                handled = true;
                                break;
                            case R.string.add_to_playlist:
                                if (adapter != null) {
                                    // Unlike the other batch actions, this one opens the playlist
                                    // chooser without checking that anything is selected.
                                    PlaylistDialogs.showPlaylistChooser(activity, MediaQueries.getSelectedSongIds(activity, adapter.getTracks()));
                                }
                                if (actionMode != null) {
                                    actionMode.finishActionMode();
                                }
                                handled = true;
                                break;
                            case R.string.delete:
                                if (adapter != null) {
                                    if (adapter.getCheckedCount() == 0) {
                                        ToastHelper.showToastResource(activity, R.string.select_one_song, Toast.LENGTH_LONG);
                                    }
                                    else {
                                        long[] songIds = MediaQueries.getSelectedSongIds(activity, adapter.getTracks());
                                        if (songIds != null) {
                                            MusicUtils.deleteSongs(activity, songIds);
                                        }
                                    }
                                }
                                if (actionMode != null) {
                                    actionMode.finishActionMode();
                                }
                                handled = true;
                                break;
                            case R.string.select_all:
                                // The title uses the full item count because selectAll has just
                                // checked every row; without this it would still show the old
                                // checked count.
                                adapter.selectAll();
                                if (actionMode != null) {
                                    actionMode.updateTitle(activity, adapter.getItemCount());
                                }
                                handled = true;
                                break;
                            case R.string.add_to_blacklist:
                                handled = true;
                                break;
                        }
                        return handled;
                    }

                    @Override
                    public void onClosed() {
                        if (adapter != null) {
                            // Clearing every selection on close means the next long press starts
                            // from an empty selection with a new callback.
                            adapter.deselectAll();
                        }
                        actionMode = null;
                    }
                });
            }
            // Called on every long press, including the first, so the title shows the current
            // checked count, which includes the row just selected.
            actionMode.toggleActionMode(activity, adapter.getCheckedCount());
        }
        return false;
    }

    public void reloadSongs() {
        // Restarting loader 7 throws away its current results and loads again, so onLoadFinished
        // runs with fresh data.
        activity.getSupportLoaderManager().restartLoader(7, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The string comparison is between two constants and is never equal, so only the drawer
        // state decides whether the view_as menu is inflated.
        if (!((PlayQueueActivity) activity).isDrawerOpen() && !"ellipse".equalsIgnoreCase("pluto")) {
            inflater.inflate(R.menu.view_as, menu);
        }

        menu.findItem(R.id.action_search);
        // The up item is hidden only when some menu has added it; otherwise findItem returns null
        // and the call is skipped.
        if (menu.findItem(R.id.up) != null) {
            menu.findItem(R.id.up).setVisible(false);
        }
    }

    @Override
    public Loader<List<SongEntry>> onCreateLoader(int id, Bundle args) {
        // Passes the activity as context; the second argument is handed through to
        // PlaylistSongsLoader unchanged.
        return new PlaylistSongsLoader(activity, 0);
    }

    @Override
    public void onLoadFinished(Loader<List<SongEntry>> loader, List<SongEntry> data) {
        // A null list and an empty list are handled the same way: show the empty message and clear
        // the adapter.
        if(data != null && !data.isEmpty()) {
            TextView emptyView = (TextView) rootView.findViewById(R.id.empty);
            emptyView.setVisibility(View.GONE);
            // The adapter is created on the first non-empty load and later loads only swap its
            // data, so the RecyclerView keeps its adapter and scroll state.
            if(adapter == null) {
                adapter = new TrackListAdapter2(activity, data, this);
            }
            else {
                adapter.setTracks(data);
            }

            if(recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }

            adapter.notifyDataSetChanged();
        }
        else {
            // The empty message is set each time the list is empty, so it also appears after songs
            // are removed from the recent list.
            TextView emptyView = (TextView) rootView.findViewById(R.id.empty);

            emptyView.setText(activity.getString(R.string.empty_recent));
            emptyView.setVisibility(View.VISIBLE);

            if(adapter != null) {
                adapter.clearTracks();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SongEntry>> loader) {
        // Clearing the tracks stops the adapter from keeping a list that the loader has now let
        // go.
        if(adapter != null) {
            adapter.clearTracks();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_view_as_simple:
                // The chosen layout is stored under song_layout (0 for simple, 1 for cards) before
                // the adapter is rebuilt, so the new adapter is created after the setting changes.
                AppSettings.getInstance(activity).setInt("song_layout", 0);
                handled = true;
                recreateAdapter();
                break;
            case R.id.menu_view_as_cards:
                AppSettings.getInstance(activity).setInt("song_layout", 1);
                handled = true;
                recreateAdapter();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Builds a new adapter instead of changing the old one, carrying over the current tracks, or
     * an empty list if no load has finished yet.
     */
    private void recreateAdapter() {
        setupLayoutManager();
        if(adapter == null) {
            adapter = new TrackListAdapter2(activity, new ArrayList<>(), this);
            // The old adapter is detached before the new one is attached, so the RecyclerView
            // drops the view holders that the previous adapter created.
            if(recyclerView.getAdapter() != null) {
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(adapter);
        }
        else {
            List<SongEntry> tracks = adapter.getTracks();
            adapter = new TrackListAdapter2(activity, tracks, this);
            if(recyclerView.getAdapter() != null) {
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    private void setupLayoutManager() {
        // Always a LinearLayoutManager; the META_CHANGED handler relies on this to find the
        // visible range.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void showTrackMenu(View itemView, SongEntry song, int position) {
        PopupMenu menu = new PopupMenu(activity, itemView);
        // Each item uses its string resource id as the item id too, so onMenuItemClick can switch
        // on the same R.string constants.
        menu.getMenu().add(0, R.string.play, 1, R.string.play);
        menu.getMenu().add(0, R.string.play_next, 1, R.string.play_next);
        menu.getMenu().add(0, R.string.add_to_queue, 1, R.string.add_to_queue);
        menu.getMenu().add(0, R.string.add_to_playlist, 1, R.string.add_to_playlist);
        menu.getMenu().add(0, R.string.remove_from_recent, 1, R.string.remove_from_recent);
        menu.getMenu().add(0, R.string.share, 1, R.string.share);
        menu.getMenu().add(0, R.string.delete, 1, R.string.delete);
        menu.getMenu().add(0, R.string.details, 1, R.string.details);
        menu.getMenu().add(0, R.string.go_album, 1, R.string.go_album);
        menu.getMenu().add(0, R.string.go_artist, 1, R.string.go_artist);
        menu.getMenu().add(0, R.string.ringtone, 1, R.string.ringtone);
        menu.getMenu().add(0, R.string.action_search, 1, R.string.action_search);

        // The click listener is set only when DialogHelper reports that the menu was shown.
        if (DialogHelper.showPopupMenu(activity, menu)) {
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean handled = false;
                    switch (item.getItemId()) {
                        case R.string.play:
                            // The row's song is captured by the listener, so the action applies to
                            // the song of the pressed row even if the list changes later.
                            PlayQueueActivity.playTrack(song);
                            break;

                        case R.string.play_next:
                            PlayQueueActivity.playTrackAt(song, 1, 1);
                            break;

                        case R.string.add_to_queue:
                            PlayQueueActivity.playTrackAt(song, 2, 2);
                            break;

                        case R.string.add_to_playlist:
                            PlaylistDialogs.showPlaylistChooser(activity, song.getId());
                            break;

                        // Sets timeplayed to 0 in the favourites table for this song id rather
                        // than deleting the row; if no row has that id, the update changes
                        // nothing.
                        case R.string.remove_from_recent:
                            long songID = song.getId();
                            final FavoritesDatabase db = FavoritesDatabase.getInstance(getActivity());
                            final SQLiteDatabase database = db.getWritableDatabase();
                            final ContentValues values = new ContentValues(2);
                            // The update sits between beginTransaction and endTransaction, and
                            // setTransactionSuccessful marks the change to be committed when
                            // endTransaction runs.
                            database.beginTransaction();
                            values.put("songid", songID);
                            values.put("timeplayed", 0);
                            database.update("favourites", values,
                                    "songid = ?", new String[]{
                                    String.valueOf(songID)
                            });
                            database.setTransactionSuccessful();
                            database.endTransaction();
                            // Restarting the loader makes the list load again, which reflects the
                            // cleared timeplayed value.
                            reloadSongs();
                            // This is the only popup action that returns true; the others fall
                            // through with handled still false.
                            handled = true;
                            break;

                        case R.string.share:
                            ((PlayQueueActivity) activity).shareSong(song);
                            break;

                        case R.string.delete:
                            ((PlayQueueActivity) activity).deleteTrack(song);
                            break;

                        case R.string.details:
                            ((PlayQueueActivity) activity).editTrackInfo(song);
                            break;

                        case R.string.go_album:
                            ((PlayQueueActivity) activity).viewAlbum(song);
                            break;

                        case R.string.go_artist:
                            ((PlayQueueActivity) activity).viewArtist(song);
                            break;

                        case R.string.ringtone:
                            ((PlayQueueActivity) activity).setAsRingtone(activity, song);
                            break;

                        case R.string.action_search:
                            ((PlayQueueActivity) activity).searchTrack(song);
                            break;

                        default:
                            handled = false;
                            break;
                    }
                    return handled;
                }
            });
        }
    }

    @Override
    public void pause() {
        // Forwards the fragment's pause to the adapter's onStop, and resume below to onStart; both
        // do nothing before the first load.
        if (adapter != null) {
            adapter.onStop();
        }
    }

    @Override
    public void resume() {
        if (adapter != null) {
            adapter.onStart();
        }
    }

    /**
     * Inner class, so it reads the fragment's adapter and recyclerView fields directly and uses
     * reloadSongs for any change to the list contents.
     */
    private final class AudioPlayerReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("BrowseTracks", "AudioPlayerBroadCastReceiver.onReceive action=" + action);
            // A refresh and a recent-list change both restart the loader, because either can
            // change which songs appear.
            if ("MusicService.REFRESH".equals(action)) {
                reloadSongs();
            }
            else if ("player.refresh".equalsIgnoreCase(action)) {
                if (adapter != null) {
                    // Lets the adapter refresh its rows with the receiving context, then reapplies
                    // the scroll bar colour.
                    adapter.refresh(context);
                }
                applyScrollBarColor();
            }
            else if ("MusicService.META_CHANGED_RECENT".equals(action)) {
                reloadSongs();
            }
            else if ("Main1.LIST_CHANGED".equalsIgnoreCase(action)) {
                // A list change only reattaches the scroll listener to the RecyclerView and leaves
                // the data alone.
                attachScrollListener(recyclerView, activity, RecentTracksFragment.this);
            }
            else if ("MusicService.META_CHANGED".equalsIgnoreCase(action)) {
                if (adapter != null) {
                    // The old playing id is read before updatePlayingId replaces it, so both the
                    // previously playing row and the new one can be redrawn.
                    final long oldId = adapter.getPlayingId();
                    adapter.updatePlayingId();
                    // Refresh the rows of the old and new playing song around the visible range
                    if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // The refresh window is widened by three rows each side and clamped to the
                        // list; for example, visible rows 10 to 20 in a 20-item list give first 7
                        // and last 19.
                        int first = layoutManager.findFirstVisibleItemPosition() - 3;
                        int last = layoutManager.findLastVisibleItemPosition() + 3;
                        if (last >= layoutManager.getItemCount()) {
                            last = layoutManager.getItemCount() - 1;
                        }
                        if (first < 0) {
                            first = 0;
                        }
                        long newId = MusicUtils.getCurrentSongId();
                        // The loop needs first to be at most last, so a list with a single item
                        // (first and last both 0) still gets its row refreshed here.
                        if (first <= last && first >= 0 && last >= 0) {
                            for (int i = first; i <= last; i++) {
                                try {
                                    // Only rows whose id matches the new or old playing song are
                                    // redrawn, which avoids a full refresh on every track change.
                                    if (adapter.getItemId(i) == newId
                                            || adapter.getItemId(i) == oldId) {
                                        adapter.notifyItemChanged(i);
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // If the adapter's data shrank while the loop ran, an
                                    // out-of-range index falls back to redrawing everything and
                                    // stops the loop.
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
