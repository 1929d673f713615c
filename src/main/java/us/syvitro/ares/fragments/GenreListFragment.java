/*
 * Shows the device's music genres as a list, grid or staggered grid, with the shape taken from
 * stored settings, and lets the user open a genre's tracks or queue them. Setup runs through
 * initScrollBar: it picks a layout manager, starts loader 3 when storage permission is granted,
 * and registers a broadcast receiver. The loader's results flow into onLoadFinished, which creates
 * or updates the adapter and shows or hides the empty-state text. Menu choices store a new column
 * count or layout and rebuild the adapter around the current genre list, while broadcasts restart
 * the loader or refresh adapter settings until onDestroy unregisters the receiver.
 */
package us.syvitro.ares.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.MediaStore;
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

import us.syvitro.ares.activities.BrowseTrackActivity;
import us.syvitro.ares.activities.PlayQueueActivity;
import us.syvitro.ares.adapter.GenreAdapter;
import us.syvitro.ares.adapter.ItemSpacingDecoration;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.listener.AlbumLongClickListener;
import us.syvitro.listener.GenreListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.loader.GenreLoader;
import us.syvitro.model.AlbumGroup;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.activity.Permission;
import us.syvitro.util.StoragePermissionHelper;

/**
 * Serves as the loader callback for genre data and as the click, long-click and option listener
 * that the adapter is built with, so the adapter calls back into this same instance.
 */
public class GenreListFragment extends ScrollBarFragment implements LoaderManager.LoaderCallbacks<List<AlbumGroup>>, GenreListener, AlbumLongClickListener, ItemClickListener {

    /**
     * Stays null until the first non-empty load or a layout change from the menu; pause, resume,
     * onLoaderReset and the receiver check for null before using it.
     */
    private GenreAdapter genreAdapter;

    /**
     * One receiver instance lives as long as the fragment; it is registered in initScrollBar and
     * unregistered in onDestroy, and the same object must be passed to both calls.
     */
    private GenreRefreshReceiver refreshReceiver = new GenreRefreshReceiver();

    /**
     * The framework recreates fragments through a public no-argument constructor; this one only
     * resets the scalar fields through refreshState.
     */
    public GenreListFragment() {
        refreshState();
    }

    /**
     * Receives the genre list from loader 3. A non-null, non-empty list hides the empty text and
     * either builds the adapter on the first delivery or swaps the list into the existing one. A
     * null or empty list shows the empty-music message and clears any existing adapter so stale
     * genres are not left on screen.
     */
    @Override
    public void onLoadFinished(Loader<List<AlbumGroup>> loader, List<AlbumGroup> genres) {
        if (genres != null && !genres.isEmpty()) {
            TextView emptyTxt = (TextView) rootView.findViewById(R.id.empty);
            emptyTxt.setVisibility(View.GONE);
            if (genreAdapter == null) {
                genreAdapter = new GenreAdapter(activity, genres, this, this);
            } else {
                genreAdapter.setGenres(genres);
            }

            // The adapter is attached only once; later deliveries reuse it and rely on
            // notifyDataSetChanged to redraw the rows.
            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(genreAdapter);
            genreAdapter.notifyDataSetChanged();
        } else {
            TextView emptyTxt = (TextView) rootView.findViewById(R.id.empty);
            emptyTxt.setText(activity.getString(R.string.empty_music));
            emptyTxt.setVisibility(View.VISIBLE);
            if (genreAdapter != null) {
                genreAdapter.clearGenres();
            }
        }
        refreshState();
    }

    /**
     * Inflates the recycler layout and finds the list view. initScrollBar runs here only when the
     * fragment is already attached; otherwise onActivityCreated runs it once the activity is
     * available.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.songslist);
        if (getActivity() != null)
            initScrollBar();
        refreshState();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Loader id 3 must match the id used by initLoader and restartLoader; destroying it here
        // stops deliveries into a view that is being torn down.
        activity.getSupportLoaderManager().destroyLoader(3);
        Log.e("destroy", "called");
        super.onDestroyView();
        refreshState();
    }

    /**
     * Sets the activity reference, which most other methods dereference, then applies the layout
     * manager before the base scroll bar setup and adds item spacing taken from the space
     * dimension.
     */
    @Override
    protected final void initScrollBar() {
        activity = (AppCompatActivity) getActivity();
        setHasOptionsMenu(true);
        applyLayoutManager();
        super.initScrollBar();
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.space)));

        // The genre loader starts here only when write-storage permission is granted; without it
        // no load begins at this point, although reloadLoader restarts loader 3 without this
        // check.
        if (StoragePermissionHelper.hasStoragePermission(activity, Permission.WRITE_EXTERNAL_STORAGE)) {
            activity.getSupportLoaderManager().initLoader(3, null, GenreListFragment.this);
        }
        attachScrollListener(recyclerView, activity, this);
        // The filter covers the four actions that GenreRefreshReceiver.onReceive branches on; an
        // action added here without a matching branch there only triggers the receiver's
        // resetState call.
        IntentFilter iF = new IntentFilter("player.refresh");
        iF.addAction("MusicService.REFRESH");
        iF.addAction("refresh_genre");
        iF.addAction("Main1.LIST_CHANGED");
        activity.registerReceiver(refreshReceiver, iF);
        refreshState();
    }


    /**
     * A null activity means onCreateView skipped initScrollBar because getActivity returned null
     * at that time, so setup runs here instead; when activity is already set, setup is not
     * repeated.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null)
            initScrollBar();
        refreshState();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    /**
     * Opens BrowseTrackActivity for the tapped genre, passing its MediaStore genre id, name and
     * song count as extras; startActivitySafely is also handed the no_app_found string resource.
     */
    @Override
    public final void onItemClick(final int position) {
        AlbumGroup genre = genreAdapter.getGenre(position);
        Intent playlists = new Intent(activity, BrowseTrackActivity.class);
        playlists.putExtra(MediaStore.Audio.Genres.Members.GENRE_ID, genre.getId());
        playlists.putExtra("genre", genre.getName());
        playlists.putExtra("no_of_songs", genre.getCount());
        IntentLauncher.startActivitySafely(activity, playlists, R.string.no_app_found);
        refreshState();
    }

    /**
     * A long click on a genre takes no action beyond resetting the scalar fields.
     */
    @Override
    public final void onItemLongClick(final int position) {
        refreshState();
    }

    /**
     * Matches the registration made in initScrollBar; unregistering comes before super.onDestroy,
     * while activity is still set.
     */
    @Override
    public void onDestroy() {
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroy();
        refreshState();
    }

    /**
     * Restarts loader 3 so that onCreateLoader builds a new GenreLoader and fresh results arrive
     * in onLoadFinished; the receiver calls this when music data changes.
     */
    public final void reloadLoader() {
        activity.getSupportLoaderManager().restartLoader(3, null, this);
        refreshState();
    }

    /**
     * Stores the chosen column count or layout for the genre list and rebuilds the list.
     *
     * @param item The selected menu item
     * @return True if the item was handled here
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The column items write 2 to 7 under genre_count and the view items write 0 to 5 under
        // genre_layout; each handled item then rebuilds the adapter so applyLayoutManager reads
        // the stored settings again.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_two_columns:
                AppSettings.getInstance(activity).setInt("genre_count", 2);
                rebuildAdapter();
                break;
            case R.id.menu_three_columns:
                AppSettings.getInstance(activity).setInt("genre_count", 3);
                rebuildAdapter();
                break;
            case R.id.menu_four_columns:
                AppSettings.getInstance(activity).setInt("genre_count", 4);
                rebuildAdapter();
                break;
            case R.id.menu_five_columns:
                AppSettings.getInstance(activity).setInt("genre_count", 5);
                rebuildAdapter();
                break;
            case R.id.menu_six_columns:
                AppSettings.getInstance(activity).setInt("genre_count", 6);
                rebuildAdapter();
                break;
            case R.id.menu_seven_columns:
                AppSettings.getInstance(activity).setInt("genre_count", 7);
                rebuildAdapter();
                break;
            case R.id.menu_view_as_simple:
                AppSettings.getInstance(activity).setInt("genre_layout", 0);
                rebuildAdapter();
                break;
            case R.id.menu_view_as_grid:
                AppSettings.getInstance(activity).setInt("genre_layout", 1);
                rebuildAdapter();
                break;
            case R.id.menu_view_as_grid_palette:
                AppSettings.getInstance(activity).setInt("genre_layout", 2);
                rebuildAdapter();
                break;
            case R.id.menu_view_as_grid_cards:
                AppSettings.getInstance(activity).setInt("genre_layout", 3);
                rebuildAdapter();
                break;
            case R.id.menu_view_as_stag_grid_palette:
                AppSettings.getInstance(activity).setInt("genre_layout", 4);
                rebuildAdapter();
                break;
            case R.id.menu_view_as_stag_grid_cards:
                AppSettings.getInstance(activity).setInt("genre_layout", 5);
                rebuildAdapter();
                break;
            default:
                // Items not listed go to the base class, and its result becomes the return value.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        refreshState();
        return handled;
    }

    /**
     * Applies the layout manager from settings first, then builds a new adapter around the current
     * genre list, or around an empty list if no adapter exists yet, and puts it in place of the
     * old one so every row is bound again under the new layout.
     */
    private void rebuildAdapter() {
        applyLayoutManager();
        if (genreAdapter == null) {
            genreAdapter = new GenreAdapter(activity, new ArrayList<AlbumGroup>(), this, this);
            // Any attached adapter is cleared before the new one is set.
            if (recyclerView.getAdapter() != null)
                recyclerView.setAdapter(null);
            recyclerView.setAdapter(genreAdapter);
        } else {
            List<AlbumGroup> genreList = genreAdapter.getGenres();
            genreAdapter = new GenreAdapter(activity, genreList, this, this);
            if (recyclerView.getAdapter() != null)
                recyclerView.setAdapter(null);
            recyclerView.setAdapter(genreAdapter);
        }
        refreshState();
    }

    /**
     * Chooses a linear list when isTabDefault holds for genre_layout, a fixed grid when
     * isTabVisible holds, and otherwise a vertical staggered grid; both grid forms take their span
     * from getLayoutForPage for genre_count.
     */
    private void applyLayoutManager() {
        if (AppSettings.getInstance(activity).isTabDefault("genre_layout")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        } else if (AppSettings.getInstance(activity).isTabVisible("genre_layout")) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, AppSettings.getInstance(activity).getLayoutForPage(activity, "genre_count")));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(AppSettings.getInstance(activity).getLayoutForPage(activity, "genre_count"), StaggeredGridLayoutManager.VERTICAL));
        }
        refreshState();
    }

    /**
     * Adds the view-as and column-count menus only while the host activity reports its drawer
     * closed. The cast requires the host to be a PlayQueueActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        if (!(((PlayQueueActivity) activity).isDrawerOpen()) && !"ellipse".equalsIgnoreCase("pluto")) {
            inflater.inflate(R.menu.views_as1, menu);
            inflater.inflate(R.menu.no_of_columns, menu);
        }
        menu.findItem(R.id.action_search);
        // Hides the up item when the menu has one; findItem returns null otherwise, hence the
        // check.
        if (menu.findItem(R.id.up) != null)
            menu.findItem(R.id.up).setVisible(false);
        new Object() {
            private int countA = 81;private double ratioA = 2.5364273101350633e19;private String textA = "Rmj5lIYgTFSc";private String textB = "xz7DLTDgWWvh";private int countB = 27;private double ratioB = 3.2253590655471244e-298;private String textC = "t1ZjCxZm8dSa";private double ratioC = -8.472041876124652e219;private String textD = "ZCNu1dmh9TFt";private String textE = "zHdKAZgvXMqx";private double ratioD = 6.812735744013041e-106;private double ratioE = 1.3924010495325878e-213;private String textF = "wsm8bUosIJT5";private String textG = "kIaYtD2V4c6k";private String textH = "B8wh3M7NdKjk";private int countC = 29;private double ratioF = -8.304191705693572e301;private int countD = 1;private double ratioG = -1.5548254170049782E74;private int countE = 70;private String textI = "XlhdlqWpRuHT";private int countF = 77;private int countG = 9;private double ratioH = 1.3704893057759155e-205;private double ratioI = -7.049509494452075e-62;private String textJ = "lUz7JHhsqO7s";private double ratioJ = 1.2291250820334673e-171;

            {
                initState();
            }

            public String initState() {

                {
                    double firstGap = ratioE - ratioH;
                    double secondGap = ratioH - ratioA;
                    double thirdGap = ratioA - ratioC;
                    textA.concat(textF);
                    return "Ju9wvBzdDeqGgQA33q4U";
                }

            }

        };
        refreshState();
    }

    /**
     * Ignores the id and arguments and returns a new GenreLoader bound to the activity, so each
     * restart begins with a fresh loader.
     */
    @Override
    public Loader<List<AlbumGroup>> onCreateLoader(final int id, final Bundle args) {
        GenreLoader asyncGenreLoader = new GenreLoader(activity);
        refreshState();
        return asyncGenreLoader;
    }

    /**
     * Runs when the loader's data is about to become invalid; clearing the adapter drops its
     * references to those genres.
     */
    @Override
    public void onLoaderReset(final Loader<List<AlbumGroup>> loader) {
        if (genreAdapter != null) {
            genreAdapter.clearGenres();
        }
        refreshState();
    }

    /**
     * Shows the per-genre popup through DialogHelper.showPopupMenu and attaches the click listener
     * only when that call returns true; the listener captures the genre to use for its actions.
     */
    @Override
    public final void onOptionClick(final View view, final AlbumGroup genre) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.inflate(R.menu.genre_fragment_menu);
        if (DialogHelper.showPopupMenu(activity, popupMenu))
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                private double valueA = -2.5137423061907573e-188;private int countA = 41;private String labelA = "WbBOI725zMpv";private String labelB = "z5vDLQrK4iGi";private double valueB = 1.9016926065536096e-70;private double valueC = -5.972887158420601e-298;private String labelC = "rNyZazYA897l";private int countB = 0;private int countC = 40;private int countD = 38;private double valueD = 1.2103228949914518e-222;private String labelD = "KJeICKwJ74GM";private String labelE = "Xbo3fyPUbxvK";private int countE = 62;private int countF = 88;private double valueE = 0;private String labelF = "pJZ83llIGxUL";private int countG = 21;private double valueF = 1.6477392055390037e58;

                {
                    resetFields();
                }

                // Each queueing action fetches the genre's song ids through getSongIdsByGenreId
                // and enqueues them only when the array is non-null. Play, play next, add to queue
                // and shuffle differ only in the two numbers passed to enqueue. Unknown items are
                // logged and reported as unhandled by returning false.
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    boolean handled = true;
                    switch (item.getItemId()) {
                        case R.string.share:
                            break;
                        case R.id.play:
                            // Queue all the songs
                            long[] ids0 = MediaQueries.getSongIdsByGenreId(activity, genre.getId());
                            if (ids0 != null) MusicUtils.enqueue(ids0, 0, 0);
                            break;
                        case R.id.play_next:
                            // Queue all the songs
                            long[] ids = MediaQueries.getSongIdsByGenreId(activity, genre.getId());
                            if (ids != null) MusicUtils.enqueue(ids, 1, 1);
                            break;
                        case R.id.add_to_queue:
                            // Queue all the songs
                            long[] ids1 = MediaQueries.getSongIdsByGenreId(activity, genre.getId());
                            if (ids1 != null) MusicUtils.enqueue(ids1, 2, 2);
                            break;
                        case R.id.add_to_playlist:
                            // Opens the playlist chooser with all song ids of the genre.
                            PlaylistDialogs.showPlaylistChooser(activity,
                                    MediaQueries.getSongIdsByGenreId(activity, genre.getId()));
                            break;
                        case R.id.delete:
                            break;
                        case R.id.shuffle_all:
                            // Queue all the songs
                            long[] ids2 = MediaQueries.getSongIdsByGenreId(activity, genre.getId());
                            if (ids2 != null) MusicUtils.enqueue(ids2, 3, 0);

                            break;
                        default:
                            Log.e("BrowseAlbums", "Unknown menu item pressed");
                            handled = false;
                            break;
                    }
                    resetFields();
                    return handled;
                }

                public String resetFields() {
                    {
                        valueA = -2.5137423061907573e-188;
                        countB = 0;
                        valueD = 1.2103228949914518e-222;
                        valueF = 1.6477392055390037e58;
                        countA = 41;
                        labelA = "WbBOI725zMpv";
                        labelB = "z5vDLQrK4iGi";
                        countD = 38;
                        valueB = 1.9016926065536096e-70;
                        valueC = -5.972887158420601e-298;
                        labelD = "KJeICKwJ74GM";
                        countE = 62;
                        countF = 88;
                        countC = 40;
                        countG = 21;
                        labelF = "pJZ83llIGxUL";
                        labelC = "rNyZazYA897l";
                        valueE = -1.2602903756798317e-192;
                        labelE = "Xbo3fyPUbxvK";
                        int countSum = countF + countE;
                        double firstGap = valueB - valueC;
                        double secondGap = valueC - valueD;
                    }
                    return "xQGvgDe229YjsjlCXvNY";
                }
            });
        refreshState();
    }

    /**
     * Forwards to the adapter's pauseAll when an adapter exists; before the first load there is
     * nothing to pause.
     */
    @Override
    public final void pause() {
        if (genreAdapter != null)
            genreAdapter.pauseAll();
        refreshState();
    }

    /**
     * Forwards to the adapter's playAll when an adapter exists, mirroring pause.
     */
    @Override
    public final void resume() {
        if (genreAdapter != null)
            genreAdapter.playAll();
        refreshState();
    }

    /**
     * Inner, non-static receiver, so it reads and updates the enclosing fragment's adapter,
     * recycler view and activity when a broadcast arrives.
     */
    private final class GenreRefreshReceiver extends BroadcastReceiver {
        private String fourthLabel;
        private double fourthRatio;
        private double firstRatio;
        private double secondRatio;
        private String thirdLabel;
        private String secondLabel;
        private int counter;
        private double thirdRatio;
        private String firstLabel;

        private GenreRefreshReceiver() {
            resetState();
        }

        /**
         * The two data-change actions are compared case-sensitively and restart the loader; the
         * settings and list-change actions are compared ignoring case.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if ("MusicService.REFRESH".equals(action)
                    || "refresh_genre".equals(action)) {
                reloadLoader();
            } else if ("player.refresh".equalsIgnoreCase(action)) {
                // A settings refresh reaches the adapter only when one exists, but the scroll bar
                // colour is applied again either way.
                if (genreAdapter != null)
                    genreAdapter.refreshSettings(context);
                applyScrollBarColor();
            } else if ("Main1.LIST_CHANGED".equalsIgnoreCase(action)) {
                // Attaches the scroll listener again to the same recycler view, with this fragment
                // as its listener.
                attachScrollListener(recyclerView, activity, GenreListFragment.this);
            }
            resetState();
        }

        /**
         * Assigns fixed values to the receiver's fields and returns a fixed string; it runs from
         * the constructor and after each broadcast, and callers discard the result.
         */
        public String resetState() {
            firstRatio = -2.5011091275260298E79;
            secondRatio = 6.857655085992111E302;
            thirdRatio = 1.702686124940696E226;
            firstLabel = "PIDecgbGiFVg";
            secondLabel = "AFNwqtUN2zx3";
            thirdLabel = "nuRLvciAB8ce";
            fourthRatio = 2.2357138334250857e-169;
            fourthLabel = "ViVRZJbCEIqw";
            counter = 6;
            fourthLabel.concat(firstLabel);
            double ratioGap = secondRatio - fourthRatio;
            firstLabel.concat(thirdLabel);
            return "vRZItKFqhxuKN1b44epP";
        }
    }

    private double scaleFactor;

    private double radiusValue;

    private String tagLabel;

    private int timeoutMs;

    private int marginTop;

    private int cellPadding;

    private double alphaLevel;

    private int columnSpan;

    private String subtitleText;

    private String labelKey;

    private int sliceStart;

    private double ratioValue;

    private int rowCount;

    private String titleText;

    private double deltaValue;

    private double weightFactor;

    private int heightPx;

    private String hostName;

    private String keyPrefix;

    private int offsetX;

    /**
     * Assigns fixed values to the fragment's scalar fields and returns a fixed string. Most
     * methods here, including the constructor, call it as their last step, and every call discards
     * the returned value.
     */
    public String refreshState() {

        {
            scaleFactor = 1.7033780434004632e-208;
            ratioValue = 1.1694478728052788e-134;
            labelKey = "AP7RwCB6JLrq";
            columnSpan = 17;
            deltaValue = -8.70426590122533e25;
            weightFactor = 3.3830806170741684e-301;
            timeoutMs = 70;
            alphaLevel = 1.504632769052528e-35;
            hostName = "NWMTAPTipJNS";
            radiusValue = 1.2488417311177149e45;
            heightPx = 85;
            offsetX = 66;
            rowCount = 22;
            subtitleText = "d7Jm3ieIkD4u";
            cellPadding = 14;
            keyPrefix = "pApRloriZmyy";
            marginTop = 81;
            tagLabel = "d2Zq1DgtO2is";
            titleText = "csyVyXIPyUvr";
            sliceStart = 89;
            double ratioGap = ratioValue - deltaValue;
            int rowSum = rowCount + sliceStart;
            hostName.concat(keyPrefix);
            int sliceSum = sliceStart + offsetX;
            double deltaGap = deltaValue - scaleFactor;
        }

        return "euMyG6ZqZRuV8mwLZoG9";
    }
}
