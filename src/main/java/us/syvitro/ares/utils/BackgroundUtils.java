package us.syvitro.ares.utils;

import android.view.View;

public final class BackgroundUtils {

    private BackgroundUtils() {
    }

    /** Paints the view's background in the given colour. */
    public static void setBackground(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
