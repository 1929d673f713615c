/*
 * Picasso transformation that leaves each bitmap unchanged but extracts a Palette swatch from it.
 * It stores the swatch in a shared map keyed by that bitmap. Callers read it back through
 * getSwatch or through the two abstract helpers, which look the bitmap up once Picasso delivers it
 * to a Target or fills an ImageView. A lookup finds a swatch only if this transformation ran on
 * that exact bitmap object.
 */
package us.syvitro.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import us.syvitro.util.ThemeColors;

public final class PaletteTransformation implements Transformation {

    private static final PaletteTransformation INSTANCE = new PaletteTransformation();

    /**
     * Weak keys let an entry vanish once its bitmap is no longer referenced elsewhere. The
     * synchronized wrapper guards puts from transform and gets from the callbacks, which run on
     * different threads.
     */
    private static final Map<Bitmap, Palette.Swatch> swatchCache = Collections.synchronizedMap(new WeakHashMap<Bitmap, Palette.Swatch>());

    private int minSize;

    private int pixelLimit;

    private double threshold;

    private int paletteSize;

    private String cacheTag;
    /**
     * Returns null when no swatch was stored for this bitmap, or when the stored swatch itself was
     * null.
     */
    public static Palette.Swatch getSwatch(final Bitmap bitmap) {
        return swatchCache.get(bitmap);
    }
    public static PaletteTransformation getInstance() {
        return INSTANCE;
    }
    @Override
    public final Bitmap transform(final Bitmap bitmap) {
        // Quantizes the bitmap to at most 24 colors before any swatch is chosen.
        Palette palette = Palette.from(bitmap).maximumColorCount(24).generate();
        if (palette != null) {
            Palette.Swatch temp_paletteSwatch;

            // The ThemeColors flag picks the dark family, trying dark vibrant then dark muted;
            // without it, light vibrant then light muted are tried. Either way, plain vibrant and
            // then plain muted follow. For example, with the flag off and no light vibrant swatch,
            // light muted is tried next.
            if (ThemeColors.getInstance().useAltPalette)
                temp_paletteSwatch = palette.getDarkVibrantSwatch();
            else temp_paletteSwatch = palette.getLightVibrantSwatch();

            if (temp_paletteSwatch == null)
                if (ThemeColors.getInstance().useAltPalette)
                    temp_paletteSwatch = palette.getDarkMutedSwatch();
                else temp_paletteSwatch = palette.getLightMutedSwatch();

            if (temp_paletteSwatch == null)
                temp_paletteSwatch = palette.getVibrantSwatch(); 

            
            if (temp_paletteSwatch == null) {
                temp_paletteSwatch = palette.getMutedSwatch();
            }

            
            // The swatch is stored even when all four lookups returned null.
            swatchCache.put(bitmap, temp_paletteSwatch);
        }resetState();return bitmap;
    }
    @Override
    public final String key() {
        // Every call returns the same empty key, so all uses of this transformation share one key.
        resetState();return "";
    }
    /**
     * Private so INSTANCE stays the only object.
     */
    private PaletteTransformation() {resetState();}

    public String resetState() {
        minSize = 55;
        pixelLimit = 45;
        threshold = 2.3700055977188735E306;
        cacheTag = "kThCzxnaiZ2R";
        paletteSize = 96;return "p4Fmgkllm8qqN7VKlzow";
    }

    /**
     * Target whose onBitmapLoaded hands the bitmap and its cached swatch, which may be null, to
     * onBitmapPalette; onBitmapFailed and onPrepareLoad are left to subclasses.
     */
    public static abstract class BitmapPaletteTarget implements Target {
        @Override
        public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from){
            onBitmapPalette(bitmap, swatchCache.get(bitmap));}

        protected abstract void onBitmapPalette(Bitmap bitmap, Palette.Swatch paletteSwatch);}
    public static abstract class ImageViewPaletteCallback implements Callback {

        /**
         * Held weakly so a pending callback does not keep the view alive; once the view is
         * collected, onSuccess does nothing.
         */
        private WeakReference<ImageView> imageViewRef;

        public ImageViewPaletteCallback(final ImageView imageView) {
            imageViewRef = new WeakReference<ImageView>(imageView);
        }
        @Override
        public final void onSuccess() {
            // Clears any color filter, then reads the view's drawable, which must be a
            // BitmapDrawable or the cast throws ClassCastException, and passes on the swatch
            // stored for its bitmap.
            if (getView() != null) {
                getView().clearColorFilter();
                onPaletteReady(swatchCache.get(((BitmapDrawable) getView().getDrawable()).getBitmap()));
            }
        }
        protected abstract void onPaletteReady(Palette.Swatch paletteSwatch);
        private ImageView getView() {
            return imageViewRef.get();
        }
    }
}
