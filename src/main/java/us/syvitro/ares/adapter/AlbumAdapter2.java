/*
 * Binds a list of Track entries as album grid rows. Each row is bound with the artist id given at
 * construction and with the AlbumClickListener for option actions, while row taps go to the
 * ItemClickListener passed to EntryAdapter. Whether artwork loads is read from the settings once,
 * when the adapter is made.
 */
package us.syvitro.ares.adapter;

import android.app.Activity;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.model.Track;
import us.syvitro.util.AppSettings;

/**
 * The albums of one artist, in the strip under the artist's header. Each album shows how many of
 * its songs are the artist's.
 */
public final class AlbumAdapter2 extends EntryAdapter<Track> {

    private final long artistId;
    private final AlbumClickListener optionListener;

    public AlbumAdapter2(Activity activity, List<Track> albums, long artistId,
                         AlbumClickListener optionListener, ItemClickListener clickListener) {
        super(activity, albums, clickListener);
        this.artistId = artistId;
        this.optionListener = optionListener;
        // Every album row is inflated from this grid layout; no view-mode setting is read here.
        layoutRes = R.layout.album_grid_item;
        loadArtwork = AppSettings.getInstance(activity).isLoadAlbumArt();
    }

    /**
     * Swaps the list without notifying, so the caller must call a notify method before the rows
     * show the new albums.
     */
    public void setAlbums(List<Track> albums) {
        entries = albums;
    }

    public Track getAlbum(int position) {
        return entries.get(position);
    }

    public void clearAlbums() {
        clearEntries();
    }

    @Override
    public Character getCharacterForElement(int position) {
        return letterOf(entries.get(position).getAlbum());
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindSong(entries.get(position), artistId, loadArtwork, false, imageLoader, optionListener);
    }
}
