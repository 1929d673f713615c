/*
 * Loads songs added to external storage in the last 28 days, newest first, as SongEntry objects.
 * queryRecentSongs builds the MediaStore query and, being static, needs only a Context.
 * loadInBackground calls it and maps each row to a SongEntry whose file path is the album-art URI
 * for its album id. It then closes the cursor and returns the list held in the inherited data
 * field.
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

public final class RecentSongLoader extends BaseSongLoader {

    private int count;
    private String prefix;
    private double ratio;
    private int index;
    private String suffix;
    private double scale;
    private int limit;
    private int step;
    private int size;

    public RecentSongLoader(Context context) {
        super(context);
        resetRecentFields();
    }

    @Override
    public final Object loadInBackground() {
        final Cursor cursor = queryRecentSongs(getContext());
        data = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            // Sized to the row count when a row exists; a null or empty cursor returns the empty
            // list assigned above.
            data = new ArrayList<>(cursor.getCount());

            // These fixed indices match the projection order in queryRecentSongs (_ID, TITLE,
            // ARTIST, ALBUM, DURATION); reordering that array breaks them.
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
                // The album and artist ids are looked up by name instead; getColumnIndex returns
                // -1 for a name that is not in the result.
                final long albumId = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                final long artistId = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID));

                // The query selects no play count, so 0 is passed in its place; the last argument
                // is the row's cursor position.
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
        if (cursor != null) {
            cursor.close();
        }
        return (List<SongEntry>) data;

    }

    public static Cursor queryRecentSongs(final Context context) {

        // Despite its name, this holds seconds, to match DATE_ADDED, which MediaStore stores as
        // seconds since the epoch.
        final long currentTimeMillis = System.currentTimeMillis() / 1000L;

        // Songs added within the last 28 days (in seconds)
        final long subQuery4Weeks =
                currentTimeMillis - 2419200L;

        // 2419200 is 28 × 86400. With the clock at 3,000,000 s, the filter keeps rows whose
        // DATE_ADDED is above 580,800. The selection also requires IS_MUSIC=1 and a non-empty
        // title, and the results come newest first.
        return MediaQueries.queryMedia(context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID, MediaStore.Audio.AudioColumns.TITLE,
                        MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM,
                        MediaStore.Audio.AudioColumns.DURATION,
                        MediaStore.Audio.AudioColumns.ALBUM_ID,
                        MediaStore.Audio.AudioColumns.ARTIST_ID},
                MediaStore.Audio.AudioColumns.IS_MUSIC + "=1" + " AND " + MediaStore.Audio.AudioColumns.TITLE + " != ''" + " AND " + MediaStore.Audio.AudioColumns.DATE_ADDED + ">" + subQuery4Weeks,
                null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    // Assigns fixed values to the filler fields
    public String resetRecentFields() {
        suffix = "lRt5qEXMfEmw";
        scale = -5.477921803075243E140;
        prefix = "cv4wywowZ1Yk";
        size = 91;
        limit = 37;
        step = 78;
        count = 61;
        index = 59;
        ratio = -1.1102230246251565e-16;
        int indexSum = index + size;
        prefix.concat(suffix);
        double scaleGap = scale - ratio;
        return "Pdd9ZWMxYbYCLrT2as64";
    }
}
