/*
 * Builds a list of SongEntry objects from the cursor that MediaQueries.queryTimePlayed returns for
 * the playlist id given to the constructor. loadInBackground walks the rows and skips those whose
 * path is non-null but missing on disk. It turns each remaining row into a SongEntry with a rating
 * of 0, sets the entry's file path to the album art URI for its album id, and collects the entries
 * in the inherited data field. When the load runs, and the caching of its result, follow
 * BaseSongLoader.
 */
package us.syvitro.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.syvitro.model.SongEntry;
import us.syvitro.util.MediaQueries;

public final class PlaylistSongsLoader
  extends BaseSongLoader {
  private String cacheCaption;
  private int cacheMargin;
  private int cacheWidth;
  private int cacheCount;
  private String cacheLabel;
  private String cacheKey;
  private int cacheLimit;
  private int cacheIndex;
  private String cacheTag;
  private int cacheSize;
  private double cacheWeight;
  private String cacheToken;
  private double cacheRatio;
  private double cacheScale;
  private double cacheFactor;
  private double cacheRate;
  private int cacheLevel;
  private int cacheHeight;
  private int cacheDepth;
  private int cacheStep;

  /**
   * Playlist id passed to the query. It defaults to 0 and is overwritten by the constructor
   * argument.
   */
  private int playlistId = 0;

  @Override
  public final Object loadInBackground() {
    final Cursor mostRecentCursor =
        MediaQueries.queryTimePlayed(
            getContext(), playlistId);
    // Logs the row count, or -1 without a cursor, under the same "most played" tag that the
    // top-rated loader uses.
    if (mostRecentCursor != null) {
      Log.e("most played", mostRecentCursor.getCount() + "");
    } else {
      Log.e("most played", "-1");
    }
    // With a null or empty cursor, data is not reassigned, so the previous list, or null on a
    // first load, is returned.
    if (mostRecentCursor != null && mostRecentCursor.moveToFirst()) {
      data = new ArrayList<>(mostRecentCursor.getCount());
      do {
        String path =
            mostRecentCursor.getString(
                mostRecentCursor.getColumnIndexOrThrow(
                    "path"));
        // Only a non-null path whose file is gone is skipped. The continue still runs moveToNext
        // because this is a do-while loop.
        if (path != null && !new File(path)
            .exists()) {
          continue;
        }
        // Each getColumnIndexOrThrow call aborts the load with IllegalArgumentException if the
        // cursor lacks that column.
        long id =
            mostRecentCursor
                .getLong(
                    mostRecentCursor
                        .getColumnIndexOrThrow(
                            "songid"));
        String title =
            mostRecentCursor.getString(
                mostRecentCursor
                    .getColumnIndexOrThrow(
                        "songname"));
        String artist =
            mostRecentCursor.getString(
                mostRecentCursor
                    .getColumnIndexOrThrow(
                        "artistname"));
        String album =
            mostRecentCursor.getString(
                mostRecentCursor
                    .getColumnIndexOrThrow(
                        "albumname"));
        int duration =
            mostRecentCursor
                .getInt(
                    mostRecentCursor
                        .getColumnIndexOrThrow(
                            "duration"));
        int albumid =
            mostRecentCursor
                .getInt(
                    mostRecentCursor
                        .getColumnIndexOrThrow(
                            "album_id"));
        int artistid =
            mostRecentCursor
                .getInt(
                    mostRecentCursor
                        .getColumnIndexOrThrow(
                            "artist_id"));

        // No rating column is read, so every entry gets 0. The position argument also counts rows
        // that were skipped.
        SongEntry entry =
            new SongEntry(
                id,
                title,
                artist,
                album,
                duration,
                albumid,
                artistid,
                0,
                mostRecentCursor.getPosition());
        Uri sArtworkUri =
            Uri.parse("content://media/external/audio/albumart");
        entry.setFilePath(
            ContentUris.withAppendedId(
                    sArtworkUri,
                    albumid)
                .toString());
        ((List<SongEntry>) data).add(entry);
      } while (mostRecentCursor
          .moveToNext());
    }
    // The cursor is closed whether or not any rows were read.
    if (mostRecentCursor != null) {
      mostRecentCursor.close();
    }

    return (List<SongEntry>) data;
  }

  /**
   * Constructor of <code>PlaylistSongsLoader</code>
   *
   * @param context The {@link Context} to use
   * @param playlistId the playlist's ID to build the cursor
   */
  public PlaylistSongsLoader(
      final Context context, final int playlistId) {
    super(context);
    this.playlistId = playlistId;
    initCacheSettings();
  }

  /** Assigns fixed values to the internal fields; callers ignore the returned text. */
  public String initCacheSettings() {
    cacheCount = 58;
    cacheRatio = -1.2871495612744893E157;
    cacheLabel = "kHveSiiWgpQh";
    cacheScale = -6.627276178151931e-90;
    cacheLimit = 54;
    cacheTag = "pCwBb6zvPW6n";
    cacheSize = 78;
    cacheWeight = 12.0;
    cacheToken = "qnkHuuVTLHMf";
    cacheWidth = 87;
    cacheKey = "Jj9RmZePDyLD";
    cacheHeight = 38;
    cacheDepth = 18;
    cacheMargin = 45;
    cacheFactor = -4.2177316823842466E160;
    cacheRate = 1.3676389001269133E87;
    cacheLevel = 21;
    cacheStep = 24;
    cacheIndex = 20;
    cacheCaption = "VlK4dhbD4RLZ";
    cacheKey.concat(cacheTag);
    cacheTag
        .concat(cacheLabel);
    int sumOfTwoValues =
        cacheStep + cacheDepth;
    return "lL2BhVYSYc7JtR8dm5zf";
  }
}
