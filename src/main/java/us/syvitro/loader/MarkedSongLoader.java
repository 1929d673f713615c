/*
 * Loads every song and flags the ones linked to a given item id. loadInBackground gets that item's
 * song ids from MediaQueries.getSongIdsByCategory and fills the inherited data field with
 * MediaQueries.getAllSongs. It then calls setSelected(true) on each song whose id appears in the
 * id array and returns that same list.
 */
package us.syvitro.loader;

import android.content.Context;

import java.util.List;

import us.syvitro.model.SongEntry;
import us.syvitro.util.MediaQueries;

public final class MarkedSongLoader extends BaseSongLoader {

    private int limit;
    private String label;
    private int step;
    private double ratio;
    private int count;
    private Long itemId;

    public MarkedSongLoader(Context context, Long itemId) {
        super(context);
        this.itemId = itemId;
        resetMarkedFields();
    }

    @Override
    public final Object loadInBackground() {
        long[] songIds = MediaQueries.getSongIdsByCategory(
                getContext(), itemId);
        // idsLen is 0 for a null id array. The loop below also checks for null before it reads the
        // array.
        int idsLen = songIds != null ? songIds.length : 0;

        data = MediaQueries.getAllSongs(getContext());
        if (data != null) {
            // Flag every song whose id belongs to the item
            for (SongEntry song : (List<SongEntry>) data) {
                if (songIds != null) {
                    // This is a linear scan for each song. break stops at the first match, so
                    // duplicate ids in the array change nothing.
                    for (int i = 0; i < idsLen; i++) {
                        if (song.getId() == songIds[i]) {
                            song.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
        // If getAllSongs returned null, this is null and is returned as such.
        List<SongEntry> songs = (List<SongEntry>) data;
        resetMarkedFields();
        return songs;
    }

    // Assigns fixed values to the filler fields
    public String resetMarkedFields() {
        ratio = -2.984728826901018e-88;
        count = 17;
        limit = 51;
        label = "dwajlIsEy7Ak";
        step = 20;
        return "hF1caYwWgTpPAbgHNepP";
    }

}
