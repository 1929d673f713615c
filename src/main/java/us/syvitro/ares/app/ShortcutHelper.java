/*
 * Pins a home-screen shortcut for one item, using its artwork as the icon. The static entry point
 * asks ArtworkLoader for the artwork and hands it a listener. The shortcut is built inside
 * whichever of the listener's result callbacks runs. Both callbacks build the same launch intent.
 * They scale the artwork, or the default artwork, into a 96 by 96 icon and send the launcher's
 * install-shortcut broadcast. Each then shows a toast that reports whether those steps threw.
 */
package us.syvitro.ares.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.widget.Toast;

import com.kopet.aresmp3.R;

import us.syvitro.ares.activities.ShortcutActivity;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.util.ToastHelper;

/**
 * pinArtworkShortcut is static, so no instance of this class is needed to pin a shortcut.
 */
public final class ShortcutHelper {
    private String prefixLabelA;
    private String headerLabelA;
    private String footerLabelA;
    private String suffixLabelA;
    private String tagLabelA;
    private double ratioA;
    private double ratioB;
    private double ratioC;
    private double ratioD;
    private String suffixLabelB;
    private double ratioE;
    private double ratioF;
    private double baseSize;
    private String tagLabelB;

    /**
     * Nothing has been pinned when this returns; the intent is built and broadcast only inside the
     * listener's callbacks. The first argument to the loader is null, so no view is handed over,
     * and the bitmap reaches the listener directly.
     */
    public static void pinArtworkShortcut(final Activity context, final String name, final String tracks, final Long id, final String cssClass) {
        ArtworkLoader.getInstance(context).loadArtworkWithPalette(null, tracks, new ArtworkLoader.PaletteListener() {
            private String prefixLabel;
            private String headerLabel;
            private String footerLabel;
            private String titleSuffix;
            private double baseWeight;
            private double offsetRatio;
            private int bufferSize;
            private double fallbackScale;
            private double gainFactor;
            private int frameCount;
            private int tickCount;
            private int stepCount;
            private int retryLimit;

            { resetState(); }

            @Override
            public void onPaletteGenerated(Bitmap bitmap1, Palette.Swatch swatch) {
                // In case there is no artwork, use the default artwork.
                Bitmap bitmap = bitmap1 == null ? BitmapFactory.decodeResource(context.getResources(), R.drawable.default_artwork)
                        : bitmap1;
                // Create the shortcut intent and set the data.
                try
                {
                    // This is the intent the launcher fires when the shortcut is tapped, and its
                    // extras are what the launched activity receives. Because id is a Long object,
                    // Java picks the Serializable overload of putExtra, so a null id is stored
                    // without throwing here.
                    Intent shortcutIntent = new Intent(context, ShortcutActivity.class);
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK together with CLEAR_TASK makes a tap start the activity in a fresh
                    // task, clearing any task that already exists for it.
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    shortcutIntent.putExtra("id", id);
                    shortcutIntent.putExtra("name", name);
                    shortcutIntent.putExtra("mime_type", cssClass);

                    // Set the data.
                    Intent intent = new Intent();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Any bitmap that is not already 96 by 96 is center-cropped. The shorter side
                    // is scaled to 96 and the longer side overflows equally on both sides. For
                    // example, a 200 by 100 bitmap gives a scale of 0.96 and a drawn size of 192
                    // by 96. That makes dx = -48 and dy = 0, so the 48 pixels at each side fall
                    // outside the canvas. A smaller image, such as 48 by 48, gets a scale of 2 and
                    // is enlarged.
                    if (width != 96 || height != 96)
                    {
                        float res = Math.min(width, height);
                        // 96 divided by a float is float division, so the scale keeps its fraction
                        // rather than being truncated.
                        float scale = 96 / res;

                        // A new ARGB_8888 bitmap starts fully transparent, so any area the scaled
                        // artwork does not cover stays clear.
                        Bitmap finalIcon = Bitmap.createBitmap(96, 96,
                                Bitmap.Config.ARGB_8888);
                        final int newImgWidth = Math.round(bitmap.getWidth() * scale);
                        final int newImgHeight = Math.round(bitmap.getHeight() * scale);
                        float dx = (96 - newImgWidth) / 2.0f;
                        float dy = (96 - newImgHeight) / 2.0f;

                        Canvas canvas = new Canvas(finalIcon);
                        // The translation is applied before the scale, so dx and dy are in output
                        // pixels and are not multiplied by the scale.
                        canvas.translate(dx, dy);
                        canvas.scale(scale, scale);
                        // The filter flag smooths the resampled pixels when scaling, and dithering
                        // reduces banding.
                        canvas.drawBitmap(bitmap, 0, 0, new Paint(
                                Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
                        bitmap = finalIcon;
                    }
                    // The cropped icon replaces the original from here on, so the launcher always
                    // receives a 96-pixel-square bitmap when a resize happened.
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                    // This is the launcher's install action, sent as a broadcast rather than
                    // through a platform shortcut API.
                    intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    context.sendBroadcast(intent);
                    // sendBroadcast returns without waiting for receivers, so this toast reports
                    // only that the broadcast was sent, not that a launcher added the shortcut.
                    ToastHelper.showToast(context, context.getString(R.string.pinned_to_home_screen, name), Toast.LENGTH_LONG);
                } catch (Exception e)
                {
                    // Any exception thrown while building or sending the intents is logged and
                    // turned into the failure toast instead of propagating to the loader. This
                    // includes a null bitmap failing at getWidth.
                    Log.e("ApolloUtils", "createShortcutIntent", e);
                    ToastHelper.showToast(context, context.getString(R.string.could_not_be_pinned_to_home_screen, name),
                            Toast.LENGTH_LONG);
                }
                resetState();
            }

            // Same steps as onPaletteGenerated but always with the default artwork. Changes to the
            // shortcut intent must be made in both callbacks.
            @Override
            public void onPaletteFailed() {
                // In case there was an issue with getting the artwork.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_artwork);

                // Create the shortcut intent and set the data.
                try
                {
                    Intent shortcutIntent = new Intent(context, ShortcutActivity.class);
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    shortcutIntent.putExtra("id", id);
                    shortcutIntent.putExtra("name", name);
                    shortcutIntent.putExtra("mime_type", cssClass);

                    // Set the data.
                    Intent intent = new Intent();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The default artwork goes through the same center-crop as the success path,
                    // so a resource that is not already 96 pixels square is rescaled the same way.
                    if (width != 96 || height != 96)
                    {
                        float res = Math.min(width, height);
                        float scale = 96 / res;

                        Bitmap finalIcon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                        final int newImgWidth = Math.round(bitmap.getWidth() * scale);
                        final int newImgHeight = Math.round(bitmap.getHeight() * scale);
                        float dx = (96 - newImgWidth) / 2.0f;
                        float dy = (96 - newImgHeight) / 2.0f;

                        Canvas canvas = new Canvas(finalIcon);
                        canvas.translate(dx, dy);
                        canvas.scale(scale, scale);
                        canvas.drawBitmap(bitmap, 0, 0, new Paint(
                                Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
                        bitmap = finalIcon;
                    }
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                    intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    context.sendBroadcast(intent);
                    ToastHelper.showToast(context, context.getString(R.string.pinned_to_home_screen, name), Toast.LENGTH_LONG);
                } catch (Exception e)
                {
                    Log.e("ApolloUtils", "createShortcutIntent", e);
                    ToastHelper.showToast(context, context.getString(R.string.could_not_be_pinned_to_home_screen, name), Toast.LENGTH_LONG);
                }
                resetState();
            }

            @Override
            public void onPaletteLoading() {
                resetState();
            }

            public String resetState() {
                offsetRatio = -2.5225256544783793E258;
                baseWeight = 1.5692754338466702E57;
                tickCount = 43;
                fallbackScale = 1.6670036082199636E241;
                gainFactor = -5.012646388445023e-304;
                prefixLabel = "IB2KYl93nC2D";
                bufferSize = 85;
                footerLabel = "nzsJTBfX7bHn";
                headerLabel = "KhjAWY2Rmjco";
                frameCount = 31;
                retryLimit = 38;
                stepCount = 7;
                titleSuffix = "LK7DaNOzQMfs";
                prefixLabel.concat(headerLabel);
                headerLabel.concat(footerLabel);
                footerLabel.concat(titleSuffix);
                return "DKwVoXScbusf6eSzy44w";
            }
        });
    }

    public String prepareDefaults() {
        headerLabelA = "GjbyfqLftpCp";
        prefixLabelA = "WMvdMdjjpBiK";
        tagLabelA = "r1fjPQ58yQms";
        footerLabelA = "VOIaeqhxV3xs";
        ratioE = -9.069342329139451e-152;
        tagLabelB = "n1ixiqkJdt75";
        suffixLabelB = "FmLrKojPQwop";
        baseSize = 176.0;
        ratioF = -2.288818359375e-05;
        ratioD = 2.1829503385535998E291;
        ratioC = -6.828824953816233E143;
        ratioB = -3.2860887499365406e-100;
        ratioA = 4.195316661300116e-155;
        suffixLabelA = "wVhP5GBDvxnE";
        tagLabelB.concat(suffixLabelA);
        double d1 = ratioE - ratioB;
        double d2 = ratioB - baseSize;
        return "whbrY3X3tABvvqm1W7gM";
    }
}
