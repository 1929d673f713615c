package us.syvitro.ares.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.model.Track;
import us.syvitro.util.AppSettings;

/**
 * The albums of one artist, in the strip under the artist's header. Each album shows how many of
 * its songs are the artist's.
 */
public final class AlbumAdapter2 extends SectionedAdapter<ItemViewHolder> {

    private List<Track> albums;
    private final long artistId;
    private final AlbumClickListener optionListener;
    private final ItemClickListener clickListener;

    public AlbumAdapter2(Activity activity, List<Track> albums, long artistId,
                         AlbumClickListener optionListener, ItemClickListener clickListener) {
        this.albums = albums;
        this.artistId = artistId;
        this.optionListener = optionListener;
        this.clickListener = clickListener;
        imageLoader = ArtworkLoader.getInstance(activity);
        loadArtwork = AppSettings.getInstance(activity).isLoadAlbumArt();
    }

    public void setAlbums(List<Track> albums) {
        this.albums = albums;
    }

    public Track getAlbum(int position) {
        return albums.get(position);
    }

    public void clearAlbums() {
        albums.clear();
        notifyDataSetChanged();
    }

    @Override
    public Character getCharacterForElement(int position) {
        return letterOf(albums.get(position).getAlbum());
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
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_grid_item, parent, false), clickListener, false);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindSong(albums.get(position), artistId, loadArtwork, false, imageLoader, optionListener);
    }
}
