/*
 * Builds the header row of an artist screen: the artist name, its artwork, a count line, and a
 * horizontal strip of the artist's albums filled by a loader. The constructor looks up the views
 * and tints them with the theme accent color. It then builds the album list and adapter, and
 * registers loader id 9 on the activity's support LoaderManager. onCreateLoader builds a
 * PlaylistSongLoader from the constructor's artist, and onLoadFinished fills the adapter and
 * writes the count line. bindArtist sets the name and requests artwork, with fallbacks. Album taps
 * go to onItemClick, which opens BrowseTrackActivity; taps on play, art and option are passed to
 * the caller's listener.
 */
package us.syvitro.ares.holder;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.lanlelin.Views.AvatarBitmapRenderer;
import us.syvitro.ares.activities.BrowseTrackActivity;
import us.syvitro.ares.adapter.AlbumAdapter2;
import us.syvitro.ares.adapter.ItemSpacingDecoration;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.loader.PlaylistSongLoader;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.Track;
import us.syvitro.util.ArtworkCache;
import us.syvitro.util.AppUtils;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ViewUtils;

public final class ArtistAlbumsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemClickListener {
    private final AppCompatActivity activity;
    private final TextView titleView;
    private final TextView artistView;
    private final TextView totalView;
    private final ImageView artView;
    private final RecyclerView albumList;
    private final View.OnClickListener clickListener;
    private final MediaEntry artist;
    /**
     * Loader callbacks that read the artist held by this holder, so counts and loading always
     * follow the artist given to the constructor, not the one later passed to bindArtist.
     */
    private final LoaderManager.LoaderCallbacks<List<Track>> albumsLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Track>>() {
        @Override
        public void onLoadFinished(Loader<List<Track>> loader, List<Track> data) {
            if (data != null && !data.isEmpty()) {
                // The album count comes from the loaded list, but the song count comes from
                // artist.getTrackNumber(); for example, 3 results and 12 tracks give "3 Albums |
                // 12 Songs", and 1 and 1 give "1 Album | 1 Song", while 0 tracks still reads
                // "Songs" because only exactly 1 is singular.
                String str1 = String.format(Locale.ENGLISH, "%d %s", data.size(), data.size() > 1 ? "Albums" : "Album");
                str1 += " | " + String.format(Locale.ENGLISH, "%d %s", artist.getTrackNumber(), artist.getTrackNumber() != 1 ? "Songs" : "Song");
                artistView.setText(str1);
                albumAdapter.setAlbums(data);
                // The adapter is attached again and the strip shown on every non-empty result,
                // undoing the GONE set by an earlier empty result.
                albumList.setAdapter(albumAdapter);
                albumList.setVisibility(View.VISIBLE);
                albumAdapter.notifyDataSetChanged();
            } else {
                if (albumAdapter != null) {
                    albumAdapter.clearAlbums();
                }
                // A null or empty result always reads "0 Albums", keeps the real song count, and
                // hides the album strip.
                String str2 = String.format(Locale.ENGLISH, "%d %s", 0, "Albums");
                str2 += " | " + String.format(Locale.ENGLISH, "%d %s", artist.getTrackNumber(), artist.getTrackNumber() != 1 ? "Songs" : "Song");
                artistView.setText(str2);
                albumList.setVisibility(View.GONE);
            }

        }

        @Override
        public Loader<List<Track>> onCreateLoader(int id, Bundle args) {
            Loader<List<Track>> cursorLoader = null;
            // The loader is keyed on both the id and the name of the constructor's artist.
            cursorLoader = new PlaylistSongLoader(activity, artist.getId(), artist.getArtist());
            return cursorLoader;
        }

        // Nothing is released on reset, so the adapter keeps showing the last list it was given.
        @Override
        public void onLoaderReset(Loader<List<Track>> listLoader) {

        }

    };
    private final AlbumAdapter2 albumAdapter;

    public ArtistAlbumsViewHolder(AppCompatActivity activity, View itemView, MediaEntry artist,
                                  AlbumClickListener albumClickListener,
                                  View.OnClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.activity = activity;
        this.artist = artist;
        titleView = (TextView) itemView.findViewById(R.id.cur_songTitle);
        artistView = (TextView) itemView.findViewById(R.id.cur_artist);
        totalView = (TextView) itemView.findViewById(R.id.total);

        artView = (ImageView) itemView.findViewById(R.id.albumart);
        FloatingActionButton play = (FloatingActionButton) itemView.findViewById(R.id.play);
        ImageButton option = (ImageButton) itemView.findViewById(R.id.option);

        // One accent color tints the play button and both the title and count texts.
        int backgroundColor = ThemeColors.getInstance().getAccentColor();

        play.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));

        play.setOnClickListener(this);
        artView.setOnClickListener(this);
        option.setOnClickListener(this);
        titleView.setTextColor(backgroundColor);
        artistView.setTextColor(backgroundColor);

        // Picks translucent white or black depending on useAltPalette, as the pressed color of the
        // option button's selector background.
        int colorIntRes = ContextCompat.getColor(itemView.getContext(),
                ThemeColors.getInstance().useAltPalette
                        ? R.color.transparent_white
                        : R.color.transparent_black);

        ViewUtils.setBackgroundCompat(option, AppUtils.createSelectorDrawable(colorIntRes));


        albumList = (RecyclerView) itemView.findViewById(R.id.albumlist);
        albumList.addItemDecoration(new ItemSpacingDecoration(activity.getResources().getDimensionPixelSize(R.dimen.space)));
        // A one-span horizontal grid lays the albums out as a single scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);

        // The adapter starts empty and receives this holder as its item click listener, so album
        // taps arrive in onItemClick.
        albumAdapter = new AlbumAdapter2(activity, new ArrayList<Track>(),artist.getId(), albumClickListener, this);
        albumList.setVisibility(View.VISIBLE);

        albumList.setLayoutManager(gridLayoutManager);
        // initLoader can deliver an existing loader's data straight away, so the adapter,
        // decoration and layout manager must be set before this call.
        activity.getSupportLoaderManager().initLoader(9, null, albumsLoaderCallbacks);
    }

    /**
     * The artist parameter shadows the field: the title and the letter avatar use this parameter,
     * while the loader and the click extras use the artist given to the constructor.
     */
    public final void bindArtist(final MediaEntry artist, final ArtworkLoader artworkLoader) {
        titleView.setText(artist.getArtist());
        totalView.setVisibility(View.GONE);
        String trackInfo = CustomFormatter.formatTrackToken(artist);
        artworkLoader.loadArtworkWithPalette(artView, trackInfo, new ArtworkLoader.PaletteListener() {
            @Override
            public final void onPaletteGenerated(Bitmap bitmap, Palette.Swatch swatch) {
                // Clears any color filter left by the default-artwork fallback, since a holder's
                // image view is reused.
                artView.setImageBitmap(bitmap);
                artView.clearColorFilter();
            }

            @Override
            public final void onPaletteLoading() {
                // The loading state is only logged; the image view is left unchanged.
                Log.e("failed", "failed");
            }

            @Override
            public final void onPaletteFailed() {

                try {
                    if (artworkLoader.isPlaceholderEnabled()) {
                        // The placeholder is a square of 300dp converted to pixels, with its color
                        // taken from ArtworkLoader's cached color for the artist name.
                        int size = (int) ArtworkCache.getInstance().dpToPx(activity, 300f);
                        // Letter avatar drawn from the artist name
                        artView.setImageBitmap(new AvatarBitmapRenderer().createLetterBitmap(artist.getArtist(), ArtworkLoader.getCachedColor(artist.getArtist()), size, size));
                    } else {
                        artView.setColorFilter(artworkLoader.getColorFilter());
                        artView.setImageResource(R.drawable.default_artwork);
                    }
                } catch (final NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void onItemClick(int position) {
        // -1 is RecyclerView's "no position", sent when the tapped item is no longer laid out.
        if (albumAdapter != null && position != -1) {
            Intent albumsBrowseIntent = new Intent(activity, BrowseTrackActivity.class);
            // The album id and names come from the adapter's item at that position, while the
            // artist id comes from this holder's artist.
            albumsBrowseIntent.putExtra("album_id", albumAdapter.getItemId(position));
            albumsBrowseIntent.putExtra("artist_id", this.artist.getId());
            albumsBrowseIntent.putExtra("album", albumAdapter.getAlbum(position).getAlbum());
            albumsBrowseIntent.putExtra("artist", albumAdapter.getAlbum(position).getArtist());

            IntentLauncher.startActivitySafely(activity, albumsBrowseIntent, R.string.no_app_found);
        }
    }

    /**
     * Long presses on albums are ignored.
     */
    @Override
    public final void onItemLongClick(int position) {

    }

    /**
     * The play button, artwork and option button all share this one handler, so the caller must
     * tell them apart by the View it receives.
     */
    @Override
    public final void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
