package us.syvitro.ares.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.listener.OnViewActionListener;
import us.syvitro.model.MediaEntry;

/**
 * The artists of the library, as a list or a grid as the "artist_layout" setting says. A selected
 * artist is one marked favourite.
 */
public final class ArtistAdapter extends SectionedAdapter<ItemViewHolder> {

    private List<MediaEntry> artists;
    private final OnViewActionListener optionListener;
    private final ItemClickListener clickListener;

    public ArtistAdapter(Activity activity, List<MediaEntry> artists, OnViewActionListener optionListener,
                         ItemClickListener clickListener) {
        this.artists = artists;
        this.optionListener = optionListener;
        this.clickListener = clickListener;
        imageLoader = ArtworkLoader.getInstance(activity);
        readViewMode(activity, "artist_layout");
    }

    public void setArtists(List<MediaEntry> artists) {
        this.artists = artists;
    }

    public List<MediaEntry> getArtists() {
        return artists;
    }

    public MediaEntry getArtist(int position) {
        return artists.get(position);
    }

    public void clearArtists() {
        artists.clear();
        notifyDataSetChanged();
    }

    public int countSelected() {
        int count = 0;
        for (MediaEntry artist : artists) {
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

    private void setAllSelected(boolean selected) {
        for (MediaEntry artist : artists) {
            artist.setFavorite(selected);
        }
        notifyDataSetChanged();
    }

    public void reloadLayout(Context context) {
        readViewMode(context, "artist_layout");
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
        return letterOf(artists.get(position).getArtist());
    }

    @Override
    public long getItemId(int position) {
        return artists.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return artists == null ? 0 : artists.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false),
                clickListener, false);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final MediaEntry artist = artists.get(position);
        holder.bindAlbum(artist, imageLoader, loadArtwork, tinted, optionListener);
        showSelected(holder.itemView, artist.isFavorite());
    }
}
