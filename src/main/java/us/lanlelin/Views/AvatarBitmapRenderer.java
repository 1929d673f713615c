package us.lanlelin.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Draws the letter placeholder of an item without artwork into a bitmap: the first letter of the
 * text, upper-cased, on a solid colour ("A" for null or empty text).
 */
public class AvatarBitmapRenderer {
    public Bitmap createLetterBitmap(String text, int color, int width, int height) {
        String letter = text != null && text.length() > 0 ? text.substring(0, 1) : "A";
        TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase().endConfig().rect()
                .build(letter, color);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
