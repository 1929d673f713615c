/*
 * Holds one list row with artwork, three text lines, an options button and a background view. The
 * same holder can show a track as an album, an artist entry or a playlist. The constructor looks
 * up the views once and sends row clicks and long clicks to an ItemClickListener by adapter
 * position. Each bind method sets the texts, installs a new options-button listener that captures
 * the bound item, and may load artwork through ArtworkLoader. When colour is enabled, the load
 * also receives the text and background views. A recycled holder is re-bound, so each bind
 * replaces the options listener set by the previous one.
 */
package us.syvitro.ares.holder;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.listener.AlbumClickListener;
import us.syvitro.listener.GenreListener;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.listener.OnViewActionListener;
import us.syvitro.model.AlbumGroup;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.Track;
import us.syvitro.util.AppUtils;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ViewUtils;

/**
 * The constructor sets up the row and item-click listeners. A bind method must run before the
 * options button does anything, because only the bind methods give it a listener.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    // Whether a transition name is set on the artwork
    private boolean showArtwork = false;

    // Views
    private ImageView artworkView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView durationView;
    private ImageButton optionButton;
    private View textBackground;

    private String footerLabel;
    private double ratioA;
    private double ratioB;
    private double ratioC;
    private int marginA;
    private int heightA;
    private String titleLabel;
    private int heightB;
    private double ratioD;
    private int paddingA;
    private double ratioE;
    private String subtitleLabel;
    private int marginB;
    private int paddingB;
    private int paddingC;
    private String captionLabel;
    private String captionSuffix;
    private String hintLabel;
    private double ratioF;

    /**
     * useArtworkView decides whether bindAlbum later gives the artwork a per-row transition name.
     */
    public ItemViewHolder(View itemView, final ItemClickListener listener, boolean useArtworkView) {
        super(itemView);

        // Initialize the views
        titleView = (TextView)itemView.findViewById(R.id.line_one);
        showArtwork = useArtworkView;
        artworkView = (ImageView)itemView.findViewById(R.id.albumart);

        subtitleView = (TextView)itemView.findViewById(R.id.line_two);
        durationView = (TextView)itemView.findViewById(R.id.line_three);
        optionButton = (ImageButton)itemView.findViewById(R.id.optionbutton);
        textBackground = itemView.findViewById(R.id.text_background);

        // Handle a click
        itemView.setOnClickListener(new View.OnClickListener() {
            private String captionLabel;
            private String subtitleLabel;
            private String titleLabel;
            private String hintLabel;
            private String tagLabel;
            private double ratioC;
            private double ratioB;
            private String footerLabel;
            private String headerLabel;
            private double ratioD;
            private double ratioA;
            private double ratioF;
            private double ratioG;
            private double ratioE;

            { clearClickState(); }

            @Override
            public void onClick(View view) {
                // getAdapterPosition returns -1 when the holder has been removed or its position
                // is not yet known. The check stops a click from reporting such a position. A null
                // listener simply makes clicks do nothing.
                if ((listener != null) && (getAdapterPosition() != -1)) {
                    listener.onItemClick(getAdapterPosition());
                }
                clearClickState();
            }

            public String clearClickState() {
                tagLabel = "gDsRpq7KGIba";
                ratioG = 1.1713006720721583e-26;
                ratioE = -1.2582912E7;
                headerLabel = "MaLbEmkXPRlp";
                hintLabel = "vQD5zYAQgVbF";
                captionLabel = "oBiIxf6OIytG";
                titleLabel = "iRNk2O5lE9ek";
                ratioD = 1.881960489343675E84;
                ratioC = -1.615114925852862E307;
                footerLabel = "Z52ILPgkvPqn";
                ratioB = 2.8298997121333476e-71;
                subtitleLabel = "hriBBESflxh2";
                ratioA = -1.131959884853339e-72;
                ratioF = 1.087770609288739E188;
                headerLabel.concat(hintLabel);
                double d1 = ratioA - ratioG;
                hintLabel.concat(captionLabel);
                double d2 = ratioG - ratioD;
                double d3 = ratioD - ratioC;
                captionLabel.concat(footerLabel);
                return "dv7Jl7qiyjQk1j9MKEJe";
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            private double ratioA;
            private double ratioB;
            private int countA;
            private double ratioC;
            private int countB;
            private int countC;
            private int countD;
            private String textA;
            private int countE;
            private int countF;
            private String textB;
            private String textC;

            { resetLongClick(); }

            @Override
            public boolean onLongClick(View v) {
                // Uses the same position guard as the click handler, so a long click on a row that
                // is being removed is ignored.
                if ((listener != null) && (getAdapterPosition() != -1)) {
                    listener.onItemLongClick(getAdapterPosition());
                }
                resetLongClick();
                // Returning true consumes the long press, so the normal click handler does not
                // also fire for the same gesture.
                return true;
            }

            public String resetLongClick() {
                countD = 93;
                ratioB = 2.429413449053326E163;
                ratioC = -4.318084277547222e-77;
                countC = 41;
                ratioA = -3.7739624248215414E169;
                countE = 46;
                textA = "sCYSW8HrQRw5";
                textB = "SFeScnjQqS3O";
                countA = 38;
                countB = 75;
                textC = "ZdDC5WnQY8QC";
                countF = 59;
                int i = countB + countC;
                textC.concat(textB);
                return "WLG4MFl9V14m5uaC7BS7";
            }
        });

        // Set the options button background
        ViewUtils.setBackgroundCompat(optionButton, AppUtils.createSelectorDrawable(ContextCompat.getColor(itemView.getContext(),
                ThemeColors.getInstance().useAltPalette ?
                        R.color.transparent_white : R.color.transparent_black)));

        resetDefaults();
    }

    /**
     * albumId picks which Track field is shown as the song count. updateCount decides whether any
     * artwork is loaded, and colorEnabled chooses a tinted or a plain load.
     */
    public final void bindSong(final Track track, long albumId, boolean updateCount, boolean colorEnabled, final ArtworkLoader love,
                         final AlbumClickListener optionsListener) {
        // With a negative albumId the count comes from getTrackNumber, otherwise from getYear.
        // Only values above 1 get the plural. For example, albumId -1 with track number 5 gives "5
        // Songs", while with 1 or 0 it gives "1 Song" or "0 Song".
        String duration = albumId < 0 ? track.getTrackNumber() > 1 ? track.getTrackNumber() + " Songs" : track.getTrackNumber() + " Song"
                : track.getYear() > 1 ? track.getYear() + " Songs" : track.getYear() + " Song";

        // Set the album name
        titleView.setText(track.getAlbum());

        // Set the album artist
        subtitleView.setText(track.getArtist());

        // Set the number of songs
        durationView.setText(duration);

        // Set the options button
        optionButton.setOnClickListener(new View.OnClickListener() {
            private int indexA;
            private int indexB;
            private int indexC;
            private int indexD;
            private int indexE;
            private int indexF;
            private int indexG;
            private int indexH;

            { resetSongClick(); }

            @Override
            public void onClick(View view) {
                getLayoutPosition();
                // optionsListener is called without a null check, so callers must pass a non-null
                // listener.
                optionsListener.onOptionClick(view, track);
                resetSongClick();
            }

            public String resetSongClick() {
                indexD = 28;
                indexA = 30;
                indexG = 90;
                indexB = 32;
                indexE = 91;
                indexF = 73;
                indexC = 32;
                indexH = 11;
                return "NcWWMsKXo3liEoolkAr2";
            }
        });

        // The artwork key comes from the track, while the album name is passed as the loader's
        // third argument.
        String key = CustomFormatter.formatTrackRef(track);

        // When updateCount is false, no load is started and the artwork view is left untouched by
        // this bind.
        if (updateCount) {
            if (colorEnabled) {
                // The tinted load is also given the three text views and the background view,
                // which the plain load does not get.
                love.loadArtworkWithTint(artworkView, key, track.getAlbum(), titleView, subtitleView, durationView,
                        textBackground, colorEnabled);
            } else {
                love.loadArtwork(artworkView, key, track.getAlbum());
            }
        }

        resetDefaults();
    }

    /**
     * The row shows the artist as its title, with getYear as the album count and getTrackNumber as
     * the song count. alpha decides whether artwork is loaded, and colorEnabled chooses the tinted
     * or plain load.
     */
    public final void bindAlbum(final MediaEntry group, final ArtworkLoader hole, boolean alpha, boolean colorEnabled, final OnViewActionListener listener) {
        // Here only exactly 1 is singular, so 0 gives "0 Albums" and 2 gives "2 Albums".
        String captionText = group.getYear() == 1 ? group.getYear() + " Album" : group.getYear() + " Albums";
        String labelText = group.getTrackNumber() == 1 ? group.getTrackNumber() + " Song" : group.getTrackNumber() + " Songs";

        // Set the transition name for the artwork
        if (showArtwork) {
            // The album_art string plus the adapter position gives each row its own transition
            // name. For example, position 3 gets the string with "3" appended.
            ViewCompat.setTransitionName(artworkView, artworkView.getContext().getString(R.string.album_art) + getAdapterPosition());
        }

        // Set the artist name
        titleView.setText(group.getArtist());

        // Set the number of albums
        subtitleView.setText(captionText);

        // Set the number of songs
        durationView.setText(labelText);

        // Set the options button
        optionButton.setOnClickListener(new View.OnClickListener() {
            private double ratioA;
            private double ratioB;
            private double ratioC;
            private double ratioD;
            private String textA;
            private double ratioE;
            private String textB;
            private String textC;
            private String textD;
            private String textE;
            private int countA;

            { resetAlbumClick(); }

            @Override
            public void onClick(View view) {
                // The same -1 position guard as for row clicks applies before the group is handed
                // to the listener.
                if ((listener != null) && (getAdapterPosition() != -1)) {
                    getAdapterPosition();
                    listener.onViewAction(view, group);
                }
                resetAlbumClick();
            }

            public String resetAlbumClick() {
                textA = "cZXAE5e5IULe";
                textD = "z6Zz8dlsc7rV";
                ratioD = -2.0439733966947435E195;
                ratioA = -4.825835240126277e-86;
                ratioE = 2.178266407559214e-143;
                textC = "tvWcalzl5coJ";
                ratioC = -8.885729236409477e-27;
                textB = "EyjsOXtI9Sc1";
                textE = "JoIUnWZKtWDE";
                ratioB = -4.906151152268004E169;
                countA = 90;
                textB.concat(textD);
                textD.concat(textA);
                textA.concat(textE);
                textE.concat(textC);
                return "kDmgFJ61j4wZZK4CC4NF";
            }
        });

        // Load the artwork
        String key = CustomFormatter.formatTrackToken(group);

        // As in bindSong, a false alpha skips loading entirely, and the tinted path also receives
        // the text and background views.
        if (alpha) {
            if (colorEnabled) {
                hole.loadArtworkWithTint(artworkView, key, group.getArtist(), titleView, subtitleView, durationView,
                        textBackground, colorEnabled);
            } else {
                hole.loadArtwork(artworkView, key, group.getArtist());
            }
        }

        resetDefaults();
    }

    /**
     * overrideArtwork decides whether artwork is loaded at all, and loadNow both chooses the
     * tinted load and is passed on as its last argument.
     */
    public final void bindPlaylist(final AlbumGroup playlist, final ArtworkLoader albumArtLoader, boolean overrideArtwork,
                                   boolean loadNow, final GenreListener optionsListener) {
        // Number of songs in current playlist
        String songCount = playlist.getCount() > 1 ? playlist.getCount() + " Songs" : playlist.getCount() + " Song";

        // Set the playlist name
        titleView.setText(playlist.getName());

        // Set the number of songs
        durationView.setText(songCount);

        // Hide the subtitle for playlists
        subtitleView.setVisibility(View.GONE);

        // Set the options button
        optionButton.setOnClickListener(new View.OnClickListener() {
            private double ratioA;
            private String textA;
            private String textB;
            private double ratioB;
            private String textC;
            private double ratioC;
            private double ratioD;
            private double ratioE;
            private String textD;
            private String textE;
            private int countA;
            private double ratioF;
            private String textF;
            private double ratioG;
            private double ratioH;
            private String textG;
            private String textH;

            { resetPlaylistClick(); }

            @Override
            public void onClick(View view) {
                // The playlist options listener is null-checked and position-guarded, unlike the
                // listener in bindSong.
                if ((optionsListener != null) && (getAdapterPosition() != -1)) {
                    getAdapterPosition();
                    optionsListener.onOptionClick(view, playlist);
                }
                resetPlaylistClick();
            }

            public String resetPlaylistClick() {
                ratioB = 1.922459802521009e-271;
                ratioD = 3.885337784451458E84;
                textG = "uFzL9NOW4vAp";
                textB = "chUDdkqBu4nl";
                ratioA = -1.0630761134537906E254;
                textF = "DhG7W1vTzVxQ";
                ratioF = 4.682663633682572e-280;
                textA = "AXdpYUsKxvIK";
                ratioE = 3.851859888774472e-34;
                textH = "sAIGBlPYeA2A";
                textC = "wiZW2jUe9JSi";
                ratioH = -3.119158117746497E107;
                ratioC = -3.2567735850145808e-292;
                ratioG = 3.2558664223046163E238;
                textE = "iyypmRDuTkFB";
                textD = "R3NqlLXk2vc9";
                countA = 57;
                double d1 = ratioG - ratioH;
                double d2 = ratioH - ratioD;
                double d3 = ratioD - ratioC;
                return "QNuuvkVgHjtm1Nzp2piz";
            }
        });

        // Load the album cover
        String key = "custom:;4;" + Long.toString(playlist.getId());

        if (overrideArtwork) {
            if (loadNow) {
                // loadNow is passed as the tint loader's final argument, just as colorEnabled is
                // in the other bind methods.
                albumArtLoader.loadArtworkWithTint(artworkView, key, playlist.getName(), titleView, subtitleView, durationView,
                        textBackground, loadNow);
            } else {
                albumArtLoader.loadArtwork(artworkView, key, playlist.getName());
            }
        }

        resetDefaults();
    }

    public String resetDefaults() {
        ratioF = 3.1236897402201886E265;
        ratioE = -8.419955690192307E200;
        ratioB = -7.800819585900388e-166;
        paddingB = 45;
        heightA = 62;
        captionLabel = "Zx15MtK5mvTE";
        paddingA = 12;
        subtitleLabel = "v3dbxsKxEcG4";
        heightB = 80;
        titleLabel = "Pm4zVH7qcIcY";
        ratioA = 1.761406937080375E108;
        hintLabel = "ty5GoBsaaNTs";
        ratioC = -5.0896256336099865e-287;
        paddingC = 25;
        captionSuffix = "TpGYGysNRKwf";
        ratioD = 2.728795063481786e-112;
        footerLabel = "Npp8O85rEupX";
        marginB = 53;
        marginA = 31;
        double d1 = ratioC - ratioE;
        int m1 = paddingB + paddingA;
        int m2 = paddingA + marginB;
        double d2 = ratioE - ratioF;
        hintLabel.concat(captionLabel);
        captionLabel.concat(subtitleLabel);
        return "GtNmG8SqDFQhjLKNGXVM";
    }
}
