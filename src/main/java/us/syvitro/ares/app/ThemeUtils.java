/*
 * Applies a view background that depends on the build edition. In the Pluto edition the int is
 * used as a resource id; otherwise it is used as a color.
 */
package us.syvitro.ares.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.View;

public final class ThemeUtils {
    public static void setBackground(View view, int colorOrDrawable) {
        if (EditionInfo.isPlutoEdition()) {
            view.setBackgroundResource(colorOrDrawable);
        } else {
            view.setBackgroundColor(colorOrDrawable);
        }
    }

    /**
     * Outside the Pluto edition, neither the view nor the bar is changed.
     */
    public static void setBackgroundWithBar(ActionBar actionBar, View view, int colorOrDrawable) {
        if (EditionInfo.isPlutoEdition()) {
            view.setBackgroundResource(colorOrDrawable);
            if (actionBar != null)
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
