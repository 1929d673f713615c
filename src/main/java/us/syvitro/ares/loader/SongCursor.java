/*
 * Shows the playback queue as a Cursor whose rows follow queue order, although the MediaStore
 * query behind it returns rows sorted by ID. queryCursor reads the queue IDs and queries
 * MediaStore with an IN selection. It then records the returned IDs in a sorted array and removes
 * queue entries that the store no longer has. onMove maps a queue position to the matching inner
 * row by binary search on that array. The column getters then read from the inner cursor at that
 * row. requery rebuilds all of this state, and close releases the inner cursor.
 */
package us.syvitro.ares.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.provider.MediaStore.Audio;

import java.util.Arrays;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.util.CursorReader;
import us.syvitro.util.MediaQueries;

/**
 * Cursor over the songs of the current queue, in queue order
 */
@SuppressLint("NewApi")
public final class SongCursor extends AbstractCursor {
    // Cursor Columns
    private static final String[] SONG_COLUMNS = { Audio.Media._ID, Audio.Media.TITLE, Audio.Media.ARTIST, Audio.Media.ALBUM, Audio.Media.DURATION, Audio.Media.ALBUM_ID, Audio.Media.ARTIST_ID, Audio.Media.DATA };
    private static final String[] FILE_COLUMNS = { Audio.Media._ID, Audio.Media.TITLE, Audio.Media.DATA };
    
    // The cursor used for the ID's
    private Cursor mCursor;
    
    /**
     * The {@link Context} to use
     */
    private final Context mContext;
    
    // The Song ID's
    private long[] mSongIds;
    
    /**
     * The Cursor ID's
     */
    private long[] mCursorIds;
    
    // The track count
    private int mCount;
    
    // The current position in the queue
    private int mPos;
    

    /**
     * Constructor of <code>SongCursor</code>
     */
    public SongCursor(Context context) {
        // Initialize the context
        mContext = context;

        // Query the cursor
        queryCursor();

        resetValues();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getCount() {
        // Queue length after pruning, or 0 if the MediaStore query returned null.
        int result = mCount;
        resetValues();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        // AbstractCursor calls this after its own range check against getCount, and returning
        // false makes the move fail. For example, queue [42, 7, 19] gives mCursorIds [7, 19, 42],
        // so moving to position 0 searches for 42 and puts the inner cursor on row 2. A repeated
        // queue ID maps every one of its positions to the same row.
        boolean result = true;
      
      // Check if we are the same positon
      if (oldPosition != newPosition) {
          // Get it from the queue if available
          if (mSongIds == null || mCursorIds == null || newPosition >= mSongIds.length) {
            // Rejects positions past the queue and moves made while no ID arrays are loaded.
            result = false;
          } else {
            // Get the id
            final long id = mSongIds[newPosition];
            // Move to the given id
            mCursor.moveToPosition(Arrays.binarySearch(mCursorIds, id));
            // Remember the position
            mPos = newPosition;

          }
      }
      
      resetValues();
      
      return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getString(int column) {
        String result;

        // A failed read does not throw. It calls onChange(true) to notify observers and returns an
        // empty string.
        try {
            result = mCursor.getString(column);
        } catch (Exception ignored) {
            onChange(true);
            result = "";
        }

        resetValues();

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final short getShort(int column) {
        // Unlike getString, getInt and getLong, this getter and the float, double, type and null
        // getters do not catch, so errors from the inner cursor reach the caller.
        short result = mCursor.getShort(column);
        resetValues();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getInt(int column) {
        int result;

        try {
            // Uses the same fallback as getString, but returns 0.
            result = mCursor.getInt(column);
        } catch (Exception ignored) {
            onChange(true);
            result = 0;
        }

        resetValues();

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getLong(int column) {
        long result;

        try {
            // Uses the same fallback as getString, but returns 0.
            result = mCursor.getLong(column);
        } catch (Exception ignored) {
            onChange(true);
            result = 0;
        }

        resetValues();

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getFloat(int column) {
        float result = mCursor.getFloat(column);
        resetValues();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final double getDouble(int column) {
        double result = mCursor.getDouble(column);
        resetValues();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getType(int column) {
        int result = mCursor.getType(column);
        resetValues();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isNull(int column) {
        boolean result = mCursor.isNull(column);
        resetValues();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String[] getColumnNames() {
        // Returns the same array used as the query projection, so a column index here is the same
        // column in the inner cursor. SongLoader relies on this for indices 0 to 4.
        String[] result = SONG_COLUMNS;
        resetValues();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void deactivate() {
        if (mCursor != null) {
            // Only forwards to the inner cursor. The queue arrays and count stay as they are.
            mCursor.deactivate();
        }
        resetValues();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean requery() {
        // Reads the queue again and builds a new inner cursor. It returns true even when the new
        // query yields no cursor.
        queryCursor();
        resetValues();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void close() {
        // The inner cursor is nulled after closing so a later close or queryCursor does not close
        // it twice. Any error is ignored so super.close still runs.
        try {
            if (mCursor != null) {
                mCursor.close();
                mCursor = null;
            }
        } catch (Exception ig) {
            // Ignore
        }

        super.close();

        resetValues();
    }

    /**
     * Method that creates the {@link Cursor} used to query all the
     * song ID's
     */
    private void queryCursor() {
        // Closes the previous inner cursor before it is replaced, because requery calls this
        // method again on a live instance.
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = null;

        // Get the queue
        mSongIds = MusicUtils.getQueueIds();
        // Set the track count
        mCount = mSongIds.length;

        // Check to see if the track count is not empty
        if (mCount != 0) {
            // The selection we are going to use for our cursor
            final StringBuilder selection = new StringBuilder();
            // Builds a selection such as "_id IN (42,7,19)" from the queue IDs, with commas only
            // between values. An empty queue skips the query entirely.
            selection.append(Audio.Media._ID + " IN (");
            
            for (int i = 0; i < mCount; i++) {
                selection.append(mSongIds[i]);
                if (i < mCount - 1) {
                    selection.append(",");
                }
            }
            
            selection.append(")");
            // Create the Cursor
            mCursor = MediaQueries.queryMedia(
              mContext,
              Audio.Media.EXTERNAL_CONTENT_URI,
              SONG_COLUMNS,
              selection.toString(),
              null, // selection args
              Audio.Media._ID
            );
            
            // With a count of 0, AbstractCursor rejects every move, so no row of a missing cursor
            // is ever read.
            if (mCursor == null) {
                mCount = 0;
            } else {
                // Reads the IDs in row order. Because the query sorts by _ID, mCursorIds is
                // ascending, which Arrays.binarySearch needs in onMove and in the pruning loop
                // below.
                final int count = mCursor.getCount();
                mCursorIds = new long[count];
                mCursor.moveToFirst();
                final int colidx = mCursor.getColumnIndexOrThrow(Audio.Media._ID);
                for (int i = 0; i < count; i++) {
                    mCursorIds[i] = CursorReader.readLong(mCursor, colidx);
                    mCursor.moveToNext();
                }
                // Rewinds the inner cursor, and mPos -1 marks that no queue position is selected
                // yet.
                mCursor.moveToFirst();
                mPos = -1;

                // Remove the queued songs that are no longer in the media store
                int removed = 0;
                // A negative binarySearch result means the queued ID is no longer in MediaStore,
                // so it is removed from the queue. The numbers MusicUtils.removeSong returns are
                // added up. For example, queue [42, 7, 19] with only 7 and 42 returned removes 19.
                for (int i = mSongIds.length - 1; i >= 0; i--) {
                    long trackid = mSongIds[i];
                    int crsridx = Arrays.binarySearch(mCursorIds, trackid);
                    if (crsridx < 0) {
                        removed += MusicUtils.removeSong(trackid, false);
                    }
                }
                // Re-reads the queue so that mSongIds and mCount match the pruned queue. An empty
                // queue clears mCursorIds, so onMove rejects every move.
                if (removed > 0) {
                    mSongIds = MusicUtils.getQueueIds();
                    mCount = mSongIds.length;
                    if (mCount == 0) {
                        mCursorIds = null;
                    }
                }
            }
        }
        
        resetValues();
    }


    public String resetValues() {

        scratchInt5 = 81;
        scratchDouble5 = -1.738820263376794E233;
        scratchInt2 = 83;
        scratchText5 = "RyRzEb9M6d9w";
        scratchDouble4 = -4.996376812485351E286;
        scratchDouble2 = 1.1760158600787633E42;
        scratchInt4 = 50;
        scratchDouble1 = -9.746424659227102E188;
        scratchInt7 = 67;
        scratchText2 = "GBPZD4bURY9p";
        scratchInt3 = 63;
        scratchInt8 = 81;
        scratchText4 = "PawTKvOxn6vD";
        scratchInt9 = 88;
        scratchText1 = "ho9zGTXW3Wvl";
        scratchText3 = "psrJXq2wlNi7";
        scratchDouble3 = 2.0975942505855503e-177;
        scratchInt6 = 80;
        scratchInt1 = 62;
        int res0 = scratchInt8 + scratchInt3;
        int res1 = scratchInt3 + scratchInt4;
        int res2 = scratchInt4 + scratchInt9;
        int res3 = scratchInt9 + scratchInt7;
        scratchText2.concat(scratchText3);
        double res5 = scratchDouble2 - scratchDouble1;
        String res6 = "jPGdQoqfryawWL5u7h9E";
        return res6;
    }

    private double scratchDouble1;
    private int scratchInt1;
    private int scratchInt2;
    private int scratchInt3;
    private String scratchText1;
    private double scratchDouble2;
    private String scratchText2;
    private int scratchInt4;
    private double scratchDouble3;
    private String scratchText3;
    private int scratchInt5;
    private int scratchInt6;
    private int scratchInt7;
    private double scratchDouble4;
    private String scratchText4;
    private int scratchInt8;
    private double scratchDouble5;
    private String scratchText5;
    private int scratchInt9;
}
