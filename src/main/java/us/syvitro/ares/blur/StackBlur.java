/*
 * Produces a blurred bitmap by drawing the source into a bitmap shrunk by sampleScale, tinting it,
 * stack-blurring its RGB channels and optionally scaling it back up. applyBlur handles sizing,
 * tinting and rescaling and calls blurPixels, which blurs in two separable passes: rows into
 * separate red, green and blue arrays, then columns back into the pixel array. Each pass keeps a
 * ring buffer of 2r+1 pixels plus running sums, so each output pixel costs constant work however
 * large the radius, and a lookup table turns each weighted sum into an average.
 */
package us.syvitro.ares.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Stack blur on a downscaled copy of a bitmap.
 */
public final class StackBlur {

    private double ratioValue;
    private double upperValue;
    private double lowerValue;
    private double factorValue;
    private double spreadValue;
    private int countValue;
    private String primaryText;

    private String quaternaryText;
    private String tertiaryText;
    private String quinaryText;

    private String secondaryText;
    private int offsetValue;
    private int limitValue;

    /**
     * Returns a downscaled, tinted and blurred copy of the bitmap, scaled back
     * to the requested size unless the sample scale is 8. If blurring fails
     * the unblurred copy is used.
     *
     * @param original
     *            the source bitmap to blur
     * @param params
     *            the parameter
     * @return the new blurred bitmap, or null if the source is null or the
     *         downscaled size is zero
     */
    public static Bitmap applyBlur(final Bitmap original, final BlurParams params) {

        if (original != null) {
            // Integer division: 100 x 60 with sampleScale 8 gives 12 x 7, and a sampleScale of
            // zero throws ArithmeticException here.
            int scaledWidth = params.width / params.sampleScale;
            int scaledHeight = params.height / params.sampleScale;
            int[] sizePair = new int[]{scaledWidth, scaledHeight};
            boolean zeroFlag = false;
            int zeroIndex = 0;
            // Stops at the first zero dimension, because createBitmap rejects a zero width or
            // height; any side shorter than sampleScale ends here.
            while (!zeroFlag && zeroIndex < sizePair.length) {
                zeroFlag = sizePair[zeroIndex] == 0;
                zeroIndex++;
            }

            if (zeroFlag) {
                return null;
            }

            Bitmap scaledBitmap = Bitmap.createBitmap(scaledWidth,
                    scaledHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaledBitmap);
            // Shrinks everything drawn, so the original is drawn at its own size divided by
            // sampleScale and fills the small bitmap only when its size matches params width and
            // height.
            canvas.scale(1.0F / params.sampleScale, 1.0F / params.sampleScale);
            Paint paint = new Paint();
            // FILTER_BITMAP_FLAG makes the downscale filtered rather than nearest-neighbour.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // SRC_ATOP draws the tint only where the source has alpha, so transparent areas stay
            // transparent.
            paint.setColorFilter(new PorterDuffColorFilter(params.tintColor,
                    PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(original, 0, 0, paint);

            try {
                // blurPixels writes pixels back only after both passes, so if it throws or runs
                // out of memory scaledBitmap still holds the unblurred, tinted image.
                scaledBitmap = params.radius > 0 ? blurPixels(scaledBitmap, params.radius) : scaledBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ex) {
                // keep the unblurred bitmap
            }

            if (params.sampleScale != 8) {
                // Filtered upscale to the full target size; the small bitmap is recycled because
                // only the upscaled copy is returned.
                Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(scaledBitmap,
                        params.width, params.height, true);
                scaledBitmap.recycle();
                scaledBitmap = scaledBitmap2;
            }

            return scaledBitmap;
        }

        return null;
    }

    /**
     * Blurs the bitmap in place; returns null if the radius is not positive.
     */
    private static Bitmap blurPixels(final Bitmap sentBitmap, final int radius)
            throws Exception {

        Bitmap clone = null;

        if (radius > 0) {

            int width = sentBitmap.getWidth();
            int height = sentBitmap.getHeight();
            // Pixels are ARGB ints in row-major order, index y * width + x.
            int pixelsArray[] = new int[width * height];
            sentBitmap.getPixels(pixelsArray, 0, width, 0, 0, width, height);

            int horizontalMax = width - 1, verticalMax = height - 1;
            // radiusPair is the window size 2r+1, e.g. 9 for radius 4.
            int totalPixels = width * height, radiusPair = radius + radius + 1;
            int red[] = new int[totalPixels];
            int green[] = new int[totalPixels];
            int blue[] = new int[totalPixels];
            // Shared by both passes: it caches clamped column indices in the row pass and clamped
            // row offsets in the column pass, so it needs the larger dimension.
            int minimum[] = new int[Math.max(width, height)];
            // For radiusPair = 2r+1 this is r+1, and the triangular weights sum to (r+1)^2; radius
            // 4 gives 25, a table of 25 * 256 = 6400 entries, and the largest sum 25 * 255 = 6375
            // maps to 255.
            int halfRadiusPair = (radiusPair + 1) >> 1;
            int halfSquaredRadiusPair = halfRadiusPair * halfRadiusPair;
            int halfArray[] = new int[halfSquaredRadiusPair * 256];

            // lookup table from weighted sum to average
            for (int i = 0; i < halfArray.length; i++) {
                halfArray[i] = i / halfSquaredRadiusPair;
            }

            // Ring buffer of the RGB triples currently in the window; stackPointer marks the
            // centre pixel's slot.
            int stack[][] = new int[radiusPair][3];
            int stackPointer, stackStart;
            int[] stackEnd;
            int indexValue;
            // sum is the triangle-weighted total of the window; out_sum is the plain total of the
            // centre and left half, in_sum that of the right half, which lets the window slide one
            // pixel in constant time.
            int red_sum, green_sum, blue_sum, red_out_sum, green_out_sum, blue_out_sum, red_in_sum, green_in_sum, blue_in_sum;

            // radiusStep minus the distance from the centre is each pixel's weight; radius 4 gives
            // 1,2,3,4,5,4,3,2,1.
            int radiusStep = radius + 1, rbs;
            int offsetIndex = 0;
            int rowNumber = 0;

            // horizontal pass into the channel arrays
            for (int y = 0; y < height; y++) {

                red_in_sum = green_in_sum = blue_in_sum = 0;
                red_out_sum = green_out_sum = blue_out_sum = 0;
                red_sum = green_sum = blue_sum = 0;

                // Primes the window for the row's first pixel; positions before 0 or past the last
                // column are clamped, so edge pixels are repeated.
                for (int x = -radius; x <= radius; x++) {
                    // offsetIndex equals rowNumber at the start of each row, since it advances
                    // once per pixel.
                    indexValue = pixelsArray[offsetIndex
                            + Math.min(horizontalMax, Math.max(x, 0))];
                    stackEnd = stack[x + radius];
                    stackEnd[0] = (indexValue & 0x00FF0000) >> 16;
                    stackEnd[1] = (indexValue & 0x0000FF00) >> 8;
                    stackEnd[2] = (indexValue & 0x000000FF);
                    rbs = radiusStep
                            - Math.abs(x);
                    red_sum += stackEnd[0] * rbs;
                    green_sum += stackEnd[1] * rbs;
                    blue_sum += stackEnd[2] * rbs;
                    // The centre (x = 0) and the left side count in out_sum, the right side in
                    // in_sum.
                    if (x > 0) {
                        red_in_sum += stackEnd[0];
                        green_in_sum += stackEnd[1];
                        blue_in_sum += stackEnd[2];
                    } else {
                        red_out_sum += stackEnd[0];
                        green_out_sum += stackEnd[1];
                        blue_out_sum += stackEnd[2];
                    }
                }
                stackPointer = radius;

                for (int x = 0; x < width; x++) {

                    red[offsetIndex] = halfArray[red_sum];
                    green[offsetIndex] = halfArray[green_sum];
                    blue[offsetIndex] = halfArray[blue_sum];

                    // Subtracting out_sum lowers every left-half weight by one and takes the
                    // leftmost pixel's last unit of weight away.
                    red_sum -= red_out_sum;
                    green_sum -= green_out_sum;
                    blue_sum -= blue_out_sum;

                    // stackPointer - radius + radiusPair, modulo radiusPair, is the leftmost
                    // pixel's slot, which is reused for the incoming pixel.
                    stackStart = stackPointer
                            - radius + radiusPair;
                    stackEnd = stack[stackStart % radiusPair];

                    red_out_sum -= stackEnd[0];
                    green_out_sum -= stackEnd[1];
                    blue_out_sum -= stackEnd[2];

                    // Indices x + r + 1, clamped to the last column, are the same for every row,
                    // so they are computed on the first row only.
                    if (y == 0) {
                        minimum[x] = Math.min(x + radius + 1,
                                horizontalMax);
                    }
                    indexValue = pixelsArray[rowNumber + minimum[x]];

                    stackEnd[0] = (indexValue & 0x00FF0000) >> 16;
                    stackEnd[1] = (indexValue & 0x0000FF00) >> 8;
                    stackEnd[2] = (indexValue & 0x000000FF);

                    red_in_sum += stackEnd[0];
                    green_in_sum += stackEnd[1];
                    blue_in_sum += stackEnd[2];

                    // Adding in_sum raises each right-half weight by one and gives the new pixel
                    // weight 1.
                    red_sum += red_in_sum;
                    green_sum += green_in_sum;
                    blue_sum += blue_in_sum;

                    // The pixel that becomes the centre moves from the right-half sum to the
                    // left-half sum.
                    stackPointer = (stackPointer + 1) % radiusPair;
                    stackEnd = stack[stackPointer % radiusPair];

                    red_out_sum += stackEnd[0];
                    green_out_sum += stackEnd[1];
                    blue_out_sum += stackEnd[2];

                    red_in_sum -= stackEnd[0];
                    green_in_sum -= stackEnd[1];
                    blue_in_sum -= stackEnd[2];

                    offsetIndex++;
                }
                rowNumber += width;
            }

            // vertical pass back into the pixels, keeping alpha
            for (int x = 0; x < width; x++) {
                red_in_sum = green_in_sum = blue_in_sum = 0;
                red_out_sum = green_out_sum = blue_out_sum = 0;
                red_sum = green_sum = blue_sum = 0;

                // Starts r rows above the top; max(0, ...) and stopping the advance at verticalMax
                // keep the row read within 0..height-1, so edge rows are repeated.
                int rowOffset = -radius * width;

                for (int i = -radius; i <= radius; i++) {
                    offsetIndex = Math.max(0, rowOffset) + x;

                    stackEnd = stack[i + radius];

                    stackEnd[0] = red[offsetIndex];
                    stackEnd[1] = green[offsetIndex];
                    stackEnd[2] = blue[offsetIndex];

                    rbs = radiusStep - Math.abs(i);

                    red_sum += red[offsetIndex] * rbs;
                    green_sum += green[offsetIndex] * rbs;
                    blue_sum += blue[offsetIndex] * rbs;

                    if (i > 0) {
                        red_in_sum += stackEnd[0];
                        green_in_sum += stackEnd[1];
                        blue_in_sum += stackEnd[2];
                    } else {
                        red_out_sum += stackEnd[0];
                        green_out_sum += stackEnd[1];
                        blue_out_sum += stackEnd[2];
                    }

                    if (i < verticalMax) {
                        rowOffset += width;
                    }
                }
                stackPointer = radius;
                offsetIndex = x;
                for (int y = 0; y < height; y++) {

                    // Only RGB is blurred; the pixel's alpha byte is kept.
                    pixelsArray[offsetIndex] = (pixelsArray[offsetIndex] & 0xFF000000)
                            | (halfArray[red_sum] << 16)
                            | (halfArray[green_sum] << 8)
                            | halfArray[blue_sum];

                    red_sum -= red_out_sum;
                    green_sum -= green_out_sum;
                    blue_sum -= blue_out_sum;

                    stackStart = stackPointer
                            - radius + radiusPair;
                    stackEnd = stack[stackStart % radiusPair];

                    red_out_sum -= stackEnd[0];
                    green_out_sum -= stackEnd[1];
                    blue_out_sum -= stackEnd[2];

                    // Row offsets min(y + r + 1, verticalMax) * width are computed on the first
                    // column and reused for every other column.
                    if (x == 0) {
                        minimum[y] = Math.min(y + radiusStep,
                                verticalMax) * width;
                    }
                    indexValue = x + minimum[y];

                    stackEnd[0] = red[indexValue];
                    stackEnd[1] = green[indexValue];
                    stackEnd[2] = blue[indexValue];

                    red_in_sum += red[indexValue];
                    green_in_sum += green[indexValue];
                    blue_in_sum += blue[indexValue];

                    red_sum += red_in_sum;
                    green_sum += green_in_sum;
                    blue_sum += blue_in_sum;

                    stackPointer = (stackPointer + 1) % radiusPair;
                    stackEnd = stack[stackPointer];

                    red_out_sum += stackEnd[0];
                    green_out_sum += stackEnd[1];
                    blue_out_sum += stackEnd[2];

                    red_in_sum -= stackEnd[0];
                    green_in_sum -= stackEnd[1];
                    blue_in_sum -= stackEnd[2];

                    offsetIndex += width;
                }
            }
            // Pixels go back in one call, so the bitmap is untouched if anything above throws; it
            // must be mutable, as the one created in applyBlur is.
            sentBitmap.setPixels(pixelsArray, 0, width, 0, 0, width, height);
            clone = sentBitmap;
        }

        return clone;
    }

    public String prepareState() {

        primaryText = "pl8c2tfYEI1S";
        tertiaryText = "bXhQLzBFnjnx";

        countValue = 48;

        ratioValue = 3.8478521676166484E114;

        offsetValue = 38;
        limitValue = 86;

        upperValue = 1.6349923815708425E296;
        secondaryText = "f46LQWhdMwGP";
        quaternaryText = "jgZK6Ks5lsUp";
        quinaryText = "jAAm9Gj1YHAx";
        factorValue = 8.72305872233851E35;
        spreadValue = 7.839106597622315E102;
        lowerValue = 4.075359992289361E231;

        quinaryText.concat(secondaryText);
        secondaryText.concat(primaryText);

        double subtractionResult = upperValue - lowerValue;
        int sumSolo = limitValue + offsetValue;

        return "qxusFq4q9oMTtHKzPkBv";
    }
}
