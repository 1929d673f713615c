/*
 * Runs a content query built from a URI, projection and selection, with no selection arguments and
 * no sort order, and turns any exception from the query into a logged report and a null cursor. d
 * offers the same result through an Object-returning method. The constructor and every load reset
 * the fields to fixed values via initCursorState.
 */
package us.syvitro.ares.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.a.log.CrashReporter;

public final class MediaCursorLoader extends android.support.v4.content.CursorLoader {

    /**
     * These fields, sortOrder and rowLimit included, play no part in the query; only
     * initCursorState writes them.
     */
    private String uriText;
    private String projectionText;
    private int pageA;
    private int offsetD;
    private int sortOrder;
    private int cursorFlags;
    private double ratioI;
    private int rowCount;
    private String selectionText;
    private int cursorPosition;
    private double scaleFactorD;
    private double scaleFactorE;
    private int rowLimit;
    private int columnIndex;
    private int offsetE;

    public final Object d() {

        // Calls the overriding loadInBackground() below, so a failed query arrives here as a null cursor rather
        // than an exception.
        final Cursor cursor = loadInBackground();
        // initCursorState has already run inside loadInBackground, so a call to d resets the
        // fields twice.
        initCursorState();
        return cursor;
    }

    public MediaCursorLoader(final Context context, final Uri uri, final String[] projection, final String selection) {
        super(context, uri, projection, selection, null, null);
        
        initCursorState();
    }

    @Override
    public final Cursor loadInBackground() {
        Cursor cursor = null;
        try {
            cursor = super.loadInBackground();

        } catch (Exception e) {
            // The exception is reported and not rethrown, which leaves cursor null.
            CrashReporter.logException(e);
        }

        initCursorState();
        return cursor;
    }

    public String initCursorState() {
        uriText = "MNolWLQ7Nmrq";
        projectionText = "hnxZX7GtTvtC";
        pageA = 98;
        offsetD = 23;
        sortOrder = 55;
        cursorFlags = 38;
        ratioI = 9.72580897760988e-224;
        rowCount = 63;
        selectionText = "VzhgdXSU7X7m";
        cursorPosition = 86;
        scaleFactorD = -3.366486976990959E212;
        scaleFactorE = -3.757668132438133E110;
        rowLimit = 57;
        columnIndex = 78;
        offsetE = 96;
        final int sumRow = cursorPosition + columnIndex;
        final int sumCount = columnIndex + cursorFlags;
        uriText.concat(selectionText);
        selectionText.concat(projectionText);
        return "H7gUviowKqPLLcakypY3";
    }
}
