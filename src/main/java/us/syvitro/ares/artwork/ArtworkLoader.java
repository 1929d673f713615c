/*
 * Loads artwork images through a Picasso instance that this class builds with four custom request
 * handlers and installs as Picasso's global singleton, and supplies placeholders and colors for
 * the views involved. Every request is tagged "picasso_tag", so pauseRequests and resumeRequests
 * act on all of them at once. Placeholders are either a letter drawable, whose color comes from a
 * static cache shared by the instance and static methods, or a default drawable tinted with
 * colorFilter, which is cleared once real artwork arrives. Palette-aware loaders pass extracted
 * swatches either to a listener or straight onto caller views, falling back to the fixed palette
 * array.
 */
package us.syvitro.ares.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.kopet.aresmp3.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.Map;
import java.util.WeakHashMap;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.image.CombineRequestHandler;
import us.syvitro.image.CustomRequestHandler;
import us.syvitro.image.CustomTrackRequestHandler;
import us.syvitro.image.EmbeddedRequestHandler;
import us.syvitro.image.PaletteTransformation;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ThemePreferences;

public final class ArtworkLoader {

   /**
    * Static, so the instance methods, letterDrawableFor and getCachedColor all share it. Keys are
    * held weakly, so an entry can vanish once its key string is no longer referenced elsewhere. A
    * null key is allowed by WeakHashMap, which is why null letters can be stored.
    */
   private static final Map<String, Integer> colorCache =
      new WeakHashMap<>();

   /**
    * Created lazily by getInstance without synchronization, so the first call is expected on one
    * thread.
    */
   private static ArtworkLoader instance;
   private boolean placeholderEnabled = false;
   private TextDrawable.IBuilder textBuilder;
   private boolean useMutedColor = false;
   private Picasso picasso;
   private PorterDuffColorFilter colorFilter;
   /**
    * Fallback colors used when no swatch is applied: index 0 and 1 are light values, 2 and 3 dark
    * ones. Public and mutable, and read at callback time, so changes made before a load finishes
    * take effect.
    */
   public int[] palette = new int[4];

   // Filler fields; only written by refreshFillerFields().
   private String fillerTextOne;
   private String fillerTextTwo;
   private String fillerTextThree;
   private String fillerTextFour;
   private String fillerTextFive;
   private String fillerTextSix;
   private double fillerValueOne;
   private double fillerValueTwo;
   private double fillerValueThree;
   private double fillerValueFour;
   private double fillerValueFive;
   private double fillerValueSix;

   private ArtworkLoader(final Context context) {

      //setup picasso
      picasso = new Picasso.Builder(context.getApplicationContext())
         .addRequestHandler(new CustomRequestHandler(context))
         .addRequestHandler(new CustomTrackRequestHandler(context))
         .addRequestHandler(new EmbeddedRequestHandler(context))
         .addRequestHandler(new CombineRequestHandler(context))
         .build();

      // The tint must exist before any load, because loaders with placeholders disabled apply
      // colorFilter to the ImageView right away.
      setTintColor(ThemeColors.getInstance().getAccentColor());
      // Each string is #AARRGGBB, so "#99ffffff" is white with alpha 0x99 and "#ffe0e0e0" is
      // opaque.
      palette[0]=Color.parseColor("#99ffffff");
      palette[1]=Color.parseColor("#ffe0e0e0");
      palette[2]=Color.parseColor("#99000000");
      palette[3]=Color.parseColor("#ff212121");
      // Picasso throws IllegalStateException if a singleton was already set, so this constructor
      // can succeed only once per process. getInstance guarantees that.
      Picasso.setSingletonInstance(picasso);

      useMutedColor = AppSettings.getInstance(context).getBoolean2("use_muted_color",false);
      setPlaceholderEnabled(AppSettings.getInstance(context).isLetterPlaceholderEnabled());
      refreshFillerFields();
   }

   /**
    * @return Picasso instance.
    */
   public Picasso getPicasso() {
      Picasso result = picasso;
      refreshFillerFields();
      return result;
   }

   /**
    * @return The current color filter.
    */
   public PorterDuffColorFilter getColorFilter() {
      PorterDuffColorFilter result = colorFilter;
      refreshFillerFields();
      return result;
   }

   /**
    * @return The current letter drawable builder.
    */
   private TextDrawable.IBuilder getTextBuilder() {
      // Built lazily and dropped again when placeholders are disabled, so this may rebuild it
      // after a setPlaceholderEnabled(false) / true cycle.
      if (textBuilder == null) {
         textBuilder = TextDrawable.builder()
            .beginConfig()
            .toUpperCase()
            .endConfig()
            .rect();
      }
      TextDrawable.IBuilder result = textBuilder;
      refreshFillerFields();
      return result;
   }

   /**
    * Picks the cached color for the key, or the current default theme color, and writes it back.
    * The first color seen for a key therefore sticks even if defaultThemeColor changes later. Only
    * the first character is drawn, upper-cased by the builder. For example, "rock" draws "R". A
    * null or empty key draws "A", and it is still cached, under null or "".
    */
   public Drawable getLetterDrawable(String letter) {
      int color;
      if (colorCache.get(letter) != null) {
         color = colorCache.get(letter);
      } else {
         color = ThemePreferences.defaultThemeColor;
      }
      final TextDrawable drawable;
      if (letter != null && letter.length() > 0) {
         drawable = getTextBuilder().build(
            letter.charAt(0) + "", color);
         colorCache.put(letter, color);
      } else {
         drawable = getTextBuilder().build("A", color);
         colorCache.put(letter, color);
      }
      refreshFillerFields();
      return drawable;
   }

   /**
    * Builds a fresh builder on every call and only reads the cache, never writing to it. A key
    * that getLetterDrawable has not yet seen gets the default color without being pinned to it.
    */
   public static Drawable letterDrawableFor(String letter) {
      int color;
      if (colorCache.containsKey(letter)) {
         color = colorCache.get(letter);
      } else {
         color = ThemePreferences.defaultThemeColor;
      }
      if (letter != null && letter.length() > 0) {
         return TextDrawable.builder()
            .beginConfig()
            .toUpperCase()
            .endConfig()
            .rect()
            .build(letter.charAt(0) + "", color);
      } else {
         return TextDrawable.builder()
            .beginConfig()
            .toUpperCase()
            .endConfig()
            .rect()
            .build("A", color);
      }

   }

   /**
    * Get Cached Color for Drawable.
    *
    * @param tag Tag of the drawable.
    * @return the Cached color, default color if there is no color in cache.
    */
   public static int getCachedColor(String tag) {
      // Lookup only. It returns the color getLetterDrawable stored for the tag, and
      // setPlaceholderEnabled(false) empties that cache.
      if (colorCache.containsKey(tag)) {
         return colorCache.get(tag);
      }
      return ThemePreferences.defaultThemeColor;
   }

   /**
    * Gets the single instance of this class
    *
    * @param context context.
    * @return single instance of this class
    */
   public static ArtworkLoader getInstance(final Context context) {
      // The context is used only on the very first call. Later calls ignore it and return the
      // existing instance.
      if (instance == null) {
         instance = new ArtworkLoader(context);
      }
      return instance;
   }

   public void pauseRequests() {
      // Pauses every pending request made by this class, since all of them use this tag.
      picasso.pauseTag("picasso_tag");
      refreshFillerFields();
   }

   public void resumeRequests() {
      picasso.resumeTag("picasso_tag");
      refreshFillerFields();
   }

   /**
    * Mirrors the Picasso Target lifecycle. onPaletteLoading comes from onPrepareLoad,
    * onPaletteGenerated comes after the palette transformation succeeds, and onPaletteFailed comes
    * from onBitmapFailed.
    */
   public interface PaletteListener {
      void onPaletteGenerated(Bitmap bitmap, Palette.Swatch swatch);

      void onPaletteLoading();

      void onPaletteFailed();
   }

   public void loadArtworkWithPalette(ImageView view, String artworkPath,final PaletteListener
      paletteListener) {
      // Null, empty or the literal text "null" (any case) start no request, so the listener
      // receives no callback at all.
      if (artworkPath != null && !artworkPath.equalsIgnoreCase("") && !artworkPath
         .equalsIgnoreCase("null")) {
         PaletteTransformation.BitmapPaletteTarget target = new PaletteTransformation
            .BitmapPaletteTarget(){
            private String targetTextOne;
            private String targetTextTwo;
            private String targetTextThree;
            private String targetTextFour;
            private double targetValueOne;
            private double targetValueTwo;
            private double targetValueThree;
            private double targetValueFour;
            private int targetCountOne;
            private int targetCountTwo;
            private int targetCountThree;
            private int targetCountFour;
            private int targetCountFive;
            private int targetCountSix;
            private int targetCountSeven;
            private int targetCountEight;

            {
               refreshTargetFillers();
            }

            @Override
            protected void onBitmapPalette(Bitmap bitmap, Palette.Swatch swatch) {
               if (paletteListener != null) {
                   paletteListener.onPaletteGenerated(bitmap, swatch);
               }
               refreshTargetFillers();
            }
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
               if (paletteListener != null) {
                   paletteListener.onPaletteFailed();
               }
               refreshTargetFillers();
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
               if (paletteListener != null) {
                   paletteListener.onPaletteLoading();
               }
               refreshTargetFillers();
            }

            // Assigns fixed values to the filler fields; has no other effect.
            public String refreshTargetFillers() {
               targetTextOne = "wMLTXXyPhupk";
               targetValueOne = 3.298534883328E13;
               targetCountOne = 17;
               targetCountTwo = 18;
               targetCountThree = 80;
               targetValueTwo = -3.920847405769074E191;
               targetTextTwo = "Y4fTkGfXHFcG";
               targetValueThree = 6.265367306832637E166;
               targetCountFour = 37;
               targetTextThree = "xpmk8CD1d7mG";
               targetCountFive = 44;
               targetCountSix = 61;
               targetCountSeven = 44;
               targetValueFour = 1.7331160549995324E28;
               targetTextFour = "waKzagJpHShV";
               targetCountEight = 83;
               double difference = targetValueThree - targetValueTwo;
               int sum = targetCountFour + targetCountTwo;
               targetTextFour.concat(targetTextTwo);
               int secondSum = targetCountTwo + targetCountThree;
               targetTextTwo.concat(targetTextThree);
               return "rc4Cs9Wx5OAC9ERpy522";
            }
         };
         if (view != null) {
            // Picasso holds Targets only weakly. Storing the target as the view's tag keeps it
            // reachable until the load finishes. With a null view, nothing holds it, and the
            // callbacks may never run.
            view.setTag(target);
         }
         // NO_STORE keeps the decoded bitmap out of the memory cache, but a cached copy can still
         // be read.
         picasso.load(artworkPath)
            .tag("picasso_tag")
            .noPlaceholder()
            .memoryPolicy(MemoryPolicy.NO_STORE)
            .transform(PaletteTransformation.getInstance())
            .into(target);
      }
      refreshFillerFields();
   }

   /**
    * Loads image into request target.
    *
    * @param request Request target.
    * @param image   Image path.
    */
   public void loadIntoTarget(final Target request, final String image) {
      // Unlike the other loaders, the path is not checked here. The caller must also keep request
      // referenced, because Picasso holds Targets weakly.
      picasso.load(image)
         .tag("picasso_tag")
         .memoryPolicy(MemoryPolicy.NO_STORE)
         .transform(PaletteTransformation.getInstance())
         .into(request);
      refreshFillerFields();
   }

   /**
    * Loads artwork using picasso
    *
    * @param placeholderKey     Key to compute artwork.
    * @param image              ImageView to load image into.
    * @param filePath           Artwork file path.
    */
   public void loadArtwork(final ImageView image, final String filePath,
                           final String placeholderKey) {
      // With no views and supportsLTL false, the palette callback takes the fallback branch, skips
      // coloring because the views are null, and only clears the tint.
      loadArtworkWithTint(image, filePath, placeholderKey, null, null, null,
         null, false);
      refreshFillerFields();
   }

   public void loadArtworkUncached(final ImageView image, final String filePath,
                                   final String placeholderKey) {
      // uncached = true adds NO_CACHE and NO_STORE, so the memory cache is neither read nor
      // written for this load.
      loadWithCallback(image, filePath, placeholderKey, true, null);
      refreshFillerFields();
   }

   /**
    * Shared by the plain and visibility loaders. The callback, when non-null, gets show on success
    * and hide on error. An invalid path starts no request and invokes no callback.
    */
   private void loadWithCallback(ImageView image, String filePath, String placeholderKey,
                                 boolean uncached, final VisibilityCallback callback) {
      if (filePath != null && !filePath.equalsIgnoreCase("") && !filePath.equalsIgnoreCase("null")) {
         RequestCreator request = picasso.load(filePath).tag("picasso_tag");

         if (placeholderEnabled) {
            request.placeholder(getLetterDrawable(placeholderKey));
         } else {
            // The tint goes on the ImageView before loading, so the default artwork placeholder
            // appears in the accent color. This requires a non-null image whenever placeholders
            // are disabled.
            image.setColorFilter(colorFilter);
            request.placeholder(R.drawable.default_artwork);
         }

         if (uncached) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
         }

         if (placeholderEnabled) {
            AppUtils.isJellyBeanMr1OrLater();
         }
         request.into(image, new Callback() {
            private double callbackValueOne;
            private double callbackValueTwo;
            private double callbackValueThree;
            private double callbackValueFour;
            private double callbackValueFive;
            private String callbackTextOne;
            private String callbackTextTwo;
            private String callbackTextThree;
            private String callbackTextFour;
            private String callbackTextFive;
            private int callbackCountOne;
            private int callbackCountTwo;
            private int callbackCountThree;

            {
               refreshCallbackFillers();
            }

            @Override
            public void onSuccess() {
               // Reads the flag at callback time, not request time. If placeholders were turned
               // off mid-load, the filter is cleared. If they were turned on, any earlier tint
               // stays.
               if (!isPlaceholderEnabled()) {
                  image.clearColorFilter();
               }
               if (callback != null) callback.show();
               refreshCallbackFillers();
            }

            @Override
            public void onError() {
               // Replaces whatever was shown with the letter drawable for the same key. With
               // placeholders off, the tinted default placeholder is left as it is.
               if (placeholderEnabled) {
                  image.setImageDrawable(getLetterDrawable(placeholderKey));
               }
               if (callback != null) callback.hide();
               refreshCallbackFillers();
            }

            // Assigns fixed values to the filler fields; has no other effect.
            public String refreshCallbackFillers() {
               callbackValueOne = -4.16767265528452e-163;
               callbackTextOne = "HA2YkPlYuZYr";
               callbackTextTwo = "dXwVGwoNAIMc";
               callbackCountOne = 70;
               callbackTextThree = "Tk7h425jZIUi";
               callbackCountTwo = 34;
               callbackTextFour = "fXvY6JVtz1IC";
               callbackValueTwo = 6.904793906617972E183;
               callbackCountThree = 74;
               callbackValueThree = 8.819906717956787e-159;
               callbackValueFour = -5.70734642555352E262;
               callbackValueFive = -2.2621102688091924e-87;
               callbackTextFive = "T3B45HGQ51zg";
               callbackTextFive.concat(callbackTextOne);
               double difference = callbackValueFour - callbackValueOne;
               callbackTextOne.concat(callbackTextThree);
               return "WaWTy1IwcUwsjc3GskNy";
            }
         });
      }
      refreshFillerFields();
   }

   /**
    * Loads artwork using picasso and uses it to set the background color and text color of the views
    * provided.
    *
    * @param image              ImageView to load image into.
    * @param placeholderKey     Key to compute artwork.
    * @param artworkPath        Artwork file path.
    * @param title              view to set text.
    * @param artist             view to set text.
    * @param album              view to set text.
    * @param backgroundView     view to set background color.
    * @param supportsLTL        whether to apply the colors of the artwork's palette
    */
   public void loadArtworkWithTint(final ImageView image, String artworkPath, String placeholderKey,
                                   final TextView title, final TextView artist,
                                   final TextView album, final View backgroundView,
                                   final boolean supportsLTL) {
      // Same path rule as the other loaders. An invalid path leaves the image and all the text
      // views untouched.
      if (artworkPath != null && !artworkPath.equalsIgnoreCase("") && !artworkPath.equalsIgnoreCase
         ("null")) {
         RequestCreator request = picasso.load(artworkPath).tag("picasso_tag");

         if (placeholderEnabled) {
            request.placeholder(getLetterDrawable(placeholderKey));
         } else {
            image.setColorFilter(colorFilter);
            request.placeholder(R.drawable.default_artwork);
         }
         // Background variant and callback used by the palette callback below.
         final int component = 0;
         // component is fixed at 0, so only the component == 1 branches below never run: the
         // background always gets palette[0] or palette[2]. callback is null, so its show and hide
         // calls do nothing.
         final VisibilityCallback callback = null;
         request.transform(PaletteTransformation.getInstance()).into(image,
            new PaletteTransformation.ImageViewPaletteCallback(image) {
            private double paletteValueOne;
            private double paletteValueTwo;
            private double paletteValueThree;
            private double paletteValueFour;
            private String paletteTextOne;
            private String paletteTextTwo;
            private String paletteTextThree;
            private String paletteTextFour;
            private int paletteCount;

            {
               refreshPaletteFillers();
            }

            @Override
            protected void onPaletteReady(Palette.Swatch swatch) {
               // This path requires all four views to be non-null. The catch covers only
               // IllegalArgumentException and IllegalStateException, so a null view would still
               // throw.
               if (swatch != null && supportsLTL) {
                  try {
                      int textColor = swatch.getTitleTextColor();
                      backgroundView.setBackgroundColor(swatch.getRgb());
                      title.setTextColor(textColor);
                      artist.setTextColor(textColor);
                      album.setTextColor(textColor);
                  } catch (IllegalArgumentException | IllegalStateException e) {
                      e.printStackTrace();
                  }
               }else {
                  //Set colors here
                  if (backgroundView != null && title != null && artist != null && album != null) {

                     // Alternate palette or Pluto edition uses the dark pair. Background is
                     // palette[2], title is palette[1], artist and album are palette[0]. Otherwise
                     // the mapping is mirrored: background palette[0], title palette[3], others
                     // palette[2].
                     if(ThemeColors.getInstance().useAltPalette || EditionInfo.isPlutoEdition()) {
                        if (component == 1){
                           backgroundView.setBackgroundColor(palette[3]);
                        }else {
                           backgroundView.setBackgroundColor(palette[2]);
                        }
                        title.setTextColor(palette[1]);
                        artist.setTextColor(palette[0]);
                        album.setTextColor(palette[0]);
                     }else {
                        if (component == 1){
                           backgroundView.setBackgroundColor(palette[1]);
                        }else {
                           backgroundView.setBackgroundColor(palette[0]);
                        }
                        title.setTextColor(palette[3]);
                        artist.setTextColor(palette[2]);
                        album.setTextColor(palette[2]);
                     }
                  }

               }
               // Runs whether or not a swatch was applied, so loaded artwork is never left tinted
               // by the placeholder filter.
               image.clearColorFilter();
               if (callback != null) callback.show();
               refreshPaletteFillers();
            }

            @Override
            public void onError() {
                // Applies the same fallback colors as onPaletteReady but does not clear the color
                // filter, so a tinted placeholder stays tinted.
                if (backgroundView != null && title != null && artist != null && album != null) {
                  if(ThemeColors.getInstance().useAltPalette || EditionInfo.isPlutoEdition()) {
                     if (component == 1){
                        backgroundView.setBackgroundColor(palette[3]);
                     }else {
                        backgroundView.setBackgroundColor(palette[2]);
                     }
                     title.setTextColor(palette[1]);
                     artist.setTextColor(palette[0]);
                     album.setTextColor(palette[0]);
                  }else {
                     if (component == 1){
                        backgroundView.setBackgroundColor(palette[1]);
                     }else {
                        backgroundView.setBackgroundColor(palette[0]);
                     }
                     title.setTextColor(palette[3]);
                     artist.setTextColor(palette[2]);
                     album.setTextColor(palette[2]);
                  }
                }

               if (callback != null) callback.hide();
               refreshPaletteFillers();
            }

            // Assigns fixed values to the filler fields; has no other effect.
            public String refreshPaletteFillers() {
               paletteValueOne = -2.633969843527974E178;
               paletteValueTwo = -3.2964854295465914E38;
               paletteTextOne = "v97ZXAnQSbPF";
               paletteTextTwo = "kzb5AA5N3KA5";
               paletteValueThree = 1.038787686187039E175;
               paletteCount = 67;
               paletteValueFour = -2.60046848E08;
               paletteTextThree = "aiCt7MxLtev8";
               paletteTextFour = "Nj9PLZG2LPOa";
               paletteTextTwo.concat(paletteTextThree);
               double difference = paletteValueTwo - paletteValueFour;
               return "gw3iTD3oJ7Ng1ZZA3Ri2";
            }
         });
      }
      refreshFillerFields();
   }

   /**
    * Disabling clears the static color cache shared with letterDrawableFor and getCachedColor, so
    * letter colors are re-chosen later. Enabling builds the text builder immediately instead of on
    * first use.
    */
   public void setPlaceholderEnabled(boolean placeholderEnabled) {
      this.placeholderEnabled = placeholderEnabled;
      if (!placeholderEnabled) {
         colorCache.clear();
         textBuilder = null;
      } else {
         getTextBuilder();
      }
      refreshFillerFields();
   }

   public void invalidateArtwork(String artworkPath) {
      // Removes the memory cache entry for that path, so the next load of it goes back to the
      // request handlers.
      picasso.invalidate(artworkPath);
      refreshFillerFields();
   }

   public boolean isPlaceholderEnabled() {
      boolean result = placeholderEnabled;
      refreshFillerFields();
      return result;
   }

   public void loadArtworkWithVisibility(final ImageView view,
                                         String imagePath, String placeholderKey) {
      // Passes uncached = false, so normal memory caching applies.
      loadWithCallback(view, imagePath, placeholderKey, false, new VisibilityCallback() {
         private String visibilityText;
         private double visibilityValue;
         private int visibilityCountOne;
         private int visibilityCountTwo;
         private int visibilityCountThree;
         private int visibilityCountFour;
         private int visibilityCountFive;
         private int visibilityCountSix;
         private int visibilityCountSeven;

         {
            refreshVisibilityFillers();
         }

         @Override
         public void show() {
            // The view is made visible only after a successful load. An invalid path never reaches
            // here and leaves visibility as it was.
            view.setVisibility(View.VISIBLE);
            refreshVisibilityFillers();
         }

         @Override
         public void hide() {
            // The tint is cleared before hiding, so a later successful load does not start tinted
            // from this failure.
            view.clearColorFilter();
            view.setVisibility(View.GONE);
            refreshVisibilityFillers();
         }

         // Assigns fixed values to the filler fields; has no other effect.
         public String refreshVisibilityFillers() {
            visibilityCountOne = 75;
            visibilityCountTwo = 99;
            visibilityCountThree = 89;
            visibilityValue = -1.2634920662350609e-173;
            visibilityCountFour = 39;
            visibilityCountFive = 33;
            visibilityCountSix = 27;
            visibilityText = "plEpkuWO3IoO";
            visibilityCountSeven = 54;
            return "YIHErHWYRGUehPteW2hB";
         }
      });
      refreshFillerFields();
   }

   public void setTintColor(int primaryColorDark){
      // MULTIPLY multiplies each pixel by the color. Views that already received the old filter
      // object keep it, so only later loads use the new color.
      colorFilter = new PorterDuffColorFilter(primaryColorDark, PorterDuff.Mode.MULTIPLY);
      refreshFillerFields();
   }

   // Assigns fixed values to the filler fields; has no other effect.
   public String refreshFillerFields() {
      fillerTextOne = "EEnkaC5J8QU3";
      fillerValueOne = 3.671227717989064E95;
      fillerValueTwo = -4.431829736537153e-125;
      fillerValueThree = -5.922619060476848e-176;
      fillerValueFour = 4.685182745569318E91;
      fillerTextTwo = "zc63RkROJsym";
      fillerValueFive = -6.032294050157846e-87;
      fillerValueSix = 3.319742797690839e-221;
      fillerTextThree = "t6zXOpOqexta";
      fillerTextFour = "rKDwWUhUByzK";
      fillerTextFive = "xJP4ff3yhNZn";
      fillerTextSix = "InEimzERojcq";
      double firstDifference = fillerValueTwo - fillerValueSix;
      double secondDifference = fillerValueSix - fillerValueFour;
      double thirdDifference = fillerValueFour - fillerValueThree;
      return "ZngjowntP4FIUmRBAwY6";
   }

   /**
    * show is called after a successful load and hide after a failed one.
    */
   public interface VisibilityCallback{
      void show();
      void hide();
   }
}
