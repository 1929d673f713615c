/*
 * Loads at most three of the most recently added music tracks from the last 28 days as SongEntry
 * objects. loadInBackground builds the same projection and filter as
 * RecentSongLoader.queryRecentSongs, but its sort order string ends in LIMIT 3 to ask the provider
 * for no more than three rows. Each row becomes a SongEntry whose file path is the album-art URI
 * for its album id. The cursor is then closed, and the list in the inherited data field is
 * returned.
 */
package us.syvitro.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.model.SongEntry;
import us.syvitro.util.MediaQueries;

public final class RecentTopSongLoader extends BaseSongLoader {

    private int count;
    private int index;
    private double ratio;
    private String label;
    private double scale;
    private int limit;
    private double factor;
    private int step;
    private String tag;
    private String note;

    public RecentTopSongLoader(Context context) {
        super(context);
        resetRecentTopFields();
    }

    @Override
    public final Object loadInBackground() {
        final String ORDER;
        final Cursor cursor;

        // The sort string becomes DATE_ADDED DESC followed by LIMIT 3; the doubled space before
        // LIMIT makes no difference in SQL.
        ORDER = MediaStore.Audio.Media.DATE_ADDED + " DESC"
                + "  LIMIT 3";

        // Seconds, not milliseconds, so the value can be compared with DATE_ADDED, which
        // MediaStore keeps in seconds.
        final long currentTimeMillis = System.currentTimeMillis() / 1000L;

        // Songs added within the last 28 days (in seconds)
        final long subQuery4Weeks =
                currentTimeMillis - 2419200L;

        // At 5,000,000 s the cutoff is 5,000,000 − 2,419,200 = 2,580,800, so only rows added after
        // that second, with IS_MUSIC=1 and a non-empty title, are returned.
        cursor = MediaQueries.queryMedia(getContext(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID, MediaStore.Audio.AudioColumns.TITLE,
                        MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM,
                        MediaStore.Audio.AudioColumns.DURATION,
                        MediaStore.Audio.AudioColumns.ALBUM_ID,
                        MediaStore.Audio.AudioColumns.ARTIST_ID},
                MediaStore.Audio.AudioColumns.IS_MUSIC + "=1" + " AND " + MediaStore.Audio.AudioColumns.TITLE + " != ''" + " AND " + MediaStore.Audio.AudioColumns.DATE_ADDED + ">" + subQuery4Weeks,
                null, ORDER);

        data = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            // Sized to the row count when a row exists; an empty result returns the empty list
            // assigned above.
            data = new ArrayList<>(cursor.getCount());

            // These indices follow the projection order above (_ID, TITLE, ARTIST, ALBUM,
            // DURATION); the two id columns are found by name instead.
            final int idColumn = 0;
            final int titleColumn = 1;
            final int artistColumn = 2;
            final int albumColumn = 3;
            final int durationColumn = 4;

            do {
                final long id = cursor.getLong(idColumn);
                final String title = cursor.getString(titleColumn);
                final String artist = cursor.getString(artistColumn);
                final String album = cursor.getString(albumColumn);
                final int duration = cursor.getInt(durationColumn);
                final long albumId = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                final long artistId = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID));

                // Play count is fixed at 0 because the projection has none. Position is the cursor
                // row, at most 0 to 2 when the limit applies.
                SongEntry song = new SongEntry(id, title, artist, album,
                        duration, albumId, artistId, 0, cursor.getPosition());
                Uri sArtworkUri =
                        Uri.parse("content://media/external/audio/albumart");
                Uri trackUri = ContentUris.withAppendedId(
                        sArtworkUri, albumId);
                song.setFilePath(trackUri.toString());
                ((List<SongEntry>) data).add(song);

            } while (cursor.moveToNext());

        }
        // The cursor is closed whether or not it had rows; a null cursor skips this and the empty
        // list created above is returned.
        if (cursor != null) {
            cursor.close();
        }
        return (List<SongEntry>) data;
    }

    // Assigns fixed values to the filler fields
    public String resetRecentTopFields() {
        scale = -8.638898925936332E63;
        index = 88;
        label = "D6gmxHGahuxK";
        tag = "RDYoSOo3QMQw";
        limit = 6;
        ratio = 1.1235582092889474E308;
        step = 40;
        factor = 4.8070155005027963e-265;
        count = 32;
        note = "ixj4JBqj17qF";
        int indexSum = index + count;
        double factorGap = factor - scale;
        return "hu1gBIfrcJCdNtmKDmcz";
    }
}
