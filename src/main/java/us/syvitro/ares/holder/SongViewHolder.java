/*
 * RecyclerView holder for one song row. The constructor looks up the views and applies theme
 * styling. It also sends row taps and long presses, by layout position, to the TrackListener it
 * was given. bindSong fills title, type, play count and artist, sets the option button handler,
 * and can request artwork. The holder uses two listeners: the constructor's listener gets taps and
 * long presses, and the one passed to bindSong opens the option menu.
 */
package us.syvitro.ares.holder;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.listener.TrackListener;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppUtils;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ViewUtils;

public final class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView titleView;
    private final TextView timeView;
    private final TextView playCountView;
    private final TextView artistView;
    private final ImageView artView;
    private final ImageButton optionButton;
    private TrackListener itemListener;

    public SongViewHolder(View itemView, final TrackListener trackListener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.line_one);
        timeView = (TextView) itemView.findViewById(R.id.time);
        playCountView = (TextView) itemView.findViewById(R.id.play_count);
        artistView = (TextView) itemView.findViewById(R.id.line_two);
        artView = (ImageView) itemView.findViewById(R.id.albumart);
        optionButton = (ImageButton) itemView.findViewById(R.id.optionbutton);
        this.itemListener = trackListener;
        // The play count badge always uses the theme accent color as its background.
        playCountView.setBackgroundColor(ThemeColors.getInstance().getAccentColor());

        // In the Pluto edition the row background is made fully transparent, since 0 is
        // transparent in ARGB.
        if (EditionInfo.isPlutoEdition())
            itemView.setBackgroundColor(0);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // The long press counts as handled only when a listener exists, the row has a
                // position (-1 means none), and the listener itself returns true.
                return trackListener != null && getLayoutPosition() != -1 && trackListener.onItemLongClick(getLayoutPosition());
            }
        });

        // Option button background from the theme's transparent color
        int colorIntRes = ContextCompat.getColor(itemView.getContext(),
                ThemeColors.getInstance().useAltPalette
                        ? R.color.transparent_white
                        : R.color.transparent_black);

        ViewUtils.setBackgroundCompat(optionButton,
                AppUtils.createSelectorDrawable(colorIntRes));
    }

    @Override
    public final void onClick(View v) {
        // Taps on a row that is no longer laid out (position -1) are dropped.
        if (itemListener != null && getLayoutPosition() != -1) {
            itemListener.onItemClick(getLayoutPosition());
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindSong(final SongEntry song, long nowPlayingId, boolean loadArt, boolean enableHiRes, final ArtworkLoader artworkLoader, final TrackListener trackListener) {
        titleView.setText(song.getTitle());
        // The time view shows the song's MIME type rather than a duration.
        timeView.setText(song.getMimeType());
        // The row whose id equals nowPlayingId gets a bold title; the else branch resets recycled
        // rows back to normal weight.
        if (nowPlayingId == song.getId()) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
        }


        // A positive play count shows the badge, for example 5 shows "5"; zero or less hides it.
        if (song.getPlayCount() > 0) {
            playCountView.setText(Integer.toString(song.getPlayCount()));
            playCountView.setVisibility(View.VISIBLE);
        } else {
            playCountView.setVisibility(View.GONE);
        }


        artistView.setText(song.getArtist());
        // A new handler is set on each bind so it captures the current song; the position is read
        // at click time.
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (trackListener != null && getAdapterPosition() != -1) {
                    trackListener.showTrackMenu(v, song, getAdapterPosition());
                }
            }
        });

        // The artwork lookup key depends on enableHiRes.
        String trackInfo = CustomFormatter.formatTrackInfo(enableHiRes, song);

        // When loadArt is false the image view is not touched, so a recycled row keeps its
        // previous artwork.
        if (loadArt) artworkLoader.loadArtwork(artView, trackInfo, song.getTitle());
    }

}
