/*
 * Runs a media-store search in the constructor and converts the resulting cursor into SongEntry
 * objects on the first background load. The constructor queries the external audio search URI with
 * the encoded query text and keeps the cursor. loadInBackground reads each row, chooses an id,
 * appends an entry to the results list, and then closes and clears the cursor. Later loads find no
 * cursor and return the same results list unchanged, so the search is never repeated by this
 * loader.
 */
package us.syvitro.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.model.SongEntry;

public final class SearchSongsLoader
  extends BaseSongLoader {
  /**
   * This list is final and filled in place, so every load returns the same object, holding the
   * entries added on the first load.
   */
  private final ArrayList<SongEntry> results =
      new ArrayList<>();
  /**
   * Holds the cursor from the constructor's query, which may be null, and is set back to null once
   * it has been read.
   */
  private Cursor cursor;
  private double searchRatio;
  private double searchScale;
  private int searchCount;
  private String searchLabel;
  private int searchLimit;
  private double searchWeight;
  private String searchTag;
  private int searchSize;
  private int searchWidth;
  private int searchHeight;
  private String searchToken;
  private int searchDepth;
  private int searchMargin;
  private int searchLevel;
  private int searchStep;
  private int searchIndex;

  @Override
  public final Object loadInBackground() {
    if (cursor != null && cursor.moveToFirst()) {
      do {
        // id stays -1 unless the row has a non-empty title, album or artist. Each check reads _id
        // only while id is still negative, so whichever check matches yields the same _id. For
        // example, an empty title with album "X" gives that row's _id.
        long id = -1;
        String title =
            cursor.getString(
                cursor.getColumnIndex(
                    "title"));
        if (!TextUtils.isEmpty(title)) {
          id =
              cursor.getLong(
                  cursor.getColumnIndex(
                      "_id"));
        }
        String album =
            cursor.getString(
                cursor.getColumnIndex(
                    "album"));
        if (id < 0 && !TextUtils.isEmpty(album)) {
          id =
              cursor.getLong(
                  cursor.getColumnIndex(
                      "_id"));
        }
        String artist =
            cursor.getString(
                cursor.getColumnIndex(
                    "artist"));
        if (id < 0 && !TextUtils.isEmpty(artist)) {
          id =
              cursor.getLong(
                  cursor.getColumnIndex(
                      "_id"));
        }

        // Duration is read only when the cursor reports a duration column; otherwise it stays 0.
        int duration = 0;
        int durationColumn =
            cursor.getColumnIndex(
                "duration");
        if (durationColumn >= 0) {
          duration = cursor.getInt(durationColumn);
        }

        // id is passed again after duration, and the cursor position is the last argument.
        SongEntry song =
            new SongEntry(
                id,
                title,
                artist,
                album,
                duration,
                id,
                cursor.getPosition());
        results.add(song);
      } while (cursor.moveToNext());
    }
    // Closing and nulling the cursor makes any later load skip the loop and simply return results.
    if (cursor != null) {
      cursor.close();
      cursor = null;
    }
    final List<SongEntry> toReturn = results;
    initSearchSettings();
    return toReturn;
  }

  /**
   * Constructor of <code>SearchSongsLoader</code>
   *
   * @param context The {@link Context} to use
   * @param query The search query in a {link {@link String}}
   */
  public SearchSongsLoader(
      final Context context, final String query) {
    super(context);
    // The query is URI-encoded and appended as the last path segment, so "a b" becomes a%20b. The
    // query runs on whatever thread calls the constructor, not inside loadInBackground.
    cursor =
        context
            .getContentResolver()
            .query(
                Uri.parse(
                    "content://media/external/audio/search/"
                        + "fancy/"
                        + Uri.encode(query)),
                new String[] {
                  "_id",
                  "mime_type",
                  "artist",
                  "album",
                  "title",
                  "data1",
                  "data2"
                },
                null,
                null,
                null);
    initSearchSettings();
  }

  /** Assigns fixed values to the internal fields; callers ignore the returned text. */
  public String initSearchSettings() {
    searchWidth = 18;
    searchCount = 48;
    searchLimit = 71;
    searchWeight = 8.139666055761541E238;
    searchSize = 27;
    searchTag = "YE2BqXUWfE8J";
    searchScale = 1.9913648889155653e-57;
    searchLabel = "MXHGZoXES3AK";
    searchHeight = 19;
    searchLevel = 87;
    searchToken = "IAsYgimOcXMB";
    searchStep = 59;
    searchIndex = 41;
    searchMargin = 21;
    searchRatio = -2.421443746353284e-42;
    searchDepth = 66;
    int difference =
        searchSize + searchLevel;
    int sumOfTwoValues =
        searchLevel + searchLimit;
    return "HMnOStwXY2HriVGlArUW";
  }
}
