/*
 * List adapter for albums, each held as a Track, that reads two settings: "album_layout" for the
 * view mode and "album_sort_order" for the letter shown per row. Selection state lives in each
 * Track object rather than in the adapter, so selecting albums here changes the same objects other
 * code holds. reloadLayout re-reads both settings and redraws every row.
 */
package us.syvitro.ares.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.model.Track;
import us.syvitro.util.AppSettings;

/**
 * The albums of the library, as a list or a grid as the "album_layout" setting says. A selected
 * album is one marked favourite.
 */
public final class AlbumAdapter extends EntryAdapter<Track> {

    private final AlbumClickListener optionListener;
    /**
     * True when the sort order starts with "artist" (e.g. "artist_key"); the default "album_key"
     * gives false.
     */
    private boolean byArtist;

    public AlbumAdapter(Activity activity, List<Track> albums, AlbumClickListener optionListener,
                        ItemClickListener clickListener) {
        super(activity, albums, clickListener);
        this.optionListener = optionListener;
        readSettings(activity);
    }

    private void readSettings(Context context) {
        readViewMode(context, "album_layout");
        byArtist = AppSettings.getInstance(context).getString2("album_sort_order", "album_key").startsWith("artist");
    }

    public void setAlbums(List<Track> albums) {
        // Replaces the list without notifying, so the caller has to call notifyDataSetChanged.
        entries = albums;
    }

    public List<Track> getAlbums() {
        return entries;
    }

    public Track getAlbum(int position) {
        return entries.get(position);
    }

    public void clearAlbums() {
        clearEntries();
    }

    /**
     * Walks the whole list on each call; an empty list gives 0.
     */
    public int countSelected() {
        int count = 0;
        for (Track album : entries) {
            if (album.isFavorite()) {
                count++;
            }
        }
        return count;
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void deselectAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        // Sets the flag on every Track in place, then redraws all rows at once.
        for (Track album : entries) {
            album.setFavorite(selected);
        }
        notifyDataSetChanged();
    }

    /** Rebuilds the rows after a change of the view mode or the sort order. */
    public void reloadLayout(Context context) {
        readSettings(context);
        notifyDataSetChanged();
    }

    @Override
    public Character getCharacterForElement(int position) {
        final Track album = entries.get(position);
        // The section character comes from the artist when sorted by artist, otherwise from the
        // album title.
        return letterOf(byArtist ? album.getArtist() : album.getAlbum());
    }

    @Override
    public long getItemId(int position) {
        // Row ids are album ids, which lets the RecyclerView tell rows apart when stable ids are
        // on.
        return entries.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Track album = entries.get(position);
        // A negative id makes the row count the album's own songs.
        holder.bindSong(album, -1, loadArtwork, tinted, imageLoader, optionListener);
        showSelected(holder.itemView, album.isFavorite());
    }
}
