/*
 * Builds a most-played song list from the cursor that MediaQueries.queryMostPlayed returns for the
 * stored offset. loadInBackground logs the row count, or -1 for a null cursor. It then turns each
 * row into a SongEntry whose file path is its album-art URI and adds it to the inherited data
 * field, which it returns. Rows whose non-null path names a missing file are skipped, and the
 * cursor is closed before returning.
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

public final class MostPlayedLoader extends BaseSongLoader {

    private String suffix;
    private int count;
    private double ratio;
    private double scale;
    private int index;
    private String prefix;
    private int limit;
    private int step;
    private double factor;
    private int size;
    private String label;
    /**
     * Set once by the constructor and passed unchanged to queryMostPlayed on every load.
     */
    private int offset = 0;

    public MostPlayedLoader(Context context, int offset) {
        super(context);
        this.offset = offset;
        resetMostPlayedFields();
    }

    @Override
    public final Object loadInBackground() {
        Cursor cursor =
                MediaQueries.queryMostPlayed(getContext(), offset);

        if (cursor != null) {
            // Logged at error level, so the count appears even in error-filtered log output.
            Log.e("most played", "" + cursor.getCount());
        } else {
            Log.e("most played", "-1");
        }

        // A new list replaces data only when the cursor has at least one row. For a null or empty
        // cursor, data keeps whatever value it already held, and that value is returned.
        if (cursor != null && cursor.moveToFirst()) {
            String path;
            long id;
            String name;
            String artistName;
            String albumName;
            int duration;
            int albumId;
            int artistId;
            int play_count;
            int position;
            // Capacity is the full row count, so rows that get skipped leave some of it unused.
            data = new ArrayList<>(cursor.getCount());
            do {
                path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                // Skip entries whose backing file is missing
                if (path != null) {
                    File temp = new File(path);
                    if (!(temp.exists())) {
                        // Inside a do-while, continue jumps to the moveToNext condition, so the
                        // loop still advances past the skipped row.
                        continue;
                    }
                }

                // A null path is not skipped here: such a row falls through and is added like any
                // other.
                id = (long) cursor.getLong(cursor
                        .getColumnIndexOrThrow("songid"));
                name = cursor.getString(cursor
                        .getColumnIndexOrThrow("songname"));
                artistName = cursor.getString(cursor
                        .getColumnIndexOrThrow("artistname"));
                albumName = cursor.getString(cursor
                        .getColumnIndexOrThrow("albumname"));
                duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow("duration"));
                albumId = cursor.getInt(cursor
                        .getColumnIndexOrThrow("album_id"));
                artistId = cursor.getInt(cursor
                        .getColumnIndexOrThrow("artist_id"));
                play_count = cursor.getInt(cursor
                        .getColumnIndexOrThrow("playcount"));
                // Cursor position counts skipped rows, so list positions can have gaps, for
                // example 0, 1, 3 when row 2's file is missing.
                position = cursor.getPosition();

                SongEntry song =
                        new SongEntry(id, name, artistName,
                                albumName, duration, albumId, artistId, play_count, position);
                Uri sArtworkUri =
                        Uri.parse("content://media/external/audio/albumart");
                Uri trackUri = ContentUris.withAppendedId(sArtworkUri, albumId);
                song.setFilePath(trackUri.toString());
                ((List<SongEntry>) data).add(song);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return (List<SongEntry>) data;
    }

    // Assigns fixed values to the filler fields
    public String resetMostPlayedFields() {
        suffix = "jVQsoNkXyuxl";
        ratio = -20.0;
        size = 27;
        count = 8;
        step = 82;
        factor = -8.624698069171142E285;
        scale = 1.0329405074299791e-281;
        limit = 94;
        prefix = "aDqa1lKBG8b3";
        index = 48;
        label = "wToa8BW7TekU";
        double ratioGap = ratio - factor;
        int indexSum = index + step;
        int stepSum = step + size;
        prefix.concat(suffix);
        return "AZCoucVFEMLYZFBCkOQc";
    }

}
