/*
 * Persists equalizer and sound-effect settings in SQLite through a process-wide SQLiteOpenHelper
 * singleton. onCreate makes three tables: one for the seven current band levels, one for the four
 * sound-effect values, and one for named band presets. The first two are used as single-row
 * tables: readers take the first row, save methods insert, and update methods rewrite every row,
 * so callers check the has-rows methods to choose between them. Every method goes through
 * openDatabase, which opens the writable database once and then hands out the cached handle.
 */
package us.syvitro.ares.effects;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kopet.aresmp3.R;
import com.a.log.CrashReporter;

public final class EqualizerDatabase extends SQLiteOpenHelper {

    /**
     * One shared helper, so all callers use one connection. It is built from the application
     * context.
     */
    private static EqualizerDatabase instance;
    private SQLiteDatabase database;
    private double placeholderDouble1;
    private String placeholderString1;
    private int placeholderInt1;
    private double placeholderDouble2;
    private String placeholderString2;
    private int placeholderInt2;
    private String placeholderString3;
    private double placeholderDouble3;
    private String placeholderString4;
    private double placeholderDouble4;
    private int placeholderInt3;

    /**
     * Synchronized so two threads cannot both see null and build two helpers.
     */
    public static synchronized EqualizerDatabase getInstance(final Context context) {
        if (EqualizerDatabase.instance == null) {
            EqualizerDatabase.instance = new EqualizerDatabase(context.getApplicationContext());
        }
        return EqualizerDatabase.instance;
    }

    private EqualizerDatabase(Context context) {
        // Schema version 3: a database at a lower version runs onUpgrade on open.
        super(context, "Music.db", null, 3);
        this.resetPlaceholders();
    }

    /**
     * The lock covers only the check-and-open, so the handle is opened once even with concurrent
     * callers. getWritableDatabase runs onCreate or onUpgrade on first open.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase object;
        synchronized (this) {
            if (this.database == null) {
                this.database = this.getWritableDatabase();
            }
            object = this.database;
        }
        this.resetPlaceholders();
        return object;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are declared TEXT, yet every writer stores Integers. SQLite's TEXT affinity
        // keeps them as text, and Cursor.getInt converts them back to int.
        String createOne = buildCreateTableSql("EqualizerTable1",
                new String[] {
                        "eq_50_hz", "eq_130_hz", "eq_320_hz", "eq_800_hz",
                        "eq_2000_hz", "eq_5000_hz", "eq_12500_hz"
                },
                new String[] {
                        "TEXT", "TEXT", "TEXT", "TEXT",
                        "TEXT", "TEXT", "TEXT"
                });
        String createTwo = buildCreateTableSql("SoundEffectsTable1",
                new String[] {
                        "eq_virtualizer", "eq_bass_boost", "eq_reverb", "eq_loudness"
                },
                new String[] {
                        "TEXT", "TEXT", "TEXT", "TEXT"
                });
        String createThree = buildCreateTableSql("EqualizerPresetsTable1",
                new String[] {
                        "preset_name", "eq_50_hz", "eq_130_hz", "eq_320_hz",
                        "eq_800_hz", "eq_2000_hz", "eq_5000_hz", "eq_12500_hz"
                },
                new String[] {
                        "TEXT", "TEXT", "TEXT", "TEXT",
                        "TEXT", "TEXT", "TEXT", "TEXT"
                });
        db.execSQL(createOne);
        db.execSQL(createTwo);
        db.execSQL(createThree);
        this.resetPlaceholders();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops all saved bands, effects and presets and recreates empty tables; nothing
        // is migrated.
        db.execSQL("DROP TABLE IF EXISTS EqualizerTable1");
        db.execSQL("DROP TABLE IF EXISTS EqualizerPresetsTable1");
        db.execSQL("DROP TABLE IF EXISTS SoundEffectsTable1");
        this.onCreate(db);
        this.resetPlaceholders();
    }

    @Override
    protected void finalize() {
        // Runs only if the singleton is ever collected. openDatabase reopens the database first if
        // the handle was already cleared.
        try {
            this.openDatabase().close();
            this.database = null;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        this.resetPlaceholders();
    }

    /**
     * Returns an empty string when the two arrays differ in length. For example,
     * SoundEffectsTable1 yields CREATE TABLE IF NOT EXISTS SoundEffectsTable1(_id INTEGER PRIMARY
     * KEY, eq_virtualizer TEXT, eq_bass_boost TEXT, eq_reverb TEXT, eq_loudness TEXT).
     */
    private static String buildCreateTableSql(String name, String[] columns, String[] types) {
        String sql = "";
        if (columns.length == types.length) {
            sql = "CREATE TABLE IF NOT EXISTS " + name + "(_id INTEGER PRIMARY KEY, ";
            for (int i = 0; i < columns.length; i++) {
                // The last column closes the parenthesis instead of adding a separator.
                if (i == columns.length - 1) {
                    sql = sql + columns[i] + " " + types[i] + ")";
                } else {
                    sql = sql + columns[i] + " " + types[i] + ", ";
                }
            }
        }
        return sql;
    }

    /**
     * Index i holds the i-th band from 50 Hz upward. With no row or a failed query, all seven are
     * 16, the flat value that EffectsController maps to 0 millibels.
     */
    public int[] getEqualizerBands() {
        String[] columns = new String[]{"_id", "eq_50_hz", "eq_130_hz", "eq_320_hz", "eq_800_hz", "eq_2000_hz", "eq_5000_hz", "eq_12500_hz"};
        Cursor cursor;
        try {
            cursor = this.openDatabase().query("EqualizerTable1", columns, null, null, null, null, null);
        } catch (Exception e1) {
            CrashReporter.logException(e1);
            // One retry after a logged failure; a second failure falls through to the defaults.
            try {
                cursor = this.openDatabase().query("EqualizerTable1", columns, null, null, null, null, null);
            } catch (Exception e) {
                CrashReporter.logException(e);
                cursor = null;
            }
        }
        int[] result = new int[7];
        if (cursor == null || cursor.getCount() == 0) {
            result[0] = 16;
            result[1] = 16;
            result[2] = 16;
            result[3] = 16;
            result[4] = 16;
            result[5] = 16;
            result[6] = 16;
            if (cursor != null) {
                cursor.close();
            }
        } else {
            // Only the first row is read, so rows added by later saveEqualizerBands calls are
            // ignored.
            cursor.moveToFirst();
            result[0] = cursor.getInt(cursor.getColumnIndex("eq_50_hz"));
            result[1] = cursor.getInt(cursor.getColumnIndex("eq_130_hz"));
            result[2] = cursor.getInt(cursor.getColumnIndex("eq_320_hz"));
            result[3] = cursor.getInt(cursor.getColumnIndex("eq_800_hz"));
            result[4] = cursor.getInt(cursor.getColumnIndex("eq_2000_hz"));
            result[5] = cursor.getInt(cursor.getColumnIndex("eq_5000_hz"));
            result[6] = cursor.getInt(cursor.getColumnIndex("eq_12500_hz"));
            cursor.close();
        }
        this.resetPlaceholders();
        return result;
    }

    /**
     * The result order is index 0 bass boost, 1 reverb, 2 virtualizer, 3 loudness. This differs
     * from the table's column order and from the saveSoundEffects parameters, and
     * EffectsController depends on it. With no row or a failed query, all four are 0.
     */
    public int[] getSoundEffectsBands() {
        String[] columns = new String[]{"_id", "eq_bass_boost", "eq_reverb", "eq_virtualizer", "eq_loudness"};
        Cursor cursor;
        try {
            cursor = this.openDatabase().query("SoundEffectsTable1", columns, null, null, null, null, null);
        } catch (Exception e1) {
            CrashReporter.logException(e1);
            try {
                cursor = this.openDatabase().query("SoundEffectsTable1", columns, null, null, null, null, null);
            } catch (Exception e) {
                CrashReporter.logException(e);
                cursor = null;
            }
        }
        int[] result = new int[4];
        if (cursor == null || cursor.getCount() == 0) {
            result[0] = 0;
            result[1] = 0;
            result[2] = 0;
            result[3] = 0;
            if (cursor != null) {
                cursor.close();
            }
        } else {
            cursor.moveToFirst();
            result[0] = cursor.getInt(cursor.getColumnIndex("eq_bass_boost"));
            result[1] = cursor.getInt(cursor.getColumnIndex("eq_reverb"));
            result[2] = cursor.getInt(cursor.getColumnIndex("eq_virtualizer"));
            result[3] = cursor.getInt(cursor.getColumnIndex("eq_loudness"));
            cursor.close();
        }
        this.resetPlaceholders();
        return result;
    }

    /**
     * Inserts a new row on each call. Once a row exists, getEqualizerBands keeps reading the first
     * one, so later changes go through updateEqualizerBands.
     */
    public void saveEqualizerBands(int band0, int band1, int band2, int band3, int band4, int band5, int band6) {
        ContentValues values = new ContentValues();
        values.put("eq_50_hz", Integer.valueOf(band0));
        values.put("eq_130_hz", Integer.valueOf(band1));
        values.put("eq_320_hz", Integer.valueOf(band2));
        values.put("eq_800_hz", Integer.valueOf(band3));
        values.put("eq_2000_hz", Integer.valueOf(band4));
        values.put("eq_5000_hz", Integer.valueOf(band5));
        values.put("eq_12500_hz", Integer.valueOf(band6));
        this.openDatabase().insert("EqualizerTable1", null, values);
        this.resetPlaceholders();
    }

    /**
     * Parameters follow the table order, virtualizer first, not the order getSoundEffectsBands
     * returns. Values are matched by column name.
     */
    public void saveSoundEffects(int virtualizer, int bassBoost, int reverb, int loudness) {
        ContentValues values = new ContentValues();
        values.put("eq_virtualizer", Integer.valueOf(virtualizer));
        values.put("eq_bass_boost", Integer.valueOf(bassBoost));
        values.put("eq_reverb", Integer.valueOf(reverb));
        values.put("eq_loudness", Integer.valueOf(loudness));
        this.openDatabase().insert("SoundEffectsTable1", null, values);
        this.resetPlaceholders();
    }

    /**
     * A null cursor counts as no rows. The query has no catch, so database errors reach the
     * caller.
     */
    public boolean hasEqualizerRows() {
        boolean result = false;
        Cursor cursor = this.openDatabase().query("EqualizerTable1", new String[]{"_id"}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = true;
                cursor.close();
            } else {
                cursor.close();
            }
        }
        this.resetPlaceholders();
        return result;
    }

    public boolean hasSoundEffectsRows() {
        boolean result = false;
        Cursor cursor = this.openDatabase().query("SoundEffectsTable1", new String[]{"_id"}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = true;
                cursor.close();
            } else {
                cursor.close();
            }
        }
        this.resetPlaceholders();
        return result;
    }

    /**
     * With no where clause, every row is overwritten. With an empty table, nothing is written and
     * the values are lost, so a row must be saved first.
     */
    public void updateEqualizerBands(int band0, int band1, int band2, int band3, int band4, int band5, int band6) {
        ContentValues values = new ContentValues();
        values.put("eq_50_hz", Integer.valueOf(band0));
        values.put("eq_130_hz", Integer.valueOf(band1));
        values.put("eq_320_hz", Integer.valueOf(band2));
        values.put("eq_800_hz", Integer.valueOf(band3));
        values.put("eq_2000_hz", Integer.valueOf(band4));
        values.put("eq_5000_hz", Integer.valueOf(band5));
        values.put("eq_12500_hz", Integer.valueOf(band6));
        this.openDatabase().update("EqualizerTable1", values, null, null);
        this.resetPlaceholders();
    }

    public void updateSoundEffects(int virtualizer, int bassBoost, int reverb, int loudness) {
        ContentValues values = new ContentValues();
        values.put("eq_virtualizer", Integer.valueOf(virtualizer));
        values.put("eq_bass_boost", Integer.valueOf(bassBoost));
        values.put("eq_reverb", Integer.valueOf(reverb));
        values.put("eq_loudness", Integer.valueOf(loudness));
        this.openDatabase().update("SoundEffectsTable1", values, null, null);
        this.resetPlaceholders();
    }

    /**
     * Names are not unique. Saving an existing name adds a second row, and getPresetBands reads
     * whichever matching row the query returns first.
     */
    public void savePreset(String name, int band0, int band1, int band2, int band3, int band4, int band5, int band6) {
        ContentValues values = new ContentValues();
        values.put("preset_name", name);
        values.put("eq_50_hz", Integer.valueOf(band0));
        values.put("eq_130_hz", Integer.valueOf(band1));
        values.put("eq_320_hz", Integer.valueOf(band2));
        values.put("eq_800_hz", Integer.valueOf(band3));
        values.put("eq_2000_hz", Integer.valueOf(band4));
        values.put("eq_5000_hz", Integer.valueOf(band5));
        values.put("eq_12500_hz", Integer.valueOf(band6));
        this.openDatabase().insert("EqualizerPresetsTable1", null, values);
        this.resetPlaceholders();
    }

    /**
     * An unknown name or a null cursor gives 16 for every band. Unlike the table readers, this
     * method has no retry or catch.
     */
    public int[] getPresetBands(String preset) {
        String[] columns = new String[]{"_id", "eq_50_hz", "eq_130_hz", "eq_320_hz", "eq_800_hz", "eq_2000_hz", "eq_5000_hz", "eq_12500_hz"};
        Cursor cursor = this.openDatabase().query("EqualizerPresetsTable1", columns, "preset_name = ?", new String[]{preset}, null, null, null);
        int[] result = new int[7];
        if (cursor == null) {
            result[0] = 16;
            result[1] = 16;
            result[2] = 16;
            result[3] = 16;
            result[4] = 16;
            result[5] = 16;
            result[6] = 16;
        } else {
            if (cursor.getCount() == 0) {
                result[0] = 16;
                result[1] = 16;
                result[2] = 16;
                result[3] = 16;
                result[4] = 16;
                result[5] = 16;
                result[6] = 16;
            } else {
                cursor.moveToFirst();
                result[0] = cursor.getInt(cursor.getColumnIndex("eq_50_hz"));
                result[1] = cursor.getInt(cursor.getColumnIndex("eq_130_hz"));
                result[2] = cursor.getInt(cursor.getColumnIndex("eq_320_hz"));
                result[3] = cursor.getInt(cursor.getColumnIndex("eq_800_hz"));
                result[4] = cursor.getInt(cursor.getColumnIndex("eq_2000_hz"));
                result[5] = cursor.getInt(cursor.getColumnIndex("eq_5000_hz"));
                result[6] = cursor.getInt(cursor.getColumnIndex("eq_12500_hz"));
            }
            cursor.close();
        }
        this.resetPlaceholders();
        return result;
    }

    /**
     * The caller owns the returned cursor and must close it. The result is null after a logged
     * failure.
     */
    public Cursor getPresetCursor() {
        Cursor cursor = null;
        try {
            cursor = this.openDatabase().rawQuery("SELECT * FROM EqualizerPresetsTable1", null);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        this.resetPlaceholders();
        return cursor;
    }

    /**
     * Index 0 is the localized custom entry, followed by preset names in query order. The array is
     * one longer than the row count: two presets give three entries. A null cursor gives an empty
     * array.
     */
    public String[] getPresetNames(Context context) {
        Cursor cursor = this.openDatabase().rawQuery("SELECT * FROM EqualizerPresetsTable1", null);
        String[] result;
        if (cursor == null) {
            result = new String[0];
        } else {
            result = new String[cursor.getCount() + 1];
            int index = 1;
            result[0] = context.getString(R.string.custom);
            while (cursor.moveToNext()) {
                result[index] = cursor.getString(cursor.getColumnIndex("preset_name"));
                index++;
            }
            cursor.close();
        }
        this.resetPlaceholders();
        return result;
    }

    public void deletePreset(String presetName) {
        // Single quotes are doubled inside the literal, so Rock'n becomes preset_name = 'Rock''n'.
        // Every row with that name is deleted.
        String whereClause = "preset_name = '" + presetName.replace("'", "''") + "'";
        SQLiteDatabase db = this.openDatabase();
        db.delete("EqualizerPresetsTable1", whereClause, null);
        this.resetPlaceholders();
    }

    // Assigns filler values to the unused fields; the result is ignored by callers.
    public String resetPlaceholders() {
        this.placeholderDouble3 = 8.139666055761541E238;
        this.placeholderDouble2 = -3.2175901519241693e-186;
        this.placeholderInt1 = 94;
        this.placeholderDouble1 = -3.7291703656001034e-153;
        this.placeholderString1 = "wsrTIgp6C7Au";
        this.placeholderString2 = "OhMvUImdCDd6";
        this.placeholderInt3 = 40;
        this.placeholderString4 = "fOWEFZJdOHXe";
        this.placeholderDouble4 = 5.253807105661922e-286;
        this.placeholderInt2 = 30;
        this.placeholderString3 = "ZuWqP5WXFHZf";
        double difference = this.placeholderDouble1 - this.placeholderDouble4;
        this.placeholderString3.concat(this.placeholderString2);
        int sum = this.placeholderInt3 + this.placeholderInt2;
        this.placeholderString2.concat(this.placeholderString1);
        return "mJM796jo3VCoozKgNwJo";
    }
}
