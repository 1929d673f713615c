/*
 * Searches the media library for one query on a background thread. It checks songs, albums,
 * artists and playlists through MediaQueries, in that order. The results go into one flat list,
 * where each non-empty group comes after its localized header string. That list is returned in a
 * CountedList, together with the number of songs found.
 */
package us.syvitro.ares.loader;

import android.content.Context;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.models.CountedList;
import us.syvitro.loader.BaseSongLoader;
import us.syvitro.model.ArtistGroup;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;
import us.syvitro.model.Track;
import us.syvitro.util.MediaQueries;

/**
 * Searches songs, albums, artists and playlists for a query
 */
public final class SearchLoader extends BaseSongLoader {
    /**
     * Set once in the constructor and passed unchanged to each of the four MediaQueries lookups.
     */
    private String query;

  /**
   * Constructor of <code>SearchLoader</code>
   */
  public SearchLoader(final Context context, final String query) {
    super(context);
    this.query = query;
    resetValues();
  }

    public String resetValues() {

        scratchInt9 = 31;
        scratchInt4 = 92;
        scratchDouble1 = -1.2425843832055631e-290;
        scratchInt8 = 35;
        scratchText1 = "Qb7TRtjlODY5";
        scratchInt3 = 67;
        scratchInt7 = 12;
        scratchInt10 = 88;
        scratchText2 = "xcPAi4LpQJ76";
        scratchInt5 = 84;
        scratchDouble2 = -2.3920328665319055E198;
        scratchInt2 = 76;
        scratchInt1 = 86;
        scratchInt6 = 17;
        double res0 = scratchDouble2 - scratchDouble1;
        int res1 = scratchInt8 + scratchInt5;
        scratchText2.concat(scratchText1);
        String res3 = "g96wUNkUswYVAOioLVoC";
        return res3;
    }

    private double scratchDouble1;
    private double scratchDouble2;
    private String scratchText1;
    private int scratchInt1;
    private int scratchInt2;
    private String scratchText2;
    private int scratchInt3;
    private int scratchInt4;
    private int scratchInt5;
    private int scratchInt6;
    private int scratchInt7;
    private int scratchInt8;
    private int scratchInt9;
    private int scratchInt10;

    /**
     * Makes four independent queries. A null or empty result from any of them leaves out that
     * whole group, header included.
     */
    @Override
    public final Object loadInBackground() {
        // Holds mixed types: String headers and model objects, so readers must check each entry's
        // type. For example, 2 songs, no albums and 1 artist give [songs header, song, song,
        // artists header, artist].
        final ArrayList<Object> combined = new ArrayList<>();

        // Get songs
        final List<SongEntry> foundSongs = MediaQueries.getSongsByTitlePrefix(getContext(), query);

        // The header is added only together with at least one item, so a header is never followed
        // directly by another header or by the end of the list.
        if (foundSongs != null && !foundSongs.isEmpty()) {
            combined.add(getContext().getString(R.string.songs));
            combined.addAll(foundSongs);
        }

        // Get albums, artists and playlists
        List<Track> foundAlbums = MediaQueries.getAlbumsByQuery(getContext(), query);
        if (foundAlbums != null && !foundAlbums.isEmpty()) {
            combined.add(getContext().getString(R.string.albums));
            combined.addAll(foundAlbums);
        }
        List<MediaEntry> foundArtists = MediaQueries.getArtistsByQuery(getContext(), query);
        if (foundArtists != null && !foundArtists.isEmpty()) {
            combined.add(getContext().getString(R.string.artists));
            combined.addAll(foundArtists);
        }
        List<ArtistGroup> foundPlaylists = MediaQueries.getPlaylistsByQuery(getContext(), query);
        if (foundPlaylists != null && !foundPlaylists.isEmpty()) {
            combined.add(getContext().getString(R.string.playlists));
            combined.addAll(foundPlaylists);
        }

        // The count is the number of songs only, without their header. In the example with 2 songs
        // and 1 artist, it is 2 while the list holds 5 entries. A null song result counts as 0.
        CountedList list = new CountedList(combined, foundSongs != null ? foundSongs.size() : 0);

        resetValues();

        return list;
    }
}
