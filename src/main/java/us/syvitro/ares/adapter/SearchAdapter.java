/*
 * Binds a mixed list of search results (section header strings, artist groups, song, media and
 * track entries) to RecyclerView rows. getItemViewType sends strings and artist groups to the
 * header layout and everything else to the themed item layout. createItemViewHolder inflates that
 * layout into an ItemHolder, whose setupView looks up the row's views. bindItemViewHolder then
 * picks a branch by the item's runtime type to fill text and artwork and to highlight the query.
 * setQuery only stores the upper-cased query, so rows already on screen keep their old highlight
 * until they are bound again.
 */
package us.syvitro.ares.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import us.syvitro.adapter.FilterableRecyclerAdapter;
import us.syvitro.adapter2.ClickableViewHolder;
import us.syvitro.adapter2.ClickableViewHolder.ItemClickListener;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.holder.SearchHighlighter;
import us.syvitro.model.ArtistGroup;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;
import us.syvitro.model.Track;
import us.syvitro.util.AppUtils;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ViewUtils;

import java.util.List;
import java.util.Locale;

/**
 * The adapter to display the different types of search results
 */
public final class SearchAdapter extends FilterableRecyclerAdapter {

    /**
     * Resource ID of the layout
     */
    private int layoutResId;

    /**
     * The loader to load artwork
     */
    private final ArtworkLoader imageLoader;

    /**
     * Highlights the matching part of the text
     */
    private final SearchHighlighter textHighlighter;

    /**
     * The upper-cased query used to determine what to highlight in the list
     */
    private char[] queryChars;

    /**
     * Constructor of <code>SearchAdapter</code>
     *
     * @param context          The {@link Context} to use
     * @param data             The {@link java.util.List} of {@link Object}s to use
     * @param listener An {@link ClickableViewHolder.ItemClickListener} listener for item
     *                         clicks
     */
    public SearchAdapter(final Context context, final List<Object> data,
                         final ItemClickListener listener) {
        // The parent keeps the data as items, which getItemViewType reads, and keeps the listener,
        // which every new ItemHolder receives.
        super(data, listener);

        // The row layout is chosen once here, so a palette change made after construction does not
        // reach this adapter.
        if (ThemeColors.getInstance().useAltPalette || EditionInfo.isPlutoEdition()) {
            layoutResId = R.layout.search_list_item_dark;
        } else {
            layoutResId = R.layout.search_list_item_light;
        }

        imageLoader = ArtworkLoader.getInstance(context);
        textHighlighter = new SearchHighlighter(context);
    }

    /**
     * Passing true pauses artwork requests and false resumes them; if no loader was obtained the
     * call does nothing.
     */
    public final void setPlaying(final boolean isPlaying) {
        if (imageLoader != null) {
            if (isPlaying) {
                imageLoader.pauseRequests();
            } else {
                imageLoader.resumeRequests();
            }
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createItemViewHolder(
            final ViewGroup parent, final int viewType) {
        final int layout;
        // View type 1 (strings and artist groups) inflates the section header, and any other value
        // falls through default to the item layout, so an unexpected type still gets a usable row.
        switch (viewType) {
            // section header
            case 1:
                layout = R.layout.search_section_header;
                break;
            // regular item
            default:
            case 2:
                layout = layoutResId;
                break;
        }

        // Not attached to the parent here, because the RecyclerView attaches the row itself when
        // laying it out.
        final View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemHolder(view, listener);
    }

    @Override
    protected final void bindItemViewHolder(final RecyclerView.ViewHolder holder,
                                           final int sectionedPosition) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        final Object item = getItem(sectionedPosition);
        final ArtworkLoader imageLoader = this.imageLoader;
        final SearchHighlighter textHighlighter = this.textHighlighter;
        // Copied into locals so the whole bind uses one query snapshot; it is null when the last
        // query was empty.
        final char[] queryChars = this.queryChars;

        ArtistGroup artistGroup;
        String sectionEntry;
        MediaEntry mediaEntry;
        Track albumEntry;
        SongEntry musicEntry;

        // The first matching instanceof check wins, so an object that matches several of these
        // types is bound by the earliest branch.
        if (item instanceof SongEntry) {
            musicEntry = (SongEntry) item;
            itemHolder.albumArt.setScaleType(ImageView.ScaleType.FIT_XY);
            itemHolder.titleText.setText(musicEntry.getTitle());
            // The listener reads the holder's adapter position at click time rather than capturing
            // the bind position, so it stays correct after moves, and it ignores clicks once the
            // row has been removed (NO_POSITION).
            itemHolder.optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemHolder.listener != null && itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemHolder.listener.onViewPositionClicked(v, itemHolder.getAdapterPosition());
                    }
                }
            });
            itemHolder.subtitleText.setText(musicEntry.getAlbum());
            imageLoader.loadArtwork(itemHolder.albumArt,
                    CustomFormatter.formatTrackInfo(false, musicEntry), musicEntry.getTitle());
            itemHolder.durationText.setText(musicEntry.getArtist());
            // Highlighting runs after setText and receives the same title string, so the marked
            // span lines up with the displayed text.
            textHighlighter.highlightMatch(itemHolder.titleText, musicEntry.getTitle(), queryChars);
        } else if (item instanceof MediaEntry) {
            mediaEntry = (MediaEntry) item;
            itemHolder.albumArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemHolder.optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemHolder.listener != null && itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemHolder.listener.onViewPositionClicked(v, itemHolder.getAdapterPosition());
                    }
                }
            });
            itemHolder.titleText.setText(mediaEntry.getArtist());
            // The subtitle shows the Nalbums plural for the getYear value, and the third line
            // shows the Nsongs plural for getTrackNumber.
            itemHolder.subtitleText.setText(MediaQueries.getQuantityText(
                    itemHolder.subtitleText.getContext(), R.plurals.Nalbums, mediaEntry.getYear()
            ));
            itemHolder.durationText.setText(MediaQueries.getQuantityText(
                    itemHolder.durationText.getContext(), R.plurals.Nsongs, mediaEntry.getTrackNumber()
            ));
            imageLoader.loadArtwork(itemHolder.albumArt,
                    CustomFormatter.formatTrackToken(mediaEntry), mediaEntry.getArtist());

            textHighlighter.highlightMatch(itemHolder.titleText, mediaEntry.getArtist(), queryChars);
        } else if (item instanceof Track) {
            albumEntry = (Track) item;
            itemHolder.albumArt.setScaleType(ImageView.ScaleType.FIT_XY);
            itemHolder.optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemHolder.listener != null && itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemHolder.listener.onViewPositionClicked(v, itemHolder.getAdapterPosition());
                    }
                }
            });
            itemHolder.titleText.setText(albumEntry.getAlbum());
            itemHolder.subtitleText.setText(albumEntry.getArtist());
            // Cleared explicitly because holders are recycled, and a song or media row bound
            // earlier would otherwise leave its text here.
            itemHolder.durationText.setText("");
            imageLoader.loadArtwork(itemHolder.albumArt,
                    CustomFormatter.formatTrackRef(albumEntry), albumEntry.getAlbum());

            textHighlighter.highlightMatch(itemHolder.titleText, albumEntry.getAlbum(), queryChars);
        } else if (item instanceof ArtistGroup) {
            // Artist groups and section strings use the header layout, so only the title is set
            // and no artwork or option button is touched.
            artistGroup = (ArtistGroup) item;
            itemHolder.titleText.setText(artistGroup.getName());
            textHighlighter.highlightMatch(itemHolder.titleText, artistGroup.getName(), queryChars);
        } else if (item instanceof String) {
            sectionEntry = (String) item;
            itemHolder.titleText.setText(sectionEntry);
        }
    }

    @Override
    public final int getItemViewType(final int position) {
        // For example, a SongEntry returns 2 and is inflated with layoutResId, while a String
        // returns 1 and gets search_section_header.
        return items.get(position) instanceof String || items.get(position) instanceof ArtistGroup
                ? 1 : 2;
    }

    public final void setQuery(final String query) {
        // A null or empty query clears highlighting; "abc" becomes the characters A, B, C,
        // upper-cased with the device's default locale.
        if (!TextUtils.isEmpty(query)) {
            final String upperQuery = query.toUpperCase(Locale.getDefault());
            queryChars = upperQuery.toCharArray();
        } else {
            queryChars = null;
        }
    }

    /**
     * The ViewHolder for SearchAdapter
     */
    protected static final class ItemHolder
            extends ClickableViewHolder<Object, ItemClickListener> {

        /**
         * The ImageView holding the AlbumArt
         */
        public ImageView albumArt;

        /**
         * TextView for everything
         */
        public TextView titleText, subtitleText, durationText;

        /**
         * Go to options
         */
        public ImageButton optionButton;

        /**
         * Constructor of <code>ItemHolder</code>
         *
         * @param itemView The {@link View} to use
         * @param listener An {@link ClickableViewHolder.ItemClickListener}
         */
        public ItemHolder(final View itemView, final ItemClickListener listener) {
            // The listener given here is what bindItemViewHolder reads back as
            // itemHolder.listener.
            super(itemView, listener);
        }

        @Override
        protected final void setupView(final View itemView) {
            // The header layout can lack some of these views, so the matching fields may be null
            // for header rows, which is why optionButton is checked before use.
            optionButton = (ImageButton) itemView.findViewById(R.id.optionbutton);
            albumArt = (ImageView) itemView.findViewById(R.id.albumart);
            titleText = (TextView) itemView.findViewById(R.id.line_one);
            subtitleText = (TextView) itemView.findViewById(R.id.line_two);
            durationText = (TextView) itemView.findViewById(R.id.time);
            if(optionButton != null) {
                // The selector uses transparent white under the alternate palette and transparent
                // black otherwise, so the pressed state contrasts with the row.
                ViewUtils.setBackgroundCompat(optionButton,
                        AppUtils.createSelectorDrawable(
                                ContextCompat.getColor(itemView.getContext(),
                                        ThemeColors.getInstance().useAltPalette ?
                                                R.color.transparent_white :
                                                R.color.transparent_black
                                )
                        )
                );
            }

            // In this edition the text background is made transparent so that whatever lies behind
            // the row shows through.
            if (EditionInfo.isPlutoEdition()) {
                itemView.findViewById(R.id.text_background).setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
