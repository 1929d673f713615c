/*
 * Searches the music library and lets the user play, queue or browse what it finds. The query
 * comes from the launching intent or from the action-bar search view; each new query is stored in
 * searchQuery and the loader is restarted, so SearchLoader reads the current text when it is
 * created. onLoadFinished either feeds the items to a SearchAdapter or shows the empty message.
 * Tapping a row plays songs or opens another screen, and a row's option button opens a popup with
 * play, queue, playlist and shuffle actions. Collapsing the search view or pressing home closes
 * the activity.
 */
package us.syvitro.ares.activities;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.a.log.CrashReporter;
import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.adapter2.ClickableViewHolder;
import us.syvitro.ares.adapter.SearchAdapter;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.loader.SearchLoader;
import us.syvitro.ares.models.CountedList;
import us.syvitro.ares.service.MusicService;
import us.syvitro.model.ArtistGroup;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;
import us.syvitro.model.Track;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ThemeColors;

public class SearchActivity extends BaseMusicServiceActivity implements LoaderManager.LoaderCallbacks<CountedList>, SearchView.OnQueryTextListener, View.OnTouchListener, ClickableViewHolder.ItemClickListener {

    /**
     * Identifies the single search loader, so initLoader and restartLoader always act on the same
     * instance.
     */
    private static final int SEARCH_LOADER_ID = 154;

    private SearchView searchView;
    private SearchAdapter resultsAdapter;
    private RecyclerView resultsList;
    /**
     * Current query text, never null. onCreateLoader reads it, so it must be assigned before any
     * init or restart of the loader.
     */
    private String searchQuery;
    private InputMethodManager inputMethodManager;
    /**
     * Count reported by the last non-empty load. It caps how many results are queued when a song
     * row is tapped.
     */
    private int resultCount = 0;
    private TextView emptyView;

    @Override
    public void onLoadFinished(Loader<CountedList> loader, CountedList data) {
        // A null result resets the count but leaves the list and empty view as they were; a
        // non-null result with no items clears the adapter and shows the empty message.
        CountedList result = data;
        if (result != null) {
            if (result.items != null && result.items.size() != 0) {
                emptyView.setVisibility(View.GONE);
                // The adapter is created lazily on the first non-empty result and reused
                // afterwards. The query is pushed into it before the items are set or attached.
                if (resultsAdapter == null) {
                    resultsAdapter = new SearchAdapter(this, result.items, this);
                    resultsAdapter.setQuery(searchQuery);
                    resultsList.setAdapter(resultsAdapter);
                } else {
                    resultsAdapter.setQuery(searchQuery);
                    resultsAdapter.setItems(result.items);
                }
                resultCount = result.count;
            } else {
                if (resultsAdapter != null) resultsAdapter.clearItems();
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            resultCount = 0;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_search);
        applyThemeColors(EditionInfo.isPlutoEdition());
        final Intent intent = getIntent();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        emptyView = (TextView) findViewById(R.id.empty);
        emptyView.setText(getString(R.string.empty_search));
        emptyView.setTextColor(ThemeColors.getInstance().getAccentColor());
        resultsList = (RecyclerView) findViewById(R.id.recycler_view);

        resultsList.setLayoutManager(new LinearLayoutManager(this));
        // Tells the adapter whether the list is moving: setPlaying(true) while dragging or
        // settling, and setPlaying(false) once the scroll state returns to idle.
        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (resultsAdapter != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        resultsAdapter.setPlaying(false);
                    } else {
                        resultsAdapter.setPlaying(true);
                    }
                }
            }
        });
        initToolbarState();
        ThemeUtils.setBackgroundWithBar(getSupportActionBar(), findViewById(R.id.grid_base_container),
                ThemeColors.getInstance().getPrimaryColor());
        // A missing or empty extra becomes "", so the equals check in onQueryTextChange never runs
        // on a null searchQuery.
        final String query = intent.getStringExtra(SearchManager.QUERY);
        searchQuery = TextUtils.isEmpty(query) ? "" : query;
        bindMusicService();
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.action_search);
        }
        // Runs after searchQuery is set, because onCreateLoader builds the SearchLoader from that
        // field.
        getSupportLoaderManager().initLoader(SEARCH_LOADER_ID, null, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.search_library));
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            // Collapsing the search view ends the activity. Returning false also keeps the item
            // from collapsing on its own.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                finish();
                return false;
            }
        });

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
        searchView.setSearchableInfo(searchableInfo);

        // The view is expanded and filled before the listener is attached, so setting the initial
        // query programmatically does not call onQueryTextChange or restart the loader.
        searchItem.expandActionView();
        searchView.setQuery(searchQuery, false);
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A submit goes through the same path as a text change, so submitting unchanged text does
        // not reload; it only hides the keyboard.
        onQueryTextChange(query);
        hideSearchInput();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Restarts the loader only when the text really differs. For example, retyping the same
        // word after an edit that ends back at "rock" causes no new query.
        if (!newText.equals(searchQuery)) {
            searchQuery = newText;
            getSupportLoaderManager().restartLoader(SEARCH_LOADER_ID, null, this);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the touched view still scrolls or clicks
        // after the keyboard is hidden.
        hideSearchInput();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ensureServiceBound();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final String query = intent.getStringExtra(SearchManager.QUERY);
        // Unlike onQueryTextChange, a new intent always restarts the loader, even if its query
        // equals the current one.
        searchQuery = TextUtils.isEmpty(query) ? "" : query;
        getSupportLoaderManager().restartLoader(SEARCH_LOADER_ID, null, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * searchView exists only after onCreateOptionsMenu has run, so both it and the input manager
     * are null-checked before use.
     */
    private void hideSearchInput() {
        if (searchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            searchView.clearFocus();
        }
    }

    @Override
    public Loader<CountedList> onCreateLoader(int id, Bundle args) {
        return new SearchLoader(this, searchQuery);
    }

    @Override
    public void onLoaderReset(Loader<CountedList> loader) {
    }

    @Override
    public final void onPositionClicked(final int position) {
        if (resultsAdapter != null) {
            final int viewType = resultsAdapter.getItemViewType(position);
            final Object item = resultsAdapter.getItem(position);
            switch (viewType) {
                case 2:
                    if (item instanceof SongEntry) {
                        try {
                            new AsyncTask<Void, Void, long[]>() {
                                // Index into the built id array at which playback starts. It is
                                // written in the background and read in onPostExecute.
                                private int playPosition = 0;

                                @Override
                                protected long[] doInBackground(Void... voids) {
                                    // The adapter list is read from index 1, so the adapter
                                    // position is shifted down by one to match the id array. It is
                                    // clamped to the last counted result.
                                    playPosition = position - 1;
                                    if (playPosition >= resultCount) {
                                        playPosition = resultCount - 1;
                                    }
                                    try {
                                        final List<Object> itemList = resultsAdapter.items;
                                        if (itemList == null) return null;
                                        // Queues at most resultCount songs. For example, with 15
                                        // adapter items and resultCount 10, size becomes 10 and
                                        // items 1 to 10 fill retval[0] to retval[9]. Tapping
                                        // position 3 then starts at index 2.
                                        int size = itemList.size();
                                        if (resultCount < size) {
                                            size = resultCount;
                                        }
                                        final long[] retval = new long[size];

                                        for (int i = 1, l = size + 1; i < l; i++) {
                                            Object songEntryObject = itemList.get(i);
                                            if (songEntryObject instanceof SongEntry) {
                                                SongEntry songEntry = (SongEntry) songEntryObject;
                                                retval[i - 1] = songEntry.getId();
                                            }
                                        }
                                        return retval;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(long[] ids) {
                                    super.onPostExecute(ids);
                                    // Falls back to queueing only the tapped song, starting at
                                    // index 0.
                                    if (ids == null) {
                                        ids = new long[]{((SongEntry) item).getId()};
                                        playPosition = 0;
                                    }
                                    // Runs on the main thread. Playback is enqueued with
                                    // ACTION_NOW, then the search screen closes.
                                    MusicUtils.enqueueRangeAll(ids, MusicService.ACTION_NOW, playPosition);
                                    finish();
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            CrashReporter.logException(e);
                        }
                    } else if (item instanceof Track) {
                        Track album = (Track) item;
                        IntentLauncher.openTrackBrowser(this,
                                album.getArtist(), album.getAlbum(), album.getId());
                    } else if (item instanceof MediaEntry) {
                        MediaEntry genre = (MediaEntry) item;
                        IntentLauncher.openAlbumBrowser(this, genre.getArtist(), genre.getId());
                    }

                    break;

                case 1:
                    if (item instanceof ArtistGroup) {
                        ArtistGroup artist = (ArtistGroup) item;
                        long artistId = artist.getId();
                        String artistName = artist.getName();
                        // The artist's name and id travel in extras keyed "playlist" and
                        // "playlist_id". NEW_TASK with CLEAR_TOP reuses a running
                        // BrowseTrackActivity by clearing the activities above it.
                        Intent intent = new Intent(this, BrowseTrackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("playlist", artistName);
                        intent.putExtra("playlist_id", artistId);
                        IntentLauncher.startActivitySafely(this, intent, R.string.no_app_found);
                    }
                    break;
            }
        }
    }

    /**
     * Replaces playback with this single song, starting at index 0.
     */
    public static void playSong(long id) {
        MusicUtils.enqueueRangeAll(new long[]{id}, MusicService.ACTION_NOW, 0);
    }

    /**
     * The parameters come in (dest, action) order but are forwarded to enqueueRangeAll as (action,
     * dest).
     */
    public static void queueSong(long id, int dest, int action) {
        MusicUtils.enqueueRangeAll(new long[]{id}, action, dest);
    }

    @Override
    public final void onViewPositionClicked(View view, final int position) {
        switch (view.getId()) {
            case R.id.optionbutton:
                if (resultsAdapter != null) {
                    final Object o = resultsAdapter.getItem(position);
                    PopupMenu popupMenu = new PopupMenu(this, view);
                    Menu menu = popupMenu.getMenu();
                    // Each menu item uses its own string resource id as the item id, so the click
                    // switch below matches on those same R.string constants.
                    menu.add(Menu.NONE, R.string.play, Menu.FIRST, R.string.play);
                    menu.add(Menu.NONE, R.string.play_next, Menu.FIRST, R.string.play_next);
                    menu.add(Menu.NONE, R.string.add_to_queue, Menu.FIRST, R.string.add_to_queue);
                    menu.add(Menu.NONE, R.string.add_to_playlist, Menu.FIRST, R.string.add_to_playlist);
                    // Shuffle is offered only for Track and MediaEntry rows. Song rows get the
                    // four other actions.
                    if (o instanceof Track || o instanceof MediaEntry)
                        menu.add(Menu.NONE, R.string.shuffle_all, Menu.FIRST, R.string.shuffle_all);
                    // The click listener is attached only when DialogHelper reports that the popup
                    // was shown.
                    if (DialogHelper.showPopupMenu(this, popupMenu)) {
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // For MediaEntry and Track, the numbers passed to the enqueue
                                // helpers are (action, destination): shuffle (3, 0), play (0, 0),
                                // play next (1, 1), add to queue (2, 2). Each handled case returns
                                // true.
                                if (o instanceof MediaEntry) {
                                    final long genreId = ((MediaEntry) o).getId();
                                    switch (item.getItemId()) {
                                        case R.string.shuffle_all:
                                            enqueueMediaEntry(genreId, 3, 0);
                                            return true;
                                        case R.string.play:
                                            enqueueMediaEntry(genreId, 0, 0);
                                            return true;
                                        case R.string.play_next:
                                            enqueueMediaEntry(genreId, 1, 1);
                                            return true;
                                        case R.string.add_to_queue:
                                            enqueueMediaEntry(genreId, 2, 2);
                                            return true;
                                        case R.string.add_to_playlist:
                                            // A MediaEntry's id is passed to the artist playlist
                                            // chooser.
                                            PlaylistDialogs.showChooserForArtist(SearchActivity.this, genreId);
                                            return true;
                                    }
                                } else if (o instanceof Track) {
                                    final long categoryId = ((Track) o).getId();
                                    switch (item.getItemId()) {
                                        case R.string.shuffle_all:
                                            enqueueTrack(categoryId, 3, 0);
                                            return true;
                                        case R.string.play:
                                            enqueueTrack(categoryId, 0, 0);
                                            return true;
                                        case R.string.play_next:
                                            enqueueTrack(categoryId, 1, 1);
                                            return true;
                                        case R.string.add_to_queue:
                                            enqueueTrack(categoryId, 2, 2);
                                            return true;
                                        case R.string.add_to_playlist:
                                            // A Track's id is passed to the album playlist
                                            // chooser.
                                            PlaylistDialogs.showChooserForAlbum(SearchActivity.this, categoryId);
                                            return true;
                                    }
                                } else if (o instanceof SongEntry) {
                                    // Song actions act on one id through playSong and queueSong.
                                    // These cases break rather than return, so the listener still
                                    // returns false.
                                    switch (item.getItemId()) {
                                        case R.string.play:
                                            playSong(((SongEntry) o).getId());
                                            break;
                                        case R.string.play_next:
                                            queueSong(((SongEntry) o).getId(), 1, 1);
                                            break;
                                        case R.string.add_to_queue:
                                            queueSong(((SongEntry) o).getId(), 2, 2);
                                            break;
                                        case R.string.add_to_playlist:
                                            PlaylistDialogs.showPlaylistChooser(SearchActivity.this, ((SongEntry) o).getId());
                                            break;
                                    }
                                }

                                return false;
                            }

                            // Looks up all song ids for the MediaEntry id through
                            // MediaQueries.getSongIdsByGenreId. A null lookup result enqueues
                            // nothing.
                            private void enqueueMediaEntry(final long categoryId, final int action, final int destination) {
                                final long[] mediaEntryIds = MediaQueries.getSongIdsByGenreId(SearchActivity.this, categoryId);
                                if (mediaEntryIds != null) {
                                    MusicUtils.enqueueRangeAll(mediaEntryIds, action, destination);
                                }
                            }

                            // Looks up song ids for the Track id through
                            // MediaQueries.getSongIdsByCategory. As with MediaEntry, a null lookup
                            // result skips enqueueing.
                            private void enqueueTrack(final long categoryId, final int action, final int destination) {
                                final long[] trackIds = MediaQueries.getSongIdsByCategory(SearchActivity.this, categoryId);
                                if (trackIds != null) {
                                    MusicUtils.enqueueRangeAll(trackIds, action, destination);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }


}
