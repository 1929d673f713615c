/*
 * Shows a song list under a header entry on top of HeaderSongAdapter. The header is switched on by
 * handing the stored entry to setHeader, and off by handing it null. Its view holder is inflated
 * from the browse header layout with the click listener set at that moment. It is then bound with
 * the entry, the inherited image loader and the id given to the constructor.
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

import us.syvitro.ares.holder.QueueViewHolder;
import us.syvitro.listener.TrackListener;
import us.syvitro.model.SongEntry;
import us.syvitro.model.SortableEntry;

/**
 * The songs of an album, artist, genre, playlist or folder under a header with the name, the
 * song count and the artwork.
 */
public final class TrackListAdapter extends HeaderSongAdapter<SortableEntry> {

    /**
     * Kept apart from the inherited header so that the header can be shown again after being
     * disabled.
     */
    private final SortableEntry headerEntry;
    private final long id;
    private View.OnClickListener headerClickListener;

    public TrackListAdapter(AppCompatActivity activity, List<SongEntry> songs, SortableEntry headerEntry, long id,
                            TrackListener trackListener) {
        super(activity, songs, trackListener);
        this.headerEntry = headerEntry;
        this.id = id;
    }

    public void setHeaderEnabled(boolean enabled) {
        setHeader(enabled ? headerEntry : null);
    }

    /** Takes the clicks on the header's play, artwork and option buttons. */
    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        // Read only when the header holder is created, so set it before the list creates its
        // header view.
        this.headerClickListener = headerClickListener;
    }

    public void reloadLayout(Context context) {
        // Settings are reread before the full redraw so that every row is rebound with them.
        readSettings(context);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.browse_header, parent, false);
        return new QueueViewHolder(view, headerClickListener);
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder) {
        ((QueueViewHolder) viewHolder).bindQueueItem(header, imageLoader, id);
    }
}
