package us.syvitro.ares.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.listener.TrackListener;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ViewUtils;

public final class TrackListAdapter2 extends RecyclerView.Adapter implements Filterable, INameableAdapter {

    /**
     * Rows currently shown: the list passed in or via setTracks, replaced by the filter's result
     * list in publishResults.
     */
    private List<SongEntry> tracks;
    /**
     * Null until the first filtering, then the list that every later query is matched against;
     * setTracks and clearTracks reset it to null so the next filtering captures the new list.
     */
    private List<SongEntry> filteredTracks;

    private boolean showTrackNumber = false;
    private boolean showAlbumArt = false;

    private ArtworkLoader artLoader;

    /**
     * Compared with each song id while binding, so the row of the current song gets a bold title.
     */
    private long playingId;

    /**
     * Package-private because the view holder's click handlers call it.
     */
    TrackListener listener;

    private boolean isDark = false;

    private int layoutRes;

    private int blackColor, whiteColor;

    /**
     * Setting, edition and palette are read once here: song_layout 0 picks plain list rows and any
     * other value picks cards, and the dark variant is used when the alternative palette or the
     * Pluto edition is active.
     */
    public TrackListAdapter2(final AppCompatActivity context, final List<SongEntry> trackList, final TrackListener trackListener) {
        tracks = trackList;
        listener = trackListener;
        showAlbumArt = AppSettings.getInstance(context).isLoadAlbumArt();
        showTrackNumber = AppSettings.getInstance(context).isPreferEmbedded();
        playingId = MusicUtils.getCurrentSongId();
        artLoader = ArtworkLoader.getInstance(context);
        isDark = EditionInfo.isPlutoEdition();
        if (AppSettings.getInstance(context).getInt("song_layout", 0) == 0) {
            if (!ThemeColors.getInstance().useAltPalette && !EditionInfo.isPlutoEdition()) {
                layoutRes = R.layout.track_list_item;
            } else {
                layoutRes = R.layout.track_list_item_dark;
            }
        } else {
            if (!ThemeColors.getInstance().useAltPalette && !EditionInfo.isPlutoEdition()) {
                layoutRes = R.layout.card_list_item;
            } else {
                layoutRes = R.layout.card_list_item_dark;
            }
        }
        whiteColor = ContextCompat.getColor(context, R.color.material_white);
        blackColor = ContextCompat.getColor(context, R.color.material_black);
    }

    public long getPlayingId() {
        return playingId;
    }

    /**
     * Re-reads the track-number preference and the current song id, then rebinds every row.
     */
    public void refresh(final Context context) {
        showTrackNumber = AppSettings.getInstance(context).isPreferEmbedded();
        playingId = MusicUtils.getCurrentSongId();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the bold title moves only when the caller triggers a rebind.
     */
    public void updatePlayingId() {
        playingId = MusicUtils.getCurrentSongId();
    }

    /**
     * Meant to be called from the host's lifecycle so artwork requests run only while the list is
     * visible.
     */
    public void onStart() {
        artLoader.resumeRequests();
    }

    public void onStop() {
        artLoader.pauseRequests();
    }

    /**
     * Does not notify; the caller has to refresh the view after replacing the list.
     */
    public synchronized void setTracks(final List<SongEntry> trackList) {
        tracks = trackList;
        filteredTracks = null;
    }

    /**
     * Selection state lives on the SongEntry objects, so marking the shown (possibly filtered)
     * rows also marks them in the captured full list.
     */
    public void selectAll() {
        for (final SongEntry track : tracks) {
            track.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Supplies the scrollbar's index letter from the title's first character, for example 'Z' for
     * "Zebra"; an empty or null title gives 'U'.
     */
    @Override
    public Character getCharacterForElement(int position) {
        final String name = getTrack(position).getTitle();
        return TextUtils.isEmpty(name) ? 'U' : name.charAt(0);
    }

    /**
     * Clears the list object tracks refers to in place.
     */
    public synchronized void clearTracks() {
        tracks.clear();
        filteredTracks = null;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(final int position) {
        return tracks.get(position).getId();
    }

    public SongEntry getTrack(final int position) {
        return tracks.get(position);
    }

    /**
     * Removing from both lists keeps a deleted song from coming back when the filter is cleared.
     */
    public synchronized void removeTrack(final SongEntry track) {
        if(filteredTracks != null){
            filteredTracks.remove(track);
        }
        tracks.remove(track);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults results = new FilterResults();
                final List<SongEntry> filteredList = new ArrayList<>();
                // The unfiltered list is captured on the first filtering
                final List<SongEntry> source;
                final List<SongEntry> snapshot;
                // Locks on the adapter, the same monitor the synchronized mutators use, while
                // capturing and copying the full list, since filtering runs off the UI thread.
                synchronized (TrackListAdapter2.this) {
                    if (filteredTracks == null) {
                        filteredTracks = new ArrayList<>(tracks);
                    }
                    snapshot = filteredTracks;
                    source = new ArrayList<>(filteredTracks);
                }
                // An empty query hands back the captured list object itself, which restores the
                // full list.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = snapshot.size();
                    results.values = snapshot;
                } else {
                    // Matching is a case-insensitive substring test on title or artist; the query
                    // "Beat" keeps a song whose artist is "The Beatles".
                    charSequence = charSequence.toString().toLowerCase();
                    for (int i = 0; i < source.size(); i++) {
                        final SongEntry data = source.get(i);
                        if (data.getTitle().toLowerCase().contains(charSequence.toString().toLowerCase()) ||
                                data.getArtist().toLowerCase().contains(charSequence.toString().toLowerCase()))
                            filteredList.add(data);
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                // Runs on the UI thread, so swapping the shown list here does not race with
                // binding.
                tracks = (List<SongEntry>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public List<SongEntry> getTracks() {
        return tracks;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tracks == null ? 0 : tracks.size();
    }

    /**
     * The list is shortened only if position exists; the removal animation is requested either
     * way.
     */
    public synchronized void removeTrackAt(int position) {
        if (tracks != null && tracks.size() > position) {
            tracks.remove(position);
        }
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TrackViewHolder trackHolder = (TrackViewHolder) holder;
        final SongEntry song = getTrack(position);
        trackHolder.titleView.setText(song.getTitle());
        trackHolder.timeView.setText(song.getMimeType());
        if (playingId == song.getId()) {
            trackHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            trackHolder.titleView.setTypeface(Typeface.DEFAULT);
        }
        trackHolder.subtitleView.setText(song.getArtist());
        if (song.isSelected()) {
            trackHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(trackHolder.backgroundView.getContext(), R.color.transparent_little));
        } else {
            if (isDark) {
                trackHolder.backgroundView.setBackgroundColor(0);
            } else {
                trackHolder.backgroundView.setBackgroundColor(ThemeColors.getInstance().useAltPalette ? blackColor : whiteColor);
            }
        }
        // The position is read at click time, not bind time, so it stays correct after items above
        // are removed.
        trackHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showTrackMenu(v, song, trackHolder.getAdapterPosition());
            }
        });

        // The formatted track info is passed to the artwork loader together with the title, and
        // loading is skipped entirely when album art is turned off in settings.
        final String mTrackNum = CustomFormatter.formatTrackInfo(showTrackNumber, song);
        if (showAlbumArt) {
            artLoader.loadArtwork(trackHolder.albumArtView, mTrackNum, song.getTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every row uses the layout chosen in the constructor.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        TrackViewHolder viewHolder = new TrackViewHolder(view, EditionInfo.isPlutoEdition());
        return viewHolder;
    }

    /**
     * Counts selected rows in the shown list only, so with a filter active, selected songs outside
     * the match are not counted.
     */
    public int getCheckedCount() {
        int checked = 0;
        if (tracks != null) {
            for (final SongEntry track : tracks) {
                if (track.isSelected()) {
                    checked++;
                }
            }
        }
        return checked;
    }

    /**
     * Like selectAll, this changes the shared SongEntry objects of the shown rows and rebinds
     * them.
     */
    public void deselectAll() {
        for (final SongEntry track : tracks) {
            track.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Handles row clicks and long-clicks by forwarding positions to the adapter's listener.
     */
    public final class TrackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView albumArtView;
        TextView titleView;
        TextView subtitleView;
        TextView timeView;
        ImageButton optionsButton;
        View backgroundView;

        /**
         * When clearBackground is true the root view's background is made transparent; the row
         * tint is applied to backgroundView in onBindViewHolder.
         */
        public TrackViewHolder(final View view, boolean clearBackground) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.line_one);
            timeView = (TextView) view.findViewById(R.id.time);
            subtitleView = (TextView) view.findViewById(R.id.line_two);
            albumArtView = (ImageView) view.findViewById(R.id.albumart);
            optionsButton = (ImageButton) view.findViewById(R.id.optionbutton);
            backgroundView = view.findViewById(R.id.text_background);
            if(clearBackground){
                view.setBackgroundColor(0);
            }
            view.setOnClickListener(this);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        // Consumes the long-click only if the listener handles it and the holder
                        // is still bound, -1 being RecyclerView's no-position value seen during
                        // removal animations.
                        return listener.onItemLongClick(getLayoutPosition()) && getAdapterPosition() != -1;
                    }
                    return false;
                }
            });

            // The options button gets a press selector tinted translucent white on the alternative
            // palette and translucent black otherwise.
            ViewUtils.setBackgroundCompat(optionsButton, AppUtils.createSelectorDrawable(ContextCompat.getColor(view.getContext(), ThemeColors.getInstance().useAltPalette ? R.color.transparent_white : R.color.transparent_black)));
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                // Clicks on a row being removed report -1 and are ignored.
                if(getAdapterPosition()!= -1){
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }
    }
}
