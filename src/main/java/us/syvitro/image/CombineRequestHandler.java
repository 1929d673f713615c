/*
 * Picasso request handler for "combine" URIs that builds a 150dp square bitmap through the
 * ArtworkCache singleton. Picasso asks canHandleRequest whether the URI scheme matches, then calls
 * load. load parses a kind and an id out of the request text and chooses between an album collage
 * and a single image looked up by id. Every entry point, the constructor included, ends by calling
 * resetState, which rewrites the handler's own fields to fixed values. Picasso is always told the
 * result came from disk.
 */
package us.syvitro.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import us.syvitro.util.ArtworkCache;

/**
 * A {@link RequestHandler} implementation which
 * loads {@link Bitmap}s for "combine" scheme requests.
 */
public final class CombineRequestHandler extends RequestHandler {

    /**
     * The int, double and String fields from here down to gridSpan get values only in resetState.
     */
    private int borderWidth;

    private String footerText;

    private int padding;

    private String headerText;

    private int maxItems;

    private String titleText;

    private String secondaryLabel;

    private double thresholdValue;

    private double shadowDepth;

    private String captionText;

    private String suffixText;

    private int tileCount;

    private double gainLevel;

    private double blurRadius;

    private double opacityRatio;

    private double centerShift;

    private double spacingFactor;

    private String tagPrefix;

    private double edgeRatio;

    private int minItems;

    private int columnCount;

    private int rowCount;

    private double offsetX;

    private String nameLabel;

    private String hintText;

    private int gridSpan;

    /**
     * Kept from construction and passed to every ArtworkCache call and to the dp-to-pixel
     * conversion.
     */
    private Context context;
    public CombineRequestHandler(final Context context) {
        this.context = context;resetState();
    }

    @Override
    public final boolean canHandleRequest(final Request data) {
        // Uri.getScheme returns null for a URI with no scheme; calling equals on the literal keeps
        // that case a plain false instead of an exception.
        final boolean canHandleRequest = "combine".equals(data.uri.getScheme());resetState();
        return canHandleRequest;
    }

    @Override
    public final Result load(final Request data, final int networkPolicy) throws IOException {
        Bitmap artwork;
        // The request text loses its "combine:" prefix and is split on ';', so field 0 picks the
        // kind of image and field 1 carries an id; fewer than two fields throws
        // ArrayIndexOutOfBoundsException.
        String[] fields = data.toString().replace("combine:", "").split(";");
        // The closing brace and spaces are removed because Long.parseLong rejects them, which
        // would turn the id into 0.
        fields[1] = fields[1].replace("}", "").trim();

        // 150dp converted to pixels for the current display density, used for both width and
        // height.
        int sizePx = (int) ArtworkCache.getInstance().dpToPx(context, 150);
        // A field 0 containing "2" loads a collage, e.g. kind "2" with id "42" gives the collage
        // for album 42. A kind containing "3" passes the id as the first argument of
        // loadBitmapForIds with -1 as the second, and any other kind swaps those two positions.
        // Because contains is used and "2" is tested first, a kind holding both digits takes the
        // collage branch.
        if (fields[0].contains("2")){
            artwork = ArtworkCache.getInstance().loadCollageForAlbum(parseLongOrZero(fields[1]), context, sizePx, sizePx);
        }
        else if (fields[0].contains("3"))
            artwork = ArtworkCache.getInstance().loadBitmapForIds(parseLongOrZero(fields[1]), -1, context, sizePx, sizePx);
        else
            artwork = ArtworkCache.getInstance().loadBitmapForIds(-1, parseLongOrZero(fields[1]), context, sizePx, sizePx);
        Result returnVal = new Result(artwork, Picasso.LoadedFrom.DISK);resetState();return returnVal;
    }
    /**
     * Returns the parsed value, or 0 for null or any text Long.parseLong rejects: "42" gives 42,
     * while " 42" and "abc" give 0.
     */
    private static long parseLongOrZero(String s) {
        long value = 0;
        if (s != null) {
            try {
                value = Long.parseLong(s);
            } catch(NumberFormatException ex) {
                value = 0;
            }
        }
        return value;
    }

    /**
     * Overwrites each field with a fixed value and returns a fixed string that the callers shown
     * here ignore; the concat results and the sums and differences stay in locals.
     */
    public String resetState() {
        thresholdValue = -1.6374180089863892E264;
        columnCount = 67;
        padding = 34;
        titleText = "exoGXGAloq5k";
        tagPrefix = "o6yxihwvMBKT";
        opacityRatio = -3.3196124551047944E181;
        centerShift = 6.07538710806015E270;
        spacingFactor = 2.6891630126888614E50;
        captionText = "a7lxNhcWZO31";
        gridSpan = 4;
        minItems = 37;
        headerText = "A5qColp4MYHY";
        secondaryLabel = "JWnWugnlb3dp";
        hintText = "tFE9ZdGWVEKu";
        offsetX = -2.0077584031736194e-250;
        tileCount = 13;
        maxItems = 76;
        gainLevel = -2.8779944493257076e-146;
        borderWidth = 37;
        edgeRatio = -1.727233711018889e-76;
        blurRadius = 8.165126103939127e-201;
        footerText = "D73vCNXEeQQv";
        nameLabel = "iyUyWXXs29za";
        suffixText = "H8LLgTO1iORX";
        shadowDepth = 2.1382117680737565e-49;
        rowCount = 36;
        tagPrefix.concat(suffixText);
        double edgeDiff = edgeRatio - centerShift;
        double shiftDiff = centerShift - spacingFactor;
        int rowTileSum = rowCount + tileCount;
        suffixText.concat(secondaryLabel);
        int tileMinSum = tileCount + minItems;
        return "zcN7tdFWu9Id89OVMyYX";
    }
}
