/*
 * Builds a header background for the support action bar and a matching status-bar tint, both
 * tinted with the edition's theme color. Both start fully transparent so a subclass can fade them
 * in with setDrawableAlpha. setupActionBar must run first, because both drawables stay null until
 * it does. Below API 17 each drawable gets a callback that pushes every invalidation back to the
 * action bar or the inherited tint manager.
 */
package us.syvitro.ares.activities;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;

import com.kopet.aresmp3.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

public class BaseBrowseActivity extends PlayQueueActivity {
    /**
     * Set only in setupActionBar; shared with setDrawableAlpha, which changes its alpha in place.
     */
    private Drawable headerDrawable;
    private Drawable statusBarDrawable;

    // Older platforms do not redraw the bars on alpha changes, so the drawables push updates themselves
    private Drawable.Callback actionBarCallback = new Drawable.Callback() {
        @Override
        public final void invalidateDrawable(Drawable who) {
            // Setting the same drawable again makes the action bar redraw it with the new alpha.
            getSupportActionBar().setBackgroundDrawable(who);
        }

        @Override
        public final void scheduleDrawable(Drawable who, Runnable what, long when) {

        }

        @Override
        public final void unscheduleDrawable(Drawable who, Runnable what) {

        }
    };

    private Drawable.Callback statusBarCallback = new Drawable.Callback() {
        @Override
        public final void invalidateDrawable(Drawable who) {
            // Created lazily so an invalidation never hits a null tint manager.
            if (tintManager == null) {
                tintManager = new SystemBarTintManager(BaseBrowseActivity.this);
            }
            tintManager.setStatusBarTintDrawable(who);
        }

        @Override
        public final void scheduleDrawable(Drawable who, Runnable what, long when) {

        }

        @Override
        public final void unscheduleDrawable(Drawable who, Runnable what) {

        }
    };

    /**
     * Applies one alpha (0 transparent to 255 opaque) to both bars and records it. Only valid
     * after setupActionBar.
     */
    public final void setDrawableAlpha(int alpha) {
        headerDrawable.setAlpha(alpha);
        statusBarDrawable.setAlpha(alpha);
        this.alpha = alpha;
    }

    /**
     * Last alpha given to setDrawableAlpha; 0 matches the transparent start set in setupActionBar.
     */
    public int alpha = 0;

    public final void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        if (tintManager == null) {
            tintManager = new SystemBarTintManager(this);
        }

        headerDrawable = ContextCompat.getDrawable(this, R.drawable.white_background);
        statusBarDrawable = ContextCompat.getDrawable(this, R.drawable.white_background);

        // The Pluto edition tints with the accent color, other editions with the primary color.
        int primaryColor = EditionInfo.isPlutoEdition() ? ThemeColors.getInstance().getAccentColor() : ThemeColors.getInstance().getPrimaryColor();
    
        // MULTIPLY over a white base gives the theme color itself: a channel of 255 times 0x3F
        // over 255 leaves 0x3F.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        headerDrawable.setColorFilter(colorFilter);
        statusBarDrawable.setColorFilter(colorFilter);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            headerDrawable.setCallback(actionBarCallback);
            statusBarDrawable.setCallback(statusBarCallback);
        }

        // Both bars start invisible until setDrawableAlpha raises them.
        headerDrawable.setAlpha(0);
        statusBarDrawable.setAlpha(0);
        actionBar.setBackgroundDrawable(headerDrawable);

        AppSettings.getInstance(this);
        AppSettings.applyTheme();
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintDrawable(statusBarDrawable);
    }
}
