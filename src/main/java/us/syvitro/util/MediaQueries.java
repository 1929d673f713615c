/*
 * Static helpers that read the device's audio library from the MediaStore content provider and
 * from the app's favourites database, and turn the rows into song id arrays or SongEntry, Track,
 * MediaEntry, ArtistGroup, AlbumGroup and SortableEntry lists. Most reads go through queryMedia
 * and queryResolver, which turn provider exceptions into a null cursor, so callers test for null
 * and fall back to shared empty results. Song queries build their selection from AppSettings in a
 * fixed order: the short-track filter, the excluded-path LIKE clauses, the caller's own filter,
 * then the IS_MUSIC filter. Negative category ids pick built-in lists read from the favourites
 * table or from RecentSongLoader, and other ids are MediaStore playlists. Methods that turn rows
 * into values close their cursor, while queryMedia and the favourites-table queries hand an open
 * cursor to the caller, who must close it.
 */
package us.syvitro.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.Artists;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Genres;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Audio.Playlists;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.MediaColumns;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import us.syvitro.AppResources;
import us.syvitro.data.FavoritesDatabase;
import us.syvitro.loader.RecentSongLoader;
import us.syvitro.model.AlbumGroup;
import us.syvitro.model.ArtistGroup;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;
import us.syvitro.model.SortableEntry;
import us.syvitro.model.Track;
import us.syvitro.activity.Permission;

/**
 * The static methods keep no cache and query the providers again on each call, so results reflect
 * the library and the settings at call time.
 */
public final class MediaQueries {

	/**
	 * Shared empty results returned when a cursor is null. Every caller gets the same instance, so
	 * a caller must not add to these lists.
	 */
	private static final long[] EMPTY_IDS = new long[0];
	private static final List<SongEntry> EMPTY_SONGS = new ArrayList<>(0);
	private static final List<Track> EMPTY_ALBUMS = new ArrayList<>(0);
	private static final List<MediaEntry> EMPTY_ARTISTS = new ArrayList<>(0);
	private static final List<ArtistGroup> EMPTY_PLAYLISTS = new ArrayList<>(0);
	private static final List<AlbumGroup> EMPTY_GENRES = new ArrayList<>(0);

	/**
	 * Looks up songs in the external audio table and builds a full SongEntry with a formatted
	 * duration and an album art URI. Returns null when the query fails or no row matches.
	 */
	public static SongEntry findSongById(final Context context, final Long id) {
		final String[] projection = { "_id", "_display_name", "duration",
				"artist", "title", "track", "_data", "date_added", "year",
				"album", "album_id", "_size", "mime_type", "artist_id" };

		String selection = null;
		String[] selectionArgs = null;
		// A null id leaves the selection empty, so every song is read. Because each row replaces
		// songEntry, the last row of that result is returned.
		if (id != null) {
			selection = "_id = ?";
			selectionArgs = new String[] { id.toString() };
		}

		SongEntry songEntry = null;

		// A null sort order leaves the row order to the provider.
		final Cursor cursor = queryMedia(context,
				Media.EXTERNAL_CONTENT_URI, projection, selection,
				selectionArgs, null);

		if (cursor == null) {
			return songEntry;
		}

		final int idColumn = cursor.getColumnIndex("_id");
		final int artistColumn = cursor.getColumnIndex("artist");
		final int titleColumn = cursor.getColumnIndex("title");
		final int trackColumn = cursor.getColumnIndex("track");
		final int durationColumn = cursor.getColumnIndex("duration");
		final int nameColumn = cursor.getColumnIndex("_display_name");
		final int pathColumn = cursor.getColumnIndex("_data");
		final int albumColumn = cursor.getColumnIndex("album");
		final int albumIdColumn = cursor.getColumnIndex("album_id");
		final int typeColumn = cursor.getColumnIndex("mime_type");
		final int sizeColumn = cursor.getColumnIndex("_size");
		final int artistIdColumn = cursor.getColumnIndex("artist_id");

		while (cursor.moveToNext()) {
			songEntry = new SongEntry(CursorReader.readLong(cursor, idColumn),
					CursorReader.readString(cursor, titleColumn), cursor
							.getString(artistColumn), cursor
							.getString(albumColumn), CursorReader.readInt(
							cursor, durationColumn), CursorReader.readLong(
							cursor, albumIdColumn), FormatUtils
							.formatDuration(CursorReader.readInt(cursor,
									durationColumn)), CursorReader.readLong(
							cursor, artistIdColumn), cursor.getString(pathColumn), ContentUris
							.withAppendedId(
									Uri.parse("content://media/external/audio/albumart"),
									CursorReader.readLong(cursor, albumIdColumn))
							.toString(), CursorReader.readInt(cursor, trackColumn), cursor.getString(nameColumn), cursor.getString(typeColumn), cursor.getString(sizeColumn), cursor.getPosition());
		}
		// Closed only after the loop, because every SongEntry field is read from the current row.
		cursor.close();
		return songEntry;
	}

	/**
	 * Returns every song id that passes querySongIds' settings filters. Without
	 * WRITE_EXTERNAL_STORAGE it shows a long toast and returns null instead of an empty array.
	 */
	public static long[] getAllSongIds(final Context c) {
		long[] ret = null;

		if (StoragePermissionHelper.hasStoragePermission(c, Permission.WRITE_EXTERNAL_STORAGE)) {
			ret = querySongIds(c, null, null, null, null, null, null, null);
		} else {
			Toast.makeText(c,
					"Permission Denied,Please open the app and grant the permission",
					Toast.LENGTH_LONG).show();
		}

		return ret;
	}

	/**
	 * duration is taken as whole seconds. For example, 3725 splits into 1 hour, 2 minutes and 5
	 * seconds and uses the long format, while 125 gives 0, 2 and 5 and uses the short format.
	 */
	public static String formatDuration(final Context context,
			final long duration) {
		final long hours = duration / 3600;
		final long minutes = (duration - hours * 3600) / 60;
		final long seconds = duration - hours * 3600 - minutes * 60;

		final String durationFormat = context.getResources().getString(
				hours == 0 ? AppResources.StringRes.durationFormatShort : AppResources.StringRes.durationFormatLong);
		// All three values are always passed, so each format string picks the ones it shows.
		return String.format(durationFormat, hours, minutes, seconds);
	}

	/**
	 * Returns null when the query fails, finds nothing, or directory is null. Ignored paths are
	 * left out of the array.
	 */
	public static long[] getSongIdsByPathPrefix(final Context context,
			final String directory) {
		long[] songIds = null;
		final String selection = "_data LIKE ?";
		// The trailing % makes this a prefix match, so files in subfolders of directory match as
		// well.
		final String[] selectionArgs = { directory + "%" };
		final String[] projection = { BaseColumns._ID, MediaColumns.DATA,
				AudioColumns.DISPLAY_NAME };

		final String ignoredString = AppSettings.getInstance(context).getIgnoreAllString(context);
		// A null ignore setting becomes an empty text, which holds no stored path.
		final String ignoredChars = ignoredString == null ? "" : ignoredString;

		// Rows come back ordered by display name, so the id array follows that order.
		final Cursor cursor = queryMedia(context, Media.EXTERNAL_CONTENT_URI,
				projection, selection, selectionArgs, AudioColumns.DISPLAY_NAME);

		if (cursor != null && cursor.getCount() != 0 && directory != null) {
			songIds = new long[cursor.getCount()];
			final int idColumnIndex = cursor.getColumnIndex(BaseColumns._ID);
			int count = 0;
			while (cursor.moveToNext()) {
				// Column 1 is DATA, following the projection order.
				final String path = cursor.getString(1);
				// A row is dropped only when its whole path occurs inside the ignore text. A row
				// with a null path is kept.
				if (path == null || !ignoredChars.contains(path)) {
					songIds[count++] = cursor.getLong(idColumnIndex);
				}
			}
			// Trims the array to the kept rows. For example, 5 rows with 1 ignored give an array
			// of length 4.
			songIds = Arrays.copyOf(songIds, count);
		}
		if (cursor != null) {
			cursor.close();
		}
		return songIds;
	}

	/**
	 * Ids of one album's songs with the settings filters applied, in the album song sort order.
	 */
	public static long[] getSongIdsByAlbumId(final Context context,
			final Long id) {
		return querySongIds(context, id, null, null, null, null, null, null);
	}

	/**
	 * Passes the text as the directory argument of querySongIds, which appends it verbatim as a
	 * SQL clause. getSongIdsByAlbums hands it an album_id IN (...) clause.
	 */
	private static long[] getSongIdsByPath(final Context context,
			final String path) {
		return querySongIds(context, null, null, null, null, null, path, null);
	}

	/**
	 * Passes the text as querySongIds' title argument, where it is appended verbatim to the
	 * selection. getSongIdsByArtists uses it with an artist_id IN (...) clause.
	 */
	private static long[] getSongIdsByTitlePrefix(final Context context,
			final String prefix) {
		return querySongIds(context, null, null, null, null, null, null, prefix);
	}

	/**
	 * Passes the text as querySongIds' path argument, which takes priority over every other filter
	 * there. getSelectedSongIds uses it with an _id IN (...) clause.
	 */
	private static long[] getSongIdsByFilter(final Context context,
			final String filter) {
		return querySongIds(context, null, null, null, null, filter, null, null);
	}

	/**
	 * Returns null for a null id. The built-in lists read the favourites database or
	 * RecentSongLoader and skip the AppSettings filters. Any other id, including negative ones
	 * below -5, is queried as a MediaStore playlist.
	 */
	public static long[] getSongIdsByCategory(final Context context,
			final Long categoryId) {
		long[] songIds = null;

		// Negative ids stand for the built-in lists, other ids for playlists
		if (categoryId != null) {
			// -1 reads favourites, -2 the RecentSongLoader rows, -3 every favourites-table row by
			// play count, -4 rows with time played and -5 rated rows. These ids must match the ones
			// handed out by getArtistGroups.
			if (categoryId == -1) {
				songIds = getFavouriteSongIds(context);
			} else if (categoryId == -2) {
				songIds = getTopPlayedSongIds(context);
			} else if (categoryId == -3) {
				// A limit of 0 adds no LIMIT clause, so the whole table is read.
				final Cursor cursor = queryMostPlayed(context, 0);
				if (cursor != null) {
					songIds = readSongIds(cursor);
					cursor.close();
				} else {
					songIds = EMPTY_IDS;
				}
			} else if (categoryId == -4) {
				final Cursor cursor = queryTimePlayed(context, 0);
				if (cursor != null) {
					songIds = readSongIds(cursor);
					cursor.close();
				} else {
					songIds = EMPTY_IDS;
				}
			} else if (categoryId == -5) {
				final Cursor cursor = queryTopRated(context, 0);
				if (cursor != null) {
					songIds = readSongIds(cursor);
					cursor.close();
				} else {
					songIds = EMPTY_IDS;
				}
			} else {
				// Only the playlist id is set, so querySongIds sorts by the playlist's stored play
				// order.
				songIds = querySongIds(context, null, null, categoryId, null,
						null, null, null);
			}
		}

		return songIds;
	}

	public static long[] getSongIdsByGenreId(final Context context, final Long id) {
		return querySongIds(context, null, null, null, id, null, null, null);
	}

	public static long[] getSongIdsByArtistId(final Context context,
			final Long id) {
		return querySongIds(context, null, id, null, null, null, null, null);
	}

	/**
	 * Reads the songid and path columns by name and returns an empty array when either is missing.
	 * A row whose path is set but no longer exists on disk leaves 0 in its slot, so the array
	 * keeps the row count. For example, three rows with the second file deleted give {id1, 0,
	 * id3}.
	 */
	private static long[] readSongIds(final Cursor cursor) {
		long[] songIds;
		if (cursor == null) {
			songIds = EMPTY_IDS;
		} else {
			final int cursorCount = cursor.getCount();
			songIds = new long[cursorCount];
			// The loop runs exactly getCount steps from the first row, moving forward after each
			// read.
			cursor.moveToFirst();
			int idColumn, pathcolumn;
			try {
				idColumn = cursor.getColumnIndexOrThrow("songid");
				pathcolumn = cursor.getColumnIndexOrThrow("path");
			} catch (final Exception ignored) {
				return new long[] {};
			}
			for (int i = 0; i < cursorCount; i++) {
				final String path = cursor.getString(pathcolumn);
				if (path == null || new File(path).exists()) {
					songIds[i] = cursor.getLong(idColumn);
				}
				cursor.moveToNext();
			}
			// The cursor passed in is closed here.
			cursor.close();
		}
		return songIds;
	}

	/**
	 * Ids of rows flagged is_favourite = 1 in the favourites table, highest play count first.
	 * Returns an empty array when the database query fails.
	 */
	public static long[] getFavouriteSongIds(final Context context) {
		long[] songIds;
		final Cursor cursor = queryFavourites(context);
		if (cursor != null) {
			songIds = readSongIds(cursor);
			cursor.close();
		} else {
			songIds = EMPTY_IDS;
		}
		return songIds;
	}

	/**
	 * Ids from the RecentSongLoader cursor in the loader's order, read from column 0 by position.
	 * Returns an empty array when the loader returns null.
	 */
	public static long[] getTopPlayedSongIds(final Context context) {
		long[] songIds;
		final Cursor cursor = RecentSongLoader.queryRecentSongs(context);
		if (cursor != null) {
			final int cursorCount = cursor.getCount();
			songIds = new long[cursorCount];
			for (int i = 0; i < cursorCount; i++) {
				// The cursor starts before the first row, so it is moved before each read.
				cursor.moveToNext();
				songIds[i] = cursor.getLong(0);
			}
			cursor.close();
		} else {
			songIds = EMPTY_IDS;
		}
		return songIds;
	}

	/**
	 * Builds entries from the RecentSongLoader cursor. Columns 0 to 4 are read by position as id,
	 * title, artist, album and duration, so the loader's projection must keep that order; the
	 * album and artist ids are looked up by name.
	 */
	private static List<SongEntry> getFavouriteSongs(final Context context) {
		List<SongEntry> songEntries;
		final Cursor cursor = RecentSongLoader.queryRecentSongs(context);
		if (cursor == null) {
			songEntries = EMPTY_SONGS;
		} else {
			songEntries = new ArrayList<>(cursor.getCount());
			if (cursor.moveToFirst()) {
				do {
					final long id = cursor.getLong(0);
					final String title = cursor.getString(1);
					final String artist = cursor.getString(2);
					final String album = cursor.getString(3);
					final int duration = cursor.getInt(4);
					final long albumId = cursor.getLong(cursor
							.getColumnIndex("album_id"));
					final long artistId = cursor.getLong(cursor
							.getColumnIndex("artist_id"));

					// The play count is passed as 0, and the cursor position is passed as the last
					// argument.
					final SongEntry songEntry = new SongEntry(id, title, artist, album, duration, albumId, artistId, 0, cursor.getPosition());
					final String path = ContentUris.withAppendedId(
							Uri.parse("content://media/external/audio/albumart"),
							albumId).toString();
					// The entry's file path field receives the album art URI.
					songEntry.setFilePath(path);
					songEntries.add(songEntry);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return songEntries;
	}

	/**
	 * Builds entries from queryTopRated, which returns rows rated above 0, best rated first.
	 * Positions follow that query's projection: 0 is _id, 2 songname, 3 albumname, 4 artistname
	 * and 6 duration.
	 */
	private static List<SongEntry> getRecentSongs(Context context) {
		final Cursor c = queryTopRated(context, 0);
		List<SongEntry> songs;

		if (c != null) {
			songs = new ArrayList<>();

			if (c.moveToFirst()) {
				do {
					final long id = c.getLong(0);
					final String songname = c.getString(2);
					final String artistname = c.getString(4);
					final String albumname = c.getString(3);
					final int duration = c.getInt(6);
					final long albumid = c.getLong(c.getColumnIndex("album_id"));

					final SongEntry song = new SongEntry(id, songname, artistname, albumname,
							duration, albumid, c.getLong(c.getColumnIndex("artist_id")), 0, c.getPosition());
					final Uri uri = ContentUris.withAppendedId(
							Uri.parse("content://media/external/audio/albumart"),
							albumid);
					song.setFilePath(uri.toString());

					songs.add(song);
				} while (c.moveToNext());
			}
			c.close();
		} else {
			songs = EMPTY_SONGS;
		}

		return songs;
	}

	/**
	 * Entries for favourites-table rows with timeplayed above 0, longest first. queryTimePlayed
	 * lists its first seven columns in the same order as queryTopRated, so the same positions
	 * apply.
	 */
	private static List<SongEntry> getTimePlayedSongs(final Context context) {
		List<SongEntry> list;

		final Cursor cursor = queryTimePlayed(context, 0);
		if (cursor != null) {
			list = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					final long id = cursor.getLong(0);
					final String title = cursor.getString(2);
					final String artist = cursor.getString(4);
					final String album = cursor.getString(3);
					final int duration = cursor.getInt(6);
					final long albumId = cursor.getLong(cursor
							.getColumnIndex("album_id"));
					final long artistId = cursor.getLong(cursor
							.getColumnIndex("artist_id"));

					final SongEntry songEntry = new SongEntry(id, title, artist, album, duration, albumId, artistId, 0, cursor.getPosition());
					final String path = ContentUris.withAppendedId(
							Uri.parse("content://media/external/audio/albumart"),
							albumId).toString();
					songEntry.setFilePath(path);
					list.add(songEntry);
				} while (cursor.moveToNext());
			}
			cursor.close();

		} else {
			list = EMPTY_SONGS;
		}
		return list;
	}

	/**
	 * Entries for every favourites-table row by play count, highest first, including rows not
	 * flagged as favourites. The play count itself is not copied and stays 0.
	 */
	private static List<SongEntry> getMostPlayedSongs(final Context context) {
		List<SongEntry> list;
		final Cursor cursor = queryMostPlayed(context, 0);
		if (cursor != null) {
			list = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					final long id = cursor.getLong(0);
					final String title = cursor.getString(2);
					final String artist = cursor.getString(4);
					final String album = cursor.getString(3);
					final int duration = cursor.getInt(6);
					final long albumId = cursor.getLong(cursor
							.getColumnIndex("album_id"));
					final long artistId = cursor.getLong(cursor
							.getColumnIndex("artist_id"));

					final SongEntry songEntry = new SongEntry(id, title,
							artist, album, duration, albumId, artistId, 0, cursor.getPosition());
					final String path = ContentUris.withAppendedId(
							Uri.parse("content://media/external/audio/albumart"),
							albumId).toString();
					songEntry.setFilePath(path);
					list.add(songEntry);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			list = EMPTY_SONGS;
		}
		return list;
	}

	/**
	 * Returns the MediaStore id of the row whose DATA equals path exactly. Returns 0 for a null
	 * path, a failed query or no match. When several rows match, the first by TITLE_KEY wins.
	 */
	public static long findSongIdByPath(final Context context, final String path) {
		long id = 0;
		final String[] selectionArgs = new String[] { path };
		final String[] projection = { BaseColumns._ID, MediaColumns.DATA };
		if (path == null) {
			return id;
		}

		final Cursor cursor = queryMedia(context, Media.EXTERNAL_CONTENT_URI, projection, MediaColumns.DATA + " = ?", selectionArgs, Media.TITLE_KEY);
		if (cursor == null) {
			return id;
		}
		if (cursor.getCount() == 0) {
			cursor.close();
			return id;
		}
		cursor.moveToFirst();
		id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
		cursor.close();
		return id;
	}

	/**
	 * Builds one selection from the settings and the caller's filter and returns the matching ids
	 * in the chosen sort order. At most one caller filter applies, in this priority: path, then
	 * album with artist, album, artist, playlist, genre, directory, title. path, directory and
	 * title are raw SQL clauses appended verbatim, not values.
	 */
	private static long[] querySongIds(final Context context, final Long albumId,
			final Long artistId, final Long playlistId, final Long genreId, final String path,
			final String directory, final String title) {

		final String ignoredString = AppSettings.getInstance(context).getIgnoreAllString(context);
		final String ignoredChars = ignoredString == null ? "" : ignoredString;

		// Tracks under 45000 ms are left out when hiding short tracks is on.
		String selection = AppSettings.getInstance(context).isHideShortTracks() ? "duration>= 45000" : null;
		String[] selectionArgs = AppSettings.getExcludedPathsWith(context, null, null);

		// Each excluded path becomes one NOT LIKE placeholder joined by AND. For example, two
		// paths with the short-track filter give duration>= 45000 AND _data NOT LIKE ?  AND _data
		// NOT LIKE ? .
		if (selectionArgs != null) {
			final StringBuilder path2 = new StringBuilder();
			for (int i = 0; i < selectionArgs.length; i++) {

				path2.append("_data NOT LIKE ? ");
				if (i < selectionArgs.length - 1) {
					// not the last
					path2.append(" AND ");
				}
			}
			if (selection == null) {
				selection = path2.toString();
			} else {
				selection = selection + " AND " + path2.toString();
			}
		}

		String sortOrder = AppSettings.getInstance(context).getSongSortOrder();

		// Both projections include DATA so the row loop can apply the ignore check.
		final String[] projection = { BaseColumns._ID, AudioColumns.TRACK,
				MediaColumns.DATA, AudioColumns.DATE_ADDED,
				AudioColumns.YEAR, AudioColumns.ALBUM, AudioColumns.DURATION, AudioColumns.ARTIST };
		// The playlist members table names the song id AUDIO_ID, so this projection uses it in
		// place of _ID.
		final String[] projection2 = { Playlists.Members.AUDIO_ID,
				AudioColumns.TRACK, MediaColumns.DATA,
				AudioColumns.DATE_ADDED, AudioColumns.YEAR, AudioColumns.ALBUM, AudioColumns.DURATION, AudioColumns.ARTIST };

		long[] ret = EMPTY_IDS;
		// The path branch uses the album song sort order and excludes every id-based filter below.
		if (path != null) {

			if (selection != null) {
				selection = selection + " AND " + path;
			} else {
				selection = path;
			}
			sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();

		} else {
			// The ids are written into the text rather than as placeholders, so the placeholder
			// count still matches selectionArgs, which holds only excluded paths.
			if (albumId != null && artistId != null) {
				if (selection != null) {
					selection = selection + " AND "
							+ AudioColumns.ALBUM_ID + " = "
							+ albumId.toString() + " AND "
							+ AudioColumns.ARTIST_ID + " = "
							+ artistId.toString();
				} else {
					selection = AudioColumns.ALBUM_ID + " = "
							+ albumId.toString() + " AND "
							+ AudioColumns.ARTIST_ID + " = "
							+ artistId.toString();
				}
			} else if (albumId != null) {
				if (selection != null) {
					selection = selection + " AND "
							+ AudioColumns.ALBUM_ID + " = "
							+ albumId.toString();
				} else {
					selection = AudioColumns.ALBUM_ID + " = "
							+ albumId.toString();
				}
				sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();

			} else if (artistId != null) {

				if (selection != null) {
					selection = selection + " AND "
							+ AudioColumns.ARTIST_ID + " = "
							+ artistId.toString();
				} else {
					selection = AudioColumns.ARTIST_ID + " = "
							+ artistId.toString();
				}
				sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();

			} else if (playlistId != null) {
				// Playlist rows keep their stored play order.
				sortOrder = Playlists.Members.PLAY_ORDER;
			}
			else if (genreId != null) {
				sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();
			}
			else if (directory != null) {
				sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();
				if (selection != null) {
					selection = selection + " AND " + directory;
				} else {
					selection = directory;
				}
			} else if (title != null) {
				sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();
				if (selection != null) {
					selection = selection + " AND " + title;
				} else {
					selection = title;
				}
			}
		}
		// Unless the show-all-audio setting is on, only rows with IS_MUSIC=1 pass. No placeholder
		// is added, so selectionArgs stays aligned.
		if (!AppSettings.getInstance(context).isShowAllAudio()) {
			if (selection != null) {
				selection = selection + " AND " + AudioColumns.IS_MUSIC + "=1";
			} else {
				selection = AudioColumns.IS_MUSIC + "=1";
			}
		}

		Cursor cursor = null;
		// Playlist and genre queries go to their members URIs with no selection and no arguments,
		// so the short-track, excluded-path and IS_MUSIC filters built above apply only to the
		// plain media query.
		if (playlistId != null) {
			cursor = queryMedia(context,
					Playlists.Members.getContentUri("external", playlistId), projection2,
					null, null, sortOrder);
		} else if (genreId != null) {
			cursor = queryMedia(context,
					Genres.Members.getContentUri("external", genreId),
					projection, null, null, sortOrder);
		} else {
			cursor = queryMedia(context, Media.EXTERNAL_CONTENT_URI,
					projection, selection, selectionArgs, sortOrder);
		}

		if (cursor != null) {
			// Playlist rows take the song id from AUDIO_ID, and all other rows use _ID.
			final int idColumnIndex = playlistId != null ? cursor
					.getColumnIndex(Playlists.Members.AUDIO_ID)
					: cursor.getColumnIndex(BaseColumns._ID);
			final int pathIndex = cursor.getColumnIndex(MediaColumns.DATA);
			// The array is sized to the row count and cut to the rows kept once ignored paths are
			// skipped.
			ret = new long[cursor.getCount()];
			int index = 0;
			while (cursor.moveToNext()) {
				final String path2 = cursor.getString(pathIndex);
				// Uses the same substring test as getSongIdsByPathPrefix: a row is skipped when
				// its whole path occurs in the ignore text.
				if (path2 != null && ignoredChars.contains(path2)) {
					continue;
				}
				ret[index++] = cursor.getLong(idColumnIndex);
			}
			// Cuts the array from the row count down to the kept rows.
			ret = Arrays.copyOf(ret, index);
			cursor.close();
		}
		return ret;
	}

	/**
	 * Copies the ids in list order. Returns null for a null list and an empty array for an empty
	 * one.
	 */
	public static long[] getIdsFromSongs(List<SongEntry> songs) {

		long[] songIds;
		if (songs == null) {
			songIds = null;
		} else {
			songIds = new long[songs.size()];
			int count = 0;
			for (final SongEntry song : songs) {
				songIds[count++] = song.getId();
			}
		}
		return songIds;
	}

	/**
	 * All songs passing the settings filters, in the song sort order.
	 */
	public static List<SongEntry> getAllSongs(final Context context) {
		return querySongEntries(context, null, null, null, null, null, null, null, null);
	}

	/**
	 * One album's songs as entries, in the album song sort order.
	 */
	public static List<SongEntry> getSongsByAlbumId(final Context context,
			final Long id) {
		return querySongEntries(context, id, null, null, null, null, null, null, null);
	}

	/**
	 * The title becomes a LIKE prefix pattern in querySongEntries. For example, ab matches every
	 * title that starts with ab.
	 */
	public static List<SongEntry> getSongsByTitlePrefix(final Context context,
			final String title) {
		return querySongEntries(context, null, null, null, null, null, null, null, title);
	}

	/**
	 * Both ids are needed for the combined filter. With a null artistId the album-only filter
	 * applies instead.
	 */
	public static List<SongEntry> getSongsByAlbumAndArtist(final Context context,
			final Long albumId, final Long artistId) {
		return querySongEntries(context, albumId, artistId, null, null, null, null, null, null);
	}

	/**
	 * Uses the same category ids as getSongIdsByCategory but returns full entries. A null id
	 * yields the shared empty list.
	 */
	public static List<SongEntry> getSongsByCategory(final Context context,
			final Long categoryId) {
		List<SongEntry> songEntries;
		// Negative ids stand for the built-in lists, other ids for playlists
		if (categoryId == null) {
			songEntries = EMPTY_SONGS;
		} else if (categoryId == -1) {
			// -1 reads favourite rows by column name, so the play count stored in the table is
			// carried into each entry.
			final Cursor cursor = queryFavourites(context);

			if (cursor != null) {
				songEntries = new ArrayList<>();
				if (cursor.moveToFirst()) {
					do {
						final long id = cursor.getLong(cursor.getColumnIndexOrThrow("songid"));
						final String title = cursor.getString(cursor.getColumnIndexOrThrow("songname"));
						final String artist = cursor.getString(cursor.getColumnIndexOrThrow("artistname"));
						final String album = cursor.getString(cursor.getColumnIndexOrThrow("albumname"));
						final int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
						// album_id and artist_id are read as int and widened to long when passed
						// on.
						final int albumId = cursor.getInt(cursor.getColumnIndexOrThrow("album_id"));
						final int artistId = cursor.getInt(cursor.getColumnIndexOrThrow("artist_id"));
						final int playCount = cursor.getInt(cursor.getColumnIndexOrThrow("playcount"));

						final SongEntry songEntry = new SongEntry(id, title, artist, album, duration, albumId, artistId, playCount, cursor.getPosition());
						final String path = ContentUris.withAppendedId(
								Uri.parse("content://media/external/audio/albumart"),
								albumId).toString();
						songEntry.setFilePath(path);
						songEntries.add(songEntry);
					} while (cursor.moveToNext());
				}
				cursor.close();
			} else {
				songEntries = EMPTY_SONGS;
			}
		} else if (categoryId == -2) {
			// -2 goes to getFavouriteSongs, which reads the RecentSongLoader rows.
			songEntries = getFavouriteSongs(context);
		} else if (categoryId == -3) {
			// -3 lists every favourites-table row by play count, and -4 lists rows with time
			// played.
			songEntries = getMostPlayedSongs(context);
		} else if (categoryId == -4) {
			songEntries = getTimePlayedSongs(context);
		} else if (categoryId == -5) {
			// -5 goes to getRecentSongs, which reads rows with a rating above 0.
			songEntries = getRecentSongs(context);
		} else {
			// Any other id is read as a playlist, sorted by the playlist_song_sort_order setting,
			// which defaults to play_order.
			songEntries = querySongEntries(context, null, null, categoryId, null,
					null, null, null, null);
		}

		return songEntries;
	}

	public static List<SongEntry> getSongsByArtistId(final Context context, final Long id) {
		return querySongEntries(context, null, id, null, null, null, null, null, null);
	}

	public static List<SongEntry> getSongsByGenreId(final Context context, final Long id) {
		return querySongEntries(context, null, null, null, id, null, null, null, null);
	}

	/**
	 * First entry whose DATA equals path, ordered by TITLE_KEY, or null when nothing matches or
	 * the query fails.
	 */
	public static SongEntry findSongByPath(final Context context,
			final String path) {
		final List<SongEntry> songEntries = querySongEntries(context, null, null,
				null, null, path, null, null, null);
		return songEntries != null && songEntries.size() > 0 ? songEntries
				.get(0) : null;
	}

	/**
	 * Queries contentUri in place of the external media URI, with only the settings filters.
	 * Returns the first row, or null when there is none.
	 */
	public static SongEntry findSongByUri(final Context context,
			final Uri contentUri) {
		final List<SongEntry> songEntries = querySongEntries(context, null, null,
				null, null, null, contentUri, null, null);
		return songEntries != null && songEntries.size() > 0 ? songEntries
				.get(0) : null;
	}

	/**
	 * Songs stored directly in directory: the query matches the path prefix, and the row loop
	 * drops files in subfolders.
	 */
	public static List<SongEntry> getSongsByPathPrefix(final Context context,
			final String directory) {

		return querySongEntries(context, null, null, null, null, null, null,
				directory, null);
	}

	/**
	 * Follows the same flow as querySongIds but returns entries and accepts a content URI. Here
	 * directory and title are values turned into LIKE patterns, not raw clauses. The album,
	 * artist, playlist, path and genre filters are added after the pattern clauses, so they
	 * combine with them.
	 */
	private static List<SongEntry> querySongEntries(final Context context,
			final Long albumId, final Long artistId, final Long playlistId, final Long genreId, final String path,
			final Uri contentUri, final String directory, final String title) {

		final String[] projection = { BaseColumns._ID, AudioColumns.DISPLAY_NAME, AudioColumns.DURATION,
				AudioColumns.ARTIST, AudioColumns.TITLE, AudioColumns.TRACK,
				MediaColumns.DATA, AudioColumns.DATE_ADDED,
				AudioColumns.YEAR, AudioColumns.ALBUM,
				AudioColumns.ALBUM_ID, AudioColumns.SIZE, AudioColumns.MIME_TYPE, AudioColumns.ARTIST_ID};

		final String ignoredString = AppSettings.getInstance(context).getIgnoreAllString(context);
		final String ignoredChars = ignoredString == null ? "" : ignoredString;
		// Tracks under 45000 ms are left out when hiding short tracks is on.
		String selection = AppSettings.getInstance(context).isHideShortTracks() ? "duration>= 45000" : null;
		String sortOrder = AppSettings.getInstance(context).getSongSortOrder();

		String[] selectionArgs = AppSettings.getExcludedPathsWith(context, directory, title);

		if (selectionArgs != null) {
			final StringBuilder path2 = new StringBuilder();
			for (int i = 0; i < selectionArgs.length; i++) {

				// When a directory or a title is given, the last placeholder becomes a positive
				// LIKE. So the last element returned by getExcludedPaths must be that pattern.
				if (directory != null && i == selectionArgs.length - 1) {
					path2.append("_data LIKE ? ");
				} else if (title != null && i == selectionArgs.length - 1) {
					path2.append("title LIKE ? ");
				} else {
					path2.append("_data NOT LIKE ? ");
				}
				if (i < selectionArgs.length - 1) {
					// not the last
					path2.append(" AND ");
				}
			}
			if (selection == null) {
				selection = path2.toString();
			} else {
				selection = selection + " AND " + path2.toString();
			}
		} else if (directory != null) {

			selectionArgs = new String[] { directory + "%" };
			if (selection != null) {
				selection = selection + " AND " + "_data LIKE ? ";
			} else {
				selection = "_data LIKE ? ";
			}
			sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();
		} else if (title != null) {

			selectionArgs = new String[] { title + "%" };
			if (selection != null) {
				selection = selection + " AND " + "title LIKE ? ";
			} else {
				selection = "title LIKE ? ";
			}
			sortOrder = "title";
		}
		Uri uri;
		if (contentUri == null) {
			uri = Media.EXTERNAL_CONTENT_URI;
		} else {
			uri = contentUri;
		}

		// Album and artist ids are written into the text, so the positions of the LIKE arguments
		// stay unchanged.
		if (albumId != null && artistId != null) {
			if (selection != null) {
				selection = selection + " AND "
						+ AudioColumns.ALBUM_ID + " = "
						+ albumId.toString() + " AND "
						+ AudioColumns.ARTIST_ID + " = "
						+ artistId.toString();
			} else {
				selection = AudioColumns.ALBUM_ID + " = "
						+ albumId.toString() + " AND "
						+ AudioColumns.ARTIST_ID + " = "
						+ artistId.toString();
			}
			sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();
		} else if (albumId != null) {
			if (selection != null) {
				selection = selection + " AND "
						+ AudioColumns.ALBUM_ID + " = "
						+ albumId.toString();
			} else {
				selection = AudioColumns.ALBUM_ID + " = "
						+ albumId.toString();
			}
			sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();
		} else if (artistId != null) {

			if (selection != null) {
				selection = selection + " AND "
						+ AudioColumns.ARTIST_ID + " = "
						+ artistId.toString();
			} else {
				selection = AudioColumns.ARTIST_ID + " = "
						+ artistId.toString();
			}
			sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();
		} else if (playlistId != null) {
			sortOrder = AppSettings.getInstance(context).getString2(
					"playlist_song_sort_order",
					"play_order");
		} else if (path != null) {
			sortOrder = Media.TITLE_KEY;
			if (selection != null) {
				selection = selection + " AND " + MediaColumns.DATA
						+ "=?";
			} else {
				selection = MediaColumns.DATA + " =?";
			}
			if (selectionArgs != null) {
				selectionArgs = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
				selectionArgs[selectionArgs.length - 1] = path;
			} else {
				selectionArgs = new String[] { path };
			}
		} else if (genreId != null) {
			sortOrder = AppSettings.getInstance(context).getAlbumSongSortOrder();
		}
		if (!AppSettings.getInstance(context).isShowAllAudio()) {
			if (selection != null) {
				selection = selection + " AND " + AudioColumns.IS_MUSIC + "=1";
			} else {
				selection = AudioColumns.IS_MUSIC + "=1";
			}
		}

		Cursor cursor = null;

		// The playlist projection carries both _ID and AUDIO_ID. Like the genre query, it gets no
		// selection, so only the ignore check in the row loop filters these rows.
		if (playlistId != null) {
			cursor = queryMedia(context,
					Playlists.Members.getContentUri("external", playlistId), new String[] {
							BaseColumns._ID, Playlists.Members.AUDIO_ID, AudioColumns.DISPLAY_NAME, AudioColumns.DURATION,
							AudioColumns.ARTIST, AudioColumns.TITLE, AudioColumns.TRACK,
							MediaColumns.DATA, AudioColumns.DATE_ADDED,
							AudioColumns.YEAR, AudioColumns.ALBUM,
							AudioColumns.ALBUM_ID, AudioColumns.SIZE, AudioColumns.MIME_TYPE, AudioColumns.ARTIST_ID}, null,
					null, sortOrder);
		} else if (genreId != null) {
			cursor = queryMedia(context,
					Genres.Members.getContentUri("external", genreId), projection, null,
					null, sortOrder);
		} else {
			cursor = queryMedia(context, uri, projection, selection, selectionArgs,
					sortOrder);
		}

		List<SongEntry> songEntries;

		if (cursor == null) {
			songEntries = EMPTY_SONGS;
		} else {
			// Playlist rows take the song id from AUDIO_ID, and all other rows use _ID.
			final int idColumn = playlistId != null ? cursor
					.getColumnIndex(Playlists.Members.AUDIO_ID)
					: cursor.getColumnIndex(BaseColumns._ID);
			final int artistColumn = cursor.getColumnIndex(AudioColumns.ARTIST);
			final int titleColumn = cursor.getColumnIndex(AudioColumns.TITLE);
			final int trackColumn = cursor.getColumnIndex(AudioColumns.TRACK);
			final int durationColumn = cursor.getColumnIndex(AudioColumns.DURATION);
			final int nameColumn = cursor.getColumnIndex(AudioColumns.DISPLAY_NAME);
			final int pathColumn = cursor.getColumnIndex(MediaColumns.DATA);
			final int albumColumn = cursor.getColumnIndex(AudioColumns.ALBUM);
			final int albumIdColumn = cursor.getColumnIndex(AudioColumns.ALBUM_ID);
			final int typeColumn = cursor.getColumnIndex(AudioColumns.MIME_TYPE);
			final int sizeColumn = cursor.getColumnIndex(AudioColumns.SIZE);
			final int artistIdColumn = cursor.getColumnIndex(AudioColumns.ARTIST_ID);

			songEntries = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				final String path2 = CursorReader.readString(cursor,
						pathColumn);
				// A row is skipped when its whole path occurs in the ignore text.
				if (path2 != null && ignoredChars.contains(path2)) {
					continue;
				}
				// Keeps only files directly inside directory, comparing without case. For example,
				// with /music, /music/a.mp3 equals /music plus separator plus a.mp3 and is kept,
				// while /music/sub/b.mp3 matched the LIKE but is dropped.
				if (directory != null && path2 != null) {
					final String name = cursor.getString(nameColumn);
					final String startPath = directory
							+ File.separatorChar + name;
					if (!path2.equalsIgnoreCase(startPath)) {
						continue;
					}
				}

				// Each entry carries the formatted duration, path, album art URI, track number,
				// display name, MIME type, size as text and cursor position.
				songEntries.add(new SongEntry(CursorReader.readLong(cursor, idColumn),
						cursor.getString(titleColumn), cursor
								.getString(artistColumn), cursor
								.getString(albumColumn), cursor
								.getInt(durationColumn), cursor
								.getLong(albumIdColumn), FormatUtils.formatDuration(cursor
										.getInt(durationColumn)), cursor
								.getLong(artistIdColumn), path2, ContentUris.withAppendedId(
										Uri.parse("content://media/external/audio/albumart"),
										cursor.getLong(albumIdColumn)).toString(),
										CursorReader.readInt(cursor, trackColumn), cursor.getString(nameColumn),
										cursor.getString(typeColumn), cursor.getString(sizeColumn), cursor.getPosition()));
			}
			cursor.close();

		}

		return songEntries;
	}

	/**
	 * Reads albums into Track objects. artistId selects that artist's albums, artistName matches
	 * the album title column with LIKE, and query keeps only albums whose artist text equals it.
	 * The sort order comes from the album_sort_order setting, which defaults to ALBUM_KEY.
	 */
	private static List<Track> queryAlbums(final Context context,
			final Long artistId, final String query, final String artistName) {

		final String sortOrder = AppSettings.getInstance(context).getString2(
				"album_sort_order",
				AudioColumns.ALBUM_KEY);
		String[] selectionArgs = null;
		String selection = null;

		if (artistId != null) {

			selectionArgs = new String[] { artistId.toString() };
			selection = AudioColumns.ARTIST_ID + " = ?";

		} else if (artistName != null) {

			selectionArgs = new String[] { "%" + artistName + "%" };
			selection = AudioColumns.ALBUM + " LIKE ?";

		}

		final String[] projection = new String[] {
				BaseColumns._ID, AudioColumns.ARTIST,
				AudioColumns.ALBUM, Albums.NUMBER_OF_SONGS };

		final String[] projection2 = new String[] {
				BaseColumns._ID, AudioColumns.ARTIST,
				AudioColumns.ALBUM, Albums.NUMBER_OF_SONGS,
				Albums.FIRST_YEAR, Artists.Albums.NUMBER_OF_SONGS_FOR_ARTIST };

		Cursor cursor = null;

		// One artist's albums come from that artist's albums URI, which adds FIRST_YEAR and the
		// per-artist song count. The selection built above is not passed on this path.
		if (artistId != null) {
			cursor = queryMedia(context,
					Artists.Albums.getContentUri("external", artistId), projection2,
					null, null, sortOrder);
		} else {
			cursor = queryMedia(context, Albums.EXTERNAL_CONTENT_URI, projection,
					selection, selectionArgs, sortOrder);
		}

		List<Track> albums;

		if (cursor == null) {
			albums = EMPTY_ALBUMS;
		} else {
			final int idColumn = cursor.getColumnIndex(BaseColumns._ID);
			final int artistColumn = cursor.getColumnIndex(AudioColumns.ARTIST);
			final int albumColumn = cursor.getColumnIndex(AudioColumns.ALBUM);
			final int numSongsColumn = cursor.getColumnIndex(Albums.NUMBER_OF_SONGS);
			// The 0 is only a filler value; the column is read only when artistId is set.
			final int numSongsForArtistColumn = artistId != null ? cursor
					.getColumnIndex(Artists.Albums.NUMBER_OF_SONGS_FOR_ARTIST) : 0;

			albums = new ArrayList<>(cursor.getCount());

			while (cursor.moveToNext()) {
				String artistStr = CursorReader.readString(cursor, artistColumn);

				// A null artist or <unknown> in any case becomes Unknown Artist before the query
				// comparison.
				if (artistStr == null
						|| artistStr.equalsIgnoreCase("<unknown>")) {
					artistStr = "Unknown Artist";
				}

				// Exact, case-sensitive match after the unknown mapping, so a query of Unknown
				// Artist matches albums with no artist.
				if (query != null && !artistStr.equals(query)) {
					continue;
				}

				final Track album = new Track(CursorReader.readLong(cursor, idColumn));
				album.setArtist(artistStr);
				album.setAlbum(CursorReader.readString(cursor, albumColumn));
				// The Track fields are reused: the track number holds the album's song count, the
				// year holds the artist's song count on that album, and the genre holds the album
				// art URI.
				album.setTrackNumber(CursorReader.readInt(cursor, numSongsColumn));

				if (artistId != null) {
					album.setYear(CursorReader.readInt(cursor, numSongsForArtistColumn));
				}

				final Uri artworkUri = ContentUris.withAppendedId(
						Uri.parse("content://media/external/audio/albumart"),
						album.getId());
				album.setGenre(artworkUri.toString());

				albums.add(album);
			}

			cursor.close();

		}

		return albums;
	}

	public static String getAlbumArtPath(final long albumId) {
		return getAlbumArtUri(albumId).toString();
	}

	public static Uri getAlbumArtUri(long albumId) {
		return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
	}

	/**
	 * Returns the last path segment of a content URI as a number in text. For example,
	 * .../albumart/42 gives 42. ContentUris.parseId throws when that segment is not a number.
	 */
	public static String getAlbumIdFromUri(String parse) {
		return "" + ContentUris.parseId(Uri.parse(parse));
	}

	/**
	 * Cache file name for an artwork key part: the album id of an album art URI, so that the name
	 * matches the one loadCachedArtworkById looks up, otherwise the text with every character
	 * outside [A-Za-z0-9._-] replaced by '_'.
	 */
	public static String toFileName(String name) {
		// When parseId throws, the name falls through to the character replacement below.
		if (name != null && name.startsWith("content://")) {
			try {
				return getAlbumIdFromUri(name);
			} catch (RuntimeException ignored) {
			}
		}
		// String.valueOf turns null into the text null. For example, My Song?.jpg becomes
		// My_Song_.jpg.
		return String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/**
	 * Every album, with no filter, in the album sort order.
	 */
	public static List<Track> getAlbums(final Context context) {
		return queryAlbums(context, null, null, null);
	}

	public static List<Track> getAlbumsByArtistId(final Context context,
			final Long id, final String artist) {
		// Returns null for a null or negative id. artist is passed as queryAlbums' exact artist
		// filter, not as a LIKE pattern.
		return id == null || id < 0 ? null : queryAlbums(context, id, artist,
				null);
	}

	/**
	 * The text is matched as LIKE %text% against the album title column.
	 */
	public static List<Track> getAlbumsByQuery(Context context, final String artist) {
		return queryAlbums(context, null, null, artist);
	}

	/**
	 * Artist rows, optionally filtered by LIKE %query% on the artist name. Columns are read by
	 * position: the number of albums goes into the year field and the number of tracks into the
	 * track number.
	 */
	private static List<MediaEntry> queryArtists(final Context context,
			final String query) {
		String selection = null;
		String[] selectionArgs = null;

		final String[] croutonList = new String[] { BaseColumns._ID,
				AudioColumns.ARTIST, Artists.NUMBER_OF_ALBUMS,
				Artists.NUMBER_OF_TRACKS };
		final String sortOrder = AppSettings.getInstance(context).getArtistSortOrder();
		if (query != null) {
			selection = AudioColumns.ARTIST + " LIKE ?";
			selectionArgs = new String[] { "%" + query + "%" };
		}

		final Cursor cursor = queryMedia(context, Artists.EXTERNAL_CONTENT_URI, croutonList, selection,
				selectionArgs, sortOrder);
		List<MediaEntry> artistEntries;

		if (cursor == null) {
			artistEntries = EMPTY_ARTISTS;
		} else {
			artistEntries = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {

				final MediaEntry artistEntry = new MediaEntry(cursor.getLong(0));
				artistEntry.setArtist(cursor.getString(1));
				artistEntry.setYear(cursor.getInt(2));
				artistEntry.setTrackNumber(cursor.getInt(3));

				artistEntries.add(artistEntry);
			}
			cursor.close();
		}
		return artistEntries;
	}

	/**
	 * Counts rows of the albums table per artist text, one row per album, so an artist with three
	 * albums maps to 3. Artists with no album row have no key. A null artist is a valid HashMap
	 * key.
	 */
	private static HashMap<String, Integer> countSongsPerArtist(final Context context) {

		final String[] projection = new String[] { AudioColumns.ARTIST };

		final Cursor cursor = queryMedia(context, Albums.EXTERNAL_CONTENT_URI,
				projection, null, null, AudioColumns.ARTIST);
		HashMap<String, Integer> result;

		if (cursor == null) {
			result = new HashMap<>();
		} else {
			final int colIndex = cursor.getColumnIndex(AudioColumns.ARTIST);

			result = new HashMap<>();

			// Stops when moveToNext finds no further row.
			while (true) {
				if (!cursor.moveToNext()) {
					break;
				}

				final Integer curVal = result.get(CursorReader.readString(
						cursor, colIndex));

				if (curVal == null) {
					result.put(cursor.getString(colIndex), 1);
				} else {
					result.put(cursor.getString(colIndex), curVal + 1);
				}
			}

			cursor.close();
		}

		return result;
	}

	/**
	 * Artists for the library view. On newer platforms the artists table is read with the
	 * settings-driven filters below; on older ones queryArtists is used without them.
	 */
	public static List<MediaEntry> getArtists(final Context context) {
		List<MediaEntry> arrayList;

		if (AppUtils.isIceCreamSandwichOrLater()) {
			final String[] projection = new String[] { Artists.ARTIST,
					BaseColumns._ID, Artists.NUMBER_OF_TRACKS };

			final String sortOrder = AppSettings.getInstance(context).getArtistSortOrder();

			final Cursor cursor = queryMedia(context, Artists.EXTERNAL_CONTENT_URI,
					projection, null, null, sortOrder);

			if (cursor == null) {

				arrayList = EMPTY_ARTISTS;

			} else {

				final int idColumn = cursor.getColumnIndex(BaseColumns._ID);
				final int artistColumn = cursor.getColumnIndex(AudioColumns.ARTIST);
				final int songCountColumn = cursor
						.getColumnIndex(Artists.NUMBER_OF_TRACKS);

				arrayList = new ArrayList<>(cursor.getCount());

				// The three filters default to off.
				final boolean requiresAlbumArtist = AppSettings.getInstance(context).getBoolean2("album_artist", false);
				final boolean existsInFilter = AppSettings.getInstance(context).getBoolean2("hide_unknown_artist", false);
				final boolean shortTrack = AppSettings.getInstance(context).getBoolean2("hide_small_artist", false);

				// The album count map is built once before the loop rather than once per row.
				final HashMap<String, Integer> albumTable = countSongsPerArtist(context);

				while (cursor.moveToNext()) {

					final String artistStr = cursor.getString(artistColumn);

					final int counter = CursorReader.readInt(cursor, songCountColumn);

					// An artist is skipped when hide_unknown_artist is set and the name is
					// <unknown> in any case, or when hide_small_artist is set and it has fewer
					// than 3 tracks, for example 2.
					if ((existsInFilter && artistStr != null && artistStr
							.equalsIgnoreCase("<unknown>"))
							|| (shortTrack && counter < 3)) {
						continue;
					}

					// With album_artist set, artists that have no row in the albums table are left
					// out.
					if (requiresAlbumArtist && albumTable.get(artistStr) == null) {
						continue;
					}

					final MediaEntry artist = new MediaEntry(CursorReader.readLong(cursor, idColumn));
					artist.setArtist(artistStr);

					// The year field holds the artist's album count from the map, or 0 when there
					// is none.
					if (albumTable.get(artistStr) != null) {
						artist.setYear(albumTable.get(artistStr));
					} else {
						artist.setYear(0);
					}

					artist.setTrackNumber(counter);
					arrayList.add(artist);

				}
				cursor.close();

			}
		} else {
			arrayList = queryArtists(context, null);
		}
		return arrayList;
	}

	public static List<MediaEntry> getArtistsByQuery(final Context context,
			final String query) {
		return queryArtists(context, query);
	}

	/**
	 * Built-in entries come first, in this order: -1 favourites, -2 recent songs, -3 most played
	 * unless singleSong is set, and -5 top rated when show_top_rated is on. Playlists follow. The
	 * negative ids are the category ids that getSongIdsByCategory and getSongsByCategory read.
	 */
	public static List<ArtistGroup> getArtistGroups(final Context context, boolean singleSong) {
		final Resources resources = context.getResources();
		final ArrayList<ArtistGroup> groupEntries = new ArrayList<>();

		ArtistGroup entry = new ArtistGroup(-1L);
		entry.setName(resources.getString(AppResources.StringRes.favouritesLabel));
		groupEntries.add(entry);

		entry = new ArtistGroup(-2L);
		entry.setName(resources.getString(AppResources.StringRes.recentSongsLabel));
		groupEntries.add(entry);

		if (!singleSong) {
			entry = new ArtistGroup(-3L);
			entry.setName(resources.getString(AppResources.StringRes.mostPlayedLabel));
			groupEntries.add(entry);
		}

		if (AppSettings.getInstance(context).getBoolean2("show_top_rated", false)) {
			entry = new ArtistGroup(-5L);
			entry.setName(resources.getString(AppResources.StringRes.topRatedLabel));
			groupEntries.add(entry);
		}

		groupEntries.addAll(getPlaylists(context));
		return groupEntries.size() == 0 ? null : groupEntries;
	}

	/**
	 * Playlists whose name matches LIKE %query%, or all playlists for a null query. Unlike
	 * getPlaylists, no member counts are read.
	 */
	public static List<ArtistGroup> getPlaylistsByQuery(final Context context, final String query) {
		String selection = null;
		String[] selectionArgs = null;
		if (query != null) {
			selection = MediaStore.Audio.Playlists.NAME + " LIKE ?";
			selectionArgs = new String[] { "%" + query + "%" };
		}

		final String[] croutonList = new String[] {
				Playlists.NAME, BaseColumns._ID, Playlists.DATA };

		final Cursor cursor = queryMedia(context, Playlists.EXTERNAL_CONTENT_URI, croutonList, selection,
				selectionArgs, Playlists.DEFAULT_SORT_ORDER);
		List<ArtistGroup> groupEntries;

		if (cursor == null) {
			groupEntries = EMPTY_PLAYLISTS;
		} else {
			final int idPos = cursor.getColumnIndex(BaseColumns._ID);
			final int namePos = cursor.getColumnIndex(Playlists.NAME);
			final int pathPos = cursor.getColumnIndex(Playlists.DATA);

			// At most 3 is only the starting capacity; the list grows to hold every row.
			groupEntries = new ArrayList<>(cursor.getCount() > 3 ? 3 : cursor.getCount());
			while (cursor.moveToNext()) {
				final ArtistGroup group = new ArtistGroup(cursor.getLong(idPos));
				group.setName(cursor.getString(namePos));
				// The sort name holds the playlist's DATA path.
				group.setSortName(cursor.getString(pathPos));
				groupEntries.add(group);
			}
			cursor.close();

		}
		return groupEntries;
	}

	/**
	 * Returns null instead of an empty list when there are no playlists or the query fails.
	 */
	public static List<ArtistGroup> getNonEmptyPlaylists(final Context context) {
		final List<ArtistGroup> playlistEntries = getPlaylists(context);
		return playlistEntries == null || playlistEntries.size() == 0 ? null
				: playlistEntries;
	}

	// Song Counts and Folder Path
	private static List<ArtistGroup> getPlaylists(final Context context) {
		// Reads every playlist with its DATA path as the sort name.
		final String[] croutonList = new String[] {
				Playlists.NAME, BaseColumns._ID, Playlists.DATA };

		final Cursor cursor = queryMedia(context, Playlists.EXTERNAL_CONTENT_URI,
				croutonList, null, null, Playlists.DEFAULT_SORT_ORDER);
		List<ArtistGroup> groupEntries;

		if (cursor == null) {
			groupEntries = EMPTY_PLAYLISTS;
		} else {
			final int idPos = cursor.getColumnIndex(BaseColumns._ID);
			final int namePos = cursor.getColumnIndex(Playlists.NAME);
			final int pathPos = cursor.getColumnIndex(Playlists.DATA);

			groupEntries = new ArrayList<>(cursor.getCount());

			final ContentResolver resolver = context.getContentResolver();
			while (cursor.moveToNext()) {
				final ArtistGroup group = new ArtistGroup(cursor.getLong(idPos));
				group.setName(cursor.getString(namePos));
				group.setSortName(cursor.getString(pathPos));

				final String[] projection = new String[] { AudioColumns.DISPLAY_NAME };

				// One members query per playlist gives its song count. When that query returns
				// null, the count is left unset.
				final Cursor sub = queryResolver(context, resolver,
						Playlists.Members.getContentUri("external",
								cursor.getLong(idPos)), projection, null, null, Media.TITLE_KEY);

				if (sub != null) {
					group.setCount(sub.getCount());
					sub.close();
				}

				groupEntries.add(group);
			}
			cursor.close();

		}
		return groupEntries;
	}

	/**
	 * Genres that have a name, each with a member count. Genres without members are listed only
	 * when show_empty_genre is set.
	 */
	public static List<AlbumGroup> getGenres(final Context context) {
		final String[] croutonList = new String[] { BaseColumns._ID,
				Genres.NAME };

		String selection = "";

		// The query itself leaves out genres whose name is empty.
		selection += Genres.NAME + " != ''";
		final ContentResolver resolver = context.getContentResolver();

		final Cursor cursor = queryMedia(context, Genres.EXTERNAL_CONTENT_URI,
				croutonList, selection, null, Genres.NAME);
		List<AlbumGroup> groupEntries;

		if (cursor == null) {
			groupEntries = EMPTY_GENRES;
		} else {
			groupEntries = new ArrayList<>(cursor.getCount());

			final String[] countProjection = new String[] { AudioColumns.DISPLAY_NAME };

			final boolean showEmptyGenre = AppSettings.getInstance(context).getBoolean2("show_empty_genre", false);

			while (cursor.moveToNext()) {
				final AlbumGroup groupEntry = new AlbumGroup(cursor.getLong(0));
				groupEntry.setName(cursor.getString(1));
				final Uri singleUri = Genres.Members.getContentUri(
						"external", cursor.getLong(0));
				Cursor tracksCursor = null;
				// Counts a genre's members. A thrown exception is printed and treated like a genre
				// with no members.
				try {
					tracksCursor = resolver.query(singleUri,
							countProjection, null, null, null);
				} catch (final Exception e) {
					e.printStackTrace();
				}
				// Genres with members are always listed. Genres with none, or whose count failed,
				// are listed with count 0 only when show_empty_genre is set.
				if (tracksCursor != null && tracksCursor.getCount() != 0) {
					groupEntry.setCount(tracksCursor.getCount());
					groupEntries.add(groupEntry);
					tracksCursor.close();

				} else {
					groupEntry.setCount(0);
					if (tracksCursor != null) {
						tracksCursor.close();
					}
					if (showEmptyGenre) {
						groupEntries.add(groupEntry);
					}
				}
			}

			try {
				cursor.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}
		return groupEntries;
	}

	/**
	 * On Honeycomb and later, dir is ignored and the MediaStore folder list is returned. Before
	 * that, dir's children are listed directly. Returns null when dir yields no files.
	 */
	public static ArrayList<SortableEntry> getFileEntries(final File dir,
			final Context context) {

		ArrayList<SortableEntry> fileEntries = null;

		if (AppUtils.isHoneycombOrLater()) {
			fileEntries = getFolderPlaylists(context);
		} else {

			final File[] files = dir.listFiles();
			int songcounter = 0;
			final List<String> excludedFolderList = AppSettings.getInstance(context).getExcludedList(context);
			final String ignoredString = AppSettings.getInstance(context).getIgnoreAllString(context);

			if (files != null && files.length > 0) {
				fileEntries = new ArrayList<>(files.length);
				// Sorts by file name, ignoring case, before the entries are built.
				Arrays.sort(files, new FileNameComparator());
				for (int i = 0; i < files.length; i++) {
					final File currentFile = files[i];
					// Hidden and unreadable files and folders are skipped.
					if (!currentFile.isHidden() && currentFile.canRead()) {
						final SortableEntry fileEntry = new SortableEntry(
								currentFile.getAbsolutePath());
						if (currentFile.isDirectory()) {

							boolean skip = false;
							// Ranks set the kind: 0 for folders, 1 for files known to MediaStore,
							// 2 for other files.
							fileEntry.setRank(0);

							// Excluded folders are compared with the absolute path, ignoring case.
							if (excludedFolderList != null) {
								for (int j = 0; j < excludedFolderList.size(); j++) {
									final String exc = excludedFolderList
											.get(j);
									if (exc
											.equalsIgnoreCase(currentFile
													.getAbsolutePath())) {
										skip = true;
										break;
									}
								}
							}
							if (skip) {
								continue;
							}

						} else {
							// One provider query per file tells whether MediaStore knows it. An id
							// of 0 means no match.
							final long id = findSongIdByPath(
									context,
									currentFile.getAbsolutePath());
							if (id > 0) {
								songcounter = +1;

								fileEntry.setRank(1);

								// Known audio files whose whole path occurs in the ignore text are
								// skipped.
								if (ignoredString != null
										&& ignoredString.contains(currentFile
												.getAbsolutePath())) {
									continue;
								}

							} else {
								fileEntry.setRank(2);
								songcounter = 0;
							}
						}
						// An entry is added only while songcounter is positive. A known audio file
						// sets it, an unknown file resets it to 0, and a folder keeps the value
						// left by the file before it.
						if (songcounter > 0) {
							if (currentFile.isFile()) {
								// Files get their size as the label, and folders get a song count
								// text such as 1 Song.
								fileEntry.setLabel(FormatUtils.formatBytes(currentFile
										.length()));
							} else {
								if (songcounter == 1) {
									fileEntry.setLabel(songcounter + " Song");
								} else {
									fileEntry.setLabel(songcounter + " Songs");
								}
							}
							fileEntry.setSortKey(currentFile.getName());
							fileEntries.add(fileEntry);
						}
					}
				}
			}
		}

		return fileEntries;
	}

	/**
	 * Groups audio files known to MediaStore by parent folder path, one SortableEntry per folder,
	 * with the song count held in the label; excluded folders are skipped. Returns null when the
	 * query fails.
	 */
	@SuppressLint("NewApi")
	private static ArrayList<SortableEntry> getFolderPlaylists(final Context context) {
		ArrayList<SortableEntry> sortableEntries = null;

		final Uri uri = Files.getContentUri("external");
		final String[] projection = new String[] { MediaColumns.DATA, MediaColumns.TITLE };

		final HashMap<String, SortableEntry> folders = new HashMap<>();

		String selection = Files.FileColumns.MEDIA_TYPE
				+ "="
				+ Files.FileColumns.MEDIA_TYPE_AUDIO;

		// Unless the show-all-audio setting is on, only rows with IS_MUSIC=1 are counted.
		if (!AppSettings.getInstance(context).isShowAllAudio()) {
			selection += " AND " + AudioColumns.IS_MUSIC + "=1";
		}

		final List<String> exclusionList = AppSettings.getInstance(context).getExcludedList(context);

		final String sortOrder = "title ASC";
		Cursor cursor = queryMedia(context, uri, projection, selection, null,
				sortOrder);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				final String songPath = CursorReader.readString(cursor, 0);
				if (songPath != null) {
					final int lastSlash = songPath
							.lastIndexOf(File.separator);
					// The parent folder is everything before the last separator. For example,
					// /sdcard/Music/Rock/a.mp3 gives /sdcard/Music/Rock.
					if (lastSlash >= 0) {
						final String playlistPathStr = songPath.substring(0,
								lastSlash);
						boolean skip = false;

						if (exclusionList != null) {
							for (int j = 0; j < exclusionList.size(); j++) {
								// Excluded folders match the whole parent path, ignoring case, so
								// subfolders of an excluded folder are still counted.
								if (exclusionList.get(j).equalsIgnoreCase(
										playlistPathStr)) {
									skip = true;
									break;
								}
							}
						}
						if (skip) {
							continue;
						}

						SortableEntry playlistEntry = folders
								.get(playlistPathStr);
						if (playlistEntry == null) {
							playlistEntry = new SortableEntry(
									playlistPathStr);
							folders.put(playlistPathStr, playlistEntry);
							playlistEntry.setRank(0);
							// The folder path is a prefix of the song path, so the substring
							// yields the folder's own name. For example, Rock for
							// /sdcard/Music/Rock. With no second separator, the first song's title
							// is used as the sort key.
							final int secondLastSlash = playlistPathStr
									.lastIndexOf(File.separator);
							if (secondLastSlash >= 0) {
								playlistEntry.setSortKey(songPath
										.substring(
												secondLastSlash + 1,
												playlistPathStr
														.length()));
							} else {
								final String folderName = CursorReader.readString(
										cursor, 1);
								playlistEntry.setSortKey(folderName);
							}
							// The count is stored in the label as text, starting at 1 and parsed
							// back for each further song. For example, a folder with three songs
							// ends with label 3.
							playlistEntry.setLabel("1");
						} else {
							int songCounter = parseSongCount(playlistEntry
									.getLabel());
							songCounter++;

							playlistEntry.setLabel(songCounter + "");
						}
					}
				}
			}

			try {
				sortableEntries = new ArrayList<>(folders
						.values());
				// Sorted by SortableEntry's natural order. The cursor close is inside the try, so
				// it is skipped when sorting throws.
				Collections.sort(sortableEntries);
				cursor.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return sortableEntries;
	}

	/**
	 * Raw comparator used to sort the directory listing in getFileEntries. It casts both arguments
	 * to File, so any other type throws ClassCastException.
	 */
	public static final class FileNameComparator implements Comparator {

		private String firstTag;
		private String secondTag;
		private String thirdTag;
		private String fourthTag;
		private String fifthTag;
		private String sixthTag;
		private String seventhTag;
		private int firstCount;
		private int secondCount;
		private int thirdCount;
		private int fourthCount;
		private int fifthCount;
		private int sixthCount;
		private double firstWeight;
		private double secondWeight;
		private double thirdWeight;
		private double fourthWeight;
		private double fifthWeight;
		private double sixthWeight;
		private double seventhWeight;

		public FileNameComparator() {
			refreshDecoys();
		}

		@Override
		public final int compare(Object object1, Object object2) {
			final File f1 = (File) object1;
			final File f2 = (File) object2;
			// Compares names without regard to case. For example, a.mp3 sorts before B.mp3, and
			// equal names in different case compare as 0.
			final int result = f1.getName().compareToIgnoreCase(f2.getName());
			refreshDecoys();
			return result;
		}

		public String refreshDecoys() {
			firstTag = "wqKORAIQbpPK";
			secondTag = "lAFyRHMVrYPV";
			firstWeight = 4.963083675318166E-23;
			secondWeight = 6.304320991423117E116;
			thirdTag = "WoAMmBJ3LJZD";
			fourthTag = "UxS7f1wiNFHZ";
			firstCount = 26;
			secondCount = 21;
			thirdWeight = 1.6653345369377348E-15;
			fourthWeight = 4.756288522179909E-24;
			thirdCount = 41;
			fifthTag = "LzuDx3gaTZRf";
			sixthTag = "o3rUaBNDJpig";
			fifthWeight = 2.2310650564016837E32;
			fourthCount = 20;
			fifthCount = 28;
			sixthCount = 93;
			seventhTag = "kF3y3JouvKMO";
			sixthWeight = -8.381903171539307E-9;
			seventhWeight = 7.6720092372565825E149;
			final int firstSum = secondCount + sixthCount;
			final double diff = seventhWeight - secondWeight;
			final int secondSum = sixthCount + thirdCount;
			final int thirdSum = thirdCount + fifthCount;
			return "K1gPY8ifeK21fUpalsBg";
		}
	}

	/**
	 * Returns 0, after printing the stack trace, when the text is not an integer, including null.
	 */
	private static int parseSongCount(String string) {
		int songCounter = 0;
		try {
			songCounter = Integer.parseInt(string);
		} catch (final NumberFormatException e) {
			e.printStackTrace();
		}
		return songCounter;
	}

	public static String getQuantityText(final Context context,
			final int resId, final int quantity) {
		// quantity is passed twice: once to pick the plural form, and once as the format argument.
		// For example, 1 selects the one form and prints 1.
		return context.getResources().getQuantityString(resId, quantity,
				quantity);
	}

	/**
	 * Runs a query on the context's own resolver. Returns null instead of throwing, and the caller
	 * owns the returned cursor and must close it.
	 */
	public static Cursor queryMedia(final Context context, final Uri uri,
			final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		return queryResolver(context, context.getContentResolver(), uri,
				projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * SQLException and other exceptions are swallowed and return null. A SecurityException also
	 * shows a permission-denied toast before null is returned.
	 */
	private static Cursor queryResolver(final Context context,
			final ContentResolver resolver, final Uri uri,
			final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		Cursor c = null;
		try {
			c = resolver.query(uri, projection, selection, selectionArgs,
					sortOrder);
		} catch (final SQLException ignored) {

		} catch (SecurityException e) {
			// Posted to the main looper because this query may run on a worker thread, and a toast
			// needs a looper thread.
			new Handler(
					Looper.getMainLooper())
					.post(new Runnable() {
						private int firstSlot;
						private int secondSlot;
						private int thirdSlot;
						private int fourthSlot;
						private int fifthSlot;
						private int sixthSlot;
						private int seventhSlot;
						private int eighthSlot;
						private int ninthSlot;

						{
							resetSlots();
						}

						@Override
						public void run() {
							ToastHelper
									.showToastResource(
											context,
											AppResources.StringRes.permissionDeniedMessage,
											Toast.LENGTH_LONG);
							resetSlots();
						}

						public String resetSlots() {
							firstSlot = 40;
							secondSlot = 76;
							thirdSlot = 42;
							fourthSlot = 46;
							fifthSlot = 83;
							sixthSlot = 52;
							seventhSlot = 62;
							eighthSlot = 87;
							ninthSlot = 3;
							return "zSiXy3OfOP72PyExThEn";
						}
					});

		}
		catch (Exception e) {
		}
		return c;
	}

	/**
	 * Rows flagged is_favourite = 1, highest play count first. songid is also selected as _id, so
	 * the cursor has the _id column that Android cursor adapters expect. Returns null when the
	 * database query fails, and the caller closes the cursor.
	 */
	public static Cursor queryFavourites(final Context context) {
		Cursor cursor = null;

		try {

			cursor = FavoritesDatabase.getInstance(context)
					.getReadableDatabase()
					.query("favourites",
							new String[] { "songid as _id",
									"songid",
									"songname",
									"path",
									"albumname",
									"artistname",
									"playcount",
									"duration",
									"album_id",
									"is_favourite",
									"artist_id",
									"rating" },
							"is_favourite = ?", new String[] { "1" }, null,
							null, "playcount DESC");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public static Cursor queryTopRated(final Context context, final int limit) {
		// A limit of 0 or below passes null, which means no LIMIT clause. For example, 10 gives
		// LIMIT 10.
		final String limitStr = limit > 0 ? String.valueOf(limit) : null;
		Cursor cursor = null;
		try {
			cursor = FavoritesDatabase
					.getInstance(context)
					.getReadableDatabase()
					.query("favourites",
							new String[] { "songid as _id",
									"songid",
									"songname",
									"albumname",
									"artistname",
									"playcount",
									"duration",
									"album_id",
									"is_favourite",
									"artist_id",
									"path",
									"rating" },
							"rating > ?",
							new String[] { "0" }, null, null,
							"rating DESC",
							limitStr);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Every row of the favourites table, flagged or not, highest play count first. The limit works
	 * as in queryTopRated, and the caller closes the cursor.
	 */
	public static Cursor queryMostPlayed(final Context context, final int limit) {
		final String limitStr = limit > 0 ? String.valueOf(limit) : null;
		Cursor cursor = null;
		try {
			cursor = FavoritesDatabase
					.getInstance(context)
					.getReadableDatabase()
					.query("favourites",
							new String[] { "songid as _id",
									"songid",
									"songname",
									"albumname",
									"artistname",
									"playcount",
									"duration",
									"album_id",
									"is_favourite",
									"artist_id",
									"path" },
							null, null, null, null,
							"playcount DESC",
							limitStr);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Rows with timeplayed above 0, longest first. The limit works as in queryTopRated, and the
	 * caller closes the cursor.
	 */
	public static Cursor queryTimePlayed(final Context context, final int limit) {
		final String limitStr = limit > 0 ? String.valueOf(limit) : null;
		Cursor cursor = null;
		try {
			cursor = FavoritesDatabase
					.getInstance(context)
					.getReadableDatabase()
					.query("favourites",
							new String[] { "songid as _id",
									"songid",
									"songname",
									"albumname",
									"artistname",
									"playcount",
									"duration",
									"album_id",
									"is_favourite",
									"artist_id",
									"path",
									"timeplayed" },
							"timeplayed > ?",
							new String[] { "0" }, null, null,
							"timeplayed DESC",
							limitStr);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Returns the album id of one song, or 0 when the query fails or no song has that id.
	 */
	public static long getAlbumIdBySongId(Context context, long audioId) {
		long albumId = 0l;
		final Cursor c = queryMedia(context,
				Media.EXTERNAL_CONTENT_URI, new String[] {
				BaseColumns._ID,
				AudioColumns.ALBUM_ID }, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(audioId) }, null);

		if (c == null) {
			return albumId;
		}

		if (c.moveToFirst()) {
			albumId = c.getLong(c.getColumnIndex(AudioColumns.ALBUM_ID));
			c.close();
		} else {
			c.close();
		}

		return albumId;
	}

	/**
	 * Copies ids in list order. Returns null for a null list.
	 */
	public static long[] getSongIds(List<SongEntry> list) {
		long[] array = null;

		if (list == null) {
			return array;
		}

		int size = list.size();
		array = new long[size];
		for (int i = 0; i < size; i++) {
			array[i] = list.get(i).getId();
		}

		return array;
	}

	/**
	 * Wraps one song's id in a single-element array, or returns null for a null song.
	 */
	public static long[] getIdsOfSong(SongEntry song) {
		long[] array = null;

		if (song == null) {
			return array;
		}
		array = new long[] { song.getId() };

		return array;
	}

	public static long[] getSongIdsByAlbumId(Context context, long albumId) {
		// Long.valueOf boxes the id, so the Long overload is called rather than this method
		// itself.
		return MediaQueries.getSongIdsByAlbumId(context, Long.valueOf(albumId));
	}

	/**
	 * Builds album_id IN (...) from the albums whose isFavorite() is true. For example, ids 3 and
	 * 8 give album_id IN (3,8); with none it is album_id IN (). The clause passes through
	 * getSongIdsByPath as a raw selection.
	 */
	public static long[] getSongIdsByAlbums(final Context context,
			final List<Track> checkedAlbums) {
		final StringBuilder selection = new StringBuilder();
		selection.append(AudioColumns.ALBUM_ID).append(" IN (");
		for (int i = 0, N = checkedAlbums.size(); i < N; i++) {
			if (checkedAlbums.get(i).isFavorite()) {
				selection.append(checkedAlbums.get(i).getId()).append(",");
			}
		}
		// Drops the trailing comma, unless nothing was appended after the opening parenthesis.
		if (selection.charAt(selection.length() - 1) != '(') {
			selection.deleteCharAt(selection.length() - 1);
		}
		selection.append(")");
		return MediaQueries.getSongIdsByPath(context, selection.toString());
	}

	/**
	 * Builds artist_id IN (...) from the artists whose isFavorite() is true and runs it as a raw
	 * selection through getSongIdsByTitlePrefix. For example, ids 2 and 5 give artist_id IN (2,5).
	 */
	public static long[] getSongIdsByArtists(final Context context,
			final List<MediaEntry> checkedArtists) {
		final StringBuilder selection = new StringBuilder();
		selection.append(AudioColumns.ARTIST_ID).append(" IN (");
		for (int i = 0, N = checkedArtists.size(); i < N; i++) {
			if (checkedArtists.get(i).isFavorite()) {
				selection.append(checkedArtists.get(i).getId()).append(",");
			}
		}
		if (selection.charAt(selection.length() - 1) != '(') {
			selection.deleteCharAt(selection.length() - 1);
		}
		selection.append(")");
		return MediaQueries.getSongIdsByTitlePrefix(context, selection.toString());
	}

	/**
	 * Builds _id IN (...) from the songs whose isSelected() is true and runs it through
	 * getSongIdsByFilter. That path keeps the settings filters, so a selected song that is short
	 * or excluded is left out.
	 */
	public static long[] getSelectedSongIds(final Context context,
			final List<SongEntry> songs) {
		final StringBuilder selection = new StringBuilder();
		selection.append(BaseColumns._ID).append(" IN (");
		for (int i = 0, N = songs.size(); i < N; i++) {
			if (songs.get(i).isSelected()) {
				selection.append(songs.get(i).getId()).append(",");
			}
		}
		if (selection.charAt(selection.length() - 1) != '(') {
			selection.deleteCharAt(selection.length() - 1);
		}
		selection.append(")");
		return MediaQueries.getSongIdsByFilter(context, selection.toString());
	}

	public static long[] getSongIdsByArtistId(Context context, long artistId) {
		// Boxing picks the Long overload, so this does not call itself.
		return MediaQueries.getSongIdsByArtistId(context,
				Long.valueOf(artistId));
	}

	public static long[] getSongIdsByGenreId(Context context, long id) {
		// Boxing picks the Long overload, so this does not call itself.
		return MediaQueries.getSongIdsByGenreId(context, Long.valueOf(id));
	}

	public static long[] getSongIdsByCategory(Context context, long valueOf) {
		// Boxing picks the Long overload, so this does not call itself.
		return MediaQueries.getSongIdsByCategory(context, Long.valueOf(valueOf));
	}

	/**
	 * The song ids of a playlist or built-in list as a list; empty when the query fails.
	 */
	public static List<Long> getSongIdsForPlaylist(Context context, Long playlistId) {
		// A fresh list the caller may change. A null id gives null from getSongIdsByCategory and
		// so an empty list here. Built-in negative ids work as well.
		final List<Long> ids = new ArrayList<>();
		final long[] songIds = getSongIdsByCategory(context, playlistId);
		if (songIds != null) {
			for (long id : songIds) {
				ids.add(id);
			}
		}
		return ids;
	}

	private String decoyLabel;
	private double decoyOffset;
	private int decoyLimit;
	private String decoyTag;

	private double decoyWeight;
	private int decoyIndex;
	private String decoyName;
	private int decoyCounter;
	private double decoyRatio;
	public String decoyCompute() {
		decoyLimit = 71;
		decoyIndex = 98;
		decoyWeight = -9.025971879324148E-277;
		decoyTag = "tase5ZHu2WYl";
		decoyLabel = "lIMH5seVO4JW";
		decoyCounter = 8;
		decoyName = "Y2r6aBYRRdYg";
		decoyRatio = -3.2667107224410092E40;
		decoyOffset = -9.685780028881368E-133;
		final double diff = decoyRatio - decoyWeight;
		decoyTag.concat(decoyLabel);
		final int sum = decoyCounter + decoyLimit;
		final double offset = decoyWeight - decoyOffset;
		return "OCxxyy136Ql2ki4HUWXL";
	}
}
