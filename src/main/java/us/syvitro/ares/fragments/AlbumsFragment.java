/*
 * Shows the device's albums in a RecyclerView. The data comes from loader 1, which starts only
 * when write-storage permission is held, and reaches an AlbumAdapter in onLoadFinished.
 * Options-menu choices write the sort order, column count and layout style into AppSettings. A
 * sort change restarts the loader; a layout change rebuilds the layout manager and the adapter. A
 * tap opens the album's tracks, or during action mode flips the album's favorite flag. The
 * action-mode and per-album popup menus turn albums into song id arrays for MusicUtils.
 * PlayerReceiver, registered in initScrollBar and unregistered in onDestroy, reloads or restyles
 * the list on broadcasts.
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

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.activities.BrowseAlbumActivity;
import us.syvitro.ares.activities.BrowseTrackActivity;
import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.activities.PlayQueueActivity;
import us.syvitro.ares.adapter.AlbumAdapter;
import us.syvitro.ares.adapter.ItemSpacingDecoration;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.effects.ActionModeCallback;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.AlbumLongClickListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.loader.PlaylistSongLoader;
import us.syvitro.model.Track;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.activity.Permission;
import us.syvitro.util.StoragePermissionHelper;
import us.syvitro.util.ToastHelper;

/**
 * Serves as its own loader callbacks and as the adapter's click and long-click listener. The
 * rootView, recyclerView and activity fields are not declared here, so they come from
 * ScrollBarFragment.
 */
public class AlbumsFragment extends ScrollBarFragment implements
        LoaderManager.LoaderCallbacks<List<Track>>, AlbumClickListener, AlbumLongClickListener, ItemClickListener {

    /**
     * Stays null until the first non-empty load or the first layout change, which is why most
     * handlers test it before use.
     */
    private AlbumAdapter albumAdapter;
    private int columnCount;
    private int lastPosition;
    private double scaleFactor;
    private int fetchLimit;
    private int resetMarker;
    private int pendingLayoutId;
    private int scrollOffset;
    private int footerHeight;
    private int visibleCount;
    /**
     * Created with the fragment, so the instance registered in initScrollBar is the same one
     * unregistered in onDestroy.
     */
    private PlayerReceiver playerReceiver = new PlayerReceiver();
    private String lastQuery;
    /**
     * Non-null only while action mode is active: the first long press creates it and onClosed sets
     * it back to null. onItemClick uses it to choose between opening an album and toggling its
     * flag.
     */
    private ActionModeCallback actionModeHelper;

    // Fills the filler fields with fixed values; nothing reads them.
    public String resetState() {
        columnCount = 28;
        lastPosition = 45;
        scaleFactor = -1.9915918395386294e-159;
        fetchLimit = 64;
        resetMarker = 68;
        pendingLayoutId = 62;
        scrollOffset = 1;
        footerHeight = 59;
        visibleCount = 58;
        lastQuery = "Td8IMKxG7jxG";
        return "lbEyxIuFM8VLvb5sBhE4";
    }

    public AlbumsFragment() {
        resetState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs here only if an activity is already attached. Otherwise the activity field
        // stays null and onActivityCreated runs initScrollBar instead.
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.songslist);
        if (getActivity() != null) {
            initScrollBar();
        }
        View view = rootView;
        resetState();
        return view;
    }

    @Override
    protected final void initScrollBar() {
        // Every later handler reads this field, so it must be assigned before any click, menu or
        // loader callback arrives.
        activity = (AppCompatActivity) getActivity();

        // Without the permission no loader is started, so onLoadFinished never runs and the list
        // stays empty until reloadAlbums restarts loader 1.
        if (StoragePermissionHelper.hasStoragePermission(activity, Permission.WRITE_EXTERNAL_STORAGE)) {
            activity.getSupportLoaderManager().initLoader(1, null, AlbumsFragment.this);
        }
        setHasOptionsMenu(true);
        // The saved layout style is applied to the RecyclerView before the base class sets up its
        // scroll bar and before the spacing decoration is added.
        updateLayoutManager();
        super.initScrollBar();
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.space)));
        attachScrollListener(recyclerView, activity, this);

        // PlayerReceiver handles each action differently: "MusicService.REFRESH" reloads albums,
        // "player.refresh" restyles rows and the scroll bar, and "Main1.LIST_CHANGED" re-attaches
        // the scroll listener.
        IntentFilter filter = new IntentFilter("player.refresh");
        filter.addAction("MusicService.REFRESH");
        filter.addAction("Main1.LIST_CHANGED");

        // This registration is paired with the unregisterReceiver call in onDestroy.
        activity.registerReceiver(playerReceiver, filter);
        resetState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity field is null here only when onCreateView skipped initScrollBar, so setup
        // happens in one of the two callbacks, not both.
        if (activity == null) {
            initScrollBar();
        }
        resetState();
    }

    @Override
    public void onDestroyView() {
        // Dropping loader 1 makes initLoader in a later initScrollBar create a new loader through
        // onCreateLoader and load again.
        activity.getSupportLoaderManager().destroyLoader(1);
        Log.e("destroy", "called");
        super.onDestroyView();
        resetState();
    }

    @Override
    public void onDestroy() {
        // Uses the activity captured in initScrollBar, the same one the receiver was registered
        // on.
        activity.unregisterReceiver(playerReceiver);
        super.onDestroy();
        resetState();
    }

    @Override
    public final void onItemClick(int position) {
        // Taps are ignored until an adapter exists. In action mode the album's favorite flag is
        // flipped, its row is redrawn and the title shows countSelected. Outside action mode
        // BrowseTrackActivity opens with the album id, album name and artist as extras.
        if (albumAdapter != null) {
            if (actionModeHelper != null) {
                Track t = albumAdapter.getAlbum(position);
                t.setFavorite(!t.isFavorite());
                albumAdapter.notifyItemChanged(position);
                actionModeHelper.updateTitle((Context) activity, albumAdapter.countSelected());
            } else {
                final Track t = albumAdapter.getAlbum(position);
                Intent intent = new Intent(activity, BrowseTrackActivity.class);
                intent.putExtra("album_id", t.getId());
                intent.putExtra("album", t.getAlbum());
                intent.putExtra("artist", t.getArtist());
                IntentLauncher.startActivityWithFlags(activity, intent);
            }
        }
        resetState();
    }

    @Override
    public final void onItemLongClick(int position) {
        if (albumAdapter != null) {
            // A long press always sets the flag to true rather than flipping it. It then creates
            // the action-mode listener if none exists and toggles the mode with the current
            // selected count.
            albumAdapter.getAlbum(position).setFavorite(true);
            albumAdapter.notifyItemChanged(position);

            if (actionModeHelper == null) {
                // One listener serves each action mode. onClosed clears the selection and nulls
                // actionModeHelper, so the next long press builds a fresh one.
                actionModeHelper = new ActionModeCallback(new ActionModeCallback.ActionModeListener() {
                    private double modeRatio;
                    private String modeHint;
                    private String modeTitle;
                    private double modeWeight;
                    private int modeWidth;
                    private int modeDepth;
                    private double modeOffset;
                    private double modeScale;
                    private int modeHeight;
                    private int modeLevel;
                    private String modeLabel;
                    private String modeCaption;

                    {
                        resetModeState();
                    }

                    @Override
                    public boolean onItemClicked(MenuItem item) {
                        boolean consumed = true;
                        switch (item.getItemId()) {
                            // The hosting activity is cast to PlayQueueActivity, so it must be one
                            // or the cast throws. With zero selected albums a toast asks for one.
                            // Otherwise song ids are fetched for the list returned by getAlbums,
                            // and a null result is skipped before deleting.
                            case R.string.delete:
                                if (albumAdapter != null) {
                                    PlayQueueActivity activity = (PlayQueueActivity) AlbumsFragment.this.activity;
                                    int selectedCount = albumAdapter.countSelected();
                                    List<Track> albums = albumAdapter.getAlbums();
                                    if (selectedCount == 0) {
                                        ToastHelper.showToast(activity, activity.getString(R.string.select_one_album), 1);
                                    } else {
                                        long[] songs = MediaQueries.getSongIdsByAlbums(activity, albums);
                                        if (songs != null) {
                                            MusicUtils.deleteSongs(activity, songs);
                                        }
                                    }
                                }
                                // After the action the mode is ended through
                                // ActionModeCallback.finishActionMode.
                                refreshActionMode();
                                break;
                            case R.string.select_all:
                                // Select-all leaves action mode open and puts getItemCount, the
                                // full album count, in the title instead of countSelected.
                                albumAdapter.selectAll();
                                if (actionModeHelper != null) {
                                    actionModeHelper.updateTitle((Context) AlbumsFragment.this.activity, albumAdapter.getItemCount());
                                }
                                break;
                            // Same flow as delete, but the ids go to MusicUtils.enqueue with this
                            // item's mode arguments. play_next below differs only in those
                            // arguments.
                            case R.string.add_to_queue:
                                if (albumAdapter != null) {
                                    PlayQueueActivity activity = (PlayQueueActivity) AlbumsFragment.this.activity;
                                    int selectedCount = albumAdapter.countSelected();
                                    List<Track> albums = albumAdapter.getAlbums();
                                    if (selectedCount == 0) {
                                        ToastHelper.showToast(activity, activity.getString(R.string.select_one_album), 1);
                                    } else {
                                        long[] songs = MediaQueries.getSongIdsByAlbums(activity, albums);
                                        if (songs != null) {
                                            MusicUtils.enqueue(songs, 2, 2);
                                        }
                                    }
                                }
                                refreshActionMode();
                                break;
                            case R.string.play_next:
                                if (albumAdapter != null) {
                                    PlayQueueActivity activity = (PlayQueueActivity) AlbumsFragment.this.activity;
                                    int selectedCount = albumAdapter.countSelected();
                                    List<Track> albums = albumAdapter.getAlbums();
                                    if (selectedCount == 0) {
                                        ToastHelper.showToast(activity, activity.getString(R.string.select_one_album), 1);
                                    } else {
                                        long[] songs = MediaQueries.getSongIdsByAlbums(activity, albums);
                                        if (songs != null) {
                                            MusicUtils.enqueue(songs, 1, 1);
                                        }
                                    }
                                }
                                refreshActionMode();
                                break;
                            // Unlike the cases above, there is no zero-selection check here. The
                            // ids from getSongIdsByAlbums go straight to the playlist chooser.
                            case R.string.add_to_playlist:
                                if (albumAdapter != null) {
                                    PlayQueueActivity activity = (PlayQueueActivity) AlbumsFragment.this.activity;
                                    PlaylistDialogs.showPlaylistChooser(activity, MediaQueries.getSongIdsByAlbums(activity, albumAdapter.getAlbums()));
                                }
                                refreshActionMode();
                                break;
                            // Reports the item as handled without doing anything and without
                            // ending action mode.
                            case R.string.add_to_blacklist:
                                break;
                            default:
                                // Only unknown item ids return false; each listed case returns
                                // true.
                                consumed = false;
                        }
                        resetModeState();
                        return consumed;
                    }

                    @Override
                    public void onClosed() {
                        if (albumAdapter != null) {
                            albumAdapter.deselectAll();
                        }
                        actionModeHelper = null;
                        resetModeState();
                    }

                    // Fills the filler fields with fixed values; nothing reads them.
                    public String resetModeState() {
                        modeTitle = "jP5LBdL5yfqJ";
                        modeWidth = 7;
                        modeRatio = 9.365245650947977E144;
                        modeLabel = "yGmgkBLZQvSD";
                        modeScale = 1.867117349567465e-160;
                        modeCaption = "cUk1kFerKjyG";
                        modeHeight = 71;
                        modeOffset = 2.3972914754779408e-194;
                        modeDepth = 2;
                        modeWeight = 2.4450333512832123e-70;
                        modeHint = "y4Ib61Wa19UP";
                        modeLevel = 41;
                        double offsetDelta = modeOffset - modeRatio;
                        int depthSum = modeDepth + modeLevel;
                        int levelSum = modeLevel + modeWidth;
                        return "kLMAL6VzMuQRnOVipGXc";
                    }
                });
            }
            // Runs on every long press, including when the listener already existed, and passes
            // the count after this press's flag change.
            actionModeHelper.toggleActionMode(activity, albumAdapter.countSelected());
        }
        resetState();
    }

    /**
     * Reload all albums
     */
    public final void reloadAlbums() {
        // restartLoader discards the current load and queries again through onCreateLoader.
        // PlayerReceiver calls this on "MusicService.REFRESH".
        activity.getSupportLoaderManager().restartLoader(1, null, AlbumsFragment.this);
        resetState();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The hosting activity must be a MainActivity. While its drawer is open, none of the three
        // menus is added.
        if (!((MainActivity) activity).isDrawerOpen()) {
            inflater.inflate(R.menu.album_sort_by, menu);
            // The two constant strings differ, so this test is always true and the layout and
            // column menus always come with the sort menu.
            if (!"ellipse".equalsIgnoreCase("pluto")) {
                inflater.inflate(R.menu.views_as1, menu);
                inflater.inflate(R.menu.no_of_columns, menu);
            }
        }

        menu.findItem(R.id.action_search);
        // The item is looked up first because the menu may lack it, for instance when the drawer
        // was open and nothing was inflated.
        if (menu.findItem(R.id.up) != null) {
            menu.findItem(R.id.up).setVisible(false);
        }
        new Object() {
            private int menuColumns;
            private String menuLabel;
            private String menuTitle;
            private double menuWeight;
            private String menuCaption;
            private int menuPadding;
            private double menuRatio;
            private int menuCount;
            private String menuTag;
            private int menuMargin;
            private int menuWidth;
            private double menuScale;
            private int menuRows;
            private int menuSpacing;
            private int menuLimit;
            private int menuHeight;
            private double menuFactor;
            private double menuBias;
            private String menuHint;
            private int menuIndex;

            {
                resetMenuState();
            }

            // Fills the filler fields with fixed values; nothing reads them.
            public String resetMenuState() {
                menuRows = 36;
                menuColumns = 60;
                menuWidth = 13;
                menuTitle = "A33vqmsSsMjY";
                menuHeight = 56;
                menuMargin = 20;
                menuPadding = 48;
                menuRatio = -3.3492728415541566E138;
                menuScale = -2.9851914138002156e-33;
                menuWeight = -3.105036184601418E232;
                menuSpacing = 5;
                menuBias = -2.1002676562781353e-60;
                menuIndex = 82;
                menuLabel = "Yvmzv5rSktIE";
                menuCount = 59;
                menuCaption = "mEI3GHrN54lb";
                menuLimit = 90;
                menuHint = "jJH7x2BDoauu";
                menuTag = "QEMVVue1UOAM";
                menuFactor = -2.8060831436753336E50;
                double factorDelta = menuFactor - menuScale;
                menuTitle.concat(menuCaption);
                menuCaption.concat(menuHint);
                return "CsXd847SKPxEOvKlHevK";
            }
        };
        resetState();
    }

    @Override
    public Loader<List<Track>> onCreateLoader(int id, Bundle args) {
        // The id and args are not used, so every restart of loader 1 gets a new PlaylistSongLoader
        // built with two null arguments.
        PlaylistSongLoader loader = new PlaylistSongLoader(activity, null, null);
        resetState();
        return loader;
    }

    /**
     * Does nothing when no action mode is active; otherwise asks ActionModeCallback to finish it.
     */
    public final void refreshActionMode() {
        if (actionModeHelper != null)
            actionModeHelper.finishActionMode();
        resetState();
    }

    @Override
    public void onLoadFinished(Loader<List<Track>> loader, List<Track> albums) {
        // A null or empty result shows the empty-music text and empties the existing adapter
        // without replacing it. A non-empty result hides that text, then creates the adapter or
        // refills it through setAlbums.
        if (albums == null || albums.isEmpty()) {
            TextView emptyTextView = (TextView) rootView.findViewById(R.id.empty);
            emptyTextView.setText(activity.getString(R.string.empty_music));
            emptyTextView.setVisibility(View.VISIBLE);
            if (null != albumAdapter) {
                albumAdapter.clearAlbums();
            }
        } else {
            ((TextView) rootView.findViewById(R.id.empty)).setVisibility(View.GONE);
            if (albumAdapter == null) {
                albumAdapter = new AlbumAdapter(activity, albums, this, this);
            } else {
                albumAdapter.setAlbums(albums);
            }
            // The adapter is attached only if the RecyclerView has none yet, such as on the first
            // load. An adapter set by applyLayout is kept, and this one refills it.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(albumAdapter);
            }
            // One full refresh covers both the newly created adapter and the one given a new list.
            albumAdapter.notifyDataSetChanged();
        }
        resetState();
    }

    @Override
    public void onLoaderReset(Loader<List<Track>> listLoader) {
        if (albumAdapter != null) {
            albumAdapter.clearAlbums();
        }
        resetState();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // Each sort item stores an ORDER BY expression over album columns, for example
            // "minyear DESC" for newest year first, and restarts the loader.
            case R.id.menu_sort_by_az:
                applySortOrder("album_key");
                consumed = true;
                break;
            case R.id.menu_sort_by_za:
                applySortOrder("album_key DESC");
                consumed = true;
                break;
            case R.id.menu_sort_by_year:
                applySortOrder("minyear DESC");
                consumed = true;
                break;
            case R.id.menu_sort_by_artist:
                applySortOrder("artist");
                consumed = true;
                break;
            case R.id.menu_sort_by_artist_za:
                applySortOrder("artist DESC");
                consumed = true;
                break;
            case R.id.menu_sort_by_number_of_songs:
                applySortOrder("numsongs DESC");
                consumed = true;
                break;
            // Column items 2 to 7 store their number under "album_count" and rebuild the layout.
            // For example, menu_four_columns stores 4 before applyLayout runs.
            case R.id.menu_two_columns:
                AppSettings.getInstance(activity).setInt("album_count", 2);
                applyLayout();
                consumed = true;
                break;
            case R.id.menu_three_columns:
                AppSettings.getInstance(activity).setInt("album_count", 3);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_four_columns:
                AppSettings.getInstance(activity).setInt("album_count", 4);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_five_columns:
                AppSettings.getInstance(activity).setInt("album_count", 5);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_six_columns:
                AppSettings.getInstance(activity).setInt("album_count", 6);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_seven_columns:
                AppSettings.getInstance(activity).setInt("album_count", 7);
                applyLayout();
                consumed = true;
                break;

            // View items store a style from 0 to 5 under "album_layout". updateLayoutManager then
            // reads that key through AppSettings to choose the layout manager.
            case R.id.menu_view_as_simple:
                AppSettings.getInstance(activity).setInt("album_layout", 0);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_view_as_grid:
                AppSettings.getInstance(activity).setInt("album_layout", 1);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_view_as_grid_palette:
                AppSettings.getInstance(activity).setInt("album_layout", 2);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_view_as_grid_cards:
                AppSettings.getInstance(activity).setInt("album_layout", 3);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_view_as_stag_grid_palette:
                AppSettings.getInstance(activity).setInt("album_layout", 4);
                applyLayout();
                consumed = true;
                break;

            case R.id.menu_view_as_stag_grid_cards:
                AppSettings.getInstance(activity).setInt("album_layout", 5);
                applyLayout();
                consumed = true;
                break;

            default:
                // Items handled by none of the cases fall to the fragment default, and its result
                // is returned.
                consumed = super.onOptionsItemSelected(item);
        }
        resetState();
        return consumed;
    }

    /**
     * Rebuilds the layout manager from settings, then replaces the adapter with a new AlbumAdapter
     * over the same album list. Detaching the old adapter first and setting the new one makes the
     * RecyclerView create every item view again.
     */
    private void applyLayout() {
        updateLayoutManager();
        if (albumAdapter == null) {
            // With no adapter yet, an empty list is attached. A later onLoadFinished then fills
            // this adapter through setAlbums instead of creating another.
            albumAdapter = new AlbumAdapter(activity, new ArrayList<Track>(), this, this);
            if (recyclerView.getAdapter() != null) {
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(albumAdapter);
        } else {
            List<Track> albums = albumAdapter.getAlbums();
            albumAdapter = new AlbumAdapter(activity, albums, this, this);
            if (recyclerView.getAdapter() != null) {
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(albumAdapter);
        }
        resetState();
    }


    private void updateLayoutManager() {
        // A linear list when AppSettings reports "album_layout" as default. A GridLayoutManager
        // when it reports the key visible. Otherwise a vertical staggered grid. Both grids take
        // their span count from getLayoutForPage for the "album_count" key that the column items
        // write.
        if (AppSettings.getInstance(activity).isTabDefault("album_layout")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        } else if (AppSettings.getInstance(activity).isTabVisible("album_layout")) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, AppSettings.getInstance(activity).getLayoutForPage(activity, "album_count")));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(AppSettings.getInstance(activity).getLayoutForPage(activity, "album_count"), StaggeredGridLayoutManager.VERTICAL));
        }
        resetState();
    }

    private void applySortOrder(String sortOrder) {
        // The order is saved before the restart, so the new load begins after the setting has
        // changed.
        AppSettings.getInstance(activity).setString("album_sort_order", sortOrder);
        activity.getSupportLoaderManager().restartLoader(1, null, this);
        resetState();
    }

    @Override
    public final void onOptionClick(View view, final Track album) {
        PopupMenu popupMenu = new PopupMenu(activity, view);

        popupMenu.inflate(R.menu.album_fragment_menu);
        // The click listener is set only when DialogHelper.showPopupMenu returns true; otherwise
        // the popup items have no listener.
        if (DialogHelper.showPopupMenu(activity, popupMenu)) {
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                private int popupWidth;
                private int popupHeight;
                private String popupTitle;
                private String popupLabel;
                private int popupMargin;
                private String popupCaption;
                private String popupHint;
                private double popupRatio;
                private int popupPadding;
                private int popupIndex;
                private double popupScale;
                private String popupTag;
                private double popupWeight;
                private double popupBias;
                private int popupCount;
                private double popupFactor;

                {
                    resetPopupState();
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean consumed = true;

                    switch (item.getItemId()) {
                        case R.id.play:
                            // Play, shuffle, add-to-queue and play-next each fetch the album's
                            // song ids by category using the album id. They skip a null result and
                            // differ only in the arguments given to MusicUtils.enqueue.
                            long[] songList = MediaQueries.getSongIdsByCategory(activity, album.getId());
                            if (null != songList)
                                MusicUtils.enqueue(songList, 0, 0);
                            break;
                        case R.id.shuffle_all:
                            long[] songs = MediaQueries.getSongIdsByCategory(activity, album.getId());
                            if (null != songs)
                                MusicUtils.enqueue(songs, 3, 0);
                            break;
                        case R.id.add_to_queue:
                            long[] songsQueue = MediaQueries.getSongIdsByCategory(activity, album.getId());
                            if (null != songsQueue)
                                MusicUtils.enqueue(songsQueue, 2, 2);
                            break;
                        case R.id.play_next:
                            long[] songsAlbum = MediaQueries.getSongIdsByCategory(activity, album.getId());
                            if (null != songsAlbum)
                                MusicUtils.enqueue(songsAlbum, 1, 1);
                            break;
                        // The artist id is looked up from the artist name through
                        // PlayQueueActivity.getArtistId and passed with the name to
                        // BrowseAlbumActivity. The no_app_found string id goes to
                        // startActivitySafely.
                        case R.id.go_artist:
                            Intent intent = new Intent(activity, BrowseAlbumActivity.class);
                            intent.putExtra("artist_id", PlayQueueActivity.getArtistId(activity, album.getArtist()));
                            intent.putExtra("artist", album.getArtist());
                            IntentLauncher.startActivitySafely(activity, intent, R.string.no_app_found);
                            break;
                        case R.id.add_to_playlist:
                            PlaylistDialogs.showChooserForAlbum(activity, album.getId());
                            break;
                        case R.string.share:
                            break;
                        case R.id.action_search:
                            Intent intent0 = new Intent();
                            intent0.setAction("android.intent.action.MEDIA_SEARCH");
                            String aa = "";
                            String query = aa + " " + "";
                            intent0.putExtra("android.intent.extra.artist", "");
                            intent0.putExtra("android.intent.extra.album", "");
                            intent0.putExtra("android.intent.extra.focus", "audio/*");
                            String titleString = getString(R.string.mediasearch, aa);
                            intent0.putExtra("query", query);
                            startActivity(Intent.createChooser(intent0, titleString));
                            break;
                        // Only a confirmation dialog titled with the album name is shown here. The
                        // deletion itself runs in DeleteAlbumCallback when its positive button is
                        // pressed.
                        case R.id.delete:
                            DialogHelper.showMessageDialog(activity, album.getAlbum(), new DeleteAlbumCallback(AlbumsFragment.this, album));
                            break;
                        default:
                            // Unknown ids are logged and return false so the popup does not treat
                            // them as handled.
                            Log.e("BrowseAlbums", "Unknown menu item pressed");
                            consumed = false;
                    }
                    resetPopupState();
                    return consumed;
                }

                // Fills the filler fields with fixed values; nothing reads them.
                public String resetPopupState() {
                    popupTitle = "fcrjNvx8nd7A";
                    popupMargin = 48;
                    popupScale = 3.7153783550837286e-93;
                    popupCount = 15;
                    popupHint = "ZVTEwFBqS8q2";
                    popupHeight = 97;
                    popupWidth = 99;
                    popupTag = "YIEnULEzJMkh";
                    popupLabel = "LRxwbtu5N1KS";
                    popupFactor = 1.0212754257504569e-81;
                    popupRatio = -8.65167524819224e-153;
                    popupBias = -3.0656107154453296E295;
                    popupWeight = -7.469405709823964e-187;
                    popupPadding = 83;
                    popupCaption = "OxYTlmrdVcrb";
                    popupIndex = 82;
                    int indexSum = popupIndex + popupHeight;
                    double biasDelta = popupBias - popupRatio;
                    int heightSum = popupHeight + popupMargin;
                    return "v2a7q18v55Yrjw7bZVoG";
                }
            });
        }
        resetState();
    }

    @Override
    public final void resume() {
        // Forwards to the adapter's resumePlayback only once an adapter exists; pause below
        // mirrors this with pausePlayback.
        if (null != albumAdapter) {
            albumAdapter.resumePlayback();
        }
        resetState();
    }

    @Override
    public final void pause() {
        if (null != albumAdapter) {
            albumAdapter.pausePlayback();
        }
        resetState();
    }

    /**
     * An inner, non-static class, so onReceive can call the fragment's reloadAlbums, albumAdapter
     * and scroll-bar methods directly.
     */
    private final class PlayerReceiver extends BroadcastReceiver {
        private int receiverWidth;
        private String receiverTitle;
        private String receiverLabel;
        private int receiverHeight;
        private double receiverRatio;
        private double receiverScale;
        private int receiverMargin;
        private int receiverPadding;
        private int receiverSpacing;
        private int receiverIndex;
        private double receiverWeight;
        private double receiverBias;
        private double receiverFactor;
        private String receiverCaption;
        private double receiverGain;
        private String receiverHint;
        private int receiverCount;
        private int receiverLimit;
        private String receiverTag;
        private String receiverPrefix;
        private String receiverSuffix;
        private double receiverRate;
        private int receiverLevel;

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();

            Log.d("BrowseAlbums", "AudioPlayerBroadCastReceiver.onReceive action=" + action);

            // The refresh action is matched case-sensitively, while the other two actions are
            // matched ignoring case. Actions matching none of them only get logged.
            if ("MusicService.REFRESH".equals(action)) {
                reloadAlbums();
            } else if ("player.refresh".equalsIgnoreCase(action)) {
                if (albumAdapter != null) {
                    // The adapter's rows are reloaded with the receiver's context before the
                    // scroll bar color is applied. The color is applied even when no adapter
                    // exists yet.
                    albumAdapter.reloadLayout(context);
                }
                applyScrollBarColor();
            } else if ("Main1.LIST_CHANGED".equalsIgnoreCase(action)) {
                // Re-attaches the scroll listener to the same recyclerView and activity that
                // initScrollBar used.
                attachScrollListener(recyclerView, activity, AlbumsFragment.this);
            }

            resetReceiverState();
        }

        private PlayerReceiver() {
            resetReceiverState();
        }

        // Fills the filler fields with fixed values; nothing reads them.
        public String resetReceiverState() {
            receiverWeight = -4.2049103699942863e-206;
            receiverScale = -1.6564191232297353E72;
            receiverBias = -8.159209347348062E85;
            receiverPrefix = "C6hqma7NWbRW";
            receiverMargin = 59;
            receiverGain = 1.9940692266095577e-64;
            receiverTag = "F2QsrD2OQQFU";
            receiverLevel = 19;
            receiverHeight = 93;
            receiverLabel = "weWKYdkmNSpt";
            receiverHint = "SAS5eW8GnSp6";
            receiverCount = 6;
            receiverIndex = 44;
            receiverRate = 3.1399367374515224E171;
            receiverTitle = "mmeDEf5j3OjX";
            receiverSpacing = 59;
            receiverCaption = "izOxp23P2eM3";
            receiverWidth = 21;
            receiverRatio = 1.9010915662951598e-209;
            receiverSuffix = "GkJfJgc47qio";
            receiverFactor = -7.44611501880349E251;
            receiverPadding = 24;
            receiverLimit = 79;
            double factorDelta = receiverFactor - receiverWeight;
            receiverLabel.concat(receiverCaption);
            int widthSum = receiverWidth + receiverLimit;
            int limitSum = receiverLimit + receiverHeight;
            double weightDelta = receiverWeight - receiverScale;
            double scaleDelta = receiverScale - receiverGain;
            receiverCaption.concat(receiverSuffix);
            double gainDelta = receiverGain - receiverBias;
            return "x5sBsPO1ArUsQAACGJsQ";
        }
    }
}
