/*
 * Shows the songs of one artist, picked by an "artist_id" intent extra, as a list with a header
 * entry, and lets the user play, queue, add to playlists or act on a multi-selection. onCreate
 * builds the list and an adapter with no songs, starts loader 6 and registers a broadcast
 * receiver. The loaded songs arrive in onLoadFinished, which puts them into the adapter, records
 * their count and rebuilds the header. Refresh broadcasts and sort choices restart the same
 * loader, so every reload takes that path again. A long click starts selection mode, and while
 * actionModeHelper is set, taps toggle selection instead of playing.
 */
package us.syvitro.ares.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.kopet.aresmp3.R;

import us.syvitro.ares.adapter.ItemSpacingDecoration;
import us.syvitro.ares.adapter.TrackAdapter;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.app.ShortcutHelper;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.effects.ActionModeCallback;
import us.syvitro.ares.service.MusicService;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.listener.TrackListener;
import us.syvitro.loader.FilteredSongsLoader;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;
import us.syvitro.model.Track;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ThemeColors;

public class BrowseAlbumActivity extends BaseBrowseActivity implements
		LoaderManager.LoaderCallbacks, AlbumClickListener, TrackListener{

	/**
	 * Created once in onCreate with no songs; onLoadFinished later gives it the loaded songs and a
	 * new header.
	 */
	private TrackAdapter trackAdapter;
	private RecyclerView trackList;
	/**
	 * Song count from the last load, set by seekTo only when an artist id exists, and copied into
	 * the header entry. Starts at 0.
	 */
	private int itemCount = 0;
	/**
	 * Set in applyDefaultActionBarColor before setupActionBar runs; used for the title and for the
	 * height of the fade range.
	 */
	private ActionBar actionBar;
	/**
	 * Non-null only while selection mode is open: onItemLongClick creates it and onClosed sets it
	 * back to null.
	 */
	private ActionModeCallback actionModeHelper;

	/**
	 * Null when the intent had no "artist_id" or a negative one; headers then use id 0 and the
	 * loader gets null.
	 */
	Long artistId;
	private String artistName;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
	 */
	private BroadcastReceiver playbackReceiver;

	// Fades the action bar in relation to the scroll offset of the list.
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public final void onScrollStateChanged(RecyclerView view, int newState) {
			if (trackAdapter != null) {
				// State 1 is RecyclerView.SCROLL_STATE_DRAGGING; idle and settling both count as
				// the drag having stopped.
				if (newState == 1) {
					trackAdapter.onDragStarted();
				} else {
					trackAdapter.onDragStopped();
				}
			}
		}

		@Override
		public final void onScrolled(RecyclerView view, int dx, int dy) {
			int range;
			// With a header, the fade range is the first attached child's height minus the bar's
			// height; without one, it is the bar's height alone.
			if (trackAdapter.getHeader() != null) {
				View firstChild = view.getChildAt(0);
				if (firstChild == null) {
					return;
				}
				range = firstChild.getHeight() - actionBar.getHeight();
			} else {
				range = actionBar.getHeight();
			}
			// A child shorter than the bar gives a negative difference, so the sign is flipped to
			// keep the range positive.
			if (range < 0) {
				range = -range;
			}
			Log.e("called", dx + " " + dy + " " + range + " ");
			// The scroll offset is clamped to 0..range, then scaled to 0..255: with range 400 and
			// offset 100, alpha is (int) 63.75 = 63, and any offset of 400 or more gives 255.
			int alpha = (int) ((float) Math.min(Math.max(view.computeVerticalScrollOffset(), 0), range) / range * 255.0F);
			setStatusBarAlpha(alpha);
		}
	};

	/** {@inheritDoc} */
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The cast holds because onCreateLoader only returns a FilteredSongsLoader that yields
		// List<SongEntry>.
		List<SongEntry> albumlist = (List<SongEntry>) data;

		// A non-empty result replaces the rows and sets the count to its size; a null or empty
		// result clears the rows and sets the count to 0.
		if (albumlist != null && !albumlist.isEmpty()) {

			seekTo(albumlist.size());
			if (albumlist == null) {
				throw new IllegalArgumentException("You can't use a null List<Item> instance.");
			}
			// The loader's list object becomes the adapter's items, and the whole list is then
			// redrawn at once.
			trackAdapter.items = albumlist;
			trackAdapter.notifyDataSetChanged();
		} else {
			if (trackAdapter != null) {
				trackAdapter.clearItems();
			}
			seekTo(0);
		}

		// The header is rebuilt on every load so it carries the new count; with no artist id it
		// uses id 0.
		MediaEntry mEntry = new MediaEntry(
				(artistId != null) ? artistId : 0L);
		mEntry.setArtist(artistName);
		mEntry.setTrackNumber(itemCount);

		trackAdapter.setHeader(mEntry);

		// Until the first load finishes, the list has no layout manager, so RecyclerView shows no
		// rows before the data arrives.
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		trackList.setLayoutManager(layoutManager);
		trackAdapter.setListener(rowClickListener);
		trackList.addOnScrollListener(scrollListener);
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Picks one of two layouts from the theme; both must hold the views found below.
		if(isDarkTheme()) {
			setContentView(R.layout.activity_browse_dark);
		} else {
			setContentView(R.layout.activity_browse);
		}
		setupToolbar();

		ThemeUtils.setBackgroundWithBar(null,
				findViewById(R.id.background), ThemeColors.getInstance().getPrimaryColor());

		// Must come before setupActionBar, because that call reads the actionBar field set here.
		applyDefaultActionBarColor();
		final Intent intent = getIntent();
		// A missing extra reads as -1, which makes artistId null, and then artistName also stays
		// null.
		long artist_id = intent.getLongExtra("artist_id", -1);
		artistId = (artist_id < 0) ? null : artist_id;
		if (artistId != null) {
			artistName = getIntent().getStringExtra("artist");
		}

		// Initialize recycler view
		trackList = (RecyclerView) findViewById(R.id.recyclerview_items);
		trackList.setHasFixedSize(true);
		// itemCount is still 0 here, so the first header shows no count until a load finishes.
		MediaEntry mEntry = new MediaEntry((artistId != null) ? artistId : 0L);
		mEntry.setArtist(artistName);
		mEntry.setYear(itemCount);
		// The adapter starts with no songs; loader 6, started just below, fills it through
		// onLoadFinished.
		trackAdapter = new TrackAdapter(this,
				new ArrayList<SongEntry>(0), mEntry, this);
		trackAdapter.setItemListener(this);
		trackAdapter.setListener(rowClickListener);
		trackAdapter.setClickListener(this);
		// The "position" extra, 0 when absent, goes to the adapter unchanged.
		trackAdapter.isHeaderPosition(getIntent().getIntExtra("position", 0));
		trackAdapter.setFooterEnabled(true);
		trackList.setAdapter(trackAdapter);
		final ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(
				getResources().getDimensionPixelSize(R.dimen.space));
		trackList.addItemDecoration(spacingDecoration);
		// Prepare the loader. Either re-connect with an existing one,
		// or start a new one.
		getSupportLoaderManager().initLoader(6, null, this);
		setupActionBar(actionBar);

		initSlidingPanel();
		bindViews();
		// Makes the hardware volume keys change the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		playbackReceiver = new MusicEventReceiver();
		// Two of these actions reload the list and one only refreshes the adapter's settings; see
		// MusicEventReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("Main1.UPDATE_PLAYLIST_TRACK");
		filter.addAction("MusicService.REFRESH");
		filter.addAction("MusicService.META_CHANGED");
		registerReceiver(playbackReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ensureServiceBound();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected final void applyDefaultActionBarColor() {
		// getSupportActionBar is null when the theme gives no action bar, and then the up button
		// is not enabled.
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			//noinspection ConstantConditions
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	public final void reloadList() {

		// restartLoader drops the current results and builds a new loader through onCreateLoader,
		// so a new sort order or library change shows up; the results come back in onLoadFinished.
		getSupportLoaderManager().restartLoader(6, null, this);
	}

	/**
	 * Runs on the main thread, as registerReceiver was called with no handler; the "id" extra is
	 * only logged.
	 */
	private class MusicEventReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			long albumId = intent.getLongExtra("id", -1);
			Log.d("A", "Received intent for action " + intent.getAction()
					+ " for id: " + albumId);
			if ("Main1.UPDATE_PLAYLIST_TRACK".equals(action)) {
				reloadList();
			} else if ("MusicService.REFRESH".equals(action)) {
				reloadList();
			} else if ("MusicService.META_CHANGED"
					.equalsIgnoreCase(action)) {
				if(trackAdapter!=null)
				trackAdapter.refreshSettings(BrowseAlbumActivity.this);
			}
		}
	}
	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {
		// Handles the option button, the album art and the play button; any other view goes to the
		// superclass.
		switch (v.getId()) {
		case R.id.option:
			//Show a popup
			PopupMenu popup = new PopupMenu(BrowseAlbumActivity.this, v);
			popup.inflate(R.menu.activity_popup_menu);
			popup.show();
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					// "Play" queues with action 0 through playArtistSongs, while "play next" and
					// "add to queue" fetch the song ids here and pass the service's NEXT and LAST
					// actions.
					long[] songIds = null;
					int i = item.getItemId();
					if (i == R.id.play) {
						if (artistId != null) {
							playArtistSongs(artistId, 0);
						}
						return false;
					} else if (i == R.id.play_next) {
						songIds = MediaQueries.getSongIdsByArtistId(
								BrowseAlbumActivity.this, artistId);
						if (songIds != null) {
							MusicUtils.enqueueRangeAll(songIds, MusicService.ACTION_NEXT, 1);
						}
						return false;
					} else if (i == R.id.add_to_queue) {
						songIds = MediaQueries.getSongIdsByArtistId(
								BrowseAlbumActivity.this, artistId);
						if (songIds != null) {
							MusicUtils.enqueueRangeAll(songIds, MusicService.ACTION_LAST, 0);
						}
						return false;
					} else if (i == R.id.add_to_playlist) {
						addArtistToPlaylist();
						return false;
					} else {
						Log.e("BrowseActivity", "Unknown menu item pressed");
						return false;
					}
				}
			});
			break;
		case R.id.albumart:
			Intent intent = new Intent(this,
					BrowseTrackActivity.class);
			// With no artist id, the track screen opens with no artist extras at all.
			if (artistId != null) {
				intent.putExtra("artist_id", artistId);
				intent.putExtra("artist", getIntent().getStringExtra("artist"));
			}
			IntentLauncher.startActivitySafely(this, intent,
					R.string.no_app_found);
			break;
		case R.id.play:
			if (artistId != null) {
				// The header play button passes action 3, which differs from the popup's "play"
				// with action 0.
				playArtistSongs(artistId, 3);
			}
			break;
		default:
			super.onClick(v);
		}
	}

	// Stores the item count and shows the artist as title.
	private void seekTo(int count) {
		// With no artist id, both the count and the title stay as they were, so itemCount remains
		// 0.
		if (artistId != null) {
			itemCount = count;
			actionBar.setTitle(artistName);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(playbackReceiver);
	}

	/** {@inheritDoc} */
	@Override
	public final void onItemClick(int position) {
		if (trackAdapter != null) {
		
			// In selection mode a tap flips that row's selection and updates the action mode with
			// the new selected count.
			if (actionModeHelper != null) {
				SongEntry song = trackAdapter.getItem(position);
				song.setSelected(!song.isSelected());
				trackAdapter.notifyItemChanged(position);
				actionModeHelper.toggleActionMode(this, trackAdapter.countSelected());
			} else {
				long itemId = trackAdapter.getItemId(position);
				// The index given to playListSongs is one less than the adapter position: a tap at
				// position 1 plays from item index 0.
				playListSongs(position -1,
						trackAdapter.getItems(), itemId);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final boolean onItemLongClick(int position) {
		if (trackAdapter != null) {
			// The pressed row is marked selected before the count is taken, so the first long
			// press gives a count of 1.
			SongEntry entry = trackAdapter.getItem(position);
			entry.setSelected(true);
			trackAdapter.notifyItemChanged(position);
			// Only one callback exists per selection session; later long presses reuse it and just
			// add to the selection.
			if (actionModeHelper == null) {
				actionModeHelper = new ActionModeCallback(
						new ActionModeCallback.ActionModeListener() {
							@Override
							public final void onClosed() {
								if (trackAdapter != null) {
									// Every loaded song is unselected, so the next session starts
									// with nothing selected.
									for (SongEntry song : trackAdapter
											.items) {
										song.setSelected(false);
									}
									trackAdapter.notifyDataSetChanged();
								}
								// Clearing this returns taps in onItemClick to playing tracks.
								actionModeHelper = null;
							}

							@Override
							public final boolean onItemClicked(MenuItem item) {
								boolean stateChanged = false;
								int i = item.getItemId();
								// Item ids here are string resource ids. Queue uses 2, 2 and play
								// next uses 1, 1; each branch then closes the mode.
								if (i == R.string.add_to_queue) {
									if (trackAdapter != null) {
										int isMainItemInclude = trackAdapter
												.countSelected();
										playSelection(
												isMainItemInclude,
												trackAdapter.getItems(),
												2,
												2);
									}
									if (actionModeHelper != null) {
										actionModeHelper.finishActionMode();
									}
									stateChanged = true;
								} else if (i == R.string.play_next) {
									if (trackAdapter != null) {
										int isMainItemInclude = trackAdapter
												.countSelected();
										playSelection(
												isMainItemInclude,
												trackAdapter.getItems(),
												1,
												1);
									}
									if (actionModeHelper != null) {
										actionModeHelper.finishActionMode();
									}
									stateChanged = true;
								} else if (i == R.string.add_to_playlist) {
									if (trackAdapter != null) {
										addSelectionToPlaylist(trackAdapter.getItems());
									}
									if (actionModeHelper != null) {
										actionModeHelper.finishActionMode();
									}
									stateChanged = true;
								} else if (i == R.string.delete) {
									if (trackAdapter != null) {
										int isMainItemInclude = trackAdapter
												.countSelected();
										deleteSelectedSongs(
												isMainItemInclude,
												trackAdapter.getItems());
									}
									if (actionModeHelper != null) {
										actionModeHelper.finishActionMode();
									}
									stateChanged = true;
								} else if (i == R.string.select_all) {
									// Select all marks every loaded song and updates the title,
									// but leaves the mode open, unlike the other actions.
									for (SongEntry song : trackAdapter
											.items) {
										song.setSelected(true);
									}
									trackAdapter.notifyDataSetChanged();
									if (actionModeHelper != null) {
		                actionModeHelper.updateTitle(BrowseAlbumActivity.this,
		                    trackAdapter.countSelected());
		              }
									stateChanged = true;
								}else if(i== R.string.add_to_blacklist){
									
									stateChanged = true;
								}
								// True only for the ids handled above; any other item returns
								// false.
								return stateChanged;
							}
						});
			}
			actionModeHelper.toggleActionMode(
					this, trackAdapter.countSelected());
			return true;
		}
		return false;
	}

	public final void onItemRecycled(int position) {

	}

	/**
	 * The list's row callbacks. TrackListener's long click answers whether it was consumed, this
	 * one does not, so the two are kept apart: a long click here goes to onItemRecycled.
	 */
	private final ItemClickListener rowClickListener = new ItemClickListener() {
		@Override
		public void onItemClick(int position) {
			BrowseAlbumActivity.this.onItemClick(position);
		}

		@Override
		public void onItemLongClick(int position) {
			onItemRecycled(position);
		}
	};

	/**
	 * Does nothing without an artist id; otherwise shows the playlist chooser for all of the
	 * artist's songs.
	 */
	protected final void addArtistToPlaylist() {
		if (artistId != null) {
			PlaylistDialogs.showChooserForArtist(this, artistId);
		}
	}

	/**
	 * The action goes to enqueueRangeAll unchanged, with 0 as the last argument; when no ids come
	 * back, nothing is queued.
	 */
	private void playArtistSongs(long artistId, int action) {
		long[] songIds = MediaQueries.getSongIdsByArtistId(this,
				artistId);
		if (songIds != null) {
			MusicUtils.enqueueRangeAll(songIds, action, 0);
		}
	}
	/** {@inheritDoc} */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.album_sort_by1, menu);
		// The home-screen shortcut item is added to the menu only in the paid edition.
		if(EditionInfo.isPaidEdition()) {
			inflater.inflate(R.menu.add_to_homescreen, menu);
		}
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Loader<List<SongEntry>> onCreateLoader(
			int loader_id, Bundle param) {
		// The songs are filtered by artist id alone, with null for every other filter; a null
		// artist id is passed through as null.
		return new FilteredSongsLoader(this, artistId, null, null, null, null, null);
	}

	/** {@inheritDoc} */
	@Override
	public void onLoaderReset(Loader arg0) {
		// Drops the adapter's rows when the loader's data is reset.
		if (trackAdapter != null) {
			trackAdapter.clearItems();
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		/* On selection from the menu, sort the cursor. */
		int i = item.getItemId();
		if (i == android.R.id.home) {
			// Finishes the activity and runs the return transition, if there is one.
			supportFinishAfterTransition();
			return true;
		} else if (i == R.id.playall) {
			playAll();
			return true;
		} else if (i == R.id.menu_add_to_homescreen) {
		    // The artist name is used for both text arguments, with the artist id and the artists
		    // directory MIME type.
		    ShortcutHelper.pinArtworkShortcut(BrowseAlbumActivity.this,artistName,artistName,artistId,"vnd.android.cursor.dir/artists");
		    return true;
		}
		// Each sort item saves a fixed order clause, for example "album_key DESC" for Z to A; ids
		// not matched here fall through to the superclass.
		if (i == R.id.menu_sort_by_az) {
			applySortOrder("album_key");
			return true;
		} else if (i == R.id.menu_sort_by_za) {
			applySortOrder("album_key DESC");
			return true;
		} else if (i == R.id.menu_sort_by_artist) {
			applySortOrder("artist");
			return true;
		} else if (i == R.id.menu_sort_by_artist_za) {
			applySortOrder("artist DESC");
			return true;
		} else if (i == R.id.menu_sort_by_number_of_songs) {
			applySortOrder("numsongs DESC");
			return true;
		} else if (i == R.id.menu_sort_by_year) {
			applySortOrder("minyear DESC");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The order is saved under "album_sort_order" and loader 6 is restarted.
	 */
	private void applySortOrder(String sortString) {
		AppSettings.getInstance(this).setString("album_sort_order", sortString);
		getSupportLoaderManager().restartLoader(6, null, this);
	}

	/** {@inheritDoc} */
	@Override
	public final void showTrackMenu(View view,
			final SongEntry song, final int position) {
		PopupMenu menu = new PopupMenu(this, view);
		Menu trackMenu = menu.getMenu();
		// Each entry's item id is its own string resource, which is what the click listener below
		// compares against.
		trackMenu.add(0, R.string.play, 1, R.string.play);
		trackMenu.add(0, R.string.play_next, 1, R.string.play_next);
		trackMenu.add(0, R.string.add_to_queue, 1, R.string.add_to_queue);
		trackMenu.add(0, R.string.add_to_playlist, 1, R.string.add_to_playlist);
		trackMenu.add(0, R.string.add_to_blacklist, 1, R.string.add_to_blacklist);
		trackMenu.add(0, R.string.share, 1, R.string.share);
		trackMenu.add(0, R.string.delete, 1, R.string.delete);
		trackMenu.add(0, R.string.details, 1, R.string.details);
		trackMenu.add(0, R.string.go_album, 1, R.string.go_album);
		trackMenu.add(0, R.string.go_artist, 1, R.string.go_artist);
    trackMenu.add(0, R.string.ringtone, 1, R.string.ringtone);
		trackMenu.add(0, R.string.action_search, 1, R.string.action_search);

		//showing popup

		if (DialogHelper
				.showPopupMenu(this, menu)) {
			menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public final boolean onMenuItemClick(MenuItem item) {
					int i = item.getItemId();
					if (i == R.string.play) {
						playTrack(song);
					}else if (i == R.string.play_next) {
						playTrackAt(song, 1,
								1);
					} else if (i == R.string.add_to_queue) {
						playTrackAt(song,
								2, 2);

					} else if (i == R.string.add_to_playlist) {
            PlaylistDialogs.showPlaylistChooser(BrowseAlbumActivity.this, song.getId());
					} else if (i == R.string.add_to_blacklist) {
						// The song is marked as ignored through AppSettings, and the row is
						// removed at the position captured when the menu opened.
						AppSettings.getInstance(BrowseAlbumActivity.this);
						AppSettings.ignoreItem(song, BrowseAlbumActivity.this, false);
						trackAdapter.removeItem(position);
					} else if (i == R.string.share) {
            shareSong(song);
					} else if (i == R.string.delete) {
						deleteTrack(song);
					} else if (i == R.string.details) {
						editTrackInfo(song);
					} else if (i == R.string.go_album) {
						viewAlbum(song);
					} else if (i == R.string.go_artist) {
						viewArtist(song);
          } else if (i == R.string.ringtone) {
            setAsRingtone(BrowseAlbumActivity.this, song);
					} else if (i == R.string.action_search) {
						searchTrack(song);
					}
					// Returns false for every item, whether or not it was handled.
					return false;
				}
			});
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void onOptionClick(View view,
			final Track album) {
		// Shows options for one album: the play entries fetch that album's song ids and queue them
		// with the service's NOW, NEXT or LAST action.
		PopupMenu popupMenu = new PopupMenu(BrowseAlbumActivity.this, view);
		popupMenu.inflate(R.menu.album_fragment_menu);

		if (DialogHelper
				.showPopupMenu(this, popupMenu)) {
			popupMenu
					.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							long[] songIds = null;
							int i = item.getItemId();
							if (i == R.id.play) {
								songIds = MediaQueries.getSongIdsByAlbumId(BrowseAlbumActivity.this,
										album.getId());
								if (songIds != null) {
									MusicUtils.enqueueRangeAll(songIds, MusicService.ACTION_NOW, 0);
								}
								return true;
							} else if (i == R.id.play_next) {
								songIds = MediaQueries.getSongIdsByAlbumId(BrowseAlbumActivity.this,
										album.getId());
								if (songIds != null) {
									MusicUtils.enqueueRangeAll(songIds, MusicService.ACTION_NEXT, 1);
								}
								return true;
							} else if (i == R.id.add_to_queue) {
								songIds = MediaQueries.getSongIdsByAlbumId(BrowseAlbumActivity.this,
										album.getId());
								if (songIds != null) {
									MusicUtils.enqueueRangeAll(songIds, MusicService.ACTION_LAST, 0);
								}
								return true;
							} else if (i == R.id.add_to_playlist) {
                PlaylistDialogs.showChooserForAlbum(BrowseAlbumActivity.this, album.getId());
								return true;
							} else if (i == R.string.delete) {
								return true;
							} else if (i == R.id.go_artist) {
								Intent intent = new Intent(BrowseAlbumActivity.this,
										BrowseAlbumActivity.class);
								// The artist id is found from the album's artist name, and the
								// same activity is then opened again for that artist.
								intent.putExtra("artist_id", getArtistId(BrowseAlbumActivity.this, album.getArtist()));
								intent.putExtra("artist", album.getArtist());
								IntentLauncher.startActivitySafely(BrowseAlbumActivity.this, intent,
										R.string.no_app_found);
								return true;
							} else if (i == R.string.share) {
								return true;
							} else if (i == R.string.action_search) {
								return true;
							} else {
								Log.e("BrowseActivity", "Unknown menu item pressed");
								return false;

							}
						}
					});
		}
	}

}
