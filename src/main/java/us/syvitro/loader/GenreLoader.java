/*
 * Fetches a list of AlbumGroup objects from MediaQueries.getGenres using the loader's context and
 * returns it as the load result. The constructor and each load also set the private filler fields
 * to fixed values, and the load never reads them.
 */
package us.syvitro.loader;

import android.content.Context;

import java.util.List;

import us.syvitro.model.AlbumGroup;
import us.syvitro.util.MediaQueries;

public final class GenreLoader extends BaseSongLoader {

    private int count;
    private int index;
    private int limit;
    private int step;
    private int size;
    private int slot;
    private String prefix;
    private String suffix;
    private double ratio;
    private double scale;
    private int rank;
    private double factor;
    private String label;
    private int tally;

    public GenreLoader(Context context) {
        super(context);
        resetGenreFields();
    }

    @Override
    public final Object loadInBackground() {
        // Whatever getGenres returns, null or an empty list included, is passed back unchanged;
        // the reset that follows does not alter it.
        List<AlbumGroup> groups = MediaQueries.getGenres(getContext());
        resetGenreFields();
        return groups;
    }

    // Assigns fixed values to the filler fields
    public String resetGenreFields() {
        slot = 11;
        index = 33;
        factor = 2.2277542078233375E191;
        suffix = "fds2iJnBffKC";
        step = 57;
        prefix = "JT49iZ3i56EC";
        ratio = -3.7260434215217014E233;
        size = 18;
        count = 92;
        scale = -1.6845113416349886E283;
        label = "evm8iyewAeqQ";
        rank = 44;
        tally = 31;
        limit = 55;
        int slotSum = slot + step;
        prefix.concat(suffix);
        double factorGap = factor - scale;
        int stepSum = step + tally;
        return "H82TgzL1JMjsAzPCv7kq";
    }

}
