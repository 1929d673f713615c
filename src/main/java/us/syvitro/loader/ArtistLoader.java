/*
 * Loads the artist list for the loader's result by calling MediaQueries.getArtists with the
 * loader's context and returning that list. The constructor and each load also set a group of
 * private fields to fixed values, and the load never reads them.
 */
package us.syvitro.loader;

import android.content.Context;

import java.util.List;

import us.syvitro.model.MediaEntry;
import us.syvitro.util.MediaQueries;

public final class ArtistLoader extends BaseSongLoader {

    private String label;
    private double factor;
    private String note;
    private String suffix;
    private String tag;
    private String prefix;
    private double ratio;
    private double weight;
    private double bias;
    private double scale;

    public ArtistLoader(Context context) {
        super(context);
        resetArtistFields();
    }

    /**
     * The list comes back exactly as getArtists returned it, null or empty included. The field
     * reset that runs afterwards does not touch it.
     */
    @Override
    public final Object loadInBackground() {
        List<MediaEntry> artists = MediaQueries.getArtists(getContext());
        resetArtistFields();
        return artists;
    }

    // Assigns fixed values to the filler fields
    public String resetArtistFields() {
        prefix = "dLruK3ZIXwlC";
        ratio = 9.440772948543749E288;
        scale = 32768.0;
        label = "YtVQdNVk5TGn";
        suffix = "ejlwmFfmRHg4";
        tag = "p57KegXeFBNx";
        note = "vDYUfOYWUDij";
        factor = 1.790363651075232E88;
        weight = 2.111424605528964E233;
        bias = -8.310301489496312E175;
        prefix.concat(suffix);
        double difference = bias - ratio;
        return "p7anFO9TNQCvv7qmBZc3";
    }

}
