/*
 * Keeps an album play-history table in one SQLite file, shared through a single helper that
 * getInstance creates lazily from the application context. The table is created on first open.
 * When the stored schema version is below 2, the table is dropped and recreated empty, so any
 * history rows are lost. The shown code defines only the schema; it reads and writes no rows.
 */
package us.syvitro.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AlbumHistoryDatabase extends SQLiteOpenHelper {

    private static AlbumHistoryDatabase instance = null;

    private AlbumHistoryDatabase(Context context) {
        // The file name and schema version are fixed here. A file made at an older version makes
        // SQLiteOpenHelper call onUpgrade when the database is first opened, not at construction.
        super(context, "albumhistory.db", null, 2);
        resetState();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // LONG is not a SQLite type name, so those columns get SQLite's NUMERIC affinity.
        // albumsongcount is stored as TEXT, and albumyear is the only column that may be null.
        // With no primary key or unique constraint, the table itself allows several rows with the
        // same albumid.
        final String sqlCreate = "CREATE TABLE IF NOT EXISTS " + "albumhistory" + " (" +
                "albumid" + " LONG NOT NULL," +
                "itemname" + " TEXT NOT NULL," +
                "artistname" + " TEXT NOT NULL," +
                "albumsongcount" + " TEXT NOT NULL," +
                "path" + " TEXT NOT NULL," +
                "albumyear" + " TEXT," +
                "timeplayed" + " LONG NOT NULL);";
        db.execSQL(sqlCreate);
        resetState();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping must come before onCreate; otherwise the IF NOT EXISTS create would leave the
        // old table and its columns in place. Every history row is discarded, whatever oldVersion
        // and newVersion are.
        final String sqlDrop = "DROP TABLE IF EXISTS " + "albumhistory";
        db.execSQL(sqlDrop);
        onCreate(db);
        resetState();
    }

    /**
     * The class lock stops two threads that call this for the first time at once from building two
     * helpers for the same file. After that, every caller gets the same instance whatever context
     * it passes.
     */
    public static final synchronized AlbumHistoryDatabase getInstance(Context context) {
        if (instance == null) {
            // Keeping only the application context means the shared helper holds no reference to
            // the Activity or Service that called first.
            instance = new AlbumHistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }
    // Only fills unused fields; has no effect on the stored data.
    public String resetState(){
        this.tempCounterD = 36;
        this.tempValB = 2.5387442211907213E25;
        this.tempTxtG = "HHpi3ICYwUfS";
        this.tempCounterE = 94;
        this.tempTxtD = "Nt98Qh5e3ULt";
        this.tempCounterH = 75;
        this.tempValF = -2.9116757561866574E-22;
        this.tempCounterB = 87;
        this.tempValC = 9.401246210746E179;
        this.tempTxtC = "BGibkhsrLz83";
        this.tempCounterC = 30;
        this.tempTxtA = "VhQu6P8P6lMp";
        this.tempTxtH = "zopeJcG1Y4x8";
        this.tempValG = -1.230376840800142E-303;
        this.tempValA = -1.7944577943096364E37;
        this.tempTxtE = "VR7dmQcsd6Ug";
        this.tempValI = -3.157820365026309E41;
        this.tempValH = -3.403211480080312E-62;
        this.tempValJ = 1.3896634290890865E-22;
        this.tempTxtJ = "Iwpc9t4aaaE8";
        this.tempCounterG = 76;
        this.tempCounterA = 32;
        this.tempTxtF = "S3DUxVZtdcPE";
        this.tempValE = -1.152921504606847E18;
        this.tempCounterF = 61;
        this.tempTxtB = "MSO7PoIdelgl";
        this.tempValD = 3.546401750312232E-300;
        this.tempTxtI = "Yaee2ZaIUq9s";
        int temp = tempCounterE + tempCounterD;
        int temp7 = tempCounterD + tempCounterG;
        double temp6 = tempValE - tempValC;
        int temp3 = tempCounterG + tempCounterB;
        double temp4 = tempValC - tempValB;
        double temp5 = tempValB - tempValG;
        return "jtWS2IMl2Fz77BIH5OE8";
    }

    private String tempTxtA;
    private int tempCounterA;
    private int tempCounterB;
    private double tempValA;
    private int tempCounterC;
    private int tempCounterD;
    private String tempTxtB;
    private double tempValB;
    private double tempValC;
    private String tempTxtC;
    private String tempTxtD;
    private int tempCounterE;
    private double tempValD;
    private int tempCounterF;
    private int tempCounterG;
    private String tempTxtE;
    private String tempTxtF;
    private int tempCounterH;
    private double tempValE;
    private double tempValF;
    private String tempTxtG;
    private String tempTxtH;
    private double tempValG;
    private double tempValH;
    private double tempValI;
    private double tempValJ;
    private String tempTxtI;
    private String tempTxtJ;

}
