/*
 * Stand-in for the Batch SDK's ui2.TrackerDatabase (the SDK is not served by any registry), written for this
 * project from its callers: the tracker's SQLite store of events waiting to be sent.
 */
package com.batch.android.ui2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.batch.android.event.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class TrackerDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "events";
    private static TrackerDatabase instance;
    private final Context context;

    private TrackerDatabase(Context context) {
        super(context, "ba_tr.db", null, 1);
        this.context = context;
    }

    /** The database of the application's context (one per application). */
    public static synchronized TrackerDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new TrackerDatabase(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT NOT NULL, date INTEGER NOT NULL,"
                + " tz TEXT, payload TEXT, state INTEGER NOT NULL, ts INTEGER, sdate INTEGER, session TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Events still marked as being sent when the app last stopped become old ones. */
    public void prepare() {
        ContentValues values = new ContentValues();
        values.put("state", Event.EventState.OLD.getCode());
        getWritableDatabase().update(TABLE, values, "state = ?",
                new String[]{String.valueOf(Event.EventState.SENDING.getCode())});
    }

    public boolean insert(Event event) {
        ContentValues values = new ContentValues();
        values.put("id", event.getId());
        values.put("name", event.getEventName());
        values.put("date", event.getCreatedAt().getTime());
        values.put("tz", event.getTimeZone() == null ? null : event.getTimeZone().getID());
        values.put("payload", event.getPayload());
        values.put("state", event.getState().getCode());
        values.put("ts", event.getServerTimestamp());
        values.put("sdate", event.getReferenceDate() == null ? null : event.getReferenceDate().getTime());
        values.put("session", event.getSessionId());
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /** Up to limit events that wait to be sent, oldest first, now marked as being sent. */
    public List<Event> getEvents(int limit) {
        List<Event> events = new ArrayList<Event>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(TABLE, null, "state IN (?, ?)",
                new String[]{String.valueOf(Event.EventState.NEW.getCode()), String.valueOf(Event.EventState.OLD.getCode())},
                null, null, "date ASC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                String tz = cursor.getString(cursor.getColumnIndexOrThrow("tz"));
                int sdate = cursor.getColumnIndexOrThrow("sdate");
                events.add(new Event(cursor.getString(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))),
                        tz == null ? null : TimeZone.getTimeZone(tz),
                        cursor.getString(cursor.getColumnIndexOrThrow("payload")),
                        Event.EventState.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("state"))),
                        cursor.getLong(cursor.getColumnIndexOrThrow("ts")),
                        cursor.isNull(sdate) ? null : new Date(cursor.getLong(sdate)),
                        cursor.getString(cursor.getColumnIndexOrThrow("session"))));
            }
        } finally {
            cursor.close();
        }
        for (Event event : events) {
            setState(new String[]{event.getId()}, Event.EventState.SENDING);
        }
        return events;
    }

    public void deleteEvents(String[] ids) {
        for (String id : ids) {
            getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
        }
    }

    /** Events whose sending failed wait again to be sent. */
    public void unlockEvents(String[] ids) {
        setState(ids, Event.EventState.NEW);
    }

    /** Old events whose sending failed once more are dropped. */
    public void deleteOldEvents(String[] ids) {
        deleteEvents(ids);
    }

    /** Drops the oldest events beyond limit; returns how many went. */
    public int deleteOverflowEvents(int limit) {
        return getWritableDatabase().delete(TABLE, "id NOT IN (SELECT id FROM " + TABLE
                + " ORDER BY date DESC LIMIT ?)", new String[]{String.valueOf(limit)});
    }

    private void setState(String[] ids, Event.EventState state) {
        ContentValues values = new ContentValues();
        values.put("state", state.getCode());
        for (String id : ids) {
            getWritableDatabase().update(TABLE, values, "id = ?", new String[]{id});
        }
    }
}
