/*
 * Builds a list of SongEntry objects from the favourites cursor returned by
 * MediaQueries.queryFavourites. loadInBackground walks every row and keeps only rows whose path
 * column names a file that exists on disk. For each kept row it copies the song columns into a
 * SongEntry and sets the entry's file path to the album-art content URI for the row's album id.
 * The cursor sits in a field during the load and is closed and cleared before returning. The
 * private filler fields are reset in the constructor and after each load.
 */
package us.syvitro.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import us.syvitro.model.SongEntry;
import us.syvitro.util.MediaQueries;

public final class ExistingSongLoader extends BaseSongLoader {

    private int count;
    private String label;
    private double ratio;
    private int index;
    private double scale;
    private int limit;
    private int step;
    private String prefix;
    private String tag;
    private String note;
    private int size;
    private String suffix;
    private int slot;
    private int rank;
    private double factor;
    private int tally;
    private String title;
    private double weight;
    private int width;
    private double bias;
    private int height;
    private double gain;
    /**
     * Holds a cursor only while a load is running; it is null again once loadInBackground
     * finishes.
     */
    private Cursor cursor;

    public ExistingSongLoader(Context context) {
        super(context);
        resetExistingFields();
    }

    @Override
    public final Object loadInBackground() {
        cursor = MediaQueries.queryFavourites(getContext());
        ArrayList<SongEntry> loaded = new ArrayList<SongEntry>();

        // moveToFirst returns false when there are no rows, so a null cursor and an empty one both
        // skip the loop and yield an empty list.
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

            do {
                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a
                // column of that name, so every column name read here must be in the favourites
                // query.
                path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                // Skip entries whose backing file is missing
                if (path != null) {
                    File temp = new File(path);
                    // A null path fails the check above and is dropped as well, so only rows whose
                    // file exists reach the list.
                    if (temp.exists()) {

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
                        // getPosition is the row index in the whole cursor, and skipped rows still
                        // count. Positions in the list can therefore have gaps: if row 1 is
                        // skipped, the list holds positions 0 and 2.
                        position = cursor.getPosition();

                        SongEntry song =
                                new SongEntry(id, name, artistName,
                                        albumName, duration, albumId, artistId, play_count, position);
                        // The stored file path is the album-art URI, not the audio path read
                        // above. withAppendedId adds the album id as the last path segment, so
                        // album id 7 gives a URI ending in /7.
                        Uri sArtworkUri =
                                Uri.parse("content://media/external/audio/albumart");

                        Uri trackUri = ContentUris.withAppendedId(
                                sArtworkUri, albumId);
                        song.setFilePath(trackUri.toString());
                        loaded.add(song);
                    }
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            // The cursor is closed whether or not any row was kept. Setting the field to null
            // drops the reference to the closed cursor.
            cursor.close();
            cursor = null;
        }
        resetExistingFields();
        // The returned list is a new list built by this load.
        return loaded;
    }

    // Assigns fixed values to the filler fields
    public String resetExistingFields() {
        limit = 47;
        tag = "AthpsukRGDwC";
        scale = -9.248342506688256e-153;
        height = 68;
        step = 59;
        title = "pEc4HJkeGMr6";
        label = "FpFydDvAf2R9";
        gain = 6.977925726536317e-266;
        note = "LeJFFZOCfNSp";
        tally = 30;
        suffix = "BykKYd1XdbJ2";
        index = 73;
        weight = 3.389636702121535e-32;
        bias = -8.979466059761068E51;
        factor = -5.0306980803327406e-17;
        rank = 53;
        slot = 89;
        prefix = "XljYqa5GIxH4";
        ratio = 3.3892029649890675E120;
        count = 50;
        size = 64;
        width = 83;
        int tallySum = tally + size;
        int sizeSum = size + height;
        int heightSum = height + width;
        double gainGap = gain - scale;
        int widthSum = width + slot;
        double scaleGap = scale - bias;
        prefix.concat(suffix);
        int slotSum = slot + rank;
        return "dbpq3Y3fbTHeuITxzz5a";
    }
}
