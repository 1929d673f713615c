package us.syvitro.ares.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.model.Track;
import us.syvitro.util.AppSettings;

/**
 * The albums of the library, as a list or a grid as the "album_layout" setting says. A selected
 * album is one marked favourite.
 */
public final class AlbumAdapter extends SectionedAdapter<ItemViewHolder> {

    private List<Track> albums;
    private final AlbumClickListener optionListener;
    private final ItemClickListener clickListener;
    private boolean byArtist;

    public AlbumAdapter(Activity activity, List<Track> albums, AlbumClickListener optionListener,
                        ItemClickListener clickListener) {
        this.albums = albums;
        this.optionListener = optionListener;
        this.clickListener = clickListener;
        imageLoader = ArtworkLoader.getInstance(activity);
        readSettings(activity);
    }

    private void readSettings(Context context) {
        readViewMode(context, "album_layout");
        byArtist = AppSettings.getInstance(context).getString2("album_sort_order", "album_key").startsWith("artist");
    }

    public void setAlbums(List<Track> albums) {
        this.albums = albums;
    }

    public List<Track> getAlbums() {
        return albums;
    }

    public Track getAlbum(int position) {
        return albums.get(position);
    }

    public void clearAlbums() {
        albums.clear();
        notifyDataSetChanged();
    }

    public int countSelected() {
        int count = 0;
        for (Track album : albums) {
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
        for (Track album : albums) {
            album.setFavorite(selected);
        }
        notifyDataSetChanged();
    }

    /** Rebuilds the rows after a change of the view mode or the sort order. */
    public void reloadLayout(Context context) {
        readSettings(context);
        notifyDataSetChanged();
    }

    public void pausePlayback() {
        pauseLoading();
    }

    public void resumePlayback() {
        resumeLoading();
    }

    @Override
    public Character getCharacterForElement(int position) {
        final Track album = albums.get(position);
        return letterOf(byArtist ? album.getArtist() : album.getAlbum());
    }

    @Override
    public long getItemId(int position) {
        return albums.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false),
                clickListener, false);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Track album = albums.get(position);
        // A negative id makes the row count the album's own songs.
        holder.bindSong(album, -1, loadArtwork, tinted, imageLoader, optionListener);
        showSelected(holder.itemView, album.isFavorite());
    }
}
