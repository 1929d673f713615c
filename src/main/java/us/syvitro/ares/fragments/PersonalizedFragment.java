/*
 * Builds a personal music screen with three song lists: most played (loader id 8, handled by the
 * fragment itself), recently added (loader id 9) and recently played (loader id 10). The last two
 * are handled by anonymous callbacks that fill their own RecyclerViews. Setup runs in
 * initScrollBar, reached from onCreateView when the fragment is attached or otherwise from
 * onActivityCreated. It starts the three loaders, sets the list layouts and registers a broadcast
 * receiver; onDestroyView reverses this by unregistering the receiver and destroying loaders 8, 9
 * and 10. The most-played adapter is the shared state: loader results, sort and layout choices,
 * row clicks, pause/resume and player broadcasts all act on it, while one popup menu builder
 * serves rows of all three lists.
 */
package us.syvitro.ares.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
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

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.activities.BrowseTrackActivity;
import us.syvitro.ares.activities.PlayQueueActivity;
import us.syvitro.ares.adapter.AlbumAdapter2;
import us.syvitro.ares.adapter.TrackListAdapter2;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.listener.AlbumLongClickListener;
import us.syvitro.listener.TrackListener;
import us.syvitro.loader.MostPlayedLoader;
import us.syvitro.loader.PlaylistSongsLoader;
import us.syvitro.loader.RecentTopSongLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ThemeColors;

/**
 * Acts as the loader callback for the most-played loader only (id 8), as the click listener for
 * the three header buttons, and as the TrackListener for rows of the most-played adapter. The
 * other two lists get their own callbacks and listeners inside initScrollBar.
 */
public final class PersonalizedFragment extends ScrollBarFragment
        implements LoaderManager.LoaderCallbacks<List<SongEntry>>,
        View.OnClickListener, AlbumLongClickListener, TrackListener {

    /**
     * Filled only by results of loader 10 (PlaylistSongsLoader); its adapter is created on the
     * first non-empty result.
     */
    protected RecyclerView recentlyPlayedRecycler;
    /**
     * Filled only by results of loader 9 (RecentTopSongLoader); like the other secondary list, it
     * has no adapter until a non-empty result arrives.
     */
    protected RecyclerView recentlyAddedRecycler;

    /**
     * Adapter of the most-played list held in the inherited recyclerView. It stays null until the
     * first non-empty load or a layout change through rebuildAdapter, which is why the click,
     * pause, resume and broadcast paths all check it for null.
     */
    private TrackListAdapter2 trackAdapter;

    /**
     * Created with the fragment but registered only in initScrollBar and unregistered in
     * onDestroyView, so those two calls must stay paired.
     */
    private AudioPlayerReceiver audioReceiver = new AudioPlayerReceiver();

    private double startValue;
    private int baseIndex;
    private int columnCount;
    private String headerTitle;
    private double scaleFactor;
    private int trackOffset;
    private double maxRatio;
    private String nameLabel;
    private double ratioScale;
    private String footerText;
    private double weight;
    private int pageSize;
    private String headerSuffix;
    private String tagSuffix;

    public PersonalizedFragment() {
        resetFields();
    }

    @Override
    public final Loader<List<SongEntry>> onCreateLoader(int id,
                                                         Bundle args) {
        // The id argument is not checked, because this callback object is only handed to the
        // loader manager for id 8. LoaderManager calls this on the first initLoader(8) and again
        // after each restartLoader(8).
        MostPlayedLoader tl = new MostPlayedLoader(activity, 5);
        resetFields();
        return tl;
    }

    @Override
    public final void onLoadFinished(Loader<List<SongEntry>> loader, List<SongEntry> data) {

        List<SongEntry> tracks = data;
        if (tracks != null && !tracks.isEmpty()) {


            Log.e("no", "no tracks" + tracks.size());

            // The adapter is reused across reloads; only its track list is replaced, so listeners
            // and any state kept inside the adapter survive a refresh.
            if (trackAdapter == null) {
                trackAdapter = new TrackListAdapter2(activity, tracks, this);
            } else {
                trackAdapter.setTracks(tracks);
            }

            // The header text and its button are shown again here after an earlier empty result
            // hid them. getView() is null before onCreateView returns or after the view is
            // destroyed, so both header paths check it first.
            if (getView() != null && getView().findViewById(R.id.txt_most_played).getVisibility() != View.VISIBLE) {
                getView().findViewById(R.id.txt_most_played).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.img_btn_most_played).setVisibility(View.VISIBLE);
            }

            // The adapter is attached once; later results reach the screen through setTracks plus
            // the notifyDataSetChanged below.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(trackAdapter);
            }

            trackAdapter.notifyDataSetChanged();

            // A new vertical LinearLayoutManager is installed on every non-empty result. The
            // receiver's META_CHANGED handling only updates rows when the layout manager is a
            // LinearLayoutManager.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {

            // On a null or empty result the adapter keeps its place in the recycler but loses its
            // rows, and both most-played header views are set to GONE.
            if (trackAdapter != null) {
                trackAdapter.clearTracks();
            }
            if (getView() != null) {
                getView().findViewById(R.id.txt_most_played).setVisibility(View.GONE);
                getView().findViewById(R.id.img_btn_most_played).setVisibility(View.GONE);
            }

            Log.e("no", "no tracks");
        }

        resetFields();
    }

    /**
     * restartLoader drops any running or finished loader for id 8, so onCreateLoader builds a
     * fresh MostPlayedLoader and its result arrives in onLoadFinished. The receiver calls this for
     * refresh, folder-exclusion and card-refresh broadcasts.
     */
    public final void reloadMostPlayed() {
        activity.getSupportLoaderManager().restartLoader(8, null, this);
        resetFields();
    }

    /**
     * Replaces the most-played adapter with a new instance and is called right after a new
     * song_layout value is stored. With no adapter yet, it starts from an empty list; otherwise it
     * passes on the list returned by the old adapter's getTracks.
     */
    private void rebuildAdapter() {
        if (trackAdapter == null) {
            trackAdapter = new TrackListAdapter2(activity, new ArrayList<>(), this);
            // The old adapter is detached before the new one is set, so the recycler never holds
            // both at once.
            if (recyclerView.getAdapter() != null) {
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(trackAdapter);
        } else {
            List<SongEntry> tracks = trackAdapter.getTracks();
            trackAdapter = new TrackListAdapter2(activity, tracks, this);
            if (recyclerView.getAdapter() != null) {
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(trackAdapter);
        }
        resetFields();
    }

    /**
     * Stores the chosen MediaStore ORDER BY clause under song_sort_order, then restarts loader 8
     * so the most-played list is queried again after the setting changes.
     */
    private void setSortOrder(String order) {
        AppSettings.getInstance(activity).setString("song_sort_order", order);
        activity.getSupportLoaderManager().restartLoader(8, null, this);
        resetFields();
    }


    @Override
    public final void onLoaderReset(Loader loader) {
        resetFields();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and recyclerView are inherited fields; recyclerView is the most-played list
        // used by the loader callbacks, the scroll listener and the receiver.
        rootView = inflater.inflate(R.layout.fragment_personalized, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_most_played);

        recentlyPlayedRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerview_recent);
        recentlyAddedRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerview_recently_added);

        View mostPlayedButton = rootView.findViewById(R.id.img_btn_most_played);
        mostPlayedButton.setOnClickListener(this);
        View recentlyAddedButton = rootView.findViewById(R.id.img_btn_recently_added);
        recentlyAddedButton.setOnClickListener(this);
        View recentlyPlayedButton = rootView.findViewById(R.id.img_btn_recently_played);
        recentlyPlayedButton.setOnClickListener(this);

        // Buttons and header texts take the current accent color as soon as the view is built;
        // updateTint repeats the same lookup through rootView.
        applyTint(ThemeColors.getInstance().getAccentColor(),
                mostPlayedButton, recentlyAddedButton, recentlyPlayedButton,
                rootView.findViewById(R.id.txt_most_played),
                rootView.findViewById(R.id.txt_recently_added),
                rootView.findViewById(R.id.txt_recently_played));

        updateTint();

        // initScrollBar casts getActivity() to AppCompatActivity and uses it right away, so it
        // only runs here when the fragment is attached. Otherwise onActivityCreated runs it.
        if (getActivity() != null) {
            initScrollBar();
        }
        View view = rootView;
        resetFields();
        return view;
    }

    /**
     * Reapplies the accent color to the three header buttons and titles. While rootView is still
     * null, no view is touched.
     */
    public final void updateTint() {
        if (rootView != null) {

            applyTint(ThemeColors.getInstance().getAccentColor(),
                    rootView.findViewById(R.id.img_btn_most_played),
                    rootView.findViewById(R.id.img_btn_recently_added),
                    rootView.findViewById(R.id.img_btn_recently_played),
                    rootView.findViewById(R.id.txt_most_played),
                    rootView.findViewById(R.id.txt_recently_added),
                    rootView.findViewById(R.id.txt_recently_played));
        }

        resetFields();
    }

    /**
     * Each view is tinted by its kind: AppCompatButton gets a background tint list, and any other
     * TextView gets a text color. Views of other types, and null results from findViewById, are
     * skipped because instanceof is false for them.
     */
    private static void applyTint(int color, View... views) {
        for (View v : views) {
            // AppCompatButton is itself a TextView, so it must be tested first; in the other
            // order, buttons would only get a text color.
            if (v instanceof AppCompatButton) {
                ((AppCompatButton) v).setSupportBackgroundTintList(ColorStateList.valueOf(color));
            } else if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
        }
    }



    @Override
    protected final void initScrollBar() {

        // The activity field assigned here is the guard onActivityCreated checks, so setup runs
        // once even when onCreateView already ran it.
        activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.menu_personalized);
        }
        // Without this, the fragment would not get the onCreateOptionsMenu and
        // onOptionsItemSelected calls that drive sorting and layout switching.
        setHasOptionsMenu(true);

        // Nested scrolling is turned off on all three lists so they do not send nested scroll
        // events to a parent view.
        recyclerView.setNestedScrollingEnabled(false);
        // initLoader reuses an existing loader for id 8 if one survives; if it already has data,
        // onLoadFinished is delivered again without a new query.
        activity.getSupportLoaderManager().initLoader(8, null, this);

        // Recently added list: loader id 9 delivers RecentTopSongLoader results, which are shown
        // in recentlyAddedRecycler.
        activity.getSupportLoaderManager().initLoader(9, null, new LoaderManager.LoaderCallbacks<List<SongEntry>>() {

            private int startIndex;
            private int rowCount;
            private int limit;
            private int maxItems;
            private String labelA;
            private double ratioB;
            private String prefix;
            private double scoreB;
            private String tail;
            private String suffix;
            private String labelB;
            private int endIndex;
            private double scoreA;
            private String cacheKey;
            private int pageIndex;
            private double weightA;
            private double ratioA;
            private double weightB;

            {
                resetFields();
            }

            @Override
            public final Loader<List<SongEntry>> onCreateLoader(int id,
                                                                 Bundle args) {
                // Built on first use of id 9 and destroyed in onDestroyView; the id argument is
                // not checked here either.
                RecentTopSongLoader tl = new RecentTopSongLoader(activity);
                resetFields();
                return tl;
            }

            // It is used when the background task has finished(Recently added)
            @Override
            public final void onLoadFinished(Loader<List<SongEntry>> loader,
                                             List<SongEntry> data) {

                List<SongEntry> tracks = data;
                if (tracks != null && !tracks.isEmpty()) {
                    // The first non-empty result builds the adapter with a listener that sends
                    // menu and click events back to this recycler's own adapter; later results
                    // only swap its tracks.
                    if (recentlyAddedRecycler.getAdapter() == null) {
                        TrackListAdapter2 tla = new TrackListAdapter2(activity, tracks, new TrackListener() {

                            private int countA;
                            private String nameC;
                            private double ratioC;
                            private String labelC;
                            private double weightC;
                            private int countB;
                            private double scoreD;
                            private String keyC;
                            private int countC;
                            private String tagC;
                            private double scoreE;
                            private int limitB;
                            private int limitA;
                            private String textC;
                            private double scoreC;

                            @Override
                            public final boolean onItemLongClick(int pos) {
                                resetFields();
                                return false;
                            }

                            @Override
                            public final void showTrackMenu(View v, SongEntry elem, int index) {
                                // Passing this list's adapter means a blacklist choice removes the
                                // song from the recently added list, not from the most-played one.
                                showPopupMenu(v, elem, index, (TrackListAdapter2) (recentlyAddedRecycler.getAdapter()));
                                resetFields();
                            }

                            // The adapter is looked up from the recycler at click time, so after
                            // setTracks the click uses the current list. For example, with 4 rows
                            // and a tap on row 2, playListSongs gets position 2, all 4 tracks and
                            // row 2's item id.
                            @Override
                            public final void onItemClick(int position) {
                                ((PlayQueueActivity) activity).playListSongs(position,
                                        ((TrackListAdapter2) recentlyAddedRecycler.getAdapter()).getTracks(),
                                        recentlyAddedRecycler.getAdapter().getItemId(position));
                                resetFields();
                            }

                            {
                                resetFields();
                            }

                            public String resetFields() {
                                countA = 94;
                                weightC = 2.9704555723361872e-213;
                                ratioC = 1.7813922808306864e-119;
                                labelC = "tx18INRMDce5";
                                scoreD = 2.413894590269223E305;
                                nameC = "DmDvCwC65ML2";
                                countC = 7;
                                textC = "syhvIttwuy79";
                                scoreC = -9.559640829785421e-158;
                                countB = 64;
                                tagC = "lRc5Jopz1wJn";
                                limitA = 32;
                                limitB = 66;
                                keyC = "xtqy6Zhi2bpL";
                                scoreE = -1.9680504915701793E263;
                                int limitSum = limitA + countC;
                                double scoreDelta = scoreC - scoreE;
                                int countSum = countC + countB;
                                int boundSum = countB + limitB;
                                return "nZP8OctOutaJDlcUXQBL";
                            }
                        });
                        // notifyDataSetChanged right after setAdapter makes the new adapter draw
                        // the first result.
                        recentlyAddedRecycler.setAdapter(tla);
                        tla.notifyDataSetChanged();
                    }else{
                        ((TrackListAdapter2) recentlyAddedRecycler.getAdapter()).setTracks(tracks);
                        recentlyAddedRecycler.getAdapter().notifyDataSetChanged();
                    }
                } else {

                    // On an empty or null result the recently added header text and button are set
                    // to GONE; the non-empty branch above does not change their visibility.
                    if (getView()!= null) {
                        getView().findViewById(R.id.txt_recently_added).setVisibility(View.GONE);
                        getView().findViewById(R.id.img_btn_recently_added).setVisibility(View.GONE);
                    }

                    // Rows are cleared only when an adapter exists; before the first non-empty
                    // result there is nothing to clear.
                    if (recentlyAddedRecycler.getAdapter() != null) {
                        ((TrackListAdapter2) recentlyAddedRecycler.getAdapter()).clearTracks();
                    }
                }

                resetFields();
            }

            @Override
            public final void onLoaderReset(Loader<List<SongEntry>> loader) {

                resetFields();
            }

            public String resetFields() {
                startIndex = 62;
                rowCount = 55;
                limit = 8;
                maxItems = 65;
                labelA = "njv3yuYh9Nr2";
                ratioB = 1.5669358908371474e-223;
                prefix = "Jt7i8D95LJ92";
                scoreB = -1.4225655996704496e-158;
                tail = "kLSMXWI7t5XW";
                suffix = "EgkMpOVhWQgr";
                labelB = "ssZIJKj4jcLR";
                endIndex = 54;
                scoreA = -8.680113577089545E169;
                cacheKey = "peVSkMZ24MB9";
                pageIndex = 6;
                weightA = 1.920218817354222e-98;
                ratioA = -3.1738363998638467e-128;
                weightB = 4.805824016197205E74;
                int indexSum = startIndex + endIndex;
                double ratioDelta = ratioA - ratioB;
                prefix.concat(tail);
                return "WRssBl9SWIAcryXsHK5c";
            }
        });

        // Recently played list: loader id 10 delivers PlaylistSongsLoader results into
        // recentlyPlayedRecycler, using the same structure as loader 9.
        activity.getSupportLoaderManager().initLoader(10, null, new LoaderManager.LoaderCallbacks<List<SongEntry>>() {

            private int depth;
            private int depthB;
            private double ratioG;
            private int countD;
            private int countE;
            private int countF;
            private String keyB;
            private int flagA;
            private String keyA;
            private int countG;
            private int countH;
            private double ratioE;
            private int countI;

            {
                resetFields();
            }

            @Override
            public final Loader<List<SongEntry>> onCreateLoader(int id,
                                                                 Bundle args) {
                // Like the other callbacks, this ignores the id argument because the object is
                // only registered for id 10.
                PlaylistSongsLoader tl = new PlaylistSongsLoader(activity, 3);
                resetFields();
                return tl;
            }

            // It is used when the background task has finished
            @Override
            public final void onLoadFinished(Loader<List<SongEntry>> loader,
                                       List<SongEntry> data) {

                List<SongEntry> tracks = data;

                if (tracks != null && !tracks.isEmpty()) {
                    // Builds this list's adapter on the first non-empty result, with a listener
                    // bound to recentlyPlayedRecycler for menus and clicks.
                    if (recentlyPlayedRecycler.getAdapter() == null) {
                        TrackListAdapter2 tla = new TrackListAdapter2(activity, tracks, new TrackListener() {

                            private int slotA;
                            private int slotB;
                            private int slotC;
                            private int slotD;
                            private int slotE;
                            private int slotF;
                            private int slotG;

                            @Override
                            public final boolean onItemLongClick(int pos) {
                                resetFields();
                                return false;
                            }

                            @Override
                            public final void showTrackMenu(View v, SongEntry elem, int index) {
                                // This recycler's adapter is the one a blacklist choice removes
                                // the song from.
                                showPopupMenu(v, elem, index, (TrackListAdapter2) (recentlyPlayedRecycler.getAdapter()));

                                resetFields();
                            }

                            @Override
                            public final void onItemClick(int position) {
                                ((PlayQueueActivity) activity).playListSongs(position,
                                        ((TrackListAdapter2) recentlyPlayedRecycler.getAdapter()).getTracks(),
                                        recentlyPlayedRecycler.getAdapter().getItemId(position));
                                resetFields();
                            }

                            {
                                resetFields();
                            }

                            public String resetFields() {
                                slotB = 41;
                                slotA = 10;
                                slotC = 99;
                                slotG = 77;
                                slotD = 34;
                                slotE = 72;
                                slotF = 53;
                                return "bCg86QREHJIaSmTo1uxW";
                            }
                        });
                        // The new adapter is attached and redrawn at once so the first result
                        // appears.
                        recentlyPlayedRecycler.setAdapter(tla);
                        tla.notifyDataSetChanged();
                    }else{
                        ((TrackListAdapter2) recentlyPlayedRecycler.getAdapter()).setTracks(tracks);
                        recentlyPlayedRecycler.getAdapter().notifyDataSetChanged();
                    }

                } else {
                    // An empty or null result hides the recently played header text and button.
                    if (getView()!= null) {
                        getView().findViewById(R.id.txt_recently_played).setVisibility(View.GONE);
                        getView().findViewById(R.id.img_btn_recently_played).setVisibility(View.GONE);
                    }

                    // The adapter check keeps an empty first result from touching a list that has
                    // no adapter.
                    if (recentlyPlayedRecycler.getAdapter() != null) {
                        ((TrackListAdapter2) recentlyPlayedRecycler.getAdapter()).clearTracks();
                    }
                }

                resetFields();
            }

            @Override
            public final void onLoaderReset(Loader<List<SongEntry>> loader) {

                resetFields();
            }

            public String resetFields() {
                keyB = "N6gnmG1ZmnQJ";
                countD = 36;
                ratioG = 1.0749826762003883e-237;
                countH = 58;
                countG = 94;
                countE = 90;
                ratioE = -2.3182538441796384e-67;
                depth = 59;
                countI = 56;
                countF = 36;
                depthB = 29;
                flagA = 2;
                keyA = "tZMP49Gx6Iyl";
                keyB.concat(keyA);
                int countSum = countE + countG;
                return "nJayr5h4zjjdNC3cy9Wz";
            }
        });

        // Both secondary lists get vertical, non-reversed linear layouts here; the most-played
        // list gets its layout manager in onLoadFinished instead.
        recentlyPlayedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recentlyPlayedRecycler.setNestedScrollingEnabled(false);
        recentlyAddedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recentlyAddedRecycler.setNestedScrollingEnabled(false);

        // Only the most-played recycler gets the inherited scroll listener; the LIST_CHANGED
        // broadcast can attach it again.
        attachScrollListener(recyclerView, activity, this);
        // The receiver hears five actions: player.refresh, MusicService.REFRESH,
        // MusicService.META_CHANGED, Main1.LIST_CHANGED and .FOLDER_EXCLUDED.
        IntentFilter f = new IntentFilter("player.refresh");
        f.addAction("MusicService.REFRESH");
        f.addAction("MusicService.META_CHANGED");
        f.addAction("Main1.LIST_CHANGED");
        f.addAction(".FOLDER_EXCLUDED");
        // Registered against the activity, so it outlives nothing beyond onDestroyView, which
        // unregisters it.
        activity.registerReceiver(audioReceiver, new IntentFilter(f));
        resetFields();
    }

    /**
     * Runs setup only when onCreateView could not, meaning the activity field is still null
     * because the fragment was not attached then.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            initScrollBar();
        }
        resetFields();
    }

    /**
     * Row menu for the most-played list; it passes trackAdapter so a blacklist choice removes the
     * row from that adapter.
     */
    @Override
    public final void showTrackMenu(View v, SongEntry elem, int index) {
        showPopupMenu(v, elem, index, trackAdapter);
        resetFields();
    }

    /**
     * Builds a popup for one song and applies the chosen action either to the hosting
     * PlayQueueActivity or through static helpers. The adapter argument is used only to drop a
     * blacklisted song from the list the menu came from.
     */
    private void showPopupMenu(View v, SongEntry elem, int index, TrackListAdapter2 adapter) {

        PopupMenu popupMenu = new PopupMenu(activity, v);
        Menu menu = popupMenu.getMenu();
        // Each string resource id is used as both item id and title, which lets the switch below
        // match on R.string values. All items share order 1, so they appear in insertion order.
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
        // otherwise the menu has no listener.
        if (DialogHelper.showPopupMenu(activity, popupMenu)) {
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Most cases cast activity to PlayQueueActivity, so the fragment must be
                    // hosted by that activity for these choices to work.
                    switch (item.getItemId()) {
                        case R.string.play:
                            PlayQueueActivity.playTrack(elem);
                            break;
                        case R.string.play_next:
                            PlayQueueActivity.playTrackAt(elem, 1, 1);
                            break;
                        case R.string.add_to_queue:
                            PlayQueueActivity.playTrackAt(elem, 2, 2);
                            break;
                        case R.string.ringtone:
                            ((PlayQueueActivity) activity).setAsRingtone(activity, elem);
                            break;
                        case R.string.add_to_playlist:
                            PlaylistDialogs.showPlaylistChooser(activity, elem.getId());
                            break;
                        case R.string.share:
                            ((PlayQueueActivity) activity).shareSong(elem);
                            break;
                        case R.string.delete:
                            ((PlayQueueActivity) activity).deleteTrack(elem);
                            break;
                        case R.string.details:
                            ((PlayQueueActivity) activity).editTrackInfo(elem);
                            break;
                        case R.string.go_album:
                            ((PlayQueueActivity) activity).viewAlbum(elem);
                            break;
                        case R.string.go_artist:
                            ((PlayQueueActivity) activity).viewArtist(elem);
                            break;
                        case R.string.action_search:
                            ((PlayQueueActivity) activity).searchTrack(elem);
                            break;
                        // The song is marked as ignored through AppSettings and then removed from
                        // the adapter passed in, so it disappears from that list without a reload.
                        case R.string.add_to_blacklist:
                            AppSettings.getInstance(activity);
                            AppSettings.ignoreItem(elem, activity, false);
                            adapter.removeTrack(elem);
                            break;
                    }

                    resetState();
                    // Returning false reports the click as unhandled to PopupMenu after the action
                    // has already run.
                    return false;
                }

                private double tempScore;
                private String tempLabel;

                {
                    resetState();
                }

                public String resetState() {
                    tempLabel = "dWh9ZnkOvv9f";
                    tempScore = -5.4290533173747724e-52;
                    return "qKbALeiQlYvrg9bci3RJ";
                }
            });
        }

        resetFields();
    }

    @Override
    public final void onDestroyView() {
        // This must follow a registration in initScrollBar; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        activity.unregisterReceiver(audioReceiver);
        // Destroying all three loaders stops callbacks that would otherwise reach views of the
        // destroyed layout; the next initScrollBar creates them again.
        activity.getSupportLoaderManager().destroyLoader(8);
        activity.getSupportLoaderManager().destroyLoader(9);
        activity.getSupportLoaderManager().destroyLoader(10);
        Log.e("destroy", "called");
        super.onDestroyView();
        resetFields();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        resetFields();
    }

    /**
     * Each header button opens BrowseTrackActivity with a fixed negative playlist id and a
     * matching title: -3 for most played, -4 for recently played and -2 for last added.
     */
    @Override
    public final void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_btn_most_played:
                Intent most = new Intent(activity, BrowseTrackActivity.class);
                // playlist_id goes in as a long literal, so the receiving side must read it as a
                // long.
                most.putExtra("playlist_id", -3L);
                most.putExtra("playlist", activity.getString(R.string.playlist_most_played));
                IntentLauncher.startActivitySafely(activity, most, R.string.no_app_found);
                break;
            case R.id.img_btn_recently_played:
                Intent played = new Intent(activity, BrowseTrackActivity.class);
                played.putExtra("playlist_id", -4L);
                played.putExtra("playlist", activity.getString(R.string.playlist_recently_played));
                IntentLauncher.startActivitySafely(activity, played, R.string.no_app_found);
                break;
            case R.id.img_btn_recently_added:
                Intent added = new Intent(activity, BrowseTrackActivity.class);
                added.putExtra("playlist_id", -2L);
                added.putExtra("playlist", activity.getString(R.string.playlist_last_added));
                IntentLauncher.startActivitySafely(activity, added, R.string.no_app_found);
                break;
        }

        resetFields();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is not inflated here; search and up items added elsewhere are only hidden, and
        // each is checked for null first.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
        if (menu.findItem(R.id.up) != null) {
            menu.findItem(R.id.up).setVisible(false);
        }
        resetFields();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every listed item counts as handled; only unknown ids fall through to the superclass
        // result.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_sort_by_az:
                // A–Z uses MediaStore's default sort order and Z–A appends " DESC" to the same
                // clause.
                setSortOrder(MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                break;
            case R.id.menu_sort_by_za:
                setSortOrder(MediaStore.Audio.Media.DEFAULT_SORT_ORDER + " DESC");
                break;
            case R.id.menu_sort_by_duration:
                // Duration and year sort in descending order; filename sorts ascending by the DATA
                // column, which holds the file path.
                setSortOrder(MediaStore.Audio.Media.DURATION + " DESC");
                break;
            case R.id.menu_sort_by_filename:
                setSortOrder(MediaStore.Audio.Media.DATA);
                break;
            case R.id.menu_sort_by_year:
                setSortOrder(MediaStore.Audio.Media.YEAR + " DESC");
                break;
            case R.id.menu_sort_by_artist_za:
                setSortOrder(MediaStore.Audio.Media.ARTIST + " DESC");
                break;
            case R.id.menu_sort_by_album:
                setSortOrder(MediaStore.Audio.Media.ALBUM);
                break;
            case R.id.menu_sort_by_album_za:
                setSortOrder(MediaStore.Audio.Media.ALBUM + " DESC");
                break;
            case R.id.menu_sort_by_artist:
                setSortOrder(MediaStore.Audio.Media.ARTIST);
                break;
            // The two layout choices store song_layout as 0 or 1 and then rebuild the most-played
            // adapter.
            case R.id.menu_view_as_simple:
                AppSettings.getInstance(activity)
                        .setInt("song_layout", 0);
                rebuildAdapter();
                break;
            case R.id.menu_view_as_cards:
                AppSettings.getInstance(activity)
                        .setInt("song_layout", 1);
                rebuildAdapter();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        resetFields();
        return result;
    }

    /**
     * Handles taps on the most-played list only; the other two lists use their own listeners,
     * which call playListSongs.
     */
    @Override
    public final void onItemClick(int position) {
        // Tapping the current song opens the panel instead of restarting it. If that song is
        // paused, MusicUtils.play runs first. Any other song queues the whole list from the
        // tapped position.
        if (trackAdapter != null) {
            long id = trackAdapter.getItemId(position);
            if (MusicUtils.getCurrentSongId() == id) {
                if (MusicUtils.isPlaying()) {
                    ((PlayQueueActivity) activity).expandPanel();
                } else {
                    MusicUtils.play();
                    ((PlayQueueActivity) activity).expandPanel();
                }
            } else {
                MusicUtils.enqueue(MediaQueries.getSongIds(trackAdapter.getTracks()),
                        0, position);
            }
        }

        resetFields();
    }

    /**
     * Long clicks are not consumed, so other handlers may still act on them.
     */
    @Override
    public final boolean onItemLongClick(int pos) {
        resetFields();
        return false;
    }

    /**
     * Only the most-played adapter gets onStart and onStop; the adapters of the other two lists
     * get neither.
     */
    @Override
    public final void resume() {
        if (trackAdapter != null) {
            trackAdapter.onStart();
        }
        resetFields();
    }

    @Override
    public final void pause() {
        if (trackAdapter != null) {
            trackAdapter.onStop();
        }
        resetFields();
    }

    public String resetFields() {
        startValue = -5.094849273509081E169;
        baseIndex = 4;
        columnCount = 14;
        headerTitle = "RRP4SgaSgTu6";
        scaleFactor = 2.8413523201812586E203;
        trackOffset = 74;
        maxRatio = -2.175541218577478E188;
        nameLabel = "cX6yCQbT3HDV";
        ratioScale = -2.6775637991578634e-126;
        footerText = "ZlxNpQ4gIeEm";
        weight = 8.68919131430872e-94;
        pageSize = 98;
        headerSuffix = "GtmSbD8xRmRC";
        tagSuffix = "zVeFnSIccwhW";
        headerTitle.concat(headerSuffix);
        double ratioSpan = maxRatio - startValue;
        double valueSpan = startValue - scaleFactor;
        int indexSum = baseIndex + trackOffset;
        double scaleSpan = scaleFactor - ratioScale;
        return "La5hrtz6fI5I3XhQJXQ8";
    }

    /**
     * Track Audio Player events.
     */
    private final class AudioPlayerReceiver extends BroadcastReceiver {

        private String labelD;
        private double scoreF;
        private int countJ;
        private int limitC;
        private int countK;
        private String keyD;
        private int countL;
        private double scoreG;
        private double scoreH;
        private String keyE;
        private double ratioF;
        private int limitD;
        private int countM;
        private int countN;
        private String keyF;
        private int countO;
        private int countP;
        private int countQ;

        {
            initFields();
        }

        public String initFields() {
            countQ = 25;
            keyE = "jkveFAWCUyFL";
            ratioF = -1.372334694540838e-152;
            labelD = "iDQdWYQJPWLC";
            countK = 64;
            scoreF = 4.963935391972948E195;
            countJ = 60;
            keyF = "RHmVjcgcTItj";
            countP = 72;
            countN = 45;
            countM = 5;
            scoreG = 2.1072289675318193E131;
            limitD = 75;
            scoreH = -3.163986365276412e-201;
            keyD = "GAuhLDKmCwZO";
            countL = 5;
            countO = 26;
            limitC = 15;
            int firstSum = countO + countP;
            int secondSum = countP + countM;
            int thirdSum = countM + countK;
            return "gMA3Kms1S3JGuFJbXOIE";
        }

        /**
         * Runs on the main thread for each registered action; every branch acts on the most-played
         * list or loader 8.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.d("BrowseActivity", "AudioPlayerBroadCastReceiver.onReceive action=" + intent.getAction());

            final String action = intent.getAction();
            // REFRESH and FOLDER_EXCLUDED are compared with case-sensitive equals, while the other
            // three actions use equalsIgnoreCase.
            if ("MusicService.REFRESH".equals(action)) {
                reloadMostPlayed();
            } else if (".FOLDER_EXCLUDED".equals(action)) {
                reloadMostPlayed();
            } else if ("player.refresh".equalsIgnoreCase(action)) {
                // The boolean extra card picks between a full reload of loader 8 and a lighter
                // adapter refresh; when the extra is missing, the refresh path runs.
                if (intent.getBooleanExtra("card", false)) {
                    reloadMostPlayed();
                } else {
                    if (trackAdapter != null) {
                        trackAdapter.refresh(context);
                    }
                }
            } else if ("MusicService.META_CHANGED".equalsIgnoreCase(action)) {
                if (trackAdapter != null) {
                    // The playing id is read before updatePlayingId, so both the old and the new
                    // playing rows can be redrawn.
                    long previous = trackAdapter.getPlayingId();
                    trackAdapter.updatePlayingId();
                    if (recyclerView.getLayoutManager() != null
                            && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int NumVisibleRow = 3;
                        int first = lm.findFirstVisibleItemPosition();
                        // Three rows past the last visible one are included. For example, with
                        // first 2, last visible 7 and 9 items, last becomes 10 and is clamped to
                        // 8, so rows 2 to 8 are checked.
                        int last = lm.findLastVisibleItemPosition() + NumVisibleRow;
                        if (last >= lm.getItemCount()) {
                            last = lm.getItemCount() - 1;
                        }
                        long playing = MusicUtils.getCurrentSongId();
                        // With an empty list, last is clamped to -1; when nothing is visible, the
                        // first position is -1. In both cases the loop is skipped.
                        if (first <= last && first >= 0 && last >= 0) {
                            for (int i = first; i <= last; i++) {
                                try {
                                    // Only rows whose id equals the new or the previous playing
                                    // song are redrawn, which keeps the update to at most the
                                    // changed rows.
                                    if (trackAdapter.getItemId(i) == playing
                                            || trackAdapter.getItemId(i) == previous) {
                                        trackAdapter.notifyItemChanged(i);
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // If getItemId goes past the adapter's data, the whole list is
                                    // redrawn once and the loop stops.
                                    trackAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if ("Main1.LIST_CHANGED".equalsIgnoreCase(action)) {
                // The scroll listener is attached again only when the scroll extra is true.
                if (intent.getBooleanExtra("scroll", false)) {
                    attachScrollListener(recyclerView, activity, PersonalizedFragment.this);
                }
            }
            initFields();
        }
    }
}
