package us.syvitro.ares.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.holder.SongViewHolder;
import us.syvitro.listener.TrackListener;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

/**
 * Songs under a header row, for the artist and album screens. Positions count the header, so the
 * first song is at position 1 while a header is shown.
 *
 * @param <H> the header type
 */
abstract class HeaderSongAdapter<H> extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder, H, SongEntry, Object> {

    protected final Context context;
    protected TrackListener trackListener;
    private boolean showAlbumArt;
    private boolean showTrackNumber;
    private long playingId;
    private int rowLayout;

    HeaderSongAdapter(Context context, List<SongEntry> songs, TrackListener trackListener) {
        this.context = context;
        this.items = songs;
        this.trackListener = trackListener;
        imageLoader = ArtworkLoader.getInstance(context);
        readSettings(context);
    }

    /** Reads the row settings and the playing song again. */
    final void readSettings(Context context) {
        final AppSettings settings = AppSettings.getInstance(context);
        showAlbumArt = settings.isLoadAlbumArt();
        showTrackNumber = settings.isPreferEmbedded();
        playingId = MusicUtils.getCurrentSongId();
        final boolean dark = ThemeColors.getInstance().useAltPalette || EditionInfo.isPlutoEdition();
        if (settings.getInt("song_layout", 0) == 0) {
            rowLayout = dark ? R.layout.track_list_item_dark : R.layout.track_list_item;
        } else {
            rowLayout = dark ? R.layout.card_list_item_dark : R.layout.card_list_item;
        }
    }

    public int countSelected() {
        int count = 0;
        for (SongEntry song : items) {
            if (song.isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return isHeaderPosition(position) || isFooterPosition(position) ? RecyclerView.NO_ID : getItem(position).getId();
    }

    @Override
    public Character getCharacterForElement(int position) {
        if (items.isEmpty()) {
            return 'U';
        }
        // The header takes the letter of the first song.
        return letterOf(getItem(Math.max(position, hasHeader() ? 1 : 0)).getTitle());
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false), trackListener);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        ((SongViewHolder) viewHolder).bindSong(getItem(position), playingId, showAlbumArt, showTrackNumber,
                imageLoader, trackListener);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder() {
        // These lists set no footer, so no footer row is ever asked for.
        return null;
    }
}
