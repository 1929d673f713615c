/*
 * Binds the library's AlbumGroup genres as rows whose look follows the "genre_layout" setting,
 * read at construction and again in refreshSettings. Row taps go to the ItemClickListener given to
 * EntryAdapter and option actions to the GenreListener. pauseAll and playAll only pass on to
 * SectionedAdapter's pausePlayback and resumePlayback.
 */
package us.syvitro.ares.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.GenreListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.model.AlbumGroup;

/**
 * The genres of the library, as a list or a grid as the "genre_layout" setting says.
 */
public final class GenreAdapter extends EntryAdapter<AlbumGroup> {

    private final GenreListener optionListener;

    public GenreAdapter(Activity activity, List<AlbumGroup> genres, GenreListener optionListener,
                        ItemClickListener clickListener) {
        super(activity, genres, clickListener);
        this.optionListener = optionListener;
        readViewMode(activity, "genre_layout");
    }

    /**
     * Replaces the list without notifying; the caller must notify so the rows are bound again.
     */
    public void setGenres(List<AlbumGroup> genres) {
        entries = genres;
    }

    public List<AlbumGroup> getGenres() {
        return entries;
    }

    public AlbumGroup getGenre(int position) {
        return entries.get(position);
    }

    public void clearGenres() {
        clearEntries();
    }

    /**
     * Rereads the view mode and rebinds every row, so a changed setting shows without a new
     * adapter.
     */
    public void refreshSettings(Context context) {
        readViewMode(context, "genre_layout");
        notifyDataSetChanged();
    }

    public void pauseAll() {
        pausePlayback();
    }

    public void playAll() {
        resumePlayback();
    }

    @Override
    public Character getCharacterForElement(int position) {
        // The section letter comes from the genre's name.
        return letterOf(entries.get(position).getName());
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindPlaylist(entries.get(position), imageLoader, loadArtwork, tinted, optionListener);
    }
}
