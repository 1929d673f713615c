package us.syvitro.ares.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.GenreListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.model.AlbumGroup;

/**
 * The genres of the library, as a list or a grid as the "genre_layout" setting says.
 */
public final class GenreAdapter extends SectionedAdapter<ItemViewHolder> {

    private List<AlbumGroup> genres;
    private final GenreListener optionListener;
    private final ItemClickListener clickListener;

    public GenreAdapter(Activity activity, List<AlbumGroup> genres, GenreListener optionListener,
                        ItemClickListener clickListener) {
        this.genres = genres;
        this.optionListener = optionListener;
        this.clickListener = clickListener;
        imageLoader = ArtworkLoader.getInstance(activity);
        readViewMode(activity, "genre_layout");
    }

    public void setGenres(List<AlbumGroup> genres) {
        this.genres = genres;
    }

    public List<AlbumGroup> getGenres() {
        return genres;
    }

    public AlbumGroup getGenre(int position) {
        return genres.get(position);
    }

    public void clearGenres() {
        genres.clear();
        notifyDataSetChanged();
    }

    public void refreshSettings(Context context) {
        readViewMode(context, "genre_layout");
        notifyDataSetChanged();
    }

    public void pauseAll() {
        pauseLoading();
    }

    public void playAll() {
        resumeLoading();
    }

    @Override
    public Character getCharacterForElement(int position) {
        return letterOf(genres.get(position).getName());
    }

    @Override
    public long getItemId(int position) {
        return genres.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return genres == null ? 0 : genres.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false),
                clickListener, false);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindPlaylist(genres.get(position), imageLoader, loadArtwork, tinted, optionListener);
    }
}
