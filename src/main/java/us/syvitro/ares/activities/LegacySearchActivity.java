/*
 * Searches the device media store for a query and lists matching artists, albums and tracks in a
 * one-column grid, then plays or opens whatever the user picks. The query comes from the launching
 * intent's "query" extra, from later intents, or from each keystroke in the toolbar search view.
 * Each source stores it in searchQuery, passes it to the adapter for highlighting, and starts or
 * restarts loader 0. onCreateLoader turns the stored query into a media search URI, and
 * onLoadFinished hands the cursor to the adapter or shows the empty label. A row click opens an
 * artist or album browser, or queues tracks in the background. A row's option button goes through
 * ItemMenuListener to a popup of play and queue actions.
 */
package us.syvitro.ares.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;
import com.a.log.CrashReporter;

import java.util.Locale;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.holder.SearchHighlighter;
import us.syvitro.ares.holder.SongRowHolder;
import us.syvitro.ares.loader.MediaCursorLoader;
import us.syvitro.ares.service.MusicService;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ThemeColors;

/**
 * The loader callbacks are implemented as a raw type, so onLoadFinished and onLoaderReset receive
 * an untyped Loader and Object and must cast the result themselves.
 */
public class LegacySearchActivity extends BaseMusicServiceActivity implements
		LoaderManager.LoaderCallbacks, SearchView.OnQueryTextListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Current search text. onCreate, onNewIntent and onQueryTextChange set it and never leave it
	 * null. onCreateLoader reads it when it builds the URI, so it must be set before any loader
	 * start or restart.
	 */
	private String searchQuery;
	/**
	 * Assigned only in onCreateOptionsMenu, so it stays null until the options menu has been
	 * built; onQueryTextSubmit checks for that.
	 */
	private SearchView searchView;

	private GridView resultGrid;
	/**
	 * Holds the cursor the loader delivers and also the upper-cased query used to highlight
	 * matches in row titles.
	 */
	private SearchCursorAdapter resultAdapter;

	private int backgroundColor;
	private int pageSize;
	private int fontSize;
	private int listPadding;
	private int maxItems;
	private int dividerSize;
	private int visibleRows;
	private int retryCount;
	private int loadDelay;
	private int cachedCount;

	{
		clearMetadata();
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// A cast is needed because the callbacks are raw; the loader built in onCreateLoader
		// delivers a Cursor.
		final Cursor cursor = (Cursor) data;
		// Only an open cursor with at least one row is swapped in. For a null, closed or empty
		// cursor, the empty view gets the "no results" text in the accent color and is registered
		// with the grid, which shows it while the adapter has no rows.
		if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
			resultAdapter.swapCursor(cursor);
		else {
			final TextView emptyView = (TextView) findViewById(R.id.empty);
			emptyView.setText(getString(R.string.empty_search));
			emptyView
					.setTextColor(ThemeColors.getInstance().getAccentColor());
			resultGrid.setEmptyView(emptyView);
		}
		clearMetadata();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the default window animation with a fade in and fade out.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		setContentView(R.layout.grid_base);
		// While this screen is in front, the hardware volume keys change the music stream rather
		// than the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		applyThemeColors(EditionInfo.isPlutoEdition());
		bindMusicService();
		initToolbarState();
		updateStatusBarColor();
		final ActionBar actionBar = getSupportActionBar();
		ThemeUtils.setBackgroundWithBar(actionBar,
				findViewById(R.id.grid_base_container), ThemeColors
						.getInstance().getPrimaryColor());
		final String temp = getIntent().getStringExtra("query");
		// A missing or empty extra becomes "", so Uri.encode, the subtitle and the adapter all get
		// a non-null string.
		searchQuery = TextUtils.isEmpty(temp) ? "" : temp;
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setSubtitle(searchQuery);
		}
		// The adapter starts with no cursor. Its filter text is set before the first load so
		// highlights match the query as soon as rows arrive.
		resultAdapter = new SearchCursorAdapter(this,
				new ItemMenuListener());
		resultAdapter.setFilterText(searchQuery);

		// search gridview
		resultGrid = (GridView) findViewById(R.id.grid_base);
		resultGrid.setAdapter(resultAdapter);
		resultGrid.setOnScrollListener(this);
		resultGrid.setOnItemClickListener(this);
		// A single column makes the grid behave like a list.
		resultGrid.setNumColumns(1);

		// init search
		getSupportLoaderManager().initLoader(0, null, this);
		clearMetadata();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// A new search intent reaching this instance uses the same "query" extra as onCreate.
		// restartLoader then throws away the old loader so a new URI is built from the updated
		// query.
		final String temp = intent.getStringExtra("query");
		searchQuery = TextUtils.isEmpty(temp) ? "" : temp;
		resultAdapter.setFilterText(searchQuery);
		getSupportLoaderManager().restartLoader(0, null, this);
		clearMetadata();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.search, menu);
		// The search action view is wired here and bound to this activity's searchable
		// configuration, so searches submitted from it come back as intents handled by
		// onNewIntent.
		searchView = (SearchView) menu.findItem(R.id.menu_search)
				.getActionView();
		searchView.setOnQueryTextListener(this);
		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		final boolean temp = super.onCreateOptionsMenu(menu);
		clearMetadata();
		return temp;
	}

	@Override
	protected void onStart() {
		super.onStart();
		clearMetadata();
	}

	@Override
	protected void onStop() {
		super.onStop();
		clearMetadata();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearMetadata();
	}

	@Override
	public boolean onOptionsItemSelected(final android.view.MenuItem menuItem) {
		boolean temp;
		switch (menuItem.getItemId()) {
		// The home or up button just closes this screen and does not navigate to a parent
		// activity.
		case android.R.id.home:
			finish();
			temp = true;
			break;

		default:
			temp = super.onOptionsItemSelected(menuItem);
			break;
		}
		clearMetadata();
		return temp;
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int loader,
			final Bundle params) {
		// The query is URL-encoded and appended as the last path segment, so "a b" becomes
		// ".../search/fancy/a%20b". Changing the query without a loader restart keeps the old URI.
		final Uri uri = Uri.parse("content://media/external/audio/search/fancy/"
				+ Uri.encode(searchQuery));
		// The two raw columns "data1" and "data2" are read by the adapter as album and song counts
		// for artist rows. The selection limits results to rows flagged as music.
		final String[] projection = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.MIME_TYPE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM_ID,
				"data1", "data2" };
		final String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
		final MediaCursorLoader cursorLoader = new MediaCursorLoader(this, uri,
				projection, selection);
		clearMetadata();
		return cursorLoader;
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Clearing the adapter's cursor when the loader resets stops it from reading a cursor the
		// loader is about to close.
		resultAdapter.swapCursor(null);
		clearMetadata();
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// Artwork requests are paused while the user drags or flings the grid and resumed once it
		// settles.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			resultAdapter.setScrolling(true);
		else
			resultAdapter.setScrolling(false);
		clearMetadata();
	}



	@Override
	public boolean onQueryTextSubmit(final String s) {
		boolean temp;
		// An empty submit returns false and leaves handling to the search view. A non-empty one
		// hides the keyboard, drops focus and returns true.
		if (TextUtils.isEmpty(s)) {
			temp = false;
		} else {
			if (searchView != null) {
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
				searchView.clearFocus();
			}

			// The subtitle comes from searchQuery, the value last stored by onQueryTextChange or
			// an intent, not from the submitted string s.
			getSupportActionBar().setSubtitle(searchQuery);
			temp = true;
		}
		clearMetadata();
		return temp;
	}

	@Override
	public boolean onQueryTextChange(final String s) {
		boolean temp;
		// Clearing the box is ignored, so the last results and query stay in place. Any non-empty
		// text restarts loader 0, which means every keystroke starts a new media search.
		if (TextUtils.isEmpty(s)) {
			temp = false;
		} else {
			searchQuery = TextUtils.isEmpty(s) ? "" : s;
			resultAdapter.setFilterText(searchQuery);
			getSupportLoaderManager().restartLoader(0, null, this);
			temp = true;
		}
		clearMetadata();
		return temp;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int index, final long id) {
		final Cursor cursor = resultAdapter.getCursor();
		// The click position indexes the adapter's cursor directly. If it lands outside the rows,
		// the click is ignored.
		cursor.moveToPosition(index);
		if (cursor.isBeforeFirst() || cursor.isAfterLast()) {
			clearMetadata();
			return;
		}
		// Search rows carry "artist" or "album" in the MIME type column for non-track results;
		// that value decides what a click does.
		final String mimeType = cursor.getString(cursor
				.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
		if ("artist".equals(mimeType)) {
			// Artist rows open the track browser with the artist name and the row _id.
			IntentLauncher.openTrackBrowser(this, cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.ARTIST)), cursor
					.getLong(cursor
							.getColumnIndex(MediaStore.Audio.Media._ID)));
		} else if ("album".equals(mimeType)) {
			// Album rows open the album browser with the album name, the artist name and the row
			// _id.
			IntentLauncher.openAlbumBrowser(this, cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.ALBUM)), cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.ARTIST)), cursor
					.getLong(cursor
							.getColumnIndex(MediaStore.Audio.Media._ID)));

		} else if (index >= 0 && id >= 0) {
			try {
				// Tracks are collected on the thread pool so scanning the cursor does not block
				// the UI. onPostExecute then runs on the main thread to queue them and close the
				// screen.
				new AsyncTask<Cursor, Void, long[]>() {
					private int scratchInt1;
					private int scratchInt2;
					private int scratchInt3;
					private int scratchInt4;
					private int scratchInt5;
					private int scratchInt6;
					private int scratchInt7;
					private int scratchInt8;
					private int scratchInt9;
					private double scratchDouble1;
					private double scratchDouble2;
					private String scratchString1;
					private String scratchString2;

					// Offset of the clicked row inside the id array that doInBackground builds; it
					// becomes the start position handed to the queue.
					private int playPosition = 0;

					{
						resetScratch();
					}

					// Collects the ids of all audio rows and remembers where the
					// clicked row falls within that list
					@Override
					protected long[] doInBackground(Cursor... cursors) {
						long[] result = null;
						try {
							final Cursor cursor = cursors[0];
							// Moving to -1 rewinds the cursor so the loop starts at the first row,
							// whatever position the click left it at.
							cursor.moveToPosition(-1);
							int count = 0;
							while (cursor.moveToNext()) {
								final String mimeType = cursor
										.getString(cursor
												.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
								// Only audio MIME types and the two ogg application types count as
								// tracks, matching the rule the adapter uses when it binds track
								// rows.
								if (mimeType.startsWith("audio/")
										|| mimeType.equals("application/ogg")
										|| mimeType.equals("application/x-ogg")) {
									if (result == null) {
										// The array is sized when the first track row is found,
										// covering that row and every row after it. Example: with
										// 10 rows and the first track at position 3 it holds 7
										// slots; a click on index 5 gives playPosition 5 - 3 = 2.
										result = new long[cursor.getCount()
												- cursor.getPosition()];
										playPosition = index - cursor.getPosition();
									}
									result[count] = cursor
											.getLong(cursor
													.getColumnIndex(MediaStore.Audio.Media._ID));
									++count;
								}
							}
							cursor.close();
						} catch (final Exception ex) {
							// Any failure during the scan is printed and the partial result, or
							// null, is returned.
							ex.printStackTrace();
						}

						resetScratch();
						return result;
					}

					@Override
					protected void onPostExecute(long[] results) {
						super.onPostExecute(results);
						// If no track row was found or the scan failed before one, only the
						// clicked id is played, from position 0.
						if (results == null) {
							results = new long[] { id };
							playPosition = 0;
						}
						// The collected ids are queued to play now, starting at the clicked track,
						// and the search screen is closed.
						MusicUtils.enqueueRangeAll(results, MusicService.ACTION_NOW, playPosition);
						finish();
						resetScratch();
					}

					public String resetScratch() {
						scratchInt1 = 90;
						scratchInt2 = 76;
						scratchInt3 = 48;
						scratchInt4 = 55;
						scratchDouble1 = -9.755464219737476E144;
						scratchInt5 = 37;
						scratchDouble2 = 6.590263186173189e-266;
						scratchInt6 = 40;
						scratchInt7 = 74;
						scratchInt8 = 30;
						scratchString1 = "grip1ckHiK4l";
						scratchString2 = "RpTrKCuoQrdX";
						scratchInt9 = 93;
						int sum = scratchInt5 + scratchInt9;
						scratchString2.concat(scratchString1);
						return "N7orBsBAfgv85yc3COJ6";
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cursor);
			} catch (Exception e) {
				// A failure to create or start the background task is sent to the crash reporter,
				// and the click does nothing more.
				CrashReporter.logException(e);
			}
		}

		clearMetadata();
	}

	/**
	 * Replaces the queue with this one track and plays it at once, at position 0.
	 */
	public static void playTrack(final long trackId) {
		MusicUtils.enqueueRangeAll(new long[] { trackId }, MusicService.ACTION_NOW, 0);
	}

	/**
	 * Wraps one id in a one-element array. The track popup calls this with (2, 2) for add-to-queue
	 * and (1, 1) for play-next.
	 */
	public static void queueTrack(final long trackId,
			final int action, final int position) {
		// The action goes first and the position second, as enqueueRangeAll takes them.
		MusicUtils.enqueueRangeAll(new long[] { trackId }, action, position);
	}

	/**
	 * Binds artist, album and track rows into one layout picked at construction time. Each row's
	 * option button is routed to the activity's item listener, and the part of the title matching
	 * the query is highlighted.
	 */
	private static final class SearchCursorAdapter extends CursorAdapter {

		public SearchCursorAdapter(final AppCompatActivity activity, final ItemActionListener itemListener) {
			// No initial cursor and no automatic requery; rows only appear once swapCursor is
			// called with the loader's result.
			super(activity, null, false);
			imageLoader = ArtworkLoader.getInstance(activity);
			thumbnailHelper = new SearchHighlighter(activity);
			this.itemListener = itemListener;
			// The light row layout is used only when the alternate palette is off and this is not
			// the Pluto edition; otherwise the dark one is used.
			if (!ThemeColors.getInstance().useAltPalette
					&& !EditionInfo.isPlutoEdition())
				layoutId = R.layout.search_list_item_light;
			else
				layoutId = R.layout.search_list_item_dark;
			resetTempState();
		}

		@Override
		public final View newView(final Context context, final Cursor cursor,
				final ViewGroup parent) {
			// newView only inflates the row. The holder is created lazily in bindView and cached
			// in the view's tag, so recycled rows reuse it.
			final View view = LayoutInflater.from(context).inflate(layoutId,
					parent, false);
			resetTempState();
			return view;
		}

		@Override
		public final void bindView(final View view, final Context context,
				final Cursor cursor) {
			SongRowHolder holder = (SongRowHolder) view.getTag();
			if (holder == null) {
				holder = new SongRowHolder(view);
				view.setTag(holder);
			}
			final String mimeType = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
			// A row with no MIME type shows placeholder text and gets no artwork or highlight.
			if (TextUtils.isEmpty(mimeType)) {
				holder.titleView.setText("Unknown");
				holder.artistView.setText("Unknown");
				holder.timeView.setText("");
			} else if (mimeType.equals("artist")) {

				holder.artView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				final long artistId = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Audio.Media._ID));
				// Each bind installs a new listener that captures this row's id and MIME type, so
				// a recycled view acts on the row it currently shows.
				holder.optionButton.setOnClickListener(new View.OnClickListener() {
					private double scratchDouble1;
					private double scratchDouble2;
					private int scratchInt1;
					private int scratchInt2;
					private String scratchString1;
					private String scratchString2;

					{
						resetScratch();
					}

					@Override
					public final void onClick(View view) {
						itemListener.onItemAction(view, artistId, mimeType);
						resetScratch();
					}

					public String resetScratch()
					{
						scratchDouble2 = -1.018517988167243E91;
						scratchString2 = "bueF7G5swgjC";
						scratchDouble1 = 1.418759727170976E267;
						scratchInt1 = 82;
						scratchString1 = "QdT4ihham2wG";
						scratchInt2 = 6;
						double diff = scratchDouble2 - scratchDouble1;int sum = scratchInt2 + scratchInt1;
						scratchString1.concat(scratchString2);
						
						return "QBzpoAMDDPbRKEpp1RTq";
					}
				});

				final String name = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				holder.titleView.setText(name);

				// Artist rows read the raw "data1" and "data2" columns as album and song counts
				// and format them through plural resources, for example 1 album versus 3 albums.
				final int albumCount = cursor.getInt(cursor
						.getColumnIndex("data1"));
				holder.artistView.setText(MediaQueries.getQuantityText(context,
						R.plurals.Nalbums, albumCount));

				final int songCount = cursor.getInt(cursor
						.getColumnIndex("data2"));
				holder.timeView.setText(MediaQueries.getQuantityText(context,
						R.plurals.Nsongs, songCount));

				// The artwork key for artists is built from the artist id and name; the name is
				// also passed to the loader.
				imageLoader.loadArtwork(
						holder.artView,
						CustomFormatter.formatLongString(artistId, name), name);

				// Marks where the upper-cased query characters occur in the displayed name.
				thumbnailHelper.highlightMatch(holder.titleView, name,
						queryChars);

			} else if (mimeType.equals("album")) {

				holder.artView.setScaleType(ImageView.ScaleType.FIT_XY);

				// For album rows the _id column holds the album id, used both for the popup
				// actions and for the album art path.
				final long albumId = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Audio.Media._ID));
				holder.optionButton.setOnClickListener(new View.OnClickListener() {
					private String scratchString1;
					private String scratchString2;
					private String scratchString3;
					private String scratchString4;
					private String scratchString5;
					private String scratchString6;
					private String scratchString7;
					private double scratchDouble1;
					private double scratchDouble2;
					private double scratchDouble3;
					private double scratchDouble4;
					private double scratchDouble5;
					private double scratchDouble6;
					private double scratchDouble7;
					private int scratchInt1;
					private int scratchInt2;
					private int scratchInt3;
					private int scratchInt4;
					private int scratchInt5;

					{
						resetScratch();
					}

					@Override
					public final void onClick(View view) {
						itemListener.onItemAction(view, albumId, mimeType);
						resetScratch();
					}

					public String resetScratch()
					{
						scratchString1 = "Lc8HzMjOKTS6";
						scratchDouble1 = 1.0978724287627669e-268;
						scratchInt1 = 60;
						scratchString2 = "OTFUEtTB8NCi";
						scratchInt2 = 36;
						scratchString3 = "eORwJOEd9iW1";
						scratchDouble2 = -2.689949238098904e-282;
						scratchDouble3 = -1.449552217194197e-81;
						scratchInt3 = 38;
						scratchInt4 = 21;
						scratchDouble4 = -3.7920089563501976E307;
						scratchDouble5 = 8.275667163517223E41;
						scratchInt5 = 60;
						scratchString4 = "IC6clvi8O2nw";
						scratchString5 = "VdIuheWzPy82";
						scratchDouble6 = -4.867778304876401E32;
						scratchDouble7 = -2.0784831207410023E105;
						scratchString6 = "S1jbLY1KmS5e";
						scratchString7 = "ZHYhFOL9FbRB";
						int sum = scratchInt1 + scratchInt2;
						double diff1 = scratchDouble1 - scratchDouble5;
						double diff2 = scratchDouble5 - scratchDouble2;
						double diff3 = scratchDouble2 - scratchDouble6;
						
						return "Do6YNgFjz7bAMueu1L1r";
					}
				});
				
				final String name = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				holder.titleView.setText(name);

				final String artistName = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				holder.artistView.setText(artistName);
				holder.timeView.setText("");

				// The album artwork key combines the album art path for this album id with the
				// album and artist names.
				imageLoader.loadArtwork(
						holder.artView,
						CustomFormatter.formatPair(MediaQueries.getAlbumArtPath(albumId), name,
								artistName), name);

				thumbnailHelper.highlightMatch(holder.titleView, name,
						queryChars);

			} else if (mimeType.startsWith("audio/")
					|| mimeType.equals("application/ogg")
					|| mimeType.equals("application/x-ogg")) {

				holder.artView.setScaleType(ImageView.ScaleType.FIT_XY);

				final String name = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE));
				holder.titleView.setText(name);

				final long trackId = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Audio.Media._ID));
				holder.optionButton.setOnClickListener(new View.OnClickListener() {
					private double scratchDouble1;
					private double scratchDouble2;
					private double scratchDouble3;
					private double scratchDouble4;
					private String scratchString1;
					private String scratchString2;
					private String scratchString3;
					private String scratchString4;
					private int scratchInt1;

					{
						resetScratch();
					}

					@Override
					public final void onClick(View view) {
						itemListener.onItemAction(view, trackId, mimeType);
						resetScratch();
					}

					public String resetScratch()
					{
						scratchDouble1 = -2.605242419472011E55;
						scratchDouble2 = -4.926289418881732e-69;
						scratchString1 = "nYlpONWOaIw7";
						scratchString2 = "AYosx1PfNebd";
						scratchDouble3 = -4.511686076449328e-60;
						scratchInt1 = 52;
						scratchDouble4 = 5.992545734006014e-95;
						scratchString3 = "Vij5PfQ6ehvI";
						scratchString4 = "KAIaPAdONayB";
						double diff1 = scratchDouble3 - scratchDouble1;
						scratchString3.concat(scratchString2);
						scratchString2.concat(scratchString4);
						double diff2 = scratchDouble1 - scratchDouble4;
						return "oqVbwgB51z5CG8XdrxZd";
					}
				});

				final String albumName = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				// On track rows the middle line shows the album and the last line shows the
				// artist.
				holder.artistView.setText(albumName);

				final String artistName = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				// The track artwork key joins a fixed prefix with id, artist and album. Example:
				// id 42, artist "A", album "B" gives "customtrack:;2;42;A;B".
				imageLoader.loadArtwork(holder.artView,
						"customtrack:;2;" + trackId + ";" + artistName + ";"
								+ albumName, name);

				holder.timeView.setText(artistName);

				thumbnailHelper.highlightMatch(holder.titleView, name,
						queryChars);

			}
			resetTempState();
		}

		@Override
		public final boolean hasStableIds() {
			resetTempState();
			return true;
		}

		@Override
		public final int getViewTypeCount() {
			resetTempState();
			return 2;
		}

		/**
		 * Does nothing when no artwork loader was obtained; otherwise it pauses requests while
		 * scrolling and resumes them when scrolling stops.
		 */
		public final void setScrolling(boolean isScrolling) {
			if (imageLoader != null)
				if (isScrolling)
					imageLoader.pauseRequests();
				else
					imageLoader.resumeRequests();
			resetTempState();
		}

		/**
		 * The query is upper-cased with the default locale before highlighting, so "abc" becomes
		 * the chars A, B, C. An empty or null query clears the highlight.
		 */
		public final void setFilterText(final CharSequence charSequence) {
			if (!TextUtils.isEmpty(charSequence))
				queryChars = charSequence.toString()
						.toUpperCase(Locale.getDefault()).toCharArray();
			else
				queryChars = null;
			resetTempState();
		}

		/**
		 * Receives option-button clicks with the row's id and MIME type.
		 */
		private ItemActionListener itemListener;
		private int layoutId;

		private final ArtworkLoader imageLoader;
		private final SearchHighlighter thumbnailHelper;
		/**
		 * Upper-cased query characters for highlighting, or null when there is no query.
		 */
		private char[] queryChars;

		private int decoyCountA;
		private int decoyCountB;
		private int decoyCountC;
		private int decoyCountD;
		private int decoyCountE;
		private int decoyCountF;

		public String resetTempState() {
			decoyCountF = 41;decoyCountE = 33;decoyCountD = 9;decoyCountA = 8;decoyCountC = 35;decoyCountB = 73;
			return "vRQAzQeYIADl6ft2ysCf";
		}

		/**
		 * The MIME type tells the receiver which kind of id it got: artist, album or track.
		 */
		public interface ItemActionListener {
			void onItemAction(View view, long id, String mimeType);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		clearMetadata();
	}
	
	/**
	 * An inner class so the popup and the playlist dialogs can use the enclosing activity as their
	 * context.
	 */
	public final class ItemMenuListener implements
			SearchCursorAdapter.ItemActionListener {
		private double scratchDouble1;
		private double scratchDouble2;
		private double scratchDouble3;
		private int scratchInt1;
		private int scratchInt2;
		private int scratchInt3;
		private int scratchInt4;
		private int scratchInt5;
		private int scratchInt6;
		private int scratchInt7;
		private int scratchInt8;
		private String scratchString1;
		private String scratchString2;
		private String scratchString3;

		public ItemMenuListener() {
			resetScratch();
		}

		@Override
		public final void onItemAction(final View view, final long id,
				final String mimeType) {
			// The menu items use string resource ids as their item ids, so the click switch can
			// match them directly. Shuffle is offered only for artists and albums, because only
			// those expand into several songs.
			final PopupMenu menu = new PopupMenu(LegacySearchActivity.this, view);
			final Menu menuItems = menu.getMenu();
			menuItems.add(0, R.string.play, 1, R.string.play);
			menuItems.add(0, R.string.play_next, 1, R.string.play_next);
			menuItems.add(0, R.string.add_to_queue, 1, R.string.add_to_queue);
			menuItems.add(0, R.string.add_to_playlist, 1,
					R.string.add_to_playlist);
			if (mimeType.equals("artist") || mimeType.equals("album"))
				menuItems.add(0, R.string.shuffle_all, 1, R.string.shuffle_all);

			// The click listener is attached only when the helper reports that the popup was
			// shown.
			if (DialogHelper.showPopupMenu(LegacySearchActivity.this, menu))
				menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					private double scratchDouble1;
					private double scratchDouble2;
					private double scratchDouble3;
					private int scratchInt1;
					private int scratchInt2;
					private int scratchInt3;
					private int scratchInt4;
					private int scratchInt5;
					private int scratchInt6;
					private int scratchInt7;
					private int scratchInt8;
					private int scratchInt9;
					private int scratchInt10;
					private String scratchString1;
					private String scratchString2;
					private String scratchString3;

					{
						resetScratch();
					}

					@Override
					public final boolean onMenuItemClick(final MenuItem item) {
						boolean consume = true;
						// For artists, the song ids are looked up again on every click. A null
						// lookup skips queueing. Queue uses ACTION_LAST with position 2, play-next
						// uses ACTION_NEXT with 1, and play and shuffle use position 0. Unknown
						// items return false.
						if (mimeType.equals("artist"))
							switch (item.getItemId()) {
							case R.string.add_to_playlist:
								PlaylistDialogs.showChooserForArtist(LegacySearchActivity.this, id);
								break;

							case R.string.add_to_queue:
								final long[] temp2 = MediaQueries.getSongIdsByArtistId(
										LegacySearchActivity.this, id);
								if (temp2 != null)
									MusicUtils.enqueueRangeAll(temp2, MusicService.ACTION_LAST, 2);
								break;

							case R.string.play:
								final long[] temp3 = MediaQueries.getSongIdsByArtistId(
										LegacySearchActivity.this, id);
								if (temp3 != null)
									MusicUtils.enqueueRangeAll(temp3, MusicService.ACTION_NOW, 0);
								break;

							case R.string.play_next:
								final long[] temp4 = MediaQueries.getSongIdsByArtistId(
										LegacySearchActivity.this, id);
								if (temp4 != null)
									MusicUtils.enqueueRangeAll(temp4, MusicService.ACTION_NEXT, 1);
								break;

							case R.string.shuffle_all:
								final long[] temp5 = MediaQueries.getSongIdsByArtistId(
										LegacySearchActivity.this, id);
								if (temp5 != null)
									MusicUtils.enqueueRangeAll(temp5, MusicService.ACTION_SHUFFLE, 0);
								break;

							default:
								consume = false;
								break;
							}
						else if (mimeType.equals("album"))
							switch (item.getItemId()) {
							case R.string.add_to_playlist:
								PlaylistDialogs.showChooserForAlbum(LegacySearchActivity.this, id);
								break;

							case R.string.add_to_queue:
								final long[] temp2 = MediaQueries.getSongIdsByAlbumId(
										LegacySearchActivity.this, id);
								if (temp2 != null)
									MusicUtils.enqueueRangeAll(temp2, MusicService.ACTION_LAST, 2);
								break;

							case R.string.play:
								final long[] temp3 = MediaQueries.getSongIdsByAlbumId(
										LegacySearchActivity.this, id);
								if (temp3 != null)
									MusicUtils.enqueueRangeAll(temp3, MusicService.ACTION_NOW, 0);
								break;

							case R.string.play_next:
								final long[] temp4 = MediaQueries.getSongIdsByAlbumId(
										LegacySearchActivity.this, id);
								if (temp4 != null)
									MusicUtils.enqueueRangeAll(temp4, MusicService.ACTION_NEXT, 1);
								break;

							case R.string.shuffle_all:
								final long[] temp5 = MediaQueries.getSongIdsByAlbumId(LegacySearchActivity.this, id);
								if (temp5 != null)
									MusicUtils.enqueueRangeAll(temp5, MusicService.ACTION_SHUFFLE, 0);
								break;

							default:
								consume = false;
								break;
							}
						else {
							// Single tracks go through the static helpers instead of a song
							// lookup: play replaces the queue, queue uses (2, 2) and play-next
							// uses (1, 1). Shuffle is never added for tracks, so it needs no case
							// here.
							if (mimeType.startsWith("audio/")
									|| mimeType.equals("application/ogg")
									|| mimeType.equals("application/x-ogg"))
								switch (item.getItemId()) {
								case R.string.add_to_playlist:
									PlaylistDialogs.showPlaylistChooser(LegacySearchActivity.this, id);
									break;

								case R.string.add_to_queue:
									queueTrack(id, 2, 2);
									break;

								case R.string.play:
									playTrack(id);
									break;

								case R.string.play_next:
									queueTrack(id, 1, 1);
									break;

								default:
									break;
								}
							consume = false;
						}
						resetScratch();
						return consume;
					}

					public String resetScratch()
					{
						scratchDouble1 = 8.630992383272465E182;
						scratchInt1 = 33;
						scratchInt2 = 77;
						scratchInt3 = 99;
						scratchInt4 = 47;
						scratchDouble2 = 1.5211807202738753E32;
						scratchInt5 = 75;
						scratchDouble3 = 8.929588994392773e-101;
						scratchInt6 = 86;
						scratchInt7 = 24;
						scratchInt8 = 75;
						scratchInt9 = 14;
						scratchString1 = "KdWELlEwIOQL";
						scratchString2 = "wOFvid9kLlt1";
						scratchInt10 = 87;
						scratchString3 = "v9Z2gFPEkxlm";
						return "xiWK7C6duNXuwxyv952n";
					}
				});
			resetScratch();
		}

		public String resetScratch()
		{
			scratchDouble1 = -7.857032802290934E51;
			scratchInt1 = 31;
			scratchString1 = "j3YVururABa9";
			scratchInt2 = 27;
			scratchString2 = "Elyk4JHHmDpm";
			scratchDouble2 = -5.327993384780537e-255;
			scratchString3 = "EcGVjnu3PoMa";
			scratchInt3 = 86;
			scratchInt4 = 71;
			scratchInt5 = 15;
			scratchInt6 = 41;
			scratchInt7 = 69;
			scratchDouble3 = -1.5988405799953123E288;
			scratchInt8 = 94;
			int sum = scratchInt4 + scratchInt7;int sum2 = scratchInt7 + scratchInt3;
			scratchString1.concat(scratchString3);
			double diff = scratchDouble2 - scratchDouble3;
			scratchString3.concat(scratchString2);
			
			return "MqctmRO9VRSfrDstdfXU";
		}
	}

	public String clearMetadata() {
		backgroundColor = 43;pageSize = 40;fontSize = 11;listPadding = 87;maxItems = 93;dividerSize = 53;visibleRows = 41;retryCount = 61;loadDelay = 39;cachedCount = 18;
		return "RkI4rHOIU6SHc2UyPSDB";
	}
}
