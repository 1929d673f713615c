/*
 * Shows the tracks of one media-store playlist, or of the lists chosen for the special ids -1 and
 * -2, in a list that supports dragging, swiping and multi-selection, and writes removals and moves
 * back to the playlist's member table. onCreate builds a single QueueAdapter, wraps it first for
 * drag and drop and then for swiping, attaches the gesture managers, reads the playlist id from
 * the launching intent, starts loader 0 and registers a broadcast receiver. The loader callbacks
 * choose a loader from the id and push each result into the shared trackAdapter, and they also
 * update the action-bar title and the empty view. Popup menus, the selection action mode and the
 * options menu all read trackAdapter's items and hand playback to inherited methods. Sort choices
 * and incoming broadcasts restart the same loader, and onDestroy releases the managers and
 * wrappers and unregisters the receiver.
 */
package us.syvitro.ares.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.NinePatchDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.syvitro.ares.adapter.QueueAdapter;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.effects.ActionModeCallback;
import us.syvitro.gesture.ScrollStateListener;
import us.syvitro.listener.TrackListener;
import us.syvitro.loader.BaseSongLoader;
import us.syvitro.loader.ExistingSongLoader;
import us.syvitro.loader.FilteredSongsLoader;
import us.syvitro.loader.RecentSongLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;

@SuppressLint({ "ClickableViewAccessibility", "DefaultLocale" })
public class PlaylistTrackActivity extends PlayQueueActivity implements
		LoaderManager.LoaderCallbacks<List<SongEntry>>, View.OnClickListener, TrackListener

{

	private int pendingFlag;
	private double pendingRatio;
	private int pendingCount;
	private String lastLabel;
	private String pendingTag;
	private double lastScale;
	private int maxRetries;
	private double lastOffset;
	private String lastName;

	// Holds the id taken from the "playlist_id" extra, or null when that extra is absent. The
	// values -1 and -2 pick other loaders in onCreateLoader, and any other value is used as a
	// MediaStore playlist id for member queries and deletes.
	Long playlistId;

	 // Package-private adapter shared by every callback here. onDestroy sets it to null, which is
	 // why most handlers check it before use.
	 QueueAdapter trackAdapter;

	 // Created lazily on the first long click and set back to null in onClosed, so a later long
	 // click builds a fresh callback.
	 private ActionModeCallback actionMode;
	 private RecyclerView recyclerView;
	private RecyclerViewTouchActionGuardManager touchGuardManager2;
	 private RecyclerViewDragDropManager dragDropManager2;
	 private RecyclerViewSwipeManager swipeManager2;
	 // Outermost adapter of the wrapper chain (swipe around drag-drop around trackAdapter). Only
	 // this object may be given to the RecyclerView, and WrapperAdapterUtils.releaseAll frees the
	 // whole chain from it in onDestroy.
	 private RecyclerView.Adapter wrappedAdapter2;

	// adds every track of the playlist to a chosen playlist
	private void addAllSongsToPlaylist() {

		// Does nothing while the adapter is null, for example after onDestroy. Otherwise it passes
		// the ids of every adapter item, not only the selected ones, to the playlist chooser.
		if (trackAdapter != null) {
			PlaylistDialogs.showPlaylistChooser(this, MediaQueries.getSongIds(trackAdapter.getItems()));
		}
		resetState();
	}

	// The order matters: the drag-drop manager wraps the plain adapter, and the swipe manager
	// wraps that result. The chain then matches the attach order in onCreate, and both managers
	// must already exist before this is called.
	private void wrapAdapter(QueueAdapter adapater) {
		wrappedAdapter2 = dragDropManager2.createWrappedAdapter(adapater);
		wrappedAdapter2 = swipeManager2.createWrappedAdapter(wrappedAdapter2);

		resetState();
	}

	public PlaylistTrackActivity() {
		resetState();

	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Picks the dark or light variant of the same screen layout. Both are expected to contain
		// the ids looked up below (recyclerview_items, background, empty, btn_delete,
		// btn_add_tracks).
		if (isDarkTheme()) {
			setContentView(R.layout.activity_browse_playlist_dark);
		} else {
			setContentView(R.layout.activity_browse_playlist);
		}

		initToolbarState();

		ThemeUtils.setBackgroundWithBar(getSupportActionBar(),
				findViewById(R.id.background), ThemeColors.getInstance()
						.getPrimaryColor());

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initSlidingPanel();

		// A final local alias is taken so the same view can be configured below while the field
		// keeps the reference for later use and for release in onDestroy.
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview_items);
		final RecyclerView rv = recyclerView;

		// touch guard manager (suppresses scrolling while an item animation
		// is running)
		touchGuardManager2 = new RecyclerViewTouchActionGuardManager();
		touchGuardManager2.setInterceptVerticalScrollingWhileAnimationRunning(true);
		touchGuardManager2.setEnabled(true);

		// drag & drop manager
		dragDropManager2 = new RecyclerViewDragDropManager();
		// The drag shadow must be a NinePatchDrawable, so the resource is cast. A resource of
		// another drawable type would throw ClassCastException here.
		dragDropManager2.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat
				.getDrawable(this, R.drawable.material_shadow_z3));

		// swipe manager
		swipeManager2 = new RecyclerViewSwipeManager();

		// adapter
		QueueAdapter adp = new QueueAdapter(this, new ArrayList<SongEntry>(),
				this);
		// Bridges adapter gestures to this activity. A removal or swipe deletes the playlist
		// member, a move reorders both the adapter and MediaStore, and a click plays from the
		// clicked row.
		adp.setListener(new QueueAdapter.Listener() {
			private double ratio;
			private String label;
			private int count;
			private double scale;
			private String title;
			private String caption;
			private double weight;
			private String note;
			private double factor;
			private double speed;
			private String hint;
			private int offset;
			private int index;
			private int total;
			private String tag;
			private int limit;
			private double angle;
			private String prefix;
			private double delta;

			{
				resetState();
			}

			@Override
			public void onItemRemoved(int position) {
				// Forwards the adapter position to seekTo, which drops the row and deletes the
				// matching member rows from the playlist.
				seekTo(position);
				resetState();
			}

			@Override
			public void onItemMoved(SongEntry item, int fromPosition,
					int toPosition) {
				// The in-memory list is reordered first, then the change is persisted with
				// MediaStore's Playlists.Members.moveItem, using the same from and to indices.
				// This keeps the list and the stored play order in step, for example moving index
				// 4 to 1 in both.
				trackAdapter.moveItemTo(item, fromPosition, toPosition);
				MediaStore.Audio.Playlists.Members.moveItem(getContentResolver(),playlistId, fromPosition, toPosition)
;
				resetState();
				
			}

			public String resetState() {
				ratio = -2.5424880226198045e-74;
				label = "CTOlaXLm7lrZ";
				count = 9;
				scale = -7.094804082862891e-178;
				title = "YxZW2N5voaT4";
				caption = "F9NljHr583y8";
				weight = 4.7634102635436893E139;
				note = "m4p5cIvqX5N2";
				factor = 4.389071582523936e-97;
				speed = 1.0718341606697426e-276;
				hint = "OZCkFCHMTAux";
				offset = 51;
				index = 2;
				total = 93;
				tag = "HBlnmJjO9SMM";
				limit = 79;
				angle = -8.517641300339143E132;
				prefix = "obTwlxeAATj1";
				delta = 5.276589072053972e-228;
				double deltaGap = delta - weight;
				double weightGap = weight - speed;
				label.concat(hint);
				int indexSum = index + count;
				hint.concat(note);
				double speedGap = speed - scale;
				double scaleGap = scale - angle;
				int countSum = count + offset;
				return "Y9HsYwJ6eyVPiMTOs3ud";
			}

			@Override
			public void onItemSwiped(int entry) {
				// Swiping runs the same removal path as onItemRemoved: updateRepeatIcon removes
				// the row and deletes its member entries.
				updateRepeatIcon(entry);
				resetState();
			}

			@Override
			public void onItemClicked(View view) {
				// The clicked row's View is passed on so the activity can resolve its adapter
				// position.
				applyViewBackground(view);
				resetState();
			}
		});
		trackAdapter = adp;

		// This must run after trackAdapter is assigned and before setAdapter, because
		// wrappedAdapter2 is only filled in here.
		wrapAdapter(adp); // wrap for dragging

		GeneralItemAnimator animator = new SwipeDismissItemAnimator();

		// Turning off change animations stops notifyItemChanged, used when a row is selected, from
		// cross-fading the row.
		animator.setSupportsChangeAnimations(false);

		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.setAdapter(wrappedAdapter2); // requires *wrapped* adapter
		rv.setItemAnimator(animator);
		// On pre-Lollipop devices, where views get no elevation shadow, an item shadow is drawn by
		// decoration. A divider is added on every version.
		if (!AppUtils.isLollipopOrLater()) {
			rv.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(this,
					R.drawable.material_shadow_z1)));
		}
		rv.addItemDecoration(new SimpleListDividerDecorator(
				ContextCompat.getDrawable(this, R.drawable.list_divider), true));

		// attach order: touch guard manager -> swipe manager -> drag manager
		touchGuardManager2.attachRecyclerView(rv);
		swipeManager2.attachRecyclerView(rv);
		dragDropManager2.attachRecyclerView(rv);
		bindViews();

		// Forwards the scroll state to the adapter so it can react to the list going idle or
		// starting to move. The null check covers callbacks arriving after onDestroy has cleared
		// the adapter.
		rv.addOnScrollListener(new ScrollStateListener() {
			private int limit;
			private String label;
			private int index;
			private double gain;
			private int count;
			private double ratio;
			private String note;
			private String title;
			private String caption;
			private String marker;
			private double factor;
			private double speed;
			private String suffix;
			private int offset;
			private String hint;
			private int step;
			private double delta;
			private double angle;
			private String prefix;
			private double rate;
			private double scale;
			private double weight;
			private int total;
			private String tag;

			{
				resetState();
			}

			@Override
			public void onScrollIdle() {
				if (trackAdapter != null) {
					trackAdapter.onScrollIdle();
				}
				resetState();
			}

			@Override
			public void onScrollActive() {
				if (trackAdapter != null) {
					trackAdapter.onScrollActive();
				}
				resetState();
			}

			public String resetState() {
				label = "ZN1UyyIUNJk5";
				ratio = 1.5446758165104707e-259;
				scale = -1.2927309991645283E215;
				count = 98;
				title = "tldJUzDML2mJ";
				caption = "KZSnF7dbs2wZ";
				note = "dqRLylbnrDIg";
				hint = "IFwC1ndVbsSh";
				offset = 81;
				weight = -1.6408306828597046e-28;
				index = 2;
				factor = 6.090821257125E287;
				tag = "iL5Y1CnPaFWy";
				speed = 6.726999199815219e-144;
				prefix = "IR6BJuLTL12e";
				total = 33;
				angle = 7.898421875141789E64;
				delta = -9.53875428688457e-190;
				limit = 96;
				rate = -1.1768527916682704e-284;
				gain = -3.148880786512287E263;
				suffix = "Z4HUqpRldZ6f";
				marker = "BYbxjNGY9Ufy";
				step = 36;
				int limitSum = limit + offset;
				double speedGap = speed - angle;
				int offsetSum = offset + step;
				double angleGap = angle - delta;
				return "CQ8wucsJxhFy4PuRgylX";
			}
		});

		// The default -3 marks a missing extra. Any value below -2 becomes null, so an absent
		// extra gives null while -1 and -2 pass through. Example: no extra gives -3, and -3 < -2
		// gives playlistId = null.
		long temp = getIntent().getLongExtra("playlist_id", -3);
		playlistId = temp < -2 ? null : temp;
		// initLoader reuses an existing loader with id 0 after a configuration change instead of
		// querying again. Results arrive in onLoadFinished.
		getSupportLoaderManager().initLoader(loaderId, null, this);
		// The hardware volume keys then change the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The receiver is registered here and unregistered in onDestroy. Its three actions either
		// restart the loader or refresh the visible rows.
		updateReceiver = new UpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Main1.UPDATE_PLAYLIST_TRACK");

		filter.addAction("MusicService.REFRESH");
		filter.addAction("MusicService.META_CHANGED");
		registerReceiver(updateReceiver, filter);

		resetState();
	}

	@Override
	public boolean onItemLongClick(int position) {
		// Returns false only when there is no adapter; otherwise the long click is consumed.
		boolean startedSelectionMode = true;

		if (trackAdapter == null) {
			startedSelectionMode = false;
		} else {
			// Selection is stored on the SongEntry itself, and the row is re-bound so its selected
			// look appears.
			trackAdapter.getItem(position).setSelected(true);
			trackAdapter.notifyItemChanged(position);

			// Only one callback instance exists at a time. Repeated long clicks reuse it, and
			// toggleActionMode receives the new selected count each time.
			if (actionMode == null) {
				actionMode = new ActionModeCallback(new ActionModeCallback.ActionModeListener() {
					private String label;
					private String title;
					private int count;
					private String caption;
					private String note;
					private double ratio;
					private double scale;
					private double weight;
					private double factor;
					private double speed;
					private String hint;
					private String tag;
					private int offset;
					private String prefix;
					private String suffix;
					private double angle;
					private double delta;
					private double rate;
					private String marker;
					private double gain;

					{
						resetState();
					}

					@Override
					public void onClosed() {
						if (trackAdapter != null) {
							trackAdapter.deselectAll();
						}

						// Clearing the field lets the next long click create a new callback, and
						// the null checks in the menu branches rely on this.
						actionMode = null;
						resetState();
					}

					@Override
					public boolean onItemClicked(MenuItem menuItem) {

						boolean isHandleItem;

						switch (menuItem.getItemId()) {
						// Selects every row and sets the action-mode title from the adapter's
						// total item count, which after selectAll equals the number selected.
						case R.string.select_all:
							trackAdapter.selectAll();

							if (actionMode != null) {
								actionMode.updateTitle(PlaylistTrackActivity.this,
										trackAdapter.getItemCount());
							}

							isHandleItem = true;
							break;
						case R.string.play_next:
							if (trackAdapter != null) {
								// The selected count and the full item list go to the inherited
								// playSelection, with 1,1 for play next and 2,2 for add to queue,
								// matching the values the options menu uses for the same actions.
								playSelection(trackAdapter.countSelected(),
										trackAdapter.getItems(), 1, 1);
							}

							if (actionMode != null) {
								// Each action that acts on the selection ends the action mode,
								// which calls onClosed and clears the selection.
								actionMode.finishActionMode();
							}

							isHandleItem = true;
							break;
						case R.string.add_to_queue:
							if (trackAdapter != null) {
								playSelection(trackAdapter.countSelected(),
										trackAdapter.getItems(), 2, 2);
							}

							if (actionMode != null) {
								actionMode.finishActionMode();
							}

							isHandleItem = true;
							break;
						case R.string.delete:
							if (trackAdapter != null) {
								deleteSelectedSongs(trackAdapter.countSelected(),
										trackAdapter.getItems());
							}

							if (actionMode != null) {
								actionMode.finishActionMode();
							}

							isHandleItem = true;
							break;
						// Reported as handled, so the menu item is consumed, but nothing is
						// changed and the mode stays open.
						case R.string.add_to_blacklist:
							isHandleItem = true;
							break;
						case R.string.add_to_playlist:
							// This goes through addAllSongsToPlaylist, which offers every track of
							// the list to the chooser.
							addAllSongsToPlaylist();

							if (actionMode != null) {
								actionMode.finishActionMode();
							}

							isHandleItem = true;
							break;
						default:
							isHandleItem = false;
							break;
						}
						resetState();
						return isHandleItem;

					}

					public String resetState() {
						label = "VRnRRlGyX5RP";
						title = "CQFFV9X4CvaW";
						count = 19;
						caption = "XhNB4AaIuVBA";
						note = "tJ1qvdO3LCKi";
						ratio = 6.033513568474169E154;
						scale = 7.820637090558988e-148;
						weight = -4.87482130326498E277;
						factor = 1.998806491812919E135;
						speed = -5.662313348414832e-84;
						hint = "uIY8rgIPG3rH";
						tag = "Dg26qYK46bLg";
						offset = 82;
						prefix = "mWX9RtE3s1bC";
						suffix = "CCuaewgPD3vN";
						angle = -1.401920881796558e-56;
						delta = 2.6815615859885194E155;
						rate = -3.020939085755605e-286;
						marker = "Ilh8QncfuGPA";
						gain = 1.600323463891165E243;
						double speedGap = delta - speed;
						int sum = offset + count;
						double factorGap = speed - factor;
						double weightGap = factor - weight;
						double ratioGap = weight - ratio;
						double rateGap = ratio - rate;
						double gainGap = rate - gain;
						double angleGap = gain - angle;
						double scaleGap = angle - scale;
						return "UHopNCHDBO7buHwXy3v5";
					}
				});
			}

			// Called on every long click, including the first, after the item has been marked
			// selected, so the count passed here already includes it.
			actionMode.toggleActionMode(PlaylistTrackActivity.this,
					trackAdapter.countSelected());
		}

		resetState();
		return startedSelectionMode;
	}

	protected final void applyViewBackground(View view) {

		if (trackAdapter != null) {
			// getChildAdapterPosition returns a negative value (NO_POSITION) for a view that is no
			// longer bound, and such clicks are ignored by the check below.
			final int position = recyclerView.getChildAdapterPosition(view);

			if (position >= 0) {
				// Passes the whole list, the start position and that row's song id, so playback
				// begins at the clicked track within this playlist.
				playListSongs(position, trackAdapter.getItems(),
						trackAdapter.getSongId(position));
			}
		}
		resetState();
	}

	public final void seekTo( int pos) {

		// The entry is read before removeItem because afterwards the same position points to the
		// next track.
		final SongEntry deletedItem = trackAdapter.getItem(pos);
		
		trackAdapter.removeItem(pos);
		  // The delete selection matches on audio_id, so if the same song appears more than once
		  // in the playlist, every one of its member rows is deleted, while the adapter drops only
		  // the one row at pos.
		  final Uri deleteUri = MediaStore.Audio.Playlists.Members.getContentUri(
					"external", playlistId);
	      // Delete the entries from the media DB
	      getContentResolver().delete(deleteUri, "audio_id=" + deletedItem.getId(), null);
	      // Informs other screens that playlists changed, then recomputes the title from the
	      // adapter's new item count.
	      PlaylistDialogs.notifyPlaylistsChanged(this);

	    showPlaylistTitle(trackAdapter.getItemCount());
			
		
		resetState();
	
	}

	// Same steps as seekTo, reached from a swipe instead of a removal. The entry is captured
	// before removal, all member rows with its audio_id are deleted, and the title count is
	// refreshed.
	public final void updateRepeatIcon( int pos) {

		final SongEntry deletedItem = trackAdapter.getItem(pos);
		
		trackAdapter.removeItem(pos);
		  final Uri deleteUri = MediaStore.Audio.Playlists.Members.getContentUri(
					"external", playlistId);
	      // Delete the entries from the media DB
	      getContentResolver().delete(deleteUri, "audio_id=" + deletedItem.getId(), null);
	      PlaylistDialogs.notifyPlaylistsChanged(this);

	    showPlaylistTitle(trackAdapter.getItemCount());
			
		
		resetState();
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding again on every resume restores the connection to the playback service after the
		// activity returns to the foreground.
		ensureServiceBound();
		resetState();
	}

	public final void applyBackgroundStyle() {
		// Restarting, rather than initialising, drops the current result and runs a new query with
		// the current playlistId. The receiver uses this for its refresh broadcasts.
		getSupportLoaderManager().restartLoader(loaderId, null, this);
		resetState();
	}

	@Override
	protected void onPause() {
		// An unfinished drag is cancelled before pausing, so no drag state is left when the
		// activity leaves the foreground.
		dragDropManager2.cancelDrag();
		super.onPause();
		resetState();
	}

	// Every initLoader and restartLoader call here uses this id, so they all address the same
	// loader.
	private int loaderId = 0;

	@Override
	public final void showTrackMenu(View v, final SongEntry songEntry,
			final int position) {

		PopupMenu menu = new PopupMenu(this, v);
		Menu menuBuilder = menu.getMenu();
		// Each item uses a string resource id as its item id and title, which is why
		// onMenuItemClick switches on R.string constants. All items share order 1, so they keep
		// the order in which they are added.
		menuBuilder.add(Menu.NONE, R.string.play, 1, R.string.play);
		menuBuilder.add(Menu.NONE, R.string.play_next, 1, R.string.play_next);
		menuBuilder.add(Menu.NONE, R.string.add_to_queue, 1,
				R.string.add_to_queue);
		menuBuilder.add(Menu.NONE, R.string.add_to_playlist, 1,
				R.string.add_to_playlist);
		menuBuilder.add(Menu.NONE, R.string.add_to_blacklist, 1,
				R.string.add_to_blacklist);
		menuBuilder.add(Menu.NONE, R.string.share, 1, R.string.share);
		menuBuilder.add(Menu.NONE, R.string.delete, 1, R.string.delete);
		menuBuilder.add(Menu.NONE, R.string.details, 1, R.string.details);
		menuBuilder.add(Menu.NONE, R.string.go_album, 1, R.string.go_album);
		menuBuilder.add(Menu.NONE, R.string.go_artist, 1, R.string.go_artist);
		menuBuilder.add(Menu.NONE, R.string.ringtone, 1, R.string.ringtone);
		menuBuilder.add(Menu.NONE, R.string.action_search, 1,
				R.string.action_search);

		// The click listener is attached only when DialogHelper reports the menu as shown.
		if (DialogHelper.showPopupMenu(this, menu)) {

			menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				private int width;
				private int index;
				private double scale;
				private int depth;
				private String tag;
				private double angle;
				private int step;
				private double factor;
				private String label;
				private int total;
				private double speed;
				private double weight;
				private int offset;
				private int height;
				private int level;
				private String title;
				private String hint;
				private int count;
				private String note;
				private double ratio;
				private int limit;
				private String caption;

				{
					resetState();
				}

				@Override
				public boolean onMenuItemClick(MenuItem item) {

					switch (item.getItemId()) {
					case R.string.play:
						playTrack(songEntry);
						break;
					case R.string.ringtone:
						setAsRingtone(PlaylistTrackActivity.this, songEntry);
						break;
					case R.string.action_search:
						searchTrack(songEntry);
						break;
					case R.string.play_next:
						playTrackAt(songEntry, 1, 1);
						break;
					case R.string.add_to_queue:
						playTrackAt(songEntry, 2, 2);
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
					case R.string.delete:
						deleteTrack(songEntry);
						break;
					case R.string.details:
						editTrackInfo(songEntry);
						break;
					case R.string.add_to_blacklist:
				                            AppSettings.getInstance(PlaylistTrackActivity.this);
				                            AppSettings.ignoreItem(songEntry, PlaylistTrackActivity.this, "ellipse".equalsIgnoreCase("pluto"));
				                            // Removes only the row at the position captured when
				                            // the menu was built, with no playlist member delete.
				                            trackAdapter.removeItem(position);
				                            break;
					case R.string.add_to_playlist:
						PlaylistDialogs.showPlaylistChooser(
								PlaylistTrackActivity.this, songEntry.getId());
						break;
					default:
						break;
					}

					resetState();
					// The click is always reported as unhandled, after the chosen action has run.
					return false;
				}

				public String resetState() {
					ratio = -5.078135595552282e-36;
					count = 96;
					offset = 90;
					index = 29;
					total = 98;
					label = "mozRFis8s5yK";
					limit = 95;
					scale = 2.9470663161095246e-143;
					step = 1;
					weight = 1.3508068024458167e-225;
					title = "SvuMVZfMyXVN";
					caption = "wuzmOBIGkQCc";
					depth = 85;
					note = "NWfQewIz8NDX";
					factor = 1.8227805048890994e-302;
					width = 94;
					hint = "cYozqz7QifHP";
					height = 66;
					speed = 5.748248777173146e-199;
					angle = 1.808170774626826E301;
					level = 68;
					tag = "ZInF1UEDl8TB";
					int stepSum = step + level;
					double speedGap = speed - angle;
					int levelSum = level + limit;
					int limitSum = limit + count;
					double angleGap = angle - scale;
					return "sSzcQxXWwO1FGHZy4pme";
				}
			});

		}

		resetState();
	}

	@Override
	public final void onItemClick(int position) {
		resetState();
	}

	@Override
	public void onClick(View v) {

		// Handles the two buttons that onLoadFinished wires up when the list is empty; any other
		// view goes to the superclass.
		switch (v.getId()) {
		case R.id.btn_delete:
			// Builds the delete-playlist dialog for this playlist's id and the name from the
			// "playlist" extra. The callback closes this screen once deletion completes, because
			// the playlist no longer exists.
			DialogHelper.showDialog(
					this,
					PlaylistDialogs.showDeletePlaylistDialog(
							this,
							playlistId,
							getIntent().getStringExtra("playlist"),
							new PlaylistDialogs.Callback2() {
								private int total;
								private double ratio;
								private int offset;
								private int width;
								private int index;
								private int height;
								private int limit;
								private String label;
								private int level;
								private int count;
								private int step;
								private int depth;

								{
									resetState();
								}

								@Override
								public void onComplete() {
									finish();
									resetState();
								}

								public String resetState() {
									count = 27;
									offset = 84;
									index = 85;
									total = 69;
									limit = 70;
									step = 65;
									depth = 72;
									width = 37;
									ratio = -8.318081572302866e-295;
									height = 56;
									level = 12;
									label = "HDWKDxmkZKIZ";
									return "ur5QqNQmPgbdZhFyl1Zj";
								}
							}));
			break;
		case R.id.btn_add_tracks:
			// Opens the add-tracks screen for this playlist; the same handler serves the add-song
			// option menu item.
			applyTextColors();

			break;
		default:
			super.onClick(v);
			break;
		}
		resetState();

	}

	// Separate from onClick: it serves the option button, which shows a popup menu, and the play
	// and album-art views, which start playback of the whole list.
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.option:

			PopupMenu menu = new PopupMenu(this, view);
			// The menu is shown before its listener is set; both happen synchronously here, before
			// any tap can arrive.
			menu.inflate(R.menu.activity_popup_menu);
			menu.show();
			menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				private String label;
				private double speed;
				private double scale;
				private String caption;
				private double ratio;
				private double angle;
				private String tag;
				private double rate;
				private String prefix;
				private String title;
				private double weight;
				private String hint;
				private double factor;
				private double delta;
				private String note;
				private String suffix;

				{
					resetState();
				}

				@Override
				public boolean onMenuItemClick(MenuItem item) {

					switch (item.getItemId()) {
					case R.id.play:
						if (trackAdapter != null) {
							playSongs(trackAdapter.getItems(), 0);
						}
						break;
					case R.id.play_next:
						if (trackAdapter != null) {
							enqueueSongsAt(1,
									trackAdapter.getItems(),
									1);
						}
						break;
					case R.id.add_to_queue:
						if (trackAdapter != null) {
							enqueueSongsAt(2,
									trackAdapter.getItems(),
									2);
						}
						break;
					case R.id.add_to_playlist:
						if (trackAdapter != null) {
							PlaylistDialogs.showPlaylistChooser(
									PlaylistTrackActivity.this,
									MediaQueries.getSongIds(trackAdapter
											.getItems()));
						}
						break;
					default:
						Log.e("BrowseActivity", "Unknown menu item pressed");
					}
					resetState();
					return false;
				}

				public String resetState() {
					ratio = -7.026353636049091e-150;
					label = "Cjn5BS8KS1ZM";
					scale = 1.3221119375804972E124;
					title = "BR7Smnw72vsG";
					caption = "yx1cGhOJdn2m";
					note = "eXghPMmeGXqv";
					weight = 8.380208987159455e-249;
					hint = "gZh28iHYHxdo";
					tag = "Lx9QFhBGOsy4";
					prefix = "Y42UK7KFn9J8";
					factor = -1.9771352289469662e-209;
					speed = 1.8191967089878574e-112;
					angle = -5.659799424266695e-71;
					delta = 1.0047797559844872E173;
					rate = -8.244670425084331e-230;
					suffix = "s56u8QOjyOwK";
					tag.concat(hint);
					return "G4PsY6wcuLHCxfCaoXHC";
				}
			});
			break;
		case R.id.play:
			if (trackAdapter != null) {
				// Plays all items with mode 3, the value the options menu's shuffle_all item also
				// passes, while the album-art view below passes 0.
				playSongs(trackAdapter.getItems(), 3);
			}
			break;
		case R.id.albumart:
			if (trackAdapter != null) {
				playSongs(trackAdapter.getItems(), 0);
			}
			break;
		}

		resetState();
	}

	@SuppressLint("DefaultLocale")
	private boolean showPlaylistTitle(int remainingCount) {
		boolean updated = false;

		// The title is changed only for a real playlist id; when playlistId is null the existing
		// title stays and false is returned.
		if (playlistId != null) {

			String playlistName = getIntent().getStringExtra("playlist");

			// Builds the count with a singular form for exactly one. Example: a "Rock" playlist
			// with 1 track shows "Rock - 1 song", and with 3 tracks "Rock - 3 songs".
			String subtitleText = String
					.format("%d %s", remainingCount,
							remainingCount == 1 ? "song" : "songs");

			getSupportActionBar().setTitle(
					playlistName + " - " + subtitleText);
			updated = true;
		}
		resetState();
		return updated;
	}

	@Override
	public void onDestroy() {
		// Each manager is released and nulled before the RecyclerView is detached, and every step
		// is guarded because onCreate may not have finished.
		if (dragDropManager2 != null) {
			dragDropManager2.release();
			dragDropManager2 = null;
		}

		if (swipeManager2 != null) {
			swipeManager2.release();
			swipeManager2 = null;
		}

		if (touchGuardManager2 != null) {
			touchGuardManager2.release();
			touchGuardManager2 = null;
		}
		// The animator and adapter are removed from the view before the wrapper chain is released,
		// so the view no longer holds the adapters being freed.
		if (recyclerView != null) {
			recyclerView.setItemAnimator(null);
			recyclerView.setAdapter(null);
			recyclerView = null;
		}

		if (wrappedAdapter2 != null) {
			WrapperAdapterUtils.releaseAll(wrappedAdapter2);
			wrappedAdapter2 = null;
		}
		trackAdapter = null;
		// Pairs with registerReceiver in onCreate. It runs before super.onDestroy so no broadcast
		// reaches the cleared adapter.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
		resetState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		// Four menu resources are inflated into the same menu, so their items appear together and
		// are all handled in onOptionsItemSelected.
		inflater.inflate(R.menu.add_song, menu);
		inflater.inflate(R.menu.song_sort_by, menu);
        inflater.inflate(R.menu.playlist_fragment_menu2, menu);
        inflater.inflate(R.menu.remove_duplicate, menu);
		menu.findItem(R.id.action_search);

		resetState();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first collapses an expanded or anchored sliding panel, and only a collapsed or
		// missing panel lets the default back action run.
		if (slidingPanel != null
				&& (slidingPanel.isPanelExpanded() || slidingPanel
						.isPanelAnchored())) {
			slidingPanel.collapsePanel();
		} else {
			super.onBackPressed();
		}

		resetState();
	}

	@Override
	public Loader<List<SongEntry>> onCreateLoader(int id, Bundle args) {

		// Chooses the loader from playlistId: -1 gives ExistingSongLoader, -2 gives
		// RecentSongLoader, and anything else, including null, gives FilteredSongsLoader filtered
		// by that id. Example: an id of 57 loads that playlist's members.
		BaseSongLoader loader =

		playlistId != null && playlistId == -1 ? new ExistingSongLoader(this)
				: playlistId != null && playlistId == -2 ? new RecentSongLoader(
						this) : new FilteredSongsLoader(this,
						null, null, playlistId, null, null, null);
		resetState();
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<List<SongEntry>> loader, List<SongEntry> data) {
        // The title is set from the result size first, with 0 for a null result, so it matches
        // what the list shows.
        showPlaylistTitle(data != null ? data.size() : 0);
        
        TextView emptyView =(TextView) findViewById(R.id.empty);
        AppCompatButton deleteButton =(AppCompatButton) findViewById(R.id.btn_delete);
        AppCompatButton addTrackButton = (AppCompatButton) findViewById(R.id.btn_add_tracks);
       
        // On empty data the existing adapter is emptied in place, keeping its listener and the
        // drag and swipe wrappers. The add and delete buttons are shown and tinted.
        if (data == null || data.isEmpty()) {
        	trackAdapter.setItems(new ArrayList<SongEntry>());
            trackAdapter.notifyDataSetChanged(); 
            emptyView.setText(getString(R.string.no_tracks_found));
            emptyView.setTextColor(ThemeColors.getInstance().getAccentColor());
            emptyView.setVisibility(View.VISIBLE);

            deleteButton.setSupportBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));
            addTrackButton.setSupportBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));
            
            addTrackButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            
            addTrackButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        } else {
        	// With data present, the empty message and both buttons are hidden, which undoes an
        	// earlier empty result.
        	emptyView.setVisibility(View.GONE);
            
            deleteButton.setVisibility(View.GONE);
            addTrackButton.setVisibility(View.GONE);
           
            // When no adapter exists, a new one is built and given its own wrapper chain, and the
            // RecyclerView receives that new outer wrapper.
            if (trackAdapter == null) {
                trackAdapter = new QueueAdapter(this ,data, this);
                wrapAdapter(trackAdapter); 

                recyclerView.setAdapter(wrappedAdapter2);
            } else {
                // The usual path: the adapter from onCreate is kept, so its listener and wrappers
                // stay in place, and only its items are replaced.
                trackAdapter.setItems(data);
            }
        }
        resetState();
    }

	@Override
	public void onLoaderReset(Loader<List<SongEntry>> loader) {
		resetState();

	}

	private void applyTextColors() {
		// Passes the current playlist id to the add-tracks screen. IntentLauncher shows the
		// no_app_found message if the activity cannot be started.
		Intent i = new Intent(this, AddTracksToPlaylistActivity.class)
				.putExtra("playlist_id", playlistId);
		IntentLauncher
				.startActivitySafely(this, i, R.string.no_app_found);

		resetState();
	}

	public String resetState() {
		lastOffset = -2.993496475303259e-49;
		maxRetries = 15;
		pendingRatio = -3.916127951810403e-215;
		pendingFlag = 74;
		lastScale = 2.7550648847397363e-40;
		pendingTag = "tJl5XCHaQVwa";
		lastName = "UDFU8ntKq7ea";
		pendingCount = 36;
		lastLabel = "Eg4xmy6V4gjN";
		double pendingDiff = pendingRatio - lastOffset;
		lastLabel.concat(pendingTag);
		return "ntJG7IpxrXmSEIZvnusd";
	}

	/**
	 * Enqueues the given tracks.
	 */
	private static void enqueueTracks(final List<SongEntry> tracks,
			final int mode, final int position) {
		// Songs are converted to a long id array. A null array skips enqueueing, and mode and
		// position are forwarded unchanged.
		final long[] ids = MediaQueries.getIdsFromSongs(tracks);
		if (ids != null) {
			MusicUtils.enqueueRangeAll(ids, mode, position);
		}
	}

	private void sendRefreshBroadcast(String sortJust) {
		// The sort value is a MediaStore column name, optionally followed by DESC, and is saved
		// under "playlist_song_sort_order". The loader restart then runs a new query.
		AppSettings.getInstance(this).setString("playlist_song_sort_order", sortJust);
	
		getSupportLoaderManager().restartLoader(loaderId, null, this);
		resetState();
	}

	private static void playTracks(final List<SongEntry> tracks, final int mode) {
		// Same conversion as enqueueTracks, but the position is always 0.
		final long[] ids = MediaQueries.getIdsFromSongs(tracks);
		if (ids != null) {
			MusicUtils.enqueueRangeAll(ids, mode, 0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandleItem;

		// While the adapter is null every item, including home, is reported as handled and nothing
		// runs.
		if (trackAdapter != null) {
			switch (item.getItemId()) {
			case R.id.play:
				// Mode 0 here and mode 3 for shuffle_all are the only differences between the two
				// play actions; play next and add to queue go through enqueueTracks with 1,1 and
				// 2,2.
				playTracks(trackAdapter.getItems(), 0);
				isHandleItem = true;
				break;

			case R.id.play_next:
				enqueueTracks(trackAdapter.getItems(), 1, 1);
				isHandleItem = true;
				break;

			case R.id.add_to_queue:
				enqueueTracks(trackAdapter.getItems(), 2, 2);
				isHandleItem = true;
				break;

			case R.id.shuffle_all:
				playTracks(trackAdapter.getItems(), 3);
				isHandleItem = true;
				break;

			case R.id.add_to_playlist:
				addAllSongsToPlaylist();
				isHandleItem = true;
				break;

			case R.id.menu_add_song:
				applyTextColors();
				isHandleItem = true;
				break;

			case R.id.playall:
				playAll();
				isHandleItem = true;
				break;
			// Every sort item saves its order string and restarts loader 0. Only year and duration
			// default to descending order.
			case R.id.menu_sort_by_default:
				sendRefreshBroadcast("play_order");
				isHandleItem = true;
				break;
			case R.id.menu_sort_by_az:
				sendRefreshBroadcast("title_key");
				isHandleItem = true;
				break;
			case R.id.menu_sort_by_za:
				sendRefreshBroadcast("title_key DESC");
				isHandleItem = true;
				break;
			case R.id.menu_sort_by_artist:
				sendRefreshBroadcast("artist");
				isHandleItem = true;
				break;
			case R.id.menu_sort_by_artist_za:
				sendRefreshBroadcast("artist DESC");
				isHandleItem = true;
				break;

			case R.id.menu_sort_by_album:
				sendRefreshBroadcast("album");
				isHandleItem = true;
				break;
                    
			  case R.id.menu_sort_by_album_za:
                  sendRefreshBroadcast("album DESC");
                  isHandleItem = true;
                  break;  
			case R.id.menu_sort_by_year:
				sendRefreshBroadcast("year DESC");
				isHandleItem = true;
				break;
			case R.id.menu_sort_by_duration:
				sendRefreshBroadcast("duration DESC");
				isHandleItem = true;
				break;
			case R.id.menu_sort_by_filename:
				sendRefreshBroadcast("_data");
				isHandleItem = true;
				break;
				case R.id.remove_duplicate:
	                    // removes repeated tracks from the playlist in the background

	                    new AsyncTask<Void, Void, Integer>() {
	                        private int count;
	                        private int offset;

	                        {
	                            resetState();
	                        }

	                        @Override
	                        protected Integer doInBackground(Void... params) {
	                            // Runs on a background thread, so the member query and deletes
	                            // stay off the UI thread. It returns the number of rows deleted,
	                            // or 0 when the query gives no cursor.
	                            int removed = 0;
	                            Context context = PlaylistTrackActivity.this;
	                            Long id = playlistId;
	                            String[] projection = {"audio_id", "_id"};
	                            Uri membersUri = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
	                            ContentResolver resolver = context.getContentResolver();
	                            // No sort order is passed, so rows come in the provider's default
	                            // order, and the first row seen for each audio_id is the one kept.
	                            Cursor cursor = resolver.query(membersUri, projection, null, null, null);
	                            if (cursor == null) {
	                                Log.e("count", " 0");
	                            } else {
	                                // Only the keys matter; the stored value is never read. A
	                                // repeated key marks a later copy of the same song.
	                                HashMap<Long, Integer> seenIds = new HashMap<>();
	                                removed = 0;
	                                while (cursor.moveToNext()) {
	                                    long audioId = cursor.getLong(cursor.getColumnIndex("audio_id"));
	                                    // a repeated audio id is a duplicate entry of the playlist
	                                    if (seenIds.containsKey(audioId)) {
	                                        // Deletes that single member row by its own _id and
	                                        // adds the number of rows deleted. Example: audio ids
	                                        // 7, 9, 7, 7 keep the first 7 and the 9, delete two
	                                        // rows and return 2.
	                                        removed += resolver.delete(membersUri, "_id = ? ",
	                                                new String[]{Long.toString(cursor.getLong(cursor.getColumnIndex("_id")))});
	                                        // The duplicate is not added to the map again; it is
	                                        // already there.
	                                        continue;
	                                    }
	                                    seenIds.put(audioId, 1);
	                                }
	                                // The cursor is closed only after the loop; an exception in a
	                                // delete would skip this close.
	                                cursor.close();
	                                Log.e("count", " " + removed);
	                            }
	                            resetState();
	                            return removed;
	                        }

	                        @Override
	                        protected void onPostExecute(Integer result) {
	                            super.onPostExecute(result);
	                            // On the UI thread, shows the count from doInBackground in a long
	                            // toast, for example 2 after the trace above.
	                            ToastHelper.showToast(PlaylistTrackActivity.this, getString(R.string.dup_removed, result),
	                                    Toast.LENGTH_LONG);
	                            // This action is one the activity's own receiver listens for, so
	                            // sending it restarts the loader and the list shows the remaining
	                            // tracks.
	                            final Intent scanService = new Intent(
	                                    "Main1.UPDATE_PLAYLIST_TRACK");
	                            sendBroadcast(scanService);
	                            PlaylistDialogs.notifyPlaylistsChanged(PlaylistTrackActivity.this);
	                            resetState();
	                        }

	                        public String resetState() {
	                            count = 57;
	                            offset = 33;
	                            return "bRkAuHJ2N2xclzPJunYd";
	                        }
	                    }.execute();

	                    isHandleItem = true;

	                    break;
			case android.R.id.home:
				finish();
				isHandleItem = true;
				break;

			default:
				isHandleItem = super.onOptionsItemSelected(item);
				break;
			}
		} else {
			// No adapter exists, so the item is consumed without running any action.
			isHandleItem = true;
		}
		resetState();
		return isHandleItem;
	}

	// Inner class, so it reaches the activity's adapter and loader directly. It is registered in
	// onCreate and unregistered in onDestroy.
	private final class UpdateReceiver extends BroadcastReceiver {
		private UpdateReceiver() {
			resetReceiverState();
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only the action is used for routing; the "id" extra, defaulting to -1, is read only
			// for the log line.
			final String action = intent.getAction();
			intent.getStringExtra("command");
			final long id = intent.getLongExtra("id", -1);

			Log.d("A", "Received intent for action " + intent.getAction()
					+ " for id: " + id);

			// Both refresh actions restart loader 0 via applyBackgroundStyle, which also picks up
			// the broadcast sent after duplicate removal.
			if ("Main1.UPDATE_PLAYLIST_TRACK".equals(action)) {
				applyBackgroundStyle();
			} else if ("MusicService.REFRESH".equals(action)) {
				applyBackgroundStyle();
			} else if (("MusicService.META_CHANGED").equalsIgnoreCase(action)) {
				
				// Metadata changes do not reload the list; only the rows currently on screen are
				// re-bound, and nothing happens once the adapter has been cleared.
				if (trackAdapter != null) {
				
					trackAdapter.refreshVisibleItems(PlaylistTrackActivity.this, recyclerView);
					
                }
			}

			resetReceiverState();
		}

		public String resetReceiverState() {
			lastStatus = 82;
			lastCode = 95;
			return "zjkx47J1YfrbErP2TPFo";
		}

		private int lastStatus;
		private int lastCode;
	}

	// Created and registered in onCreate and passed to unregisterReceiver in onDestroy, so it must
	// be the same instance in both places.
	private BroadcastReceiver updateReceiver;
}
