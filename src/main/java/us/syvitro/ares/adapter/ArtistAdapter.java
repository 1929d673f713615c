/*
 * Binds the library's MediaEntry artists as rows whose look follows the "artist_layout" setting,
 * read at construction and again in reloadLayout. Selection is kept in each entry's favourite
 * flag: countSelected counts it, selectAll and deselectAll overwrite it on every entry, and each
 * bind shows it on the row.
 */
package us.syvitro.ares.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.listener.OnViewActionListener;
import us.syvitro.model.MediaEntry;

/**
 * The artists of the library, as a list or a grid as the "artist_layout" setting says. A selected
 * artist is one marked favourite.
 */
public final class ArtistAdapter extends EntryAdapter<MediaEntry> {

    private final OnViewActionListener optionListener;

    public ArtistAdapter(Activity activity, List<MediaEntry> artists, OnViewActionListener optionListener,
                         ItemClickListener clickListener) {
        super(activity, artists, clickListener);
        this.optionListener = optionListener;
        readViewMode(activity, "artist_layout");
    }

    /**
     * Replaces the list without any notify call, so the caller must trigger the rebind.
     */
    public void setArtists(List<MediaEntry> artists) {
        entries = artists;
    }

    public List<MediaEntry> getArtists() {
        return entries;
    }

    public MediaEntry getArtist(int position) {
        return entries.get(position);
    }

    public void clearArtists() {
        clearEntries();
    }

    /**
     * Counts the entries whose favourite flag is set; an empty list gives 0.
     */
    public int countSelected() {
        int count = 0;
        for (MediaEntry artist : entries) {
            if (artist.isFavorite()) {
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

    /**
     * Writes the flag on the entries themselves, so a caller holding the same list sees the
     * change; the full notify then rebinds every row to show it.
     */
    private void setAllSelected(boolean selected) {
        for (MediaEntry artist : entries) {
            artist.setFavorite(selected);
        }
        notifyDataSetChanged();
    }

    public void reloadLayout(Context context) {
        readViewMode(context, "artist_layout");
        notifyDataSetChanged();
    }

    @Override
    public Character getCharacterForElement(int position) {
        return letterOf(entries.get(position).getArtist());
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final MediaEntry artist = entries.get(position);
        holder.bindAlbum(artist, imageLoader, loadArtwork, tinted, optionListener);
        // Applied after bindAlbum, so the selected look is the last thing set on the row's root
        // view.
        showSelected(holder.itemView, artist.isFavorite());
    }
}
