/*
 * Binds the SortableEntry rows of a folder listing without separate view types: a rank of 0 marks
 * a folder, and any other rank marks a file. Folders show their label and the folder icon and open
 * through onIndexSelected. Files show their title over the default artwork and play through
 * onNamedValue. Each holder sends both row clicks and option-button clicks through one handler,
 * which tells them apart by view id.
 */
package us.syvitro.ares.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.listener.OnItemSelectListener;
import us.syvitro.model.SortableEntry;

/**
 * The folders (rank 0) and files of the folder view. A folder row opens the folder, a file row
 * plays the file; the option button opens the row's menu.
 */
public final class TrackAdapter2 extends SectionedAdapter<TrackAdapter2.EntryHolder> {

    private List<SortableEntry> tracks;
    private final OnItemSelectListener listener;
    /**
     * Not final: setArtwork replaces it and rebinds, so folder rows show the new icon.
     */
    private Drawable folderIcon;

    public TrackAdapter2(Activity activity, List<SortableEntry> tracks, OnItemSelectListener listener,
                         Drawable folderIcon) {
        this.tracks = tracks;
        this.listener = listener;
        this.folderIcon = folderIcon;
    }

    /**
     * Replaces the list without notifying; the caller must notify so the rows are bound again.
     */
    public void setTracks(List<SortableEntry> tracks) {
        this.tracks = tracks;
    }

    public List<SortableEntry> getTracks() {
        return tracks;
    }

    public SortableEntry getTrack(int position) {
        return tracks.get(position);
    }

    /**
     * Removes one entry and animates its row out; later rows shift up one position.
     */
    public void removeTrack(int position) {
        tracks.remove(position);
        notifyItemRemoved(position);
    }

    public void clearTracks() {
        tracks.clear();
        notifyDataSetChanged();
    }

    /** Takes a newly tinted folder icon. */
    public void setArtwork(Activity activity, Drawable folderIcon) {
        this.folderIcon = folderIcon;
        notifyDataSetChanged();
    }

    @Override
    public Character getCharacterForElement(int position) {
        // The sort key is also the row's title, so the section letter matches what the row shows.
        return letterOf(tracks.get(position).getSortKey());
    }

    @Override
    public int getItemCount() {
        return tracks == null ? 0 : tracks.size();
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.track_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        final SortableEntry entry = tracks.get(position);
        holder.titleView.setText(entry.getSortKey());
        // A folder gets its label on the second line, and a file gets its title.
        holder.subtitleView.setText(entry.getRank() == 0 ? entry.getLabel() : entry.getTitle());
        if (entry.getRank() == 0) {
            holder.iconView.setImageDrawable(folderIcon);
        } else {
            holder.iconView.setImageResource(R.drawable.default_artwork);
        }
    }

    final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleView;
        final TextView subtitleView;
        final ImageView iconView;

        EntryHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.line_one);
            subtitleView = (TextView) view.findViewById(R.id.line_two);
            iconView = (ImageView) view.findViewById(R.id.albumart);
            view.setOnClickListener(this);
            view.findViewById(R.id.optionbutton).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time, so a row shifted by removeTrack acts on its current entry;
            // NO_POSITION marks a row being removed.
            final int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            final SortableEntry entry = tracks.get(position);
            // The option button shares this handler, so its id is checked first, and a menu tap on
            // a folder never opens the folder.
            if (v.getId() == R.id.optionbutton) {
                listener.onViewItemAction(v, entry, position);
            } else if (entry.getRank() == 0) {
                listener.onIndexSelected(position);
            } else {
                // A file plays at once.
                listener.onNamedValue(entry.getTitle(), 0);
            }
        }
    }
}
