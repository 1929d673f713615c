/*
 * Holds the current queue item's row. The constructor tints its texts and play button with the
 * theme accent colour. It also sends play, option and artwork clicks to one shared listener, which
 * must tell them apart by the clicked view. bindQueueItem fills the three texts and derives an
 * artwork key from the entity's rank. It then asks ArtworkLoader for an uncached load.
 */
package us.syvitro.ares.holder;

import android.content.ContentUris;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.model.SortableEntry;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.ThemeColors;

public final class QueueViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView totalView;
    private ImageView artworkView;
    private TextView artistView;

    private String textA;
    private double ratioA;
    private String textB;
    private double ratioB;
    private int countA;
    private double ratioC;
    private String textC;
    private double ratioD;
    private String textD;

    /**
     * The option button and play button are kept only as locals, since after this their listeners
     * are the only state they need.
     */
    public QueueViewHolder(View convertView, View.OnClickListener listener) {
        super(convertView);

        titleView = (TextView)convertView.findViewById(R.id.cur_songTitle);
        artistView = (TextView)convertView.findViewById(R.id.cur_artist);
        totalView = (TextView)convertView.findViewById(R.id.total);
        ImageButton mOptionButton = (ImageButton)convertView.findViewById(R.id.option);
        artworkView = (ImageView)convertView.findViewById(R.id.albumart);
        FloatingActionButton writeTag = (FloatingActionButton)convertView.findViewById(R.id.play);

        // The accent colour is read once when the holder is created, so a later theme change
        // reaches only holders created afterwards.
        int highlightColor = ThemeColors.getInstance().getAccentColor();
        artistView.setTextColor(highlightColor);
        totalView.setTextColor(highlightColor);
        titleView.setTextColor(highlightColor);

        // The play button's background is tinted through a single-colour state list, so it keeps
        // the accent in every state.
        writeTag.setBackgroundTintList(ColorStateList.valueOf(highlightColor));
        // Handle the click actions
        writeTag.setOnClickListener(listener);
        mOptionButton.setOnClickListener(listener);
        artworkView.setOnClickListener(listener);

        resetDefaults();
    }

    public final void bindQueueItem(SortableEntry entity, ArtworkLoader artworkLoader, long albumId) {
        titleView.setText(entity.getSortKey());
        artistView.setText(entity.getTitle());
        totalView.setText(entity.getLabel());

        // For a rank not listed in the switch, the key keeps this initial value and is passed to
        // the loader unchanged.
        String key = "";

        switch (entity.getRank()) {
            case 2: {
                final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                final Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
                key = CustomFormatter.formatPair(uri.toString(), entity.getSortKey(),
                        entity.getTitle());
                break;
            }
            case 3: {
                key = CustomFormatter.formatLongString(albumId, entity.getSortKey());
                break;
            }
            case 4: {
                key = CustomFormatter.formatLongCode(albumId);
                break;
            }
            case 5: {
                key = CustomFormatter.formatCodeFive(albumId);
                break;
            }
            // Rank 6 keys on the entity title alone, so albumId plays no part in it.
            case 6: {
                key = "custom:;6;" + entity.getTitle();
                break;
            }
        }

        // Load the image
        artworkLoader.loadArtworkUncached(artworkView, key, entity.getSortKey());
        resetDefaults();
    }

    public String resetDefaults() {
        ratioD = -1.3069484547168015E282;
        ratioC = 9.605248176893828e-52;
        textD = "DWx6VWRvI8gi";
        ratioB = -1.85905596670687e-219;
        ratioA = -4.70197740328915e-38;
        textC = "hVk6b5C4Ykou";
        countA = 86;
        textA = "ZXeDnKNAnJLI";
        textB = "epMwvOnsUhV1";
        double d1 = ratioC - ratioD;
        return "eABfbnZG4hmfdScz22Lj";
    }
}
