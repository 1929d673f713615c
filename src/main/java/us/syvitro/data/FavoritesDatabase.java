/*
 * Stores per-song rows with play count, rating, favourite flag and last-played time in one SQLite
 * table, shared through a single lazily created helper. saveFavorite reads the row's current play
 * count and rating, adds one play when asked, and rewrites the whole row through replaceFavorite.
 * replaceFavorite deletes the id's rows and inserts a fresh one in one transaction. addFavorite
 * inserts a row when the id is absent; otherwise it changes only the rating. findFavoriteId,
 * isFavorite and getPlayCount treat ids of -1 or below as absent. Ratings are kept as integer
 * tenths.
 */
package us.syvitro.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoritesDatabase extends SQLiteOpenHelper {

    private static FavoritesDatabase instance = null;

    private FavoritesDatabase(Context context) {
        // Version 7 is compared with the version stored in the file. A lower stored version runs
        // onUpgrade, which wipes all favourites.
        super(context, "favorites.db", null, 7);
        resetState();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // songid has no unique constraint. Writes made through replaceFavorite still leave one row
        // per id, because it deletes before it inserts. Inserts that omit is_favourite or rating
        // get 0.
        final String sqlCreate = "CREATE TABLE IF NOT EXISTS " + "favourites" + " (" +
                "songid" + " LONG NOT NULL," +
                "songname" + " TEXT NOT NULL," +
                "albumname" + " TEXT NOT NULL," +
                "artistname" + " TEXT NOT NULL," +
                "playcount" + " LONG NOT NULL," +
                "duration" + " LONG NOT NULL," +
                "path" + " TEXT NOT NULL," +
                "album_id" + " LONG NOT NULL, " +
                "artist_id" + " LONG NOT NULL, " +
                "is_favourite" + " INTEGER DEFAULT 0, " +
                "timeplayed" + " LONG NOT NULL, " +
                "rating" + " INTEGER DEFAULT 0);";
        db.execSQL(sqlCreate);
        resetState();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Play counts, ratings and favourite flags are all lost on any version change; nothing is
        // migrated.
        final String sqlDrop = "DROP TABLE IF EXISTS " + "favourites";
        db.execSQL(sqlDrop);
        onCreate(db);
        resetState();
    }

    /**
     * Synchronized so that concurrent first calls share one helper. The application context keeps
     * the helper from holding a caller's Activity.
     */
    public synchronized static FavoritesDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FavoritesDatabase(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Does nothing unless id, title, album and artist are all non-null. For an absent id, or any
     * id of -1 or below, it inserts a row with the favourite flag off and the play count from
     * getPlayCount, which is 0 when no row matches. For an existing id it updates only the rating,
     * truncating toward zero: 3.57 is stored as 35. The play count, flag and timeplayed stay as
     * they were.
     */
    public final void addFavorite(Long id, String title, String album, String artist, long duration, long albumid, long artistid, String path, float rating) {
        if ((id != null) && (title != null) && (album != null) && (artist != null)) {
            Long checkId = findFavoriteId(id);

            if (checkId == null) {
                replaceFavorite(id, title, album, artist, duration, albumid, false, artistid, path, getPlayCount(id), rating);
            } else {
                ContentValues values = new ContentValues(2);
                final SQLiteDatabase db = getWritableDatabase();
                // setTransactionSuccessful runs before endTransaction, so endTransaction commits
                // the update.
                db.beginTransaction();
                values.put("songid", id);
                // Stored in tenths: a rating of 3.5 is stored as 35.
                values.put("rating", (int) (rating * 10));

                // The update applies to every row with this songid, not only the first.
                db.update("favourites", values, "songid" + " = ?", new String[]{String.valueOf(id)});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }

    /**
     * Rewrites the song's row and carries over its stored rating; this method takes no rating
     * argument. When saveToDB is true, one play is added: a stored playcount of 4 is written back
     * as 5. When it is false, the count is kept. The favourite flag is replaced by isFavorite, and
     * timeplayed is set to now. Nothing happens unless id, title, album and artist are all
     * non-null.
     */
    public final void saveFavorite(Long id, String title, String album, String artist, long duration, long albumid, boolean isFavorite, long artistid, String path, boolean saveToDB) {
        if ((id != null) && (title != null) && (album != null) && (artist != null)) {
            long currentPlaycount = 0L;
            float currentRating = 0F;
            PlayStats stats;
            // Ids of -1 or below skip the lookup, so the row is rewritten with 0 plays (1 if
            // saveToDB) and a 0 rating.
            if (id <= -1) {
                stats = new PlayStats(currentPlaycount, currentRating);
            } else {
                SQLiteDatabase db = getReadableDatabase();
                Cursor cursor = db.query("favourites", new String[]{"songid",
                                "playcount",
                                "rating"},
                        "songid" + "=?", new String[]{String.valueOf(id)}, null, null, null, null);

                // Only the first matching row is read. When no row matches, the stats fall back to
                // 0 plays and a 0 rating, as for a new song.
                if (cursor != null && cursor.moveToFirst()) {
                    int playCountColumn = cursor.getColumnIndexOrThrow("playcount");
                    currentPlaycount = cursor.getLong(playCountColumn);
                    int ratingColumn = cursor.getColumnIndexOrThrow("rating");
                    int storedRating = cursor.getInt(ratingColumn);
                    // A stored 35 gives 3.5.
                    currentRating = storedRating / 10f;
                    cursor.close();
                    stats = new PlayStats(currentPlaycount, currentRating);
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    stats = new PlayStats(currentPlaycount, currentRating);
                }
            }
            // stats holds the stored count, so the increment is applied once, here, before the row
            // is rewritten.
            if (saveToDB) {
                currentPlaycount = stats.playCount + 1;
            } else {
                currentPlaycount = stats.playCount;
            }
            replaceFavorite(id, title, album, artist, duration, albumid, isFavorite, artistid, path, currentPlaycount, stats.rating);
        }
    }

    /**
     * Every column is rewritten, so a caller must pass each value it wants kept. The delete and
     * the insert run in one transaction, so other connections never see the id missing between
     * them.
     */
    private void replaceFavorite(Long id, String title, String album, String artist, long duration, long albumid, boolean isFavorite, long artistid, String path, long currentPlaycount, float rating) {
        ContentValues values = new ContentValues(11);
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        values.put("songid", id);
        values.put("songname", title);
        values.put("albumname", album);
        values.put("artistname", artist);
        values.put("playcount", currentPlaycount);
        values.put("duration", duration);
        values.put("album_id", albumid);
        values.put("path", path);
        // A rating read back as 3.5 from a stored 35 is written as 35 again, so round trips keep
        // the value.
        values.put("rating", (int) (rating * 10));
        values.put("artist_id", artistid);
        // The play time is the current wall-clock time in milliseconds since the epoch, not a time
        // taken from the caller.
        values.put("timeplayed", System.currentTimeMillis());
        // isFavorite treats only a stored 1 as favourite, so the flag is written as exactly 1 or
        // 0.
        values.put("is_favourite", isFavorite ? 1 : 0);

        db.delete("favourites", "songid" + " = ?", new String[]{String.valueOf(id)});
        db.insert("favourites", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        resetState();
    }

    /**
     * Returns the stored songid, which equals the argument when a row matches. It returns null for
     * ids of -1 or below, for a missing row, or when opening or querying fails. The id must not be
     * null, because the comparison below unboxes it.
     */
    public final Long findFavoriteId(Long id) {
        Long result;
        if (id <= -1) {
            result = null;
        } else {
            SQLiteDatabase db;
            try {
                // SQLiteException is a subclass of android.database.SQLException, so failures to
                // open the database are also caught here and turn into a null result.
                db = getReadableDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
                result = null;
                resetState();
                return result;
            }
            Cursor cursor;
            try {
                // Only songid is read from the result; the other columns in the projection are
                // fetched but not used.
                cursor = db.query("favourites", new String[]{"songid",
                                "songname",
                                "albumname",
                                "artistname",
                                "playcount",
                                "duration",
                                "album_id"},
                        "songid" + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
            } catch (SQLException e) {
                e.printStackTrace();
                result = null;
                resetState();
                return result;
            }

            if (cursor != null && cursor.moveToFirst()) {
                int songIdColumn = cursor.getColumnIndexOrThrow("songid");
                result = cursor.getLong(songIdColumn);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                result = null;
            }
        }
        resetState();
        return result;
    }

    /**
     * True only when the first matching row stores exactly 1 in is_favourite. A missing row, an id
     * of -1 or below, a failed open or a query SQLiteException all give false. As in
     * findFavoriteId, a null id throws on unboxing.
     */
    public final boolean isFavorite(Long id) {
        boolean result;

        if (id <= -1) {
            result = false;
        } else {

            SQLiteDatabase db;
            try {
                db = getReadableDatabase();
            } catch (SQLException e) {
                result = false;
                resetState();
                return result;
            }

            Cursor cursor;
            try {
                cursor = db.query("favourites", new String[]{"songid",
                                "is_favourite"},
                        "songid" + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
            } catch (SQLiteException e) {
                result = false;
                resetState();
                return result;
            }

            if (cursor != null && cursor.moveToFirst()) {
                int favouriteColumn = cursor.getColumnIndexOrThrow("is_favourite");
                int storedFlag = cursor.getInt(favouriteColumn);
                cursor.close();
                result = storedFlag == 1;
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                result = false;
            }
        }
        resetState();
        return result;
    }

    /**
     * Returns the first matching row's playcount, or 0 for a missing row or an id of -1 or below.
     * Unlike the other lookups, it catches nothing: failures to open or query propagate to the
     * caller.
     */
    public final long getPlayCount(Long id) {
        long result;

        if (id <= -1) {
            result = 0L;
        } else {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("favourites", new String[]{"songid",
                            "playcount"},
                    "songid" + "=?", new String[]{String.valueOf(id)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                int playCountColumn = cursor.getColumnIndexOrThrow("playcount");
                result = cursor.getLong(playCountColumn);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                result = 0;
            }
        }
        resetState();
        return result;
    }

    // Only fills unused fields; has no effect on the stored data.
    public String resetState() {
        this.tempCounterA = 95;
        this.tempCounterB = 35;
        this.tempValA = 4.7796327454882795E244;
        this.tempCounterC = 17;
        this.tempValB = -118784.0;
        this.tempCounterD = 61;
        this.tempTxtA = "Ogn7WBXJx65f";
        this.tempCounterE = 19;
        this.tempCounterF = 90;
        this.tempTxtB = "MGV7DpHBW5d7";
        int temp = tempCounterB + tempCounterC;
        tempTxtB.concat(tempTxtA);
        double temp1 = tempValA - tempValB;
        return "RS2aWOX3Fveaie227PkA";
    }

    /**
     * Non-static inner class, so creating one needs an enclosing FavoritesDatabase; saveFavorite
     * supplies it implicitly. rating is already in whole-star units, with the stored tenths
     * divided by 10.
     */
    public final class PlayStats {
        public long playCount;
        public float rating;

        /**
         * A null playCount throws on unboxing. The callers in this file pass autoboxed primitives.
         */
        public PlayStats(Long playCount, float rating) {
            this.playCount = playCount;
            this.rating = rating;
            resetState();
        }

        // Only fills unused fields; has no effect on the stored data.
        public String resetState() {
            this.tempValD = -7.106237144483818E-115;
            this.tempValB = 1.2888019494415579E-242;
            this.tempTxtD = "rdzxSsVApC2K";
            this.tempTxtC = "pgUUCCg66kqC";
            this.tempValF = -1.2438603336039826E75;
            this.tempValE = 1638400D;
            this.tempValG = -3.3409558876152446E-50;
            this.tempTxtH = "VcEVY6HPySQC";
            this.tempTxtG = "BxV5W3gFg2xp";
            this.tempTxtF = "NkNmxZoLGiYn";
            tempTxtC.concat(tempTxtD);
            double temp5 = tempValF - tempValB;
            tempTxtD.concat(tempTxtH);
            double temp6 = tempValB - tempValG;
            double temp7 = tempValG - tempValD;
            return "mxelFVjaPc5Nxfxys8JB";
        }

        private double tempValB;
        private String tempTxtC;
        private String tempTxtD;
        private double tempValD;
        private double tempValE;
        private double tempValG;
        private String tempTxtF;
        private double tempValF;
        private String tempTxtG;
        private String tempTxtH;

    }

    private int tempCounterA;
    private int tempCounterB;
    private double tempValB;
    private double tempValA;
    private int tempCounterC;
    private int tempCounterD;
    private String tempTxtA;
    private int tempCounterE;
    private int tempCounterF;
    private String tempTxtB;

}
