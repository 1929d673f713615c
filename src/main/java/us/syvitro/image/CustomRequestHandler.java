/*
 * Picasso request handler for "custom" URIs that passes the whole URI string to two ArtworkCache
 * loaders. The app's prefer-online setting decides which loader is tried first. canHandleRequest
 * matches the scheme and load does the fetching; both, like the constructor, finish by calling
 * resetState.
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

/**
 * A {@link RequestHandler} implementation which
 * loads {@link Bitmap}s for "custom" scheme URIs.
 */
public final class CustomRequestHandler extends RequestHandler {

    /**
     * Fields from here to maxRetryCount receive values only in resetState.
     */
    private String cacheKeyPrefix;

    private String fileSuffix;

    private String bannerText;

    private String fallbackName;

    private String pathSegment;
    private double scaleFactor;

    private double ratioLimit;

    private double upperBound;

    private double baseLevel;

    private double offsetValue;

    private int queueDepth;

    private int timeoutSeconds;

    private int maxRetryCount;

    /**
     * Needed by the settings lookup and by both ArtworkCache loaders.
     */
    private Context context;
    public CustomRequestHandler(final Context context) {
        this.context = context;resetState();
    }

    @Override
    public final boolean canHandleRequest(final Request data) {
        final boolean canHandleRequest = "custom".equals(data.uri.getScheme());resetState();
        return canHandleRequest;
    }

    @Override
    public final Result load(final Request data, final int networkPolicy) throws IOException {
        Bitmap bitmap;

        String path = data.uri.toString();
        // Logs the full URI at error level on every load.
        Log.e("path", data.uri.toString());

        // With prefer-online set, loadBitmap is tried first and loadCustomBitmap is the fallback;
        // otherwise the order is reversed. The setting is read on each load, so a change applies
        // to the next request.
        if (AppSettings.getInstance(context).isPreferOnline()) {
            bitmap = ArtworkCache.getInstance().loadBitmap(context, path);
            if (bitmap == null) {
                bitmap = ArtworkCache.getInstance().loadCustomBitmap(context, path);
            }
        } else {
            bitmap = ArtworkCache.getInstance().loadCustomBitmap(context, path);
            if (bitmap == null) {
                bitmap = ArtworkCache.getInstance().loadBitmap(context, path);
            }
        }

        // When both loaders return null, load returns null instead of a Result.
        Result returnVal = bitmap != null ? new Result(bitmap, Picasso.LoadedFrom.DISK) : null;resetState();return returnVal;
    }

    /**
     * Reassigns each field a fixed value; the differences computed here stay in locals, and the
     * callers shown ignore the returned fixed string.
     */
    public String resetState() {
        baseLevel = -1.4367145695617708E53;
        scaleFactor = 5.505725644873755e-55;
        pathSegment = "c3MYg9yLyoIE";
        fileSuffix = "U3dyZ5lwl1SM";
        cacheKeyPrefix = "yIgyqr94V5bX";
        timeoutSeconds = 69;
        upperBound = 6.341211512890202E95;
        fallbackName = "dPpHkNW974t9";
        bannerText = "P2hn8p4y6ZhB";
        ratioLimit = 1.704957883129772e-252;
        queueDepth = 58;
        offsetValue = -0.017578125;
        maxRetryCount = 78;
        double boundDiff = upperBound - ratioLimit;
        double ratioDiff = ratioLimit - scaleFactor;
        double scaleDiff = scaleFactor - baseLevel;
        double baseDiff = baseLevel - offsetValue;
        fileSuffix.concat(fallbackName);
        return "fVTeI8hdXCqJCrBr2z7u";
    }
}
