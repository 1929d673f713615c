/*
 * Builds on HeaderSongAdapter: the header row is an ArtistAlbumsViewHolder made for the artist
 * given at construction, and the song rows are bound by the base class. The TrackListener starts
 * as null and is set later through setItemListener. Clicks on the header's buttons go to the
 * View.OnClickListener from setClickListener.
 */
package us.syvitro.ares.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.holder.ArtistAlbumsViewHolder;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.TrackListener;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;

/**
 * The songs of an artist under a header that names the artist and shows the artist's albums.
 */
public final class TrackAdapter extends HeaderSongAdapter<MediaEntry> {

    private final AppCompatActivity activity;
    private final AlbumClickListener albumClickListener;
    private View.OnClickListener clickListener;

    public TrackAdapter(AppCompatActivity activity, List<SongEntry> songs, MediaEntry artist,
                        AlbumClickListener albumClickListener) {
        super(activity, songs, null);
        this.activity = activity;
        this.albumClickListener = albumClickListener;
        setHeader(artist);
    }

    /**
     * Holders created earlier keep the listener they were built with, while every later bind
     * passes the new one, so this should be called before rows are created.
     */
    public void setItemListener(TrackListener trackListener) {
        this.trackListener = trackListener;
    }

    /** Takes the clicks on the header's play, artwork and option buttons. */
    public void setClickListener(View.OnClickListener clickListener) {
        // Read only when the header holder is created, so it must be set before the list first
        // lays out the header.
        this.clickListener = clickListener;
    }

    /**
     * Rereads the artwork, track-number, row-layout and playing-song values, then rebinds every
     * row.
     */
    public void refreshSettings(Context context) {
        readSettings(context);
        notifyDataSetChanged();
    }

    /** Artwork waits while the list is dragged. */
    public void onDragStarted() {
        pausePlayback();
    }

    public void onDragStopped() {
        resumePlayback();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_header, parent, false);
        return new ArtistAlbumsViewHolder(activity, view, header, albumClickListener, clickListener);
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder) {
        ((ArtistAlbumsViewHolder) viewHolder).bindArtist(header, imageLoader);
    }
}
