/*
 * Shows the songs of one album, artist, genre, playlist, folder or special list chosen by intent
 * extras, and lets the user play, queue, share, delete or otherwise act on them. onCreate turns
 * the extras into nullable ids, starts a single loader and registers a broadcast receiver.
 * onCreateLoader picks the loader class from those ids, and onLoadFinished builds a fresh
 * TrackListAdapter with a header entry each time the loader delivers. Sort changes and playlist or
 * refresh broadcasts restart that same loader, so the whole list is rebuilt. A long-click opens a
 * multi-select action mode, and while it is open plain clicks toggle selection instead of playing.
 */
package us.syvitro.ares.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.adapter.TrackListAdapter;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.app.ShortcutHelper;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.effects.ActionModeCallback;
import us.syvitro.listener.TrackListener;
import us.syvitro.loader.BaseSongLoader;
import us.syvitro.loader.ExistingSongLoader;
import us.syvitro.loader.FilteredSongsLoader;
import us.syvitro.loader.MostPlayedLoader;
import us.syvitro.loader.MostPlayedSongsLoader;
import us.syvitro.loader.PlaylistSongsLoader;
import us.syvitro.loader.RecentSongLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.model.SortableEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ThemeColors;

public class BrowseTrackActivity extends BaseBrowseActivity implements
        LoaderManager.LoaderCallbacks, TrackListener {

    /**
     * Each is null when its extra is absent or out of range. buildHeaderEntry and onLoadFinished
     * take the first non-null one in the order album, artist, genre, playlist. artistIdExtra is
     * never null and keeps -1 when the extra is missing.
     */
    private Long albumId, artistId, playlistId, artistIdExtra, genreId;
    private String folderPath;
    /**
     * The activity uses only this loader id, so every restart replaces the previous load rather
     * than adding a second one.
     */
    private int loaderId = 0;
    private RecyclerView recyclerView;
    /**
     * Non-null only while a multi-select action mode is open; onItemClick checks it to choose
     * between toggling selection and playing.
     */
    private ActionModeCallback actionModeHelper;
    private BroadcastReceiver receiver;
    protected ActionBar actionBar;
    /**
     * Package-private so OptionPopupListener can read it. It is null until the first load finishes
     * and is replaced by a new instance on every load.
     */
    TrackListAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            if (BrowseTrackActivity.this.adapter != null) {
                // Only dragging pauses; idle and settling both resume, so a fling that is still
                // settling already resumes.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    BrowseTrackActivity.this.adapter.pausePlayback();

                } else {
                    BrowseTrackActivity.this.adapter.resumePlayback();
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View anchorView = recyclerView.getChildAt(0);
            if (anchorView != null) {
                // Fade the header background as the list scrolls over it
                int toolbarHeight = anchorView.getHeight() - (actionBar != null ? actionBar.getHeight() : 0);
                View coverView = recyclerView.getChildAt(1);
                // Worked example: an anchor row 600 tall and an action bar 100 tall give
                // toolbarHeight 500. If the first visible position is 0 and the second child's top
                // is 200, currentScroll is 200, ratio is 1 - 200/500 = 0.6 and alpha is 153. With
                // no second child the scroll counts as full, so alpha becomes 0.
                int currentScroll = coverView == null ? toolbarHeight :
                        ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findFirstVisibleItemPosition() == 0 ?
                                coverView.getTop() : -coverView.getTop();
                // Clamping keeps ratio within 0..1, so alpha stays within 0..255 whatever offsets
                // the children report.
                currentScroll = Math.max(currentScroll, 0);
                currentScroll = Math.min(currentScroll, toolbarHeight);
                float ratio = 1f - (currentScroll / (float) toolbarHeight);
                int alpha = (int) (ratio * 255);
                BrowseTrackActivity.this.setDrawableAlpha(alpha);
            }
        }
    };

    public BrowseTrackActivity() {
    }

    @Override
    @SuppressLint({"InlinedApi", "NewApi"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain the background and recyclerview_items views, because the
        // results are used without null checks.
        if (isDarkTheme()) {
            setContentView(R.layout.activity_browse_dark);
        } else {
            setContentView(R.layout.activity_browse);
        }
        setupToolbar();
        ThemeUtils.setBackgroundWithBar(null, findViewById(R.id.background),
                ThemeColors.getInstance().getPrimaryColor());
        actionBar = getSupportActionBar();
        setupActionBar(actionBar);
        initSlidingPanel();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_items);
        // The scroll listener casts the layout manager to LinearLayoutManager, so swapping in
        // another type here would throw in onScrolled.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bindViews();
        recyclerView.addOnScrollListener(scrollListener);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Missing extras become null; playlist ids down to -9 are kept for the special lists
        long tempId = getIntent().getLongExtra("album_id", -1);
        albumId = tempId < 0 ? null : tempId;
        tempId = getIntent().getLongExtra("artist_id", -1);
        artistId = tempId < 0 ? null : tempId;
        // The default of -10 falls below the -9 cutoff and becomes null. Values -1 to -5 select
        // dedicated loaders in onCreateLoader; for example, -2 gives RecentSongLoader. Any other
        // kept value goes to FilteredSongsLoader.
        tempId = getIntent().getLongExtra("playlist_id", -10);
        playlistId = tempId < -9 ? null : tempId;
        tempId = getIntent().getLongExtra("genre_id", -1);
        genreId = tempId < 0 ? null : tempId;
        folderPath = getIntent().getStringExtra("folder_path");
        // Reads the same artist_id extra as artistId but without the null conversion, so
        // FilteredSongsLoader receives -1 when it is absent.
        artistIdExtra = getIntent().getLongExtra("artist_id", -1);
        // initLoader reuses an existing loader with this id if the LoaderManager already holds
        // one, instead of starting a new query.
        getSupportLoaderManager().initLoader(loaderId, null, this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Listen for playlist, refresh and track change broadcasts
        receiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Main1.UPDATE_PLAYLIST_TRACK");
        filter.addAction("MusicService.REFRESH");
        filter.addAction("MusicService.META_CHANGED");
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity lifetime.
        registerReceiver(receiver, filter);
    }

    @Override
    public final boolean onItemLongClick(final int position) {
        if (adapter == null) {
            return false;
        }
        // The pressed item is marked before the action mode exists, so toggleActionMode below
        // receives a count that already includes it.
        adapter.getItem(position).setSelected(true);
        adapter.notifyItemChanged(position);
        // The callback is built once per action mode. onClosed resets it to null, so the
        // next long-click starts a fresh mode.
        if (actionModeHelper == null) {
            actionModeHelper = new ActionModeCallback(new ActionModeCallback.ActionModeListener() {

                @Override
                public final void onClosed() {
                    if (adapter != null) {
                        TrackListAdapter listAdapter = adapter;
                        // Closing the mode clears every item's selection and drops the callback,
                        // so the next long-click builds a new one.
                        for (SongEntry item : listAdapter.items) {
                            item.setSelected(false);
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                    actionModeHelper = null;
                }

                @Override
                public final boolean onItemClicked(MenuItem menuItem) {
                    // Items are identified by string resource ids, the same scheme showTrackMenu
                    // uses for its popup.
                    int identifier = menuItem.getItemId();
                    switch (identifier) {
                        case R.string.add_to_blacklist:
                            break;
                        case R.string.delete:
                            if (adapter != null) {
                                List<SongEntry> items = adapter.getItems();
                                // Each acting branch passes the full item list with the selected
                                // count and then finishes the action mode. Select all instead
                                // keeps the mode open and only refreshes the title count.
                                deleteSelectedSongs(adapter.countSelected(), items);
                            }
                            if (actionModeHelper != null) {
                                actionModeHelper.finishActionMode();
                            }
                            break;
                        case R.string.select_all:
                            TrackListAdapter listAdapter = adapter;
                            for (SongEntry item : listAdapter.items) {
                                item.setSelected(true);
                            }
                            listAdapter.notifyDataSetChanged();
                            if (actionModeHelper != null) {
                                actionModeHelper.updateTitle(BrowseTrackActivity.this,
                                        adapter.countSelected());
                            }
                            return true;
                        case R.string.add_to_queue:
                            if (adapter != null) {
                                List<SongEntry> items = adapter
                                        .getItems();
                                playSelection(adapter.countSelected(), items, 2, 2);
                            }
                            if (actionModeHelper != null) {
                                actionModeHelper.finishActionMode();
                            }
                            break;
                        case R.string.play_next:
                            if (adapter != null) {
                                List<SongEntry> items = adapter
                                        .getItems();
                                playSelection(adapter.countSelected(), items, 1, 1);
                            }
                            if (actionModeHelper != null) {
                                actionModeHelper.finishActionMode();
                            }
                            break;
                        case R.string.add_to_playlist:
                            if (adapter != null) {
                                addSelectionToPlaylist(adapter.getItems());
                            }
                            if (actionModeHelper != null) {
                                actionModeHelper.finishActionMode();
                            }
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            });
        }
        actionModeHelper.toggleActionMode(this, adapter.countSelected());
        return true;
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader p1)

    {
        // The adapter stays attached with no items until the next onLoadFinished installs a new
        // one.
        if (this.adapter != null) {
            this.adapter.clearItems();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored player panel. Only when the panel is
        // collapsed or absent does it leave the activity.
        if (slidingPanel != null &&
                (slidingPanel.isPanelExpanded()
                        || slidingPanel.isPanelAnchored())) {
            slidingPanel.collapsePanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ensureServiceBound();
    }

    @Override
    public final void showTrackMenu(View view, final SongEntry songEntry,
                                    final int position) {
        // Each entry uses its string resource id as both item id and title, which is why the
        // switch below compares against R.string values. All entries share order 1.
        PopupMenu popup = new PopupMenu(this, view);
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
        // The click listener is attached only when DialogHelper.showPopupMenu returns true;
        // otherwise no menu choice is handled.
        if (DialogHelper.showPopupMenu(this, popup)) {
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(final MenuItem item) {
                    switch (item.getItemId()) {
                        case R.string.action_search:
                            searchTrack(songEntry);
                            break;
                        case R.string.add_to_queue:
                            BrowseTrackActivity.playTrackAt(songEntry, 2, 2);
                            break;
                        case R.string.play_next:
                            BrowseTrackActivity.playTrackAt(songEntry, 1, 1);
                            break;
                        case R.string.play:
                            BrowseTrackActivity.playTrack(songEntry);
                            break;
                        case R.string.go_album:
                            viewAlbum(songEntry);
                            break;
                        case R.string.go_artist:
                            viewArtist(songEntry);
                            break;
                        case R.string.share:
                            shareSong(songEntry);
                            break;
                        case R.string.add_to_blacklist:
                            AppSettings.getInstance(BrowseTrackActivity.this);
                            // The third argument compares two different literals and so is false.
                            // The row is removed from the adapter right away without a reload.
                            AppSettings.ignoreItem(songEntry, BrowseTrackActivity.this,
                                    "ellipse".equalsIgnoreCase("pluto"));
                            adapter.removeItem(position);
                            break;
                        case R.string.add_to_playlist:
                            PlaylistDialogs.showPlaylistChooser(BrowseTrackActivity.this, songEntry.getId());
                            break;
                        case R.string.details:
                            editTrackInfo(songEntry);
                            break;
                        case R.string.ringtone:
                            setAsRingtone(BrowseTrackActivity.this, songEntry);
                            break;
                        case R.string.delete:
                            deleteTrack(songEntry);
                            break;
                        default:
                            break;
                    }
                    // Returns false for every item, including those handled above.
                    return false;
                }
            });
        }
    }

    /**
     * Sends the ids of every loaded song, not just selected ones, and does nothing before the
     * first load.
     */
    protected final void addAllSongsToPlaylist() {
        if (adapter != null) {
            PlaylistDialogs.showPlaylistChooser(this, MediaQueries.getSongIds(adapter.getItems()));
        }
    }

    @Override
    public void onClick(View view) {
        List<SongEntry> items;
        switch (view.getId()) {
            // The overflow popup hands its clicks to OptionPopupListener, which acts on the whole
            // loaded list.
            case R.id.option:
                android.support.v7.widget.PopupMenu popupView = new android.support.v7.widget
                        .PopupMenu(BrowseTrackActivity.this, view);
                popupView.inflate(R.menu.activity_popup_menu);
                popupView.show();
                popupView.setOnMenuItemClickListener(new OptionPopupListener(BrowseTrackActivity.this));
                break;
            // The play button and the album art both play the full list but pass different mode
            // values, 3 and 0.
            case R.id.play:
                if (adapter != null) {
                    items = adapter.getItems();
                    playSongs(items, 3);
                }
                break;
            case R.id.albumart:
                if (adapter != null) {
                    items = adapter.getItems();
                    playSongs(items, 0);
                }
                break;
            default:
                super.onClick(view);
        }
    }

    public final void reloadList() {
        // Restarting discards the current results; onLoadFinished then builds a new adapter.
        // MusicReceiver calls this on playlist and refresh broadcasts.
        getSupportLoaderManager().restartLoader(loaderId, null, this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onLoadFinished(android.support.v4.content.Loader p1, Object data) {
        // Unchecked cast, since every loader built in onCreateLoader delivers a List of SongEntry.
        List<SongEntry> items = (List<SongEntry>) data;
        if (items != null && !items.isEmpty()) {
            SortableEntry header = buildHeaderEntry(items.size());
            // Precedence is album, artist, genre, playlist; a folder-only list gets 0. Example:
            // with albumId 12 and artistId 5 the adapter receives 12.
            long id = 0L;
            if (albumId != null) {
                id = albumId;
            } else if (artistId != null) {
                id = artistId;
            } else if (genreId != null) {
                id = genreId;
            } else if (playlistId != null) {
                id = playlistId;
            }
            adapter = new TrackListAdapter(this, items, header, id, this);
            adapter.setHeaderClickListener(this);
            adapter.setHeaderEnabled(true);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty result still installs an adapter over an empty list, with id -1 and
            // a header reading "0 songs", so the header and its click listener stay available.
            SortableEntry header = buildHeaderEntry(0);
            adapter = new TrackListAdapter(this, new ArrayList<SongEntry>(), header, -1L, this);
            adapter.setHeaderEnabled(true);
            adapter.setHeaderClickListener(this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("DefaultLocale")
    private SortableEntry buildHeaderEntry(int count) {
        SortableEntry header = new SortableEntry();
        if (albumId != null) {
            String name = getIntent().getStringExtra("album");
            header.setSortKey(name);
            header.setTitle(getIntent().getStringExtra("artist"));
            header.setRank(2);
            actionBar.setTitle(name);
        } else if (artistId != null) {
            String name = getIntent().getStringExtra("artist");
            header.setSortKey(name);
            header.setTitle(getResources().getString(R.string.all_songs_of) + " "
                    + name);
            header.setRank(3);
            actionBar.setTitle(name);
        } else if (genreId != null) {
            String name = getIntent().getStringExtra("genre");
            header.setSortKey(name);
            header.setTitle(getResources().getString(R.string.all_songs_of) + " "
                    + name);
            header.setRank(4);
            actionBar.setTitle(name);
        } else if (playlistId != null) {
            String name = getIntent().getStringExtra("playlist");
            header.setSortKey(name);
            header.setTitle(getResources().getString(R.string.all_songs_of) + " "
                    + name);
            header.setRank(5);
            actionBar.setTitle(name);
        } else if (folderPath != null) {
            String name = getIntent().getStringExtra("folder");
            header.setSortKey(name);
            header.setTitle(folderPath);
            header.setRank(6);
            actionBar.setTitle(name);
        }
        // Example: a count of 1 gives "1 song", while 0 or 3 give "0 songs" and "3 songs".
        header.setLabel(String.format("%d %s", count,
                count == 1 ? "song" : "songs"));
        return header;
    }

    @Override
    public void onDestroy() {
        // Unregister the music broadcast receiver
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public final void onItemClick(final int position) {
        // While a mode is open a click toggles selection and refreshes the count. Otherwise
        // playback starts at position - 1, because the adapter's position includes the header row
        // enabled in onLoadFinished.
        if (adapter != null) {
            if (actionModeHelper != null) {
                SongEntry entry = adapter.getItem(position);
                entry.setSelected(!entry.isSelected());
                adapter.notifyItemChanged(position);
                actionModeHelper.updateTitle(this, adapter.countSelected());
            } else {
                playListSongs(position - 1,
                        adapter.getItems(), adapter.getItemId(position));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.album_song_sort_by, menu);
        // The add-to-homescreen entry exists only in the paid edition, so the shortcut branch in
        // onOptionsItemSelected is reachable only there.
        if (EditionInfo.isPaidEdition()) {
            inflater.inflate(R.menu.add_to_homescreen, menu);
        }
        return true;
    }

    @Override
    public android.support.v4.content.Loader<List<SongEntry>> onCreateLoader(int p1,
                                                                             Bundle p2) {
        BaseSongLoader baseSongLoader;
        // The null check comes before each comparison because comparing with == unboxes the Long.
        // Values -1 to -5 each get their own loader. Everything else, including -6 to -9 and
        // positive ids, goes to FilteredSongsLoader with all filters.
        if (playlistId != null && playlistId == -1) {
            baseSongLoader = new ExistingSongLoader(this);
        } else if (playlistId != null && playlistId == -2) {
            baseSongLoader = new RecentSongLoader(this);
        } else if (playlistId != null && playlistId == -3) {
            baseSongLoader = new MostPlayedLoader(this, 0);
        } else if (playlistId != null && playlistId == -4) {
            baseSongLoader = new PlaylistSongsLoader(this, 0);
        } else if (playlistId != null && playlistId == -5) {
            baseSongLoader = new MostPlayedSongsLoader(this);
        } else {
            baseSongLoader = new FilteredSongsLoader(this, artistId, albumId, playlistId, genreId, artistIdExtra, folderPath);
        }
        return baseSongLoader;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.playall:
                playAll();
                return true;
            case R.id.menu_add_to_homescreen:
                String title = actionBar.getTitle().toString();
                // The shortcut uses the order artist, album, playlist, genre, unlike
                // onLoadFinished, which puts album first. With both album and artist set, the
                // shortcut uses the artist id and the artists MIME type. A folder list gets id 0,
                // the audio MIME type and null data.
                long _id = artistId != null ? artistId : albumId != null ? albumId : playlistId != null ? playlistId : genreId != null ? genreId : 0;
                String mime = artistId != null ? "vnd.android.cursor.dir/artists"
                        : albumId != null ? "vnd.android.cursor.dir/albums"
                        : playlistId != null ? "vnd.android.cursor.dir/playlist"
                        : genreId != null ? "vnd.android.cursor.dir/genre" : "vnd.android.cursor.dir/audio";
                ShortcutHelper.pinArtworkShortcut(this, title,
                        artistId != null ? CustomFormatter.formatLongString(artistId, actionBar.getTitle()
                                .toString())
                                : albumId != null ? CustomFormatter.formatPair(MediaQueries.getAlbumArtPath(albumId),
                                actionBar.getTitle().toString(), getIntent().getStringExtra("artist"))
                                : playlistId != null ? CustomFormatter.formatCodeFive(playlistId)
                                : genreId != null ? CustomFormatter.formatLongCode(genreId) : null,
                        _id, mime);
                return true;
            case R.id.menu_sort_by_az:
                // Each option stores an order clause over media columns, then reloads the list.
                applySortOrder("title_key");
                return true;
            case R.id.menu_sort_by_za:
                applySortOrder("title_key DESC");
                return true;
            case R.id.menu_sort_by_duration:
                applySortOrder("duration DESC");
                return true;
            case R.id.menu_sort_by_track_list:
                applySortOrder("track, title_key");
                return true;
            case R.id.menu_sort_by_filename:
                applySortOrder("_data");
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void applySortOrder(String sortOrder) {
        // The setting is written before the restart, so it is already saved when onCreateLoader
        // runs again.
        AppSettings.getInstance(this).setString("album_song_sort_order", sortOrder);
        getSupportLoaderManager().restartLoader(loaderId, null, this);
    }

    // The BroadcastReceiver to get Music Playback messages
    private final class MusicReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("command");
            final long id = intent.getLongExtra("id", -1);
            // Every received action is logged along with its id extra, which is -1 when absent.
            Log.d("A", "Received intent for action " + intent.getAction() + " for id: " + id);
            // Playlist updates and refreshes rebuild the list through the loader. META_CHANGED,
            // matched ignoring case, only redraws the existing adapter and is skipped before the
            // first load.
            if ("Main1.UPDATE_PLAYLIST_TRACK".equals(action)) {
                reloadList();
            } else if ("MusicService.REFRESH".equals(action)) {
                reloadList();
            } else if ("MusicService.META_CHANGED".equalsIgnoreCase(action) && adapter != null) {
                adapter.reloadLayout(context);
            }
        }
    }
}
