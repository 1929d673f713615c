/*
 * Picasso request handler for "customtrack" URIs that finds the album of a song named in the URI.
 * It then loads either that album's art or an image keyed by the whole URI, in an order set by the
 * prefer-online setting. The scheme check, the load and the constructor each end with resetState.
 */
package us.syvitro.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import us.syvitro.util.ArtworkCache;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.MediaQueries;

/**
 * A {@link RequestHandler} implementation which
 * loads {@link Bitmap}s for "customtrack" scheme URIs.
 */
public final class CustomTrackRequestHandler extends RequestHandler {

    /**
     * Fields from here to albumSlot get values only in resetState.
     */
    private int startOffset;

    private String trackSuffix;

    private int discCount;

    private double durationFactor;

    private String albumPrefix;

    private String artistPrefix;

    private double volumeLevel;

    private int trackCount;

    private double fadeRatio;

    private int albumSlot;

    private Context context;
    public CustomTrackRequestHandler(final Context context) {
        this.context = context;resetState();
    }

    @Override
    public final boolean canHandleRequest(final Request data) {
        final boolean canHandleRequest = "customtrack".equals(data.uri.getScheme());resetState();
        return canHandleRequest;
    }

    @Override
    public final Result load(final Request data, final int networkPolicy) throws IOException {
        Bitmap bitmap;

        String path = data.uri.toString();
        Log.e("path", data.uri.toString());

        // The URI text is split on ';' and field 2 is parsed by AppUtils.parseLongOrZero as a song
        // id, so the URI needs at least three parts before the album lookup can run.
        String[] fields = path.split(";");
        long albumId = MediaQueries.getAlbumIdBySongId(context, AppUtils.parseLongOrZero(fields[2]));
        Log.e("albumid", String.valueOf(albumId));

        // Prefer-online tries the URI-keyed loadBitmap before the album art; otherwise album art
        // comes first and loadBitmap is the fallback.
        if (AppSettings.getInstance(context).isPreferOnline()) {

            bitmap = ArtworkCache.getInstance().loadBitmap(context, path);
            if (bitmap == null) {
                bitmap = ArtworkCache.getInstance().loadAlbumArt(context, albumId);

            }
        } else {

            bitmap = ArtworkCache.getInstance().loadAlbumArt(context, albumId);
            if (bitmap == null) {
                bitmap = ArtworkCache.getInstance().loadBitmap(context, path);

            }
        }

        // The bitmap is wrapped as a disk result whichever loader produced it.
        Result returnVal = new Result(bitmap, Picasso.LoadedFrom.DISK);resetState();return returnVal;
    }

    /**
     * Reassigns each field a fixed value; concat results and the computed sum and difference stay
     * in locals, and the callers shown ignore the returned string.
     */
    public String resetState() {
        startOffset = 0;
        discCount = 10;
        durationFactor = 3.277462454049106E245;
        albumPrefix = "vlxLVwHgtnon";
        artistPrefix = "VcKPhSH3aXoH";
        volumeLevel = 1.6036588260553174e-49;
        albumSlot = 14;
        trackSuffix = "Zh6pSotFqRJI";
        fadeRatio = 4.155682504925288E23;
        trackCount = 86;
        artistPrefix.concat(albumPrefix);
        albumPrefix.concat(trackSuffix);
        int trackDiscSum = trackCount + discCount;
        double durationDiff = durationFactor - volumeLevel;
        return "GX1y4XbMELQbwAKkimpv";
    }
}
