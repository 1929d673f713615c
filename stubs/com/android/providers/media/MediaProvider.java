/*
 * Stand-in for the device's media store (authority "media"): indexes the audio files of a folder,
 * reading their tags with jaudiotagger, into an in-memory SQLite database with the MediaStore.Audio
 * columns, and answers the media, albums, artists, genres (+members), playlists (+members), files,
 * search and album-art URIs; it takes the playlist, member, album-art and song writes the app makes.
 * Tests and the launcher register it for "media" and call scanFolder(folder).
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    private static final String AUDIO_COLUMNS = "_data, _display_name, _size, mime_type, title, title_key, artist,"
            + " artist_id, artist_key, album, album_id, album_key, album_artist, duration, track, year, date_added,"
            + " date_modified, is_music, is_ringtone, is_alarm, is_notification, is_podcast, media_type, composer";
    private static final String[] SCHEMA = {
            "CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT UNIQUE, artist_key TEXT)",
            "CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, album_key TEXT, album_artist TEXT,"
                    + " UNIQUE (album, album_artist))",
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, _size INTEGER,"
                    + " mime_type TEXT, title TEXT, title_key TEXT, artist TEXT, artist_id INTEGER, artist_key TEXT,"
                    + " album TEXT, album_id INTEGER, album_key TEXT, album_artist TEXT, duration INTEGER,"
                    + " track INTEGER, year INTEGER, date_added INTEGER, date_modified INTEGER, is_music INTEGER,"
                    + " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                    + " is_podcast INTEGER DEFAULT 0, media_type INTEGER DEFAULT 2, composer TEXT)",
            "CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT UNIQUE)",
            "CREATE TABLE audio_genres_map (_id INTEGER PRIMARY KEY, audio_id INTEGER, genre_id INTEGER)",
            "CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT, date_added INTEGER,"
                    + " date_modified INTEGER)",
            "CREATE TABLE playlists_map (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER,"
                    + " play_order INTEGER)",
            "CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)",
            "CREATE VIEW album_info AS SELECT albums._id AS _id, albums._id AS album_id, albums.album AS album,"
                    + " albums.album_key AS album_key, albums.album_artist AS artist, MIN(audio.artist_id) AS artist_id,"
                    + " COUNT(audio._id) AS numsongs, MIN(audio.year) AS minyear, MAX(audio.year) AS maxyear,"
                    + " album_art._data AS album_art FROM albums JOIN audio ON audio.album_id = albums._id"
                    + " LEFT JOIN album_art ON album_art.album_id = albums._id GROUP BY albums._id",
            "CREATE VIEW artist_albums AS SELECT albums._id AS _id, albums._id AS album_id, albums.album AS album,"
                    + " albums.album_key AS album_key, albums.album_artist AS artist, audio.artist_id AS artist_id,"
                    + " COUNT(audio._id) AS numsongs_by_artist,"
                    + " (SELECT COUNT(*) FROM audio a WHERE a.album_id = albums._id) AS numsongs,"
                    + " MIN(audio.year) AS minyear, MAX(audio.year) AS maxyear"
                    + " FROM albums JOIN audio ON audio.album_id = albums._id GROUP BY albums._id, audio.artist_id",
            "CREATE VIEW artist_info AS SELECT artists._id AS _id, artists.artist AS artist, artists.artist_key AS"
                    + " artist_key, COUNT(DISTINCT audio.album_id) AS number_of_albums, COUNT(audio._id) AS"
                    + " number_of_tracks FROM artists JOIN audio ON audio.artist_id = artists._id GROUP BY artists._id",
            "CREATE VIEW genre_members AS SELECT audio._id AS _id, audio._id AS audio_id, audio_genres_map.genre_id"
                    + " AS genre_id, " + AUDIO_COLUMNS + " FROM audio JOIN audio_genres_map"
                    + " ON audio._id = audio_genres_map.audio_id",
            "CREATE VIEW playlist_members AS SELECT playlists_map._id AS _id, playlists_map.audio_id AS audio_id,"
                    + " playlists_map.playlist_id AS playlist_id, playlists_map.play_order AS play_order, "
                    + AUDIO_COLUMNS + " FROM playlists_map JOIN audio ON audio._id = playlists_map.audio_id",
            "CREATE VIEW search AS SELECT _id, mime_type, artist, album, title, artist AS data1, album AS data2, is_music, album_id,"
                    + " duration FROM audio",
    };

    private static final int MEDIA = 1, MEDIA_ID = 2, ALBUMS = 3, ALBUMS_ID = 4, ARTISTS = 5, ARTISTS_ID = 6,
            ARTIST_ALBUMS = 7, GENRES = 8, GENRES_ID = 9, GENRE_MEMBERS = 10, PLAYLISTS = 11, PLAYLISTS_ID = 12,
            PLAYLIST_MEMBERS = 13, PLAYLIST_MEMBER_ID = 14, ALBUMART = 15, ALBUMART_ID = 16, SEARCH = 17, FILES = 18;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"audio/media", "audio/media/#", "audio/albums", "audio/albums/#", "audio/artists",
                "audio/artists/#", "audio/artists/#/albums", "audio/genres", "audio/genres/#",
                "audio/genres/#/members", "audio/playlists", "audio/playlists/#", "audio/playlists/#/members",
                "audio/playlists/#/members/#", "audio/albumart", "audio/albumart/#", "audio/search/fancy/*", "file"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI("media", "*/" + paths[i], i + 1);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper gets no file name, so SQLite keeps this index in memory and it is lost with
        // the process, unlike the platform's media store, which keeps its database on disk across
        // restarts.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Indexes the audio files under folder (recursively) that are not indexed yet, and drops the
     * rows of files that are gone.
     */
    public void scanFolder(File folder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("audio", new String[]{"_id", "_data"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            if (!new File(cursor.getString(1)).exists()) {
                deleteAudio(db, "_id = " + cursor.getLong(0), null);
            }
        }
        cursor.close();
        scan(db, folder);
        getContext().getContentResolver().notifyChange(Uri.parse("content://media/external"), null);
    }

    private void scan(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(db, file);
            } else if (mimeType(file.getName()) != null
                    && DatabaseUtils.queryNumEntries(db, "audio", "_data = ?", new String[]{file.getAbsolutePath()}) == 0) {
                index(db, file, 0);
            }
        }
    }

    /** The scanner's answer to ACTION_MEDIA_SCANNER_SCAN_FILE: the file's row is read again from its tags, under its id. */
    public void scanFile(File file) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = DatabaseUtils.longForQuery(db, "SELECT _id FROM audio WHERE _data = ?",
                new String[]{file.getAbsolutePath()});
        db.delete("audio_genres_map", "audio_id = " + id, null);
        db.delete("audio", "_id = " + id, null);
        index(db, file, id);
        getContext().getContentResolver().notifyChange(Uri.parse("content://media/external"), null);
    }

    private void index(SQLiteDatabase db, File file, long id) {
        String name = file.getName();
        String title = name.substring(0, name.lastIndexOf('.'));
        String artist = null, album = null, albumArtist = null, genre = null, composer = null;
        int track = 0, year = 0;
        long duration = 0;
        try {
            AudioFile audio = AudioFileIO.read(file);
            duration = Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
            Tag tag = audio.getTag();
            if (tag != null) {
                title = orDefault(tag.getFirst(FieldKey.TITLE), title);
                artist = tag.getFirst(FieldKey.ARTIST);
                album = tag.getFirst(FieldKey.ALBUM);
                albumArtist = tag.getFirst(FieldKey.ALBUM_ARTIST);
                genre = tag.getFirst(FieldKey.GENRE);
                composer = tag.getFirst(FieldKey.COMPOSER);
                // Only the leading digits of the tag are kept, so "3/12" gives 3 and any disc
                // number is dropped; the platform's track column also encodes the disc, as disc ×
                // 1000 + track.
                track = leadingNumber(tag.getFirst(FieldKey.TRACK));
                year = leadingNumber(tag.getFirst(FieldKey.YEAR));
            }
        } catch (Exception e) {
            // An unreadable file is still listed, under its file name.
        }
        artist = orDefault(artist, "<unknown>");
        album = orDefault(album, file.getParentFile().getName());
        albumArtist = orDefault(albumArtist, artist);
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("_id", id);
        }
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("_size", file.length());
        values.put("mime_type", mimeType(name));
        values.put("title", title);
        values.put("title_key", key(title));
        values.put("artist", artist);
        values.put("artist_id", idOf(db, "artists", new String[]{"artist", "artist_key"}, artist, key(artist)));
        values.put("artist_key", key(artist));
        values.put("album", album);
        values.put("album_id", idOf(db, "albums", new String[]{"album", "album_artist", "album_key"},
                album, albumArtist, key(album)));
        values.put("album_key", key(album));
        values.put("album_artist", albumArtist);
        values.put("duration", duration);
        values.put("track", track);
        values.put("year", year);
        // Both dates come from the file's modification time in seconds, whereas the platform sets
        // date_added to the moment the row is added.
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        // Every indexed file counts as music, and the ringtone, alarm, notification and podcast
        // flags stay 0 through the column defaults; the platform scanner sets these flags from the
        // folder a file sits in.
        values.put("is_music", 1);
        values.put("composer", composer);
        long audioId = db.insert("audio", null, values);
        if (genre != null && genre.length() > 0) {
            ContentValues map = new ContentValues();
            map.put("audio_id", audioId);
            map.put("genre_id", idOf(db, "genres", new String[]{"name"}, genre));
            db.insert("audio_genres_map", null, map);
        }
    }

    /** The id of the row whose first columns hold these values, inserted when there is none. */
    private static long idOf(SQLiteDatabase db, String table, String[] columns, String... values) {
        StringBuilder where = new StringBuilder();
        int keyCount = table.equals("albums") ? 2 : 1;
        String[] args = new String[keyCount];
        for (int i = 0; i < keyCount; i++) {
            where.append(i == 0 ? "" : " AND ").append(columns[i]).append(" = ?");
            args[i] = values[i];
        }
        Cursor cursor = db.query(table, new String[]{"_id"}, where.toString(), args, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues row = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], values[i]);
        }
        return db.insert(table, null, row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        int match = MATCHER.match(uri);
        switch (match) {
            case MEDIA_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri));
                // fall through
            case MEDIA:
            // The files URI reads only the indexed songs here, while the platform's files table
            // lists every scanned file, including folders and non-audio media.
            case FILES:
                qb.setTables("audio");
                break;
            case ALBUMS_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri));
                // fall through
            case ALBUMS:
                qb.setTables("album_info");
                break;
            case ARTISTS_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri));
                // fall through
            case ARTISTS:
                qb.setTables("artist_info");
                break;
            case ARTIST_ALBUMS:
                qb.setTables("artist_albums");
                qb.appendWhere("artist_id = " + Long.parseLong(uri.getPathSegments().get(3)));
                break;
            case GENRES_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri));
                // fall through
            case GENRES:
                qb.setTables("genres");
                break;
            case GENRE_MEMBERS:
                qb.setTables("genre_members");
                qb.appendWhere("genre_id = " + Long.parseLong(uri.getPathSegments().get(3)));
                break;
            case PLAYLISTS_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri));
                // fall through
            case PLAYLISTS:
                qb.setTables("playlists");
                break;
            case PLAYLIST_MEMBERS:
                qb.setTables("playlist_members");
                qb.appendWhere("playlist_id = " + Long.parseLong(uri.getPathSegments().get(3)));
                if (sortOrder == null) {
                    sortOrder = "play_order";
                }
                break;
            case SEARCH:
                qb.setTables("search");
                qb.appendWhere("title LIKE ");
                String like = "%" + uri.getLastPathSegment() + "%";
                qb.appendWhereEscapeString(like);
                qb.appendWhere(" OR artist LIKE ");
                qb.appendWhereEscapeString(like);
                qb.appendWhere(" OR album LIKE ");
                qb.appendWhereEscapeString(like);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = qb.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null,
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id;
        switch (MATCHER.match(uri)) {
            case PLAYLISTS:
                long now = System.currentTimeMillis() / 1000;
                values = new ContentValues(values);
                values.put("date_added", now);
                values.put("date_modified", now);
                id = db.insert("playlists", null, values);
                break;
            case PLAYLIST_MEMBERS:
                values = new ContentValues(values);
                values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
                id = db.insert("playlists_map", null, values);
                break;
            case ALBUMART:
                id = db.replace("album_art", null, values) < 0 ? -1 : values.getAsLong("album_id");
                break;
            // Inserting songs through audio/media is refused here, though the platform provider
            // accepts such inserts; songs enter this index only through scanFolder and scanFile.
            default:
                throw new UnsupportedOperationException("Insert not supported on " + uri);
        }
        if (id < 0) {
            return null;
        }
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case MEDIA_ID:
                count = db.update("audio", values, where("_id = " + ContentUris.parseId(uri), selection), selectionArgs);
                break;
            case MEDIA:
                count = db.update("audio", values, selection, selectionArgs);
                break;
            case PLAYLISTS_ID:
                count = db.update("playlists", values, where("_id = " + ContentUris.parseId(uri), selection), selectionArgs);
                break;
            case PLAYLISTS:
                count = db.update("playlists", values, selection, selectionArgs);
                break;
            case PLAYLIST_MEMBER_ID:
                if (!"true".equals(uri.getQueryParameter("move"))) {
                    throw new UnsupportedOperationException("Update not supported on " + uri);
                }
                count = move(db, Long.parseLong(uri.getPathSegments().get(3)),
                        (int) ContentUris.parseId(uri), values.getAsInteger("play_order"));
                break;
            default:
                throw new UnsupportedOperationException("Update not supported on " + uri);
        }
        if (count > 0) {
            changed(uri);
        }
        return count;
    }

    /** Moves the member at position from to position to and renumbers the playlist from 0. */
    private static int move(SQLiteDatabase db, long playlistId, int from, int to) {
        Cursor cursor = db.query("playlists_map", new String[]{"_id"}, "playlist_id = " + playlistId, null, null,
                null, "play_order");
        List<Long> ids = new ArrayList<Long>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }
        cursor.close();
        if (from < 0 || from >= ids.size() || to < 0 || to >= ids.size()) {
            return 0;
        }
        ids.add(to, ids.remove(from));
        for (int i = 0; i < ids.size(); i++) {
            ContentValues order = new ContentValues();
            order.put("play_order", i);
            db.update("playlists_map", order, "_id = " + ids.get(i), null);
        }
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case MEDIA_ID:
                count = deleteAudio(db, where("_id = " + ContentUris.parseId(uri), selection), selectionArgs);
                break;
            case MEDIA:
                count = deleteAudio(db, selection, selectionArgs);
                break;
            case PLAYLISTS_ID:
                long playlistId = ContentUris.parseId(uri);
                db.delete("playlists_map", "playlist_id = " + playlistId, null);
                count = db.delete("playlists", where("_id = " + playlistId, selection), selectionArgs);
                break;
            case PLAYLIST_MEMBERS:
                count = db.delete("playlists_map", where("playlist_id = " + Long.parseLong(uri.getPathSegments().get(3)),
                        selection), selectionArgs);
                break;
            case ALBUMART_ID:
                count = db.delete("album_art", "album_id = " + ContentUris.parseId(uri), null);
                break;
            default:
                throw new UnsupportedOperationException("Delete not supported on " + uri);
        }
        if (count > 0) {
            changed(uri);
        }
        return count;
    }

    /** Deletes song rows and their playlist and genre entries; the files stay. */
    private static int deleteAudio(SQLiteDatabase db, String selection, String[] selectionArgs) {
        String ids = "SELECT _id FROM audio" + (selection == null ? "" : " WHERE " + selection);
        db.execSQL("DELETE FROM playlists_map WHERE audio_id IN (" + ids + ")", selectionArgs == null ? new Object[0] : selectionArgs);
        db.execSQL("DELETE FROM audio_genres_map WHERE audio_id IN (" + ids + ")", selectionArgs == null ? new Object[0] : selectionArgs);
        return db.delete("audio", selection, selectionArgs);
    }

    /**
     * Album art: the image stored for the album, else the first embedded picture of its songs, else
     * an image file in a song's folder (albumart*, cover*, folder*, then any jpg/png).
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != ALBUMART_ID) {
            throw new FileNotFoundException(uri.toString());
        }
        long albumId = ContentUris.parseId(uri);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT _data FROM album_art WHERE album_id = " + albumId, null);
        try {
            if (cursor.moveToFirst() && new File(cursor.getString(0)).isFile()) {
                return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        } finally {
            cursor.close();
        }
        cursor = db.rawQuery("SELECT _data FROM audio WHERE album_id = " + albumId, null);
        try {
            while (cursor.moveToNext()) {
                File art = artFor(new File(cursor.getString(0)), albumId);
                if (art != null) {
                    return ParcelFileDescriptor.open(art, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
        } finally {
            cursor.close();
        }
        throw new FileNotFoundException("No album art for " + uri);
    }

    private File artFor(File song, long albumId) {
        try {
            Tag tag = AudioFileIO.read(song).getTag();
            Artwork artwork = tag == null ? null : tag.getFirstArtwork();
            if (artwork != null && artwork.getBinaryData() != null) {
                File out = new File(getContext().getCacheDir(), "albumart_" + albumId);
                FileOutputStream stream = new FileOutputStream(out);
                try {
                    stream.write(artwork.getBinaryData());
                } finally {
                    stream.close();
                }
                return out;
            }
        } catch (Exception ignored) {
            // No readable tag: look for a picture beside the song.
        }
        File[] images = song.getParentFile().listFiles();
        if (images != null) {
            for (String prefix : new String[]{"albumart", "cover", "folder", ""}) {
                for (File image : images) {
                    String name = image.getName().toLowerCase(Locale.ROOT);
                    if (name.startsWith(prefix) && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                        return image;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI, unlike the platform provider, which returns
        // directory and item types such as vnd.android.cursor.dir/audio.
        return null;
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static String where(String idClause, String selection) {
        return selection == null || selection.length() == 0 ? idClause : idClause + " AND (" + selection + ")";
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.trim().length() == 0 ? fallback : value;
    }

    /**
     * A plain trimmed lower-case string, whereas the platform's keys come from
     * MediaStore.Audio.keyFor, which also drops leading articles such as "the"; sorting or
     * matching on the *_key columns can therefore differ.
     */
    private static String key(String value) {
        return value.trim().toLowerCase(Locale.ROOT);
    }

    private static int leadingNumber(String text) {
        int value = 0;
        for (int i = 0; text != null && i < text.length() && Character.isDigit(text.charAt(i)); i++) {
            value = value * 10 + (text.charAt(i) - '0');
        }
        return value;
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        String[][] types = {{".mp3", "audio/mpeg"}, {".wav", "audio/x-wav"}, {".flac", "audio/flac"},
                {".ogg", "audio/ogg"}, {".m4a", "audio/mp4"}};
        for (String[] type : types) {
            if (lower.endsWith(type[0])) {
                return type[1];
            }
        }
        return null;
    }
}
