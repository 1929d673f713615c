/*
 * Shows the device's artists in a RecyclerView fed by an ArtistLoader under loader id 2, and lets
 * the user sort the list, switch its layout and column count, and play, queue or delete artists.
 * initScrollBar does the setup: it binds the activity and starts the loader when storage write
 * permission is granted. It also picks a layout manager from AppSettings and registers a broadcast
 * receiver whose actions restart the loader or restyle the list. Menu choices write AppSettings
 * values, then either restart the loader or rebuild the adapter under a new layout manager.
 * Long-pressing an item opens a contextual action mode that acts on the adapter's artist list,
 * while each item's popup menu acts on a single artist.
 */
package us.syvitro.ares.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import us.syvitro.ares.activities.BrowseAlbumActivity;
import us.syvitro.ares.activities.PlayQueueActivity;
import us.syvitro.ares.adapter.ArtistAdapter;
import us.syvitro.ares.adapter.ItemSpacingDecoration;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.effects.ActionModeCallback;
import us.syvitro.listener.AlbumLongClickListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.listener.OnViewActionListener;
import us.syvitro.loader.ArtistLoader;
import us.syvitro.model.MediaEntry;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.StoragePermissionHelper;
import us.syvitro.util.ToastHelper;
import us.syvitro.activity.Permission;

/**
 * Displays and manages the artists on the device.
 */

public class BrowseArtistsFragment extends ScrollBarFragment
        implements LoaderManager.LoaderCallbacks<List<MediaEntry>>, OnViewActionListener, AlbumLongClickListener,
        ItemClickListener {

    /**
     * Created by the first non-empty load or by rebuildAdapter and null until then, which is why
     * most callers check it.
     */
    private ArtistAdapter artistAdapter;

    /**
     * Non-null only while the contextual action mode is open; onClosed resets it, and onItemClick
     * uses it to choose between flagging an item and opening the artist.
     */
    private ActionModeCallback actionMode;

    /**
     * Registered in initScrollBar and unregistered in onDestroy, so one instance serves the
     * fragment's whole life.
     */
    private RefreshReceiver refreshReceiver = new RefreshReceiver();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The sort and view menus are added only while the activity's drawer is closed; the cast
        // requires the host to be a PlayQueueActivity.
        if (!((PlayQueueActivity) activity).isDrawerOpen()) {
            inflater.inflate(R.menu.artist_sort_by, menu);
            // The two literals differ, so the negated comparison is true and the view, layout and
            // column menus are inflated together with the sort menu.
            if (!"ellipse".equalsIgnoreCase("pluto")) {
                inflater.inflate(R.menu.views_as1, menu);
                inflater.inflate(R.menu.artist_view_mode, menu);
                inflater.inflate(R.menu.no_of_columns, menu);
            }
        }
        menu.findItem(R.id.action_search);
        // The up item is hidden only when the menu contains it, since findItem returns null
        // otherwise.
        if (menu.findItem(R.id.up) != null) {
            menu.findItem(R.id.up).setVisible(false);
        }
    }

    /**
     * Recreates the adapter after a layout or column setting changes, keeping the artists already
     * loaded so the list stays filled without a reload. The layout manager is replaced first, so
     * the new adapter is laid out under the new setting.
     */
    private void rebuildAdapter() {
        updateLayoutManager();
        // With no adapter yet an empty list is used, and the next onLoadFinished fills it.
        if (artistAdapter == null) {
            artistAdapter = new ArtistAdapter(activity, new ArrayList<MediaEntry>(), this, this);
            if (recyclerView.getAdapter() != null)
                recyclerView.setAdapter(null);
            recyclerView.setAdapter(artistAdapter);
        } else {
            // Carries the current list into the new adapter; for example, 40 loaded artists stay
            // visible after switching from grid to cards.
            List<MediaEntry> artists = artistAdapter.getArtists();
            artistAdapter = new ArtistAdapter(activity, artists, this, this);
            if (recyclerView.getAdapter() != null)
                recyclerView.setAdapter(null);
            recyclerView.setAdapter(artistAdapter);
        }
    }

    /**
     * Picks the manager from the artist_layout setting. It uses a linear list when isTabDefault
     * holds, otherwise a grid when isTabVisible holds, otherwise a vertical staggered grid. Both
     * grid forms take their span count from getLayoutForPage for artist_count.
     */
    private void updateLayoutManager() {
        if (AppSettings.getInstance(activity).isTabDefault("artist_layout")) recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        else if (AppSettings.getInstance(activity).isTabVisible("artist_layout")) recyclerView.setLayoutManager(new GridLayoutManager(activity, AppSettings.getInstance(activity).getLayoutForPage(activity, "artist_count")));
        else recyclerView.setLayoutManager(new StaggeredGridLayoutManager(AppSettings.getInstance(activity).getLayoutForPage(activity, "artist_count"), StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sort and artist-mode choices set this flag and reach the shared return; column and
        // layout choices return true directly.
        boolean handled;

        switch (item.getItemId()) {
            case R.id.menu_sort_by_az:
                // Each sort choice stores an order string under artist_sort_order and restarts the
                // loader; for example, Z to A stores "artist_key DESC".
                setSortOrder("artist_key");
                handled = true;
                break;
            case R.id.menu_sort_by_za:
                setSortOrder("artist_key DESC");
                handled = true;
                break;
            case R.id.menu_sort_by_number_of_songs:
                setSortOrder("number_of_tracks DESC");
                handled = true;
                break;
            case R.id.menu_sort_by_number_of_albums:
                setSortOrder("number_of_albums DESC");
                handled = true;
                break;
            case R.id.menu_view_as_artist:
                // These two cases store the album-artist flag and restart the loader instead of
                // rebuilding the adapter.
                AppSettings.getInstance(activity).setAlbumArtistEnabled(false);
                restartArtistLoader();
                handled = true;
                break;
            case R.id.menu_view_as_album_artist:
                AppSettings.getInstance(activity).setAlbumArtistEnabled(true);
                restartArtistLoader();
                handled = true;
                break;
            case R.id.menu_two_columns:
                // Column choices store the span count under artist_count, which
                // updateLayoutManager reads back through getLayoutForPage when rebuildAdapter
                // runs. Choosing three columns stores 3 for the next grid, and the linear layout
                // ignores it.
                AppSettings.getInstance(activity).setInt("artist_count", 2);
                rebuildAdapter();
                return true;
            case R.id.menu_three_columns:
                AppSettings.getInstance(activity).setInt("artist_count", 3);
                rebuildAdapter();
                return true;
            case R.id.menu_four_columns:
                AppSettings.getInstance(activity).setInt("artist_count", 4);
                rebuildAdapter();
                return true;
            case R.id.menu_five_columns:
                AppSettings.getInstance(activity).setInt("artist_count", 5);
                rebuildAdapter();
                return true;
            case R.id.menu_six_columns:
                AppSettings.getInstance(activity).setInt("artist_count", 6);
                rebuildAdapter();
                return true;
            case R.id.menu_seven_columns:
                AppSettings.getInstance(activity).setInt("artist_count", 7);
                rebuildAdapter();
                return true;
            case R.id.menu_view_as_simple:
                // Layout choices store a value from 0 to 5 under artist_layout and rebuild the
                // adapter, so updateLayoutManager re-evaluates which manager to use.
                AppSettings.getInstance(activity).setInt("artist_layout", 0);
                rebuildAdapter();
                return true;
            case R.id.menu_view_as_grid:
                AppSettings.getInstance(activity).setInt("artist_layout", 1);
                rebuildAdapter();
                return true;
            case R.id.menu_view_as_grid_palette:
                AppSettings.getInstance(activity).setInt("artist_layout", 2);
                rebuildAdapter();
                return true;
            case R.id.menu_view_as_grid_cards:
                AppSettings.getInstance(activity).setInt("artist_layout", 3);
                rebuildAdapter();
                return true;
            case R.id.menu_view_as_stag_grid_palette:
                AppSettings.getInstance(activity).setInt("artist_layout", 4);
                rebuildAdapter();
                return true;
            case R.id.menu_view_as_stag_grid_cards:
                AppSettings.getInstance(activity).setInt("artist_layout", 5);
                rebuildAdapter();
                return true;
            default:
                // Unrecognised items are passed to the superclass, whose result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * The order is stored before the restart, so the loader created by the restart starts after
     * the new value is saved.
     */
    private void setSortOrder(String sortOrder) {
        AppSettings.getInstance(activity).setString("artist_sort_order", sortOrder);
        restartArtistLoader();
    }

    /**
     * Loader id 2 is shared with initScrollBar, reloadArtists and onDestroyView; restarting
     * discards the old loader and calls onCreateLoader again.
     */
    private void restartArtistLoader() {
        activity.getSupportLoaderManager().restartLoader(2, null, this);
    }

    public BrowseArtistsFragment() {
        super();
    }

    /**
     * Handles the four actions registered in initScrollBar. Because it is registered without a
     * handler it runs on the main thread, so it can touch views directly.
     */
    private final class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // The first two actions match exactly and reload the artists. player.refresh only
            // restyles the adapter and scroll bar, and Main1.LIST_CHANGED reattaches the scroll
            // listener; these two match ignoring case.
            if ("MusicService.REFRESH".equals(action) || "refresh_artist".equals(action)) {
                reloadArtists();
            } else if ("player.refresh".equalsIgnoreCase(action)) {
                if (artistAdapter != null)
                    artistAdapter.reloadLayout(context);
                applyScrollBarColor();
            } else if ("Main1.LIST_CHANGED".equalsIgnoreCase(action)) {
                attachScrollListener(recyclerView, activity, BrowseArtistsFragment.this);
            }
        }
    }

    /**
     * Performs the same restart of loader 2 as restartArtistLoader, but is public for other
     * callers.
     */
    public final void reloadArtists() {
        activity.getSupportLoaderManager().restartLoader(2, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and recyclerView are inherited fields that initScrollBar and the load callbacks
        // depend on, so they are set before setup runs.
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.songslist);
        // Setup runs here only when the fragment is already attached to an activity.
        if (getActivity() != null) {
            initScrollBar();
        }
        return rootView;
    }

    @Override
    @SuppressLint({"InlinedApi", "NewApi"})
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If onCreateView already ran setup, activity is set and this is skipped; otherwise setup
        // runs here once the activity exists.
        if (activity == null) {
            initScrollBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initScrollBar.
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops loader 2 together with the view, since its callbacks write into rootView and
        // recyclerView.
        activity.getSupportLoaderManager().destroyLoader(2);
        super.onDestroyView();
    }

    @Override
    public Loader<List<MediaEntry>> onCreateLoader(int id, Bundle args) {
        // Ignores id and args, because this fragment only ever requests loader 2.
        return new ArtistLoader(activity);
    }

    @Override
    public void onLoadFinished(Loader<List<MediaEntry>> loader, List<MediaEntry> data) {
        // A null or empty result shows the empty_music text and clears the adapter; otherwise the
        // empty view is hidden and the list is shown.
        if (data != null && !data.isEmpty()) {
            rootView.findViewById(R.id.empty).setVisibility(View.GONE);
            if (artistAdapter == null) {
                artistAdapter = new ArtistAdapter(activity, data, this, this);
            } else {
                artistAdapter.setArtists(data);
            }
            // The adapter is attached only when none is, so an adapter already installed by
            // rebuildAdapter is kept and refreshed.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(artistAdapter);
            }
            // Notifies in both branches, covering a newly created adapter and one whose list was
            // just replaced.
            artistAdapter.notifyDataSetChanged();
        } else {
            TextView empty = (TextView) rootView.findViewById(R.id.empty);
            empty.setText(activity.getString(R.string.empty_music));
            empty.setVisibility(View.VISIBLE);
            if (artistAdapter != null) {
                artistAdapter.clearArtists();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<MediaEntry>> loader) {
        // Empties the adapter when the loader's data is released.
        if (artistAdapter != null) {
            artistAdapter.clearArtists();
        }
    }

    @Override
    protected final void initScrollBar() {
        // Everything below relies on activity, so it is bound first, and later calls in the
        // fragment read this field.
        activity = (AppCompatActivity) getActivity();

        setHasOptionsMenu(true);

        // Without storage write permission the loader is not started, and the list stays empty
        // until a later restart.
        if (StoragePermissionHelper.hasStoragePermission(activity, Permission.WRITE_EXTERNAL_STORAGE))
            activity.getSupportLoaderManager().initLoader(2, null, this);

        updateLayoutManager();

        super.initScrollBar();

        // Item spacing comes from the space dimension resource, in pixels.
        recyclerView
                .addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.space)));

        attachScrollListener(recyclerView, activity, this);

        // These four actions match those handled in RefreshReceiver.
        IntentFilter filter = new IntentFilter("player.refresh");
        filter.addAction("MusicService.REFRESH");
        filter.addAction("refresh_artist");
        filter.addAction("Main1.LIST_CHANGED");
        activity.registerReceiver(refreshReceiver, filter);
    }

    @Override
    public final void onItemClick(int position) {
        // While action mode is open, a tap flips the entry's favorite flag and updates the title
        // with the adapter's selected count. Otherwise it opens BrowseAlbumActivity with the
        // artist's id, name and list position.
        if (actionMode != null) {
            MediaEntry artist = artistAdapter.getArtist(position);
            artist.setFavorite(!artist.isFavorite());
            artistAdapter.notifyItemChanged(position);
            actionMode.updateTitle(activity, artistAdapter.countSelected());
        } else {
            Intent intent = new Intent(activity, BrowseAlbumActivity.class);
            intent.putExtra("artist_id", artistAdapter.getArtist(position).getId());
            intent.putExtra("artist", artistAdapter.getArtist(position).getArtist());
            intent.putExtra("position", position);
            IntentLauncher.startActivitySafely(activity, intent, R.string.no_app_found);
        }
    }

    @Override
    public final void onItemLongClick(int position) {
        // A long press always sets the flag to true, unlike a tap in action mode, which toggles
        // it.
        MediaEntry artist = artistAdapter.getArtist(position);
        artist.setFavorite(true);
        artistAdapter.notifyItemChanged(position);

        // The callback is built once per action mode; later long presses reuse it and only update
        // the title.
        if (actionMode == null) {
            actionMode = new ActionModeCallback(new ActionModeCallback.ActionModeListener() {

                @Override
                public final boolean onItemClicked(MenuItem item) {
                    boolean handled = true;
                    switch (item.getItemId()) {
                        // The cases compare item ids against string resource ids.
                        case R.string.play_next:
                            if (artistAdapter != null) {
                                if (artistAdapter.countSelected() == 0) {
                                    ToastHelper.showToastResource(activity, R.string.select_one_artist, Toast.LENGTH_LONG);
                                } else {
                                    // Song ids come from the adapter's artist list and are
                                    // enqueued with the same codes as the popup's play-next entry.
                                    long[] ids = MediaQueries.getSongIdsByArtists(activity, artistAdapter.getArtists());
                                    if (ids != null) {
                                        MusicUtils.enqueue(ids, 1, 1);
                                    }
                                }
                            }
                            // refreshActionMode ends the action mode after the command, whether or
                            // not anything was queued.
                            refreshActionMode();
                            break;
                        case R.string.add_to_queue:
                            if (artistAdapter != null) {
                                if (artistAdapter.countSelected() == 0) {
                                    ToastHelper.showToastResource(activity, R.string.select_one_artist, Toast.LENGTH_LONG);
                                } else {
                                    // Same lookup as play next, but enqueued with the codes the
                                    // popup uses for add to queue.
                                    long[] ids = MediaQueries.getSongIdsByArtists(activity, artistAdapter.getArtists());
                                    if (ids != null)
                                        MusicUtils.enqueue(ids, 2, 2);
                                }
                            }
                            refreshActionMode();
                            break;
                        case R.string.select_all:
                            // Unlike the other commands, select all keeps the action mode open and
                            // sets its title to the adapter's item count.
                            artistAdapter.selectAll();
                            if (actionMode != null)
                                actionMode.updateTitle(activity, artistAdapter.getItemCount());
                            handled = true;
                            break;
                        case R.string.add_to_blacklist:
                            break;
                        case R.string.delete:
                            if (artistAdapter != null) {
                                if (artistAdapter.countSelected() == 0) {
                                    ToastHelper.showToastResource(activity, R.string.select_one_artist, Toast.LENGTH_LONG);
                                } else {
                                    // Songs are deleted directly, without the confirmation dialog
                                    // that the popup's delete uses.
                                    long[] ids = MediaQueries.getSongIdsByArtists(activity, artistAdapter.getArtists());
                                    if (ids != null)
                                        MusicUtils.deleteSongs(activity, ids);
                                }
                            }
                            refreshActionMode();
                            break;
                        case R.string.add_to_playlist:
                            // The playlist chooser is opened with the song ids of the adapter's
                            // artist list.
                            PlaylistDialogs.showPlaylistChooser(activity, MediaQueries.getSongIdsByArtists(activity, artistAdapter.getArtists()));
                            refreshActionMode();
                            break;
                        default:
                            // Unknown items return false, so ActionModeCallback sees them as
                            // unhandled.
                            handled = false;
                            break;
                    }
                    return handled;
                }

                @Override
                public final void onClosed() {
                    // Runs when the action mode ends: deselecting restores the list, and clearing
                    // actionMode makes later taps open artists again.
                    if (artistAdapter != null) {
                        artistAdapter.deselectAll();
                    }
                    actionMode = null;
                }
            });
        }
        // Runs on every long press, so the title also counts the item just flagged.
        actionMode.updateTitle(activity, artistAdapter.countSelected());
    }

    /**
     * Public so other callers can close the action mode; it does nothing when none is open.
     */
    public final void refreshActionMode() {
        if (actionMode != null) actionMode.finishActionMode();
    }

    /**
     * Looks up the artist's song ids and enqueues them with the given codes, skipping a null
     * lookup. All four playback entries of the popup use it.
     */
    private void playGenreTracks(MediaEntry entry, int action, int flag) {
        long[] ids = MediaQueries.getSongIdsByArtistId(activity, entry.getId());
        if (ids != null) {
            MusicUtils.enqueue(ids, action, flag);
        }
    }

    @Override
    public final void onViewAction(View view, final MediaEntry entry) {
        PopupMenu menu = new PopupMenu(activity, view);
        menu.inflate(R.menu.artist_fragment_menu);
        // The click listener is attached only when showPopupMenu returns true.
        if (DialogHelper.showPopupMenu(activity, menu)) {
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    boolean handled = true;
                    switch (item.getItemId()) {
                        case R.id.play:
                            // Play, play next, add to queue and shuffle pass the code pairs 0/0,
                            // 1/1, 2/2 and 3/0 to playGenreTracks.
                            playGenreTracks(entry, 0, 0);
                            break;
                        case R.id.play_next:
                            playGenreTracks(entry, 1, 1);
                            break;
                        case R.id.add_to_queue:
                            playGenreTracks(entry, 2, 2);
                            break;
                        case R.id.add_to_playlist:
                            // Passes the artist id rather than a list of song ids.
                            PlaylistDialogs.showChooserForArtist(activity, entry.getId());
                            break;
                        case R.id.shuffle_all:
                            playGenreTracks(entry, 3, 0);
                            break;
                        case R.string.share:
                            break;
                        case R.id.delete:
                            // Delete asks for confirmation first, and ArtistDeleteCallback removes
                            // the songs only on the positive button.
                            DialogHelper.showMessageDialog(activity, entry.getArtist(), new ArtistDeleteCallback(BrowseArtistsFragment.this, entry));
                            break;
                        default:
                            // Unmatched items are logged and reported as unhandled.
                            Log.e("BrowseArtists", "Unknown menu item pressed");
                            handled = false;
                            break;
                    }
                    return handled;
                }
            });
        }
    }

    @Override
    public final void pause() {
        // pause and resume forward to the adapter when one exists, so before the first load they
        // do nothing.
        if (artistAdapter != null) artistAdapter.pausePlayback();
    }

    @Override
    public final void resume() {
        if (artistAdapter != null) artistAdapter.resumePlayback();
    }
}
