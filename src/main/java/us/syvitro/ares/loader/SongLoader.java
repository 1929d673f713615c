/*
 * Turns the playback queue into song entries for display. It walks a SongCursor in queue order and
 * copies each row into a SongEntry. For the same row it also builds a NamedPair label whose first
 * part comes from CustomFormatter, based on the app settings. Both lists are returned together as
 * ItemGroups, and they stay index-aligned.
 */
package us.syvitro.ares.loader;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore.Audio;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.models.ItemGroups;
import us.syvitro.ares.models.NamedPair;
import us.syvitro.loader.BaseSongLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.FormatUtils;

/**
 * Loads the songs of the current queue
 */
public final class SongLoader extends BaseSongLoader {
  
    /**
     * Constructor of <code>SongLoader</code>
     */
    public SongLoader(final Context context) {
        super(context);
        resetValues();
    }


    public String resetValues() {

        scratchText5 = "qDUtlhBL5qiC";
        scratchText2 = "rXilj9XWqSuv";
        scratchDouble6 = 2.7996809277222553E103;
        scratchInt3 = 42;
        scratchText3 = "MKrueaoiVyvz";
        scratchDouble3 = 1.4568731911509282e-257;
        scratchDouble5 = 4.738635236645178e-276;
        scratchText4 = "eB7HitOJddON";
        scratchDouble7 = -8.799977056535789E126;
        scratchDouble2 = -1.352433999707303E274;
        scratchDouble1 = 3.0846974273316917e-178;
        scratchInt1 = 55;
        scratchText1 = "ZpdA4UvxEvwI";
        scratchText7 = "sqEdebAPdwKX";
        scratchDouble4 = 1.1441778670468376e-245;
        scratchText6 = "ylxFkO3rpDoI";
        scratchInt2 = 4;
        double res0 = scratchDouble4 - scratchDouble6;
        double res1 = scratchDouble6 - scratchDouble2;
        int res2 = scratchInt3 + scratchInt1;
        double res3 = scratchDouble2 - scratchDouble5;
        double res4 = scratchDouble5 - scratchDouble3;
        String res5 = "V9tj8LJm9jc8XCLwQuRs";
        return res5;
    }

    private double scratchDouble1;
    private double scratchDouble2;
    private double scratchDouble3;
    private double scratchDouble4;
    private int scratchInt1;
    private double scratchDouble5;
    private String scratchText1;
    private String scratchText2;
    private int scratchInt2;
    private String scratchText3;
    private double scratchDouble6;
    private String scratchText4;
    private String scratchText5;
    private String scratchText6;
    private double scratchDouble7;
    private int scratchInt3;
    private String scratchText7;

    @Override
    public final Object loadInBackground() {

        // The constructor already runs the MediaStore query and prunes stale queue entries. The
        // cursor is closed once every row has been copied.
        final SongCursor mCursor = new SongCursor(getContext());

        // Sized from the queue count after pruning. The names list below uses the same size,
        // because both get exactly one entry per row.
        final List<SongEntry> list = new ArrayList<>(mCursor.getCount());

        final List<NamedPair> names = new ArrayList<>(mCursor.getCount());

        // Both settings are read once before the loop, so every row in one load uses the same
        // label format.
        final boolean hasArtistArt = AppSettings.getInstance(getContext()).isUseArtistImagePlayingView();
        boolean preferEmbedded = AppSettings.getInstance(getContext()).isPreferEmbedded();

        // moveToFirst returns false for an empty queue, which yields two empty lists.
        if (mCursor.moveToFirst()) {
            do {

                // Indices 0 to 4 follow the order of SongCursor's column names: ID, title, artist,
                // album and duration. The later columns are looked up by name from the same column
                // set.
                final long id = mCursor.getLong(0);
                final String title = mCursor.getString(1);
                final String artist = mCursor.getString(2);
                final String album = mCursor.getString(3);
                final int duration = mCursor.getInt(4);
                final long albumId = mCursor.getLong(mCursor.getColumnIndex(Audio.Media.ALBUM_ID));
                final long artistId = mCursor.getLong(mCursor.getColumnIndex(Audio.Media.ARTIST_ID));
                final String data = mCursor.getString(mCursor.getColumnIndex(Audio.Media.DATA));
                // Appends the album ID to the album-art content URI. For example, album ID 5 gives
                // that URI ending in "/5".
                final String artworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId).toString();

                final String displayName;
                // When artist images are enabled, the label is built from the artist ID and name.
                // Otherwise it is built from the embedded-art preference, the track's file path
                // and its album-art URI.
                if (hasArtistArt) {
                    displayName = CustomFormatter.formatLongString(artistId, artist);
                } else {
                    displayName = CustomFormatter.formatTokenMessage(preferEmbedded, id, artist, album, data, artworkUri);
                }

                final NamedPair pair = new NamedPair(displayName, title);
                // mCursor.getPosition() is the queue index, because SongCursor positions follow
                // queue order. The duration is stored both raw and formatted.
                final SongEntry item = new SongEntry(id, title, artist, album, duration, albumId, FormatUtils.formatDuration(duration), artistId, data, artworkUri, mCursor.getPosition());


                // Both lists get one entry per row, so index i in each refers to the same queued
                // song.
                list.add(item);
                names.add(pair);
                
            } while (mCursor.moveToNext());
        }
        
        // Every value has already been copied out of the cursor, so it can be closed before the
        // result is returned.
        mCursor.close();

        return new ItemGroups(list, names);
    }
}
