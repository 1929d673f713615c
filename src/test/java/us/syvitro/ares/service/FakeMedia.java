package us.syvitro.ares.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test media store: the audio rows the playback tests queue, answered for the one-column
 * selections the service makes (_id, album_id, _data).
 */
public class FakeMedia extends ContentProvider {
    static final List<Object[]> rows = new ArrayList<>();
    static final List<String> COLS = Arrays.asList("_id", "title", "artist", "album", "album_id",
            "artist_id", "_data", "duration", "year");

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String[] columns = projection != null ? projection : COLS.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            if (selection != null) {
                int i = COLS.indexOf(selection.replaceAll("\\s*=.*", "").trim());
                if (!String.valueOf(row[i]).equals(args[0])) continue;
            }
            Object[] out = new Object[columns.length];
            for (int k = 0; k < columns.length; k++) out[k] = row[COLS.indexOf(columns[k])];
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
