/*
 * Shows a searchable list of songs from MarkedSongLoader for the playlist id passed in the
 * launching intent. Tapping or long-pressing a row flips its selection and immediately adds the
 * song to, or removes it from, that MediaStore playlist. onCreate reads the id, starts the loader
 * and registers a receiver that onDestroy unregisters. Each finished load installs a new
 * TrackListAdapter2, and service broadcasts either restart the loader or ask the adapter to
 * refresh.
 */
package us.syvitro.ares.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.adapter.TrackListAdapter2;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.listener.TrackListener;
import us.syvitro.loader.MarkedSongLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;

/**
 * A {@link us.syvitro.ares.activities.BaseMusicServiceActivity} that lists songs and
 * adds or removes them from a playlist when they are toggled.
 */
public class AddTracksToPlaylistActivity extends BaseMusicServiceActivity
		implements
			LoaderManager.LoaderCallbacks<List<SongEntry>>,
			TrackListener {

	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it listens only while
	 * the activity exists.
	 */
	private PlaylistUpdateReceiver playlistReceiver;

	/**
	 * The same id is used by initLoader and restartLoader, so a reload replaces the existing
	 * loader instead of adding a second one.
	 */
	private int loaderId = 0;

	private RecyclerView songsList;
	/**
	 * Null when the intent carried no usable id; this value is handed to the loader and to every
	 * add or remove call.
	 */
	private Long playlistId;
	/**
	 * Stays null until the first load finishes, which is why the click, search and broadcast
	 * handlers check it first.
	 */
	private TrackListAdapter2 adapter;

	@SuppressLint({"InlinedApi", "NewApi"})
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		setContentView(R.layout.activity_add_song_playlist);
		applyThemeColors(EditionInfo.isPlutoEdition());

		initToolbarState();

		ThemeUtils.setBackgroundWithBar(
				getSupportActionBar(),
				findViewById(R.id.background),
				ThemeColors.getInstance().getPrimaryColor());

		// Outside the Pluto edition, the themed background set just above is replaced by plain
		// black or white, depending on the dark theme.
		if (!EditionInfo.isPlutoEdition()) {
			if (isDarkTheme()) {
				findViewById(R.id.background).setBackgroundColor(
						ContextCompat.getColor(this, R.color.black));
			} else {
				findViewById(R.id.background).setBackgroundColor(
						ContextCompat.getColor(this, R.color.white));
			}
		}

		updateStatusBarColor();

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.add_tracks);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_check);

		// Set up song list
		songsList = (RecyclerView) this.findViewById(R.id.songs_list);
		songsList.setLayoutManager(new LinearLayoutManager(this));
		songsList.addOnScrollListener(scrollListener);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Ids below -9 mean no playlist was passed
		long playlistIdL = getIntent().getLongExtra("playlist_id", -10);
		// A missing extra falls back to -10, which is below -9 and gives null; a passed value such
		// as 5, or even -1, is kept.
		this.playlistId = playlistIdL < -9 ? null : playlistIdL;

		// initLoader reuses an existing loader with this id if one is already running, so
		// recreating the activity does not start a fresh query.
		getSupportLoaderManager().initLoader(loaderId, null, this);

		this.playlistReceiver = new PlaylistUpdateReceiver();

		// Only these two actions reach PlaylistUpdateReceiver, and it handles each one
		// differently.
		IntentFilter f = new IntentFilter();
		f.addAction("MusicService.REFRESH");
		f.addAction("MusicService.META_CHANGED");

		registerReceiver(playlistReceiver, f);

		((EditText) this.findViewById(R.id.edt_search))
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Typing before the first load finishes is ignored because there is no
						// adapter to filter yet.
						if (adapter != null)
							adapter.getFilter().filter(s);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater();

		return true;
	}

	@Override
	public boolean onItemLongClick(int pos) {
		if (this.adapter == null)
			return false;

		SongEntry song = this.adapter.getTrack(pos);
		// The new selection state decides the write below: a song that becomes selected is added,
		// and one that becomes unselected is removed.
		song.setSelected(!song.isSelected());
		this.adapter.notifyItemChanged(pos);

		if (song.isSelected()) {
			this.addToPlaylist(song);
		} else {
			this.removeFromPlaylist(song);
		}

		return true;
	}

	/**
	 * Deletes every playlist member row whose AUDIO_ID matches the song, so a song listed twice is
	 * removed entirely. The toast shows how many rows went.
	 */
	private void removeFromPlaylist(SongEntry song) {
		long currentId = song.getId();
		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri(
				"external", this.playlistId);
		int numlinesdel = this.getContentResolver().delete(uri,
				MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ? ",
				new String[]{Long.toString(currentId)});

		ToastHelper.showToast(
				this,
				String.format(
						this.getString(R.string.song_removed_from_playlist),
						numlinesdel), Toast.LENGTH_LONG);

		this.sendBroadcast(new Intent("Main1.UPDATE_PLAYLIST_TRACK"));
		this.notifyPlaylistChanged();
	}

	private void notifyPlaylistChanged() {
		sendBroadcast(new Intent("Main1.UPDATE_PLAYLIST_TRACK"));
	}

	private void addToPlaylist(SongEntry song) {
		long currentId = song.getId();
		// The single song id is wrapped in a one-element array for the bulk helper, with the
		// playlist id read in onCreate.
		PlaylistDialogs.addTracksToPlaylist(this, new long[]{currentId},
				this.playlistId);
		this.notifyPlaylistChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.ensureServiceBound();
	}

	public final void reloadSongs() {
		// Discards the current results and queries again; PlaylistUpdateReceiver calls this on a
		// refresh broadcast.
		this.getSupportLoaderManager().restartLoader(loaderId, null, this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onLoadFinished(Loader<List<SongEntry>> loader,
			List<SongEntry> songs) {

		// A null or empty result still installs an empty adapter, so the list is cleared and
		// search has something to filter.
		if (songs == null || songs.isEmpty()) {
			this.adapter = new TrackListAdapter2(this, new ArrayList<SongEntry>(), this);
			songsList.setAdapter(this.adapter);
			this.adapter.notifyDataSetChanged();
			return;
		}

		// A new adapter is built for every load, so row selection comes from the freshly loaded
		// SongEntry objects rather than from earlier taps.
		this.adapter = new TrackListAdapter2(this, songs, this);
		songsList.setAdapter(adapter);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(int pos) {

		if (this.adapter == null)
			return;

		SongEntry song = this.adapter.getTrack(pos);
		song.setSelected(!song.isSelected());
		this.adapter.notifyItemChanged(pos);

		if (song.isSelected()) {
			this.addToPlaylist(song);
		} else {
			this.removeFromPlaylist(song);
		}
	}

	@Override
	public void showTrackMenu(View view, final SongEntry song, final int pos) {
		PopupMenu menu = new PopupMenu(this, view);
		Menu popupMenu = menu.getMenu();
		
		// Each item uses its string resource id as both its item id and its title, which lets the
		// click switch below match on those resources. All items share order 1, so they appear in
		// the order they are added.
		popupMenu.add(0, R.string.play, 1, R.string.play);
		popupMenu.add(0, R.string.play_next, 1, R.string.play_next);
		popupMenu.add(0, R.string.add_to_queue, 1, R.string.add_to_queue);
		popupMenu.add(0, R.string.add_to_playlist, 1, R.string.add_to_playlist);
		popupMenu.add(0, R.string.add_to_blacklist, 1, R.string.add_to_blacklist);
		popupMenu.add(0, R.string.share, 1, R.string.share);
		popupMenu.add(0, R.string.delete, 1, R.string.delete);
		popupMenu.add(0, R.string.details, 1, R.string.details);
		popupMenu.add(0, R.string.go_album, 1, R.string.go_album);
		popupMenu.add(0, R.string.go_artist, 1, R.string.go_artist);
		popupMenu.add(0, R.string.ringtone, 1, R.string.ringtone);
		popupMenu.add(0, R.string.action_search, 1, R.string.action_search);

        menu.show();
        // The listener is attached after show, but item clicks can only come from the user later,
        // so it is in place before any click.
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.string.play:
                        playTrack(song);
                        break;
                    case R.string.play_next:
                        playTrackAt(song, 1, 1);
                        break;
                    case R.string.add_to_queue:
                        playTrackAt(song, 2, 2);
                        break;
                    case R.string.add_to_playlist:
                        addToPlaylist(song);
                        break;
                    case R.string.add_to_blacklist:
                        AppSettings.getInstance(AddTracksToPlaylistActivity.this);
                        // The third argument compares two fixed strings and is always false.
                        AppSettings.ignoreItem(song, AddTracksToPlaylistActivity.this, "ellipse".equalsIgnoreCase("pluto"));
                        // Drops the blacklisted song's row from the adapter at the position the
                        // menu was opened for.
                        adapter.removeTrackAt(pos);
                        break;
                    case R.string.share:
                        shareSong(song);
                        break;
                    case R.string.delete:
                        deleteTrack(song);
                        break;
                    case R.string.details:
                        editTrackInfo(song);
                        break;
                    case R.string.go_album:
                        viewAlbum(song);
                        break;
                    case R.string.go_artist:
                        viewArtist(song);
                        break;
                    case R.string.ringtone:
                        setAsRingtone(AddTracksToPlaylistActivity.this, song);
                        break;
                    case R.string.action_search:
                        searchTrack(song);
                        break;
                    default:
                        break;
                }

				// Returns false for every item, including unmatched ids.
				return false;
			}
		});		
	}

	@Override
	public void onDestroy() {
		// Undoes the registerReceiver call made in onCreate.
		this.unregisterReceiver(this.playlistReceiver);
		super.onDestroy();
	}

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

			// Adapter work is paused while the list is dragged or settling and resumed once
			// scrolling stops.
			if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {

				if (adapter != null) {
					adapter.onStop();
				}

			} else {
				if (adapter != null) {
					adapter.onStart();
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView view, int deltaX, int deltaY) {

		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
        switch (item.getItemId()) {
            // Home shows the check icon set in onCreate. Every toggle has already been written, so
            // finishing has nothing left to save.
            case android.R.id.home:
                finish();
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }

		return b;
	}

	@Override
	public Loader<List<SongEntry>> onCreateLoader(int id, Bundle args) {
		// The id and args parameters are unused; the loader always gets the playlist id read from
		// the intent.
		return new MarkedSongLoader(this, this.playlistId);
	}

	@Override
	public void onLoaderReset(Loader<List<SongEntry>> loader) {
		// Empties the current adapter's tracks instead of discarding the adapter, so later null
		// checks still pass.
		if (this.adapter != null) {
			this.adapter.clearTracks();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private final class PlaylistUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String cmd = intent.getStringExtra("command");
			long id = intent.getLongExtra("id", -1);
			Log.d("A", "Received intent for action " + intent.getAction()
					+ " for id: " + id);

			// The refresh action must match exactly and triggers a full reload. The metadata
			// action is matched ignoring case and only asks the existing adapter to refresh.
			if ("MusicService.REFRESH".equals(action)) {
				reloadSongs();
			} else if ("MusicService.META_CHANGED".equalsIgnoreCase(action)) {

				if (adapter != null) {

					adapter.refresh(context);
				}
			}
		}
	}
}
