/*
 * Applies edition-dependent theme colors to the action bar, status bar and navigation bar, and
 * loads the saved base theme. The Pluto edition keeps the action bar and status bar transparent
 * and puts the accent color on the navigation bar. Other editions use the primary color
 * throughout. updateStatusBarColor and updateActionBarColor choose the color and hand it to
 * setAccentColor or applyNavigationBarColor.
 */
package us.syvitro.ares.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.a.log.CrashReporter;

import us.syvitro.activities.BaseActivity;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.ThemeColors;

/**
 * A base activity to handle basics operation of music player
 */
public class BaseMusicActivity extends BaseActivity {

    @Override
    protected final int loadThemeMode() {
        // Reads the stored base theme with "0" as the default and keeps the dialog library's
        // shared dark flag in step with it.
        themeMode = AppSettings.getInstance(this).getBaseTheme("0");
        ThemeSingleton.get().darkTheme = isDarkTheme();
        return themeMode;
    }

    @Override
    public final void setActionBarColor(int color) {
        ActionBar actionBar = getSupportActionBar();
        // The background comes from the edition, not from the passed color: transparent for Pluto,
        // solid primary otherwise.
        if (EditionInfo.isPlutoEdition()) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(ThemeColors.getInstance().getPrimaryColor()));
        }
    }

    @Override
    protected void onResume() {
        // Any exception from the parent's resume is reported and swallowed, so resuming never
        // crashes the activity.
        try {
            super.onResume();
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        }
    }

    public final void updateStatusBarColor() {
        if (EditionInfo.isPlutoEdition()) {
            setAccentColor(ThemeColors.getInstance().getAccentColor());
        } else {
            setAccentColor(ThemeColors.getInstance().getPrimaryColor());
        }
    }

    public final void updateActionBarColor() {
        if (EditionInfo.isPlutoEdition()) {
            applyNavigationBarColor(ThemeColors.getInstance().getAccentColor());
        } else {
            applyNavigationBarColor(ThemeColors.getInstance().getPrimaryColor());
        }
    }

    @Override
    public final void setAccentColor(int hexColor) {

        // Nothing is tinted before KitKat.
        if (AppUtils.isKitKatOrLater()) {
            if (EditionInfo.isPlutoEdition()) {
                if (tintManager == null) {
                    tintManager = new SystemBarTintManager(this);
                }
                // For Pluto the status bar stays clear and the navigation bar takes the accent
                // color. hexColor is used only for other editions.
                tintManager.setStatusBarTintColor(Color.TRANSPARENT);
                applyNavigationBarColor(ThemeColors.getInstance().getAccentColor());
            } else {
                applyStatusBarTint(hexColor);
            }
        }
    }
}
