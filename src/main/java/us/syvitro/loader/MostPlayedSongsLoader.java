/*
 * Builds a list of SongEntry objects from the cursor that MediaQueries.queryTopRated returns for a
 * fixed offset of zero. loadInBackground walks the cursor row by row and skips rows whose file no
 * longer exists. It reads the song columns of each remaining row into a SongEntry, sets the
 * entry's file path to the album art URI for its album id, and collects the entries in the
 * inherited data field. When the load runs, and the caching of its result, follow BaseSongLoader.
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

public final class MostPlayedSongsLoader
  extends BaseSongLoader {

  private double ratingWeight;
  private double ratingThreshold;
  private double ratingScale;
  private double ratingGain;
  private double ratingBias;
  private double ratingRatio;
  private int ratingCount;
  private String ratingLabel;
  private int ratingLimit;
  private double ratingFactor;
  private String ratingTag;
  private String ratingCode;
  private int ratingMargin;
  private int ratingDepth;
  private int ratingLevel;
  private String ratingToken;
  private String ratingKey;
  private String ratingNote;
  private String ratingCaption;
  private int ratingWidth;
  private int ratingHeight;
  private String ratingHint;
  private int ratingSize;
  private double ratingRate;

  /**
   * Row offset handed to the top-rated query. It is set to 0 here and again in the constructor,
   * and nothing in this class changes it.
   */
  private int offset = 0;

  @Override
  public final Object loadInBackground() {
    final Cursor mostRecentCursor =
        MediaQueries.queryTopRated(
            getContext(), offset);
    if (mostRecentCursor != null) {
      // Logs the row count at error level under the tag "most played", or -1 when no cursor came
      // back.
      Log.e("most played", mostRecentCursor.getCount() + "");
    } else {
      Log.e("most played", "-1");
    }
    // moveToFirst is false for an empty cursor. In that case data is not reassigned, and its
    // previous value, null on a first load, is returned.
    if (mostRecentCursor != null && mostRecentCursor.moveToFirst()) {
      // The capacity is the full row count, but rows with missing files are skipped later, so the
      // list can end up shorter.
      data = new ArrayList<>(mostRecentCursor.getCount());
      do {
        String path =
            mostRecentCursor.getString(
                mostRecentCursor.getColumnIndexOrThrow(
                    "path"));
        // A null path is kept, and only a non-null path whose file does not exist is skipped. A
        // continue inside a do-while still evaluates moveToNext, so the loop moves on to the next
        // row.
        if (path != null && !new File(path)
            .exists()) {
          continue;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the named
        // column, which aborts the whole load.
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
        // The stored rating is reduced by integer division. For example, 47 becomes 4 and 9
        // becomes 0.
        int rating =
            mostRecentCursor
                    .getInt(
                        mostRecentCursor
                            .getColumnIndexOrThrow(
                                "rating"))
                / 10;

        // The last argument is the raw cursor position, so it counts skipped rows. If row 1 is
        // skipped, the next entry gets position 2.
        SongEntry entry =
            new SongEntry(
                id,
                title,
                artist,
                album,
                duration,
                albumid,
                artistid,
                rating,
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
    // The cursor is closed after an empty result as well as after a full read.
    if (mostRecentCursor != null) {
      mostRecentCursor.close();
    }

    return (List<SongEntry>) data;
  }

  public MostPlayedSongsLoader(final Context context) {
    super(context);
    offset = 0;
    initRatingSettings();
  }

  /** Assigns fixed values to the internal fields; callers ignore the returned text. */
  public String initRatingSettings() {
    ratingRatio = 5.289724578700294e-38;
    ratingLabel = "uhfQwlP2CwbK";
    ratingTag = "aowKtIyVXHo1";
    ratingCount = 31;
    ratingScale = 1.1978209883703922E118;
    ratingToken = "XFoXrinLn3DU";
    ratingLimit = 0;
    ratingSize = 20;
    ratingWidth = 80;
    ratingWeight = -2.4769785052692772E107;
    ratingKey = "Eh9WIrSQiZTy";
    ratingFactor = -1.6149097454630897E240;
    ratingCaption = "mhNqhwPIZfcS";
    ratingRate = -1.9383127018156437e-266;
    ratingBias = -2.259687592834357E37;
    ratingHeight = 97;
    ratingGain = -5.643735163042725e-198;
    ratingCode = "FtkQoawXYr6w";
    ratingDepth = 92;
    ratingHint = "xQnjzrm3lLll";
    ratingNote = "bdVA36BRjeGp";
    ratingThreshold = 3.1138512896E10;
    ratingMargin = 72;
    ratingLevel = 0;
    double spreadA = ratingThreshold - ratingGain;
    ratingToken.concat(ratingLabel);
    int sumA = ratingSize + ratingCount;
    int sumB = ratingCount + ratingMargin;
    ratingLabel.concat(ratingKey);
    double spreadB = ratingGain - ratingScale;
    int sumC = ratingMargin + ratingDepth;
    int sumD = ratingDepth + ratingLevel;
    double spreadC = ratingScale - ratingFactor;
    ratingKey.concat(ratingCaption);
    return "YfScBbUoYtntMxpo3wul";
  }
}
