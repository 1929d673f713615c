/*
 * Shows the device's songs in a RecyclerView whose rows come from a FilteredSongsLoader registered
 * under id 0 on the host activity's LoaderManager, and lets the user play, queue, sort and manage
 * them. initScrollBar wires everything once the activity exists: it caches the activity, starts
 * the loader only if storage permission is granted, sets a LinearLayoutManager and registers a
 * broadcast receiver whose actions trigger reloads, in-place refreshes or targeted row redraws,
 * and onDestroy unregisters it. Taps play or expand the current song, a per-row popup menu acts on
 * one song, and long presses open a contextual action mode for bulk actions on the selected
 * entries. Sort and layout choices are stored in AppSettings and applied by restarting the loader
 * or rebuilding the adapter; adapter, actionMode and the inherited activity, rootView and
 * recyclerView fields are the state every callback shares.
 */
package us.syvitro.ares.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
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
import us.syvitro.listener.AlbumLongClickListener;
import us.syvitro.listener.TrackListener;
import us.syvitro.loader.FilteredSongsLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.StoragePermissionHelper;
import us.syvitro.util.ToastHelper;
import us.syvitro.activity.Permission;

/**
 * rootView, recyclerView and activity are not declared here and come from ScrollBarFragment;
 * activity stays null until initScrollBar runs, so every method that reaches the activity depends
 * on that call having happened.
 */
public class SongListFragment extends ScrollBarFragment implements
        LoaderManager.LoaderCallbacks<List<SongEntry>>, AlbumLongClickListener,
        TrackListener {

    /**
     * Created lazily, either by the first non-empty load or by switchAdapter, and replaced
     * whenever the layout changes; most callbacks check it for null because no load may have
     * delivered rows yet.
     */
    private TrackListAdapter2 adapter;

    /**
     * Non-null only while the multi-select contextual bar is showing; onItemClick uses it to
     * choose between toggling a row's selection and starting playback, and onDestroyActionMode
     * resets it.
     */
    private android.support.v7.view.ActionMode actionMode;

    /**
     * Created with the fragment, registered on the activity in initScrollBar and unregistered in
     * onDestroy, so it receives broadcasts for the fragment's whole lifetime, not only while the
     * view exists.
     */
    private MusicBroadcastReceiver playbackReceiver = new MusicBroadcastReceiver();

    /**
     * Empty public constructor so the framework can recreate the fragment after configuration
     * changes or process death.
     */
    public SongListFragment() {
    }

    /**
     * A non-empty result hides the empty label and either feeds the existing adapter through
     * setTracks or builds the first one; a null or empty result shows the empty-music message and
     * clears any rows still displayed.
     */
    @Override
    public void onLoadFinished(
            android.support.v4.content.Loader<List<SongEntry>> loader,
            List<SongEntry> data) {
        if (data != null && !data.isEmpty()) {
            TextView v = ((TextView) this.rootView.findViewById(R.id.empty));
            v.setVisibility(View.GONE);
            if (this.adapter == null) {
                this.adapter = new TrackListAdapter2(this.activity, data, this);
            } else {
                this.adapter.setTracks(data);
            }
            // The adapter is attached only when the RecyclerView has none, so an adapter already
            // installed by switchAdapter is kept rather than reattached.
            if (this.recyclerView.getAdapter() == null) {
                this.recyclerView.setAdapter(this.adapter);
            }
            // Needed after setTracks so rows already bound to the old list are redrawn with the
            // new data.
            this.adapter.notifyDataSetChanged();
        } else {
            TextView v = ((TextView) this.rootView.findViewById(R.id.empty));
            v.setText(this.activity.getString(R.string.empty_music));
            v.setVisibility(View.VISIBLE);
            // The adapter can still be null here when no load has ever returned songs.
            if (this.adapter != null) {
                this.adapter.clearTracks();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_recyclerview,
                container, false);
        this.recyclerView = ((RecyclerView) this.rootView
                .findViewById(R.id.songslist));
        // initScrollBar needs the activity; when the fragment is not yet attached,
        // onActivityCreated makes the call later instead.
        if ((getActivity() != null)) {
            initScrollBar();
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Loader 0 belongs to the activity's LoaderManager rather than the fragment's, so it is
        // destroyed here to stop results being delivered to views that no longer exist.
        this.activity.getSupportLoaderManager().destroyLoader(0);
        Log.e("destroy", "called");
        super.onDestroyView();

    }

    /**
     * Order matters: the activity is cached first because every later step uses it, the layout
     * manager is set before super.initScrollBar and attachScrollListener, and the receiver is
     * registered last.
     */
    @Override
    protected final void initScrollBar() {
        this.activity = (AppCompatActivity) getActivity();
        // Without the permission no loader starts and the list stays empty; reloadSongs and
        // setSortOrder later restart loader 0 without this check.
        if (StoragePermissionHelper
                .hasStoragePermission(this.activity, Permission.WRITE_EXTERNAL_STORAGE)) {
            this.activity.getSupportLoaderManager().initLoader(0, null, this);
        }
        setHasOptionsMenu(true);
        // The META_CHANGED handler redraws rows only when the layout manager is a
        // LinearLayoutManager, so this choice is what enables its targeted updates.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(
                this.activity));
        super.initScrollBar();
        attachScrollListener(this.recyclerView, this.activity, this);
        // Each action registered here is dispatched in MusicBroadcastReceiver.onReceive; an action
        // added here without a branch there is received and ignored.
        IntentFilter f = new IntentFilter("player.refresh");
        f.addAction("MusicService.REFRESH");
        f.addAction("MusicService.META_CHANGED");
        f.addAction("refresh_track");
        f.addAction("Main1.LIST_CHANGED");
        f.addAction(".FOLDER_EXCLUDED");
        // Registered on the activity, so onDestroy must unregister with the same activity object.
        this.activity.registerReceiver(this.playbackReceiver, f);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null activity means onCreateView already ran initScrollBar; calling it again would
        // register the receiver a second time and init the loader again.
        if (this.activity == null)
            initScrollBar();
    }

    /**
     * Finishing the mode triggers onDestroyActionMode, which deselects every row and resets
     * actionMode.
     */
    public final void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    /**
     * Keeps the contextual bar in step with the selection: when the checked count falls to zero
     * the mode is finished, otherwise the title shows the count, for example three selected rows
     * format no_of_selected with 3.
     */
    public final void updateSelectionTitle() {
        int count = this.adapter.getCheckedCount();
        if (count > 0 == false)
            if (this.actionMode != null)
                this.actionMode.finish();
        if (this.actionMode != null)
            this.actionMode.setTitle(this.activity.getResources().getString(
                    R.string.no_of_selected, count));
    }

    /**
     * Builds a popup menu whose item ids are the string resource ids of their own titles, so the
     * click switch can match directly on R.string values; song and position are final so the
     * anonymous listener can capture them.
     */
    @Override
    public final void showTrackMenu(View view, final SongEntry song,
                                   final int position) {
        PopupMenu popup = new PopupMenu(this.activity, view);
        Menu menu = popup.getMenu();
        menu.add(0, R.string.play, 1, R.string.play);
        menu.add(0, R.string.play_next, 1, R.string.play_next);
        menu.add(0, R.string.add_to_queue, 1, R.string.add_to_queue);
        menu.add(0, R.string.add_to_playlist, 1, R.string.add_to_playlist);
        menu.add(0, R.string.add_to_blacklist, 1, R.string.add_to_blacklist);
        menu.add(0, R.string.share, 1, R.string.share);
        menu.add(0, R.string.delete, 1, R.string.delete);
        menu.add(0, R.string.details, 1, R.string.details);
        menu.add(0, R.string.go_album, 1, R.string.go_album);
        menu.add(0, R.string.go_artist, 1, R.string.go_artist);
        menu.add(0, R.string.ringtone, 1, R.string.ringtone);
        menu.add(0, R.string.action_search, 1, R.string.action_search);
        // The click listener is attached only when DialogHelper.showPopupMenu reports true;
        // otherwise choosing an item does nothing in this fragment.
        if (DialogHelper.showPopupMenu(this.activity, popup)) {
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.string.play:
                            // Play, playlist, play-next and add-to-queue go through static helpers
                            // and need only the song; the last two differ only in the integer
                            // arguments passed to playTrackAt.
                            PlayQueueActivity.playTrack(song);
                            break;
                        case R.string.add_to_playlist:
                            PlaylistDialogs.showPlaylistChooser(SongListFragment.this.activity,
                                    song.getId());
                            break;
                        case R.string.play_next:
                            PlayQueueActivity.playTrackAt(song, 1, 1);
                            break;
                        case R.string.add_to_queue:
                            PlayQueueActivity.playTrackAt(song, 2, 2);
                            break;
                        case R.string.add_to_blacklist:
                            int num = 2;
                            if ("ellipse".equalsIgnoreCase("pluto")) {
                                num = 3;
                            }
                            AppSettings.getInstance(SongListFragment.this.activity).ignoreItem(
                                    song, SongListFragment.this.activity, (num == 3));
                            // Removing the row from the adapter right after ignoreItem updates the
                            // list without waiting for a reload.
                            SongListFragment.this.adapter.removeTrack(song);
                            break;
                        // This and the following cases cast the host to PlayQueueActivity, so the
                        // menu works only when the fragment is hosted by that activity; any other
                        // host throws ClassCastException here.
                        case R.string.go_album:
                            ((PlayQueueActivity) SongListFragment.this.activity)
                                    .viewAlbum(song);
                            break;
                        case R.string.go_artist:
                            ((PlayQueueActivity) SongListFragment.this.activity)
                                    .viewArtist(song);
                            break;
                        case R.string.ringtone:
                            ((PlayQueueActivity) SongListFragment.this.activity)
                                    .setAsRingtone(
                                            SongListFragment.this.activity, song);
                            break;
                        case R.string.share:
                            ((PlayQueueActivity) SongListFragment.this.activity)
                                    .shareSong(song);
                            break;
                        case R.string.action_search:
                            ((PlayQueueActivity) SongListFragment.this.activity)
                                    .searchTrack(song);
                            break;
                        case R.string.delete:
                            ((PlayQueueActivity) SongListFragment.this.activity)
                                    .deleteTrack(song);
                            break;
                        case R.string.details:
                            ((PlayQueueActivity) SongListFragment.this.activity)
                                    .editTrackInfo(song);
                            break;
                    }
                    // The same value is returned for every item, whether or not a case matched it.
                    return false;
                }
            });
        }
    }

    /**
     * Pairs with the registerReceiver call in initScrollBar and uses the same cached activity.
     */
    @Override
    public void onDestroy() {
        this.activity.unregisterReceiver(this.playbackReceiver);
        super.onDestroy();
    }

    /**
     * restartLoader drops the current loader and builds a new one through onCreateLoader, so fresh
     * results arrive in onLoadFinished; the receiver calls this for refresh broadcasts.
     */
    public final void reloadSongs() {
        this.activity.getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The sort and view-as menus are added only while the navigation drawer is closed, and
        // this also requires a PlayQueueActivity host.
        if (!((PlayQueueActivity) this.activity).isDrawerOpen()) {
            inflater.inflate(R.menu.song_sort_by, menu);
            if (!"ellipse".equalsIgnoreCase("pluto")) {
                inflater.inflate(R.menu.view_as, menu);
            }
        }
        // The up item may be contributed by another menu; it is hidden whenever present.
        if (menu.findItem(R.id.up) != null)
            menu.findItem(R.id.up).setVisible(false);
        menu.findItem(R.id.action_search);
    }

    @Override
    public Loader<List<SongEntry>> onCreateLoader(int id, Bundle args) {
        // Every argument after the context is null; setSortOrder passes no order here but stores
        // it in AppSettings before restarting this loader.
        return new FilteredSongsLoader(this.activity, null, null, null, null, null, null);
    }

    /**
     * Clears the rows so the adapter holds no data from a loader that has been reset.
     */
    @Override
    public void onLoaderReset(
            android.support.v4.content.Loader<List<SongEntry>> loader) {
        if (this.adapter != null)
            this.adapter.clearTracks();
    }

    /**
     * Sort items map to ordering strings on media columns, with A-Z and default sharing
     * "title_key"; handled items return true and anything else falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.menu_sort_by_az:
            case R.id.menu_sort_by_default:
                setSortOrder("title_key");
                break;
            case R.id.menu_sort_by_za:
                setSortOrder("title_key DESC");
                break;
            case R.id.menu_sort_by_duration:
                setSortOrder("duration DESC");
                break;
            case R.id.menu_sort_by_filename:
                setSortOrder("_data");
                break;
            case R.id.menu_sort_by_year:
                setSortOrder("year DESC");
                break;
            case R.id.menu_sort_by_artist:
                setSortOrder("artist");
                break;
            case R.id.menu_sort_by_artist_za:
                setSortOrder("artist DESC");
                break;
            case R.id.menu_sort_by_album:
                setSortOrder("album");
                break;
            case R.id.menu_sort_by_album_za:
                setSortOrder("album DESC");
                break;
            // The chosen layout is stored under "song_layout" as 0 for simple or 1 for cards, then
            // switchAdapter rebuilds the adapter so rows are created again.
            case R.id.menu_view_as_simple:
                AppSettings.getInstance(this.activity).setInt(
                        "song_layout", 0);
                switchAdapter();
                break;
            case R.id.menu_view_as_cards:
                AppSettings.getInstance(this.activity).setInt(
                        "song_layout", 1);
                switchAdapter();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Always builds a new adapter, from the current tracks or from an empty list when none exists;
     * setting null first detaches the old adapter and its view holders before the new one is
     * attached.
     */
    private void switchAdapter() {
        if (this.adapter == null) {
            this.adapter = new TrackListAdapter2(this.activity,
                    new ArrayList<SongEntry>(), this);
            if (this.recyclerView.getAdapter() != null) {
                this.recyclerView.setAdapter(null);
            }
            this.recyclerView.setAdapter(this.adapter);
        } else {
            List<SongEntry> songs = this.adapter.getTracks();
            this.adapter = new TrackListAdapter2(this.activity, songs, this);
            if (this.recyclerView.getAdapter() != null) {
                this.recyclerView.setAdapter(null);
            }
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    /**
     * Stores the order, for example "title_key DESC" for Z-A, then restarts loader 0 so the list
     * is queried again; onLoadFinished then feeds the result to the adapter.
     */
    private void setSortOrder(String sortOrder) {
        AppSettings.getInstance(this.activity).setString(
                "song_sort_order", sortOrder);
        this.activity.getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * In action mode a tap only toggles that row's selection and updates the title; otherwise it
     * plays, and nothing happens if no adapter exists yet.
     */
    @Override
    public final void onItemClick(final int position) {
        if (this.actionMode != null) {
            SongEntry song = this.adapter.getTrack(position);
            song.setSelected(!song.isSelected());
            this.adapter.notifyItemChanged(position);
            updateSelectionTitle();
        } else if (this.adapter != null) {
            long songId = this.adapter.getItemId(position);
            // Tapping the current song expands the player panel. If playback is stopped,
            // MusicUtils.play runs first.
            if (MusicUtils.getCurrentSongId() == songId) {
                if (MusicUtils.isPlaying()) {
                    ((PlayQueueActivity) this.activity).expandPanel();
                } else {
                    MusicUtils.play();
                    ((PlayQueueActivity) this.activity).expandPanel();
                }
            } else {
                // Queues the ids of every track in the list and starts at the tapped index, so
                // tapping position 4 in a ten-song list passes ten ids with position 4.
                MusicUtils.enqueue(MediaQueries.getSongIds(this.adapter
                        .getTracks()), 0, position);
            }
        }
    }

    /**
     * A long press always marks the row selected rather than toggling it, starts the action mode
     * on the first selection, and returns true so no ordinary click follows.
     */
    @Override
    public final boolean onItemLongClick(int position) {
        this.adapter.getTrack(position).setSelected(true);
        this.adapter.notifyItemChanged(position);
        int count = this.adapter.getCheckedCount();
        boolean checked = (count > 0);
        // actionMode is stored from startSupportActionMode so later taps see it as active and
        // selection toggling takes over.
        if (checked && this.actionMode == null) {
            this.actionMode = this.activity
                    .startSupportActionMode(new
                            SelectionActionCallback()
                    );
        } else if (!checked && this.actionMode != null) {
            this.actionMode.finish();
        }
        if (this.actionMode != null) {
            this.actionMode.setTitle(this.activity.getString(
                    R.string.no_of_selected, count));
        }
        return true;
    }

    /**
     * Forwards the host's pause and resume to the adapter, doing nothing before an adapter exists.
     */
    @Override
    public final void pause() {
        if (this.adapter != null) {
            this.adapter.onStop();
        }
    }

    @Override
    public final void resume() {
        if (this.adapter != null) {
            this.adapter.onStart();
        }
    }

    /**
     * Dispatches on the broadcast action: refresh, track and folder-exclusion actions reload from
     * the loader, player.refresh reloads or refreshes in place and recolours the scroll bar,
     * META_CHANGED redraws rows near the viewport, and LIST_CHANGED can reattach the scroll
     * listener.
     */
    private final class MusicBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.d("BrowseActivity",
                    "AudioPlayerBroadCastReceiver.onReceive action="
                            + intent.getAction());
            String action = intent.getAction();
            // The first two branches compare with equals and are case-sensitive, while the later
            // ones use equalsIgnoreCase.
            if (("MusicService.REFRESH"
                    .equals(action))
                    || ("refresh_track"
                    .equals(action))) {
                SongListFragment.this.reloadSongs();
            } else if (".FOLDER_EXCLUDED"
                    .equals(action)) {
                SongListFragment.this.reloadSongs();
            } else if ("player.refresh"
                    .equalsIgnoreCase(action)) {
                // A true "card" extra forces a full reload; otherwise the existing adapter only
                // refreshes itself with the receiving context.
                if (intent.getBooleanExtra("card", false)) {
                    SongListFragment.this.reloadSongs();
                } else if (SongListFragment.this.adapter != null) {
                    SongListFragment.this.adapter.refresh(context);
                }
                SongListFragment.this.applyScrollBarColor();
            } else if ("MusicService.META_CHANGED"
                    .equalsIgnoreCase(action)) {
                if (SongListFragment.this.adapter != null) {
                    // The previous playing id is read before updatePlayingId so that both the row
                    // losing and the row gaining the playing state can be redrawn.
                    long lastPlayed = SongListFragment.this.adapter
                            .getPlayingId();
                    SongListFragment.this.adapter.updatePlayingId();

                    if (SongListFragment.this.recyclerView.getLayoutManager() != null) {
                        if (SongListFragment.this.recyclerView
                                .getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager llm = (LinearLayoutManager) SongListFragment.this.recyclerView
                                    .getLayoutManager();
                            // Only rows around the visible range that show the old or new track are redrawn
                            int start = llm.findFirstVisibleItemPosition();
                            int end = llm.findLastVisibleItemPosition();
                            // Widens the window by three rows on each side and clamps it to the
                            // list: visible rows 10 to 17 in a 15-item list become 7 to 14, and
                            // RecyclerView's -1 for no visible row is clamped to 0.
                            start -= 3;
                            end += 3;

                            if (end >= llm.getItemCount()) {
                                end = llm.getItemCount() - 1;
                            }
                            if (start < 0)
                                start = 0;

                            long playingId = MusicUtils.getCurrentSongId();
                            // The loop runs only when at least one position remains after
                            // clamping.
                            if (start <= end && start >= 0 && end >= 0) {
                                for (int i = start; i <= end; i++) {
                                    // If reading an item id throws ArrayIndexOutOfBoundsException,
                                    // the whole list is invalidated with notifyDataSetChanged and
                                    // the loop stops.
                                    try {
                                        if (SongListFragment.this.adapter
                                                .getItemId(i) == playingId
                                                || SongListFragment.this.adapter
                                                .getItemId(i) == lastPlayed) {
                                            // RecyclerView throws IllegalStateException when
                                            // notified while it is computing a layout or
                                            // scrolling; that row is then skipped.
                                            try {
                                                SongListFragment.this.adapter
                                                        .notifyItemChanged(i);
                                            } catch (IllegalStateException e) {
                                            }
                                        }
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        SongListFragment.this.adapter
                                                .notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if ("Main1.LIST_CHANGED"
                    .equalsIgnoreCase(action)) {
                // Only a true "scroll" extra reattaches the scroll listener; other LIST_CHANGED
                // broadcasts do nothing here.
                if (intent.getBooleanExtra("scroll", false)) {
                    attachScrollListener(SongListFragment.this.recyclerView,
                            SongListFragment.this.activity,
                            SongListFragment.this);
                }
            }
        }
    }

    /**
     * Handles the contextual bar for multi-select: menu item ids are string resource ids, and the
     * bulk actions collect the selected ids with MediaQueries.getSelectedSongIds over the
     * adapter's tracks, then end the mode.
     */
    private final class SelectionActionCallback implements
            android.support.v7.view.ActionMode.Callback {

        @Override
        public final boolean onActionItemClicked(
                android.support.v7.view.ActionMode mode, MenuItem item) {
            boolean b = false;
            switch (item.getItemId()) {
                case R.string.add_to_blacklist:
                    b = true;
                    break;
                case R.string.play_next:
                    if (SongListFragment.this.adapter != null) {
                        // With nothing selected a toast asks for at least one song, but the mode
                        // is still finished afterwards.
                        if (SongListFragment.this.adapter.getCheckedCount() == 0) {
                            ToastHelper.showToastResource(SongListFragment.this.activity,
                                    R.string.select_one_song, Toast.LENGTH_LONG);
                        } else {
                            long[] ids = MediaQueries.getSelectedSongIds(
                                    SongListFragment.this.activity,
                                    SongListFragment.this.adapter.getTracks());
                            if (ids != null) {
                                // A null id array is skipped, so nothing is queued.
                                MusicUtils.enqueue(ids, 1, 1);
                            }
                        }
                    }
                    finishActionMode();
                    b = true;
                    break;
                case R.string.add_to_queue:
                    if (SongListFragment.this.adapter != null) {
                        if (SongListFragment.this.adapter.getCheckedCount() == 0) {
                            ToastHelper.showToastResource(SongListFragment.this.activity,
                                    R.string.select_one_song, Toast.LENGTH_LONG);
                        } else {
                            long[] ids = MediaQueries.getSelectedSongIds(
                                    SongListFragment.this.activity,
                                    SongListFragment.this.adapter.getTracks());
                            if (ids != null) {
                                MusicUtils.enqueue(ids, 2, 2);
                            }
                        }
                    }
                    finishActionMode();
                    b = true;
                    break;
                case R.string.add_to_playlist:
                    PlaylistDialogs.showPlaylistChooser(SongListFragment.this.activity,
                            MediaQueries.getSelectedSongIds(
                                    SongListFragment.this.activity,
                                    SongListFragment.this.adapter.getTracks()));
                    finishActionMode();
                    b = true;
                    break;
                case R.string.select_all:
                    // Select-all keeps the mode open and refreshes the title to the new count.
                    SongListFragment.this.adapter.selectAll();
                    updateSelectionTitle();
                    b = true;
                    break;
                case R.string.delete:
                    if (SongListFragment.this.adapter != null) {
                        if (SongListFragment.this.adapter.getCheckedCount() == 0) {
                            ToastHelper.showToastResource(SongListFragment.this.activity,
                                    R.string.select_one_song, Toast.LENGTH_LONG);
                        } else {
                            long[] ids = MediaQueries.getSelectedSongIds(
                                    SongListFragment.this.activity,
                                    SongListFragment.this.adapter.getTracks());
                            if (ids != null) {
                                // Deletion receives the activity together with the ids; the list
                                // changes only when a later load or broadcast reloads it.
                                MusicUtils.deleteSongs(
                                        SongListFragment.this.activity,
                                        ids);
                            }
                        }
                    }
                    finishActionMode();
                    b = true;
                    break;
            }
            return b;
        }

        /**
         * add_to_queue gets order 0 and sorts ahead of the other items, which share order 1;
         * returning true lets the mode start.
         */
        @Override
        public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuItem item = menu.add(0, R.string.add_to_queue, 0, R.string.add_to_queue);
            item.setIcon(R.drawable.ic_add_to_queue_white_24dp);
            item = menu.add(0, R.string.add_to_playlist, 1, R.string.add_to_playlist);
            item.setIcon(R.drawable.ic_playlist_add_white_24dp);
            item = menu.add(0, R.string.play_next, 1, R.string.play_next);
            item.setIcon(R.drawable.ic_queue_play_next_white_24dp);
            item = menu.add(0, R.string.delete, 1, R.string.delete);
            item.setIcon(R.drawable.ic_delete_white_24dp);
            item = menu.add(0, R.string.select_all, 1, R.string.select_all);
            item.setIcon(R.drawable.ic_select_all_white_24dp);
            return true;
        }

        /**
         * Clears every selection when the mode closes, however it was closed, and resets the title
         * to zero.
         */
        @Override
        public final void onDestroyActionMode(ActionMode mode) {
            if (SongListFragment.this.adapter != null) {
                SongListFragment.this.adapter.deselectAll();
            }
            if (SongListFragment.this.actionMode != null) {
                SongListFragment.this.actionMode.setTitle(SongListFragment.this.activity
                        .getResources().getString(
                                R.string.no_of_selected, 0));
            }
            // The field is cleared only when it still refers to the closing mode, so a newer mode
            // stored there is kept.
            if (SongListFragment.this.actionMode == mode) {
                SongListFragment.this.actionMode = null;
            }
        }

        /**
         * Returning false reports that the menu needs no update before being shown.
         */
        @Override
        public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    }
}
