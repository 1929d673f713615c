/*
 * Applies the app's theme to settings screens. loadThemeMode stores the saved base theme in
 * themeMode and copies the dark flag into the Material Dialogs theme singleton. The colour setters
 * then paint the action bar and status bar, and the navigation bar too on Lollipop or later. In
 * the Pluto edition the action bar and status bar get colour 0, which as an ARGB int is fully
 * transparent.
 */
package us.syvitro.ares.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.kopet.aresmp3.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import us.syvitro.activities.BaseSettingsActivity;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.ThemeColors;

public abstract class BaseMusicSettingsActivity extends BaseSettingsActivity
{
   @Override
   protected void onCreate(final Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected final int loadThemeMode()
   {
      themeMode = AppSettings.getInstance(this).getBaseTheme("0");

      final ThemeSingleton builder = ThemeSingleton.get();
      // Dialogs built later with the Material Dialogs library take their light or dark look from
      // this singleton, so it must follow the screen's theme.
      builder.darkTheme = isDarkTheme();

      return themeMode;
   }

   @Override
   public final void setActionBarColor(final int color)
   {
      final ActionBar actionBar = getSupportActionBar();
      // The color argument is not read: the bar colour comes from the edition check or from
      // ThemeColors.
      if (EditionInfo.isPlutoEdition())
      {
         actionBar.setBackgroundDrawable(new ColorDrawable(0));
      }
      else
      {
         actionBar.setBackgroundDrawable(new ColorDrawable(ThemeColors.getInstance().
               getPrimaryColor()));
      }
   }

   @Override
   public final void setAccentColor(final int color)
   {
      // Below KitKat the whole method does nothing.
      if (AppUtils.isKitKatOrLater())
      {
         // Created on first use and kept for later calls.
         if (tintManager == null)
         {
            tintManager = new SystemBarTintManager(this);
         }

         // Settings are reloaded here so the isTintedNavigationBar check below reads freshly
         // loaded values.
         AppSettings.getInstance(this).loadSettings();
         tintManager.setStatusBarTintEnabled(true);

         if (EditionInfo.isPlutoEdition())
         {
            tintManager.setStatusBarTintColor(0);
         }

         else
         {
            tintManager.setStatusBarTintColor(color);
         }

         // Window.setNavigationBarColor exists only from Lollipop. The bar takes the accent colour
         // when tinting is on, otherwise black for dark themes and white for light ones.
         if(AppUtils.isLollipopOrLater())
         {
            if (AppSettings.getInstance(this).isTintedNavigationBar())
               getWindow().setNavigationBarColor(color);

            else if(isDarkTheme())
               getWindow().setNavigationBarColor(
                  ContextCompat.getColor(this,R.color.black));
            else
               getWindow().setNavigationBarColor(
                  ContextCompat.getColor(this,R.color.white));
         }

         // Lays the content out under the status bar with stable insets, so the tint drawn by
         // SystemBarTintManager shows behind the bar.
         getWindow().getDecorView().setSystemUiVisibility(
               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }
   }
}
