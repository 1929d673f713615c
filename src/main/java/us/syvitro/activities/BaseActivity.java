/*
 * Sets up the shared look and permission handling for the app's AppCompat activities. onCreate
 * reads the stored theme mode, applies the light or dark theme before the window exists, and
 * captures the activity as a PermissionCallback if it implements one. Subclasses then call the
 * helpers in order: toolbar setup before action bar coloring, and the tint manager before the
 * status bar view. ThemeColors, AppSettings and ThemeSingleton carry colors and flags shared
 * across activities and dialogs. Storage permission requests go through StoragePermissionHelper,
 * and their results come back through onRequestPermissionsResult.
 */
package us.syvitro.activities;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import us.syvitro.AppResources;
import us.syvitro.logger.ErrorLogger;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.StoragePermissionHelper;
import us.syvitro.util.ThemeColors;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * When true, the next onResume on Marshmallow or later runs checkStoragePermission once.
     */
    protected boolean permissionPending = false;

    /**
     * Theme mode read from settings: 1 means dark (see isDarkTheme) and 0 light. It stays 1 until
     * loadThemeMode runs.
     */
    public int themeMode = 1;

    /**
     * Created lazily by applyStatusBarTint on KitKat or later and null before that, so
     * applyStatusBarBackground checks it for null.
     */
    protected SystemBarTintManager tintManager;

    /**
     * Set by setStatusBarView. applyStatusBarBackground dereferences it, so setStatusBarView must
     * be called first.
     */
    protected View statusBarView;

    /**
     * Holds this activity when it implements PermissionCallback, otherwise null.
     */
    private PermissionCallback permissionCallback;

    /**
     * Reads the stored mode and copies the dark flag into ThemeSingleton.get().darkTheme. It returns the mode so onCreate
     * can switch on it.
     */
    protected int loadThemeMode() {
        themeMode = AppSettings.getInstance(this).getBaseTheme("0");
        ThemeSingleton.get().darkTheme = isDarkTheme();
        return themeMode;
    }

    /**
     * Static, so it needs no activity instance. It returns the accent color held by ThemeColors.
     */
    public static int getPrimaryColor() {
        return ThemeColors.getInstance().getAccentColor();
    }

    public final boolean isDarkTheme() {
        return themeMode == 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme must run before super.onCreate so the theme reaches the window and views. For
        // example, a stored mode of 1 selects app_theme_dark. A mode other than 0 or 1 matches
        // neither case, and no theme is set here.
        switch (loadThemeMode()) {

            case 0:
                ThemeSingleton.get().darkTheme = false;
                this.setTheme(AppResources.style.app_theme_light);
                break;
            case 1:
                ThemeSingleton.get().darkTheme = true;
                this.setTheme(AppResources.style.app_theme_dark);
                break;
        }

        super.onCreate(savedInstanceState);
        // Activities opt into permission results by implementing PermissionCallback. Otherwise the
        // callback stays null and an error is logged.
        if (this instanceof PermissionCallback) {
            this.permissionCallback = (PermissionCallback) this;
        } else {
            ErrorLogger.logError("permission", "permission callback not implemented");
        }
    }

    /*---------------------------------------Permission Helpers---------------------------------------*/

    final public boolean checkStoragePermission() {
        // Builds a new helper on each call, passes the stored denied flag and the callback, and
        // returns the helper's result.
        return (new StoragePermissionHelper()).requestStoragePermission(BaseActivity.this, AppSettings.getInstance(this).isPermissionDenied(), permissionCallback);
    }

    /*---------------------------------------Material Design Helpers---------------------------------------*/

    final public void applyNavigationBarColor(int color) {
        // On Lollipop or later, the tinted-navigation setting decides: enabled draws system bar
        // backgrounds and sets the color, disabled clears the flag and sets no color. Earlier
        // versions do nothing.
        if (AppUtils.isLollipopOrLater()) {
            if (AppSettings.getInstance(this).isTintedNavigationBar()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setNavigationBarColor(color);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    protected final void initToolbarState() {
        // The toolbar must be installed as the support action bar before setupActionBar calls
        // getSupportActionBar.
        setupToolbar();
        applyDefaultActionBarColor();
    }

    protected final void setupToolbar() {
        // Requires a Toolbar with this id in the current layout; without it the following calls
        // throw.
        final Toolbar toolbar = (Toolbar) findViewById(AppResources.ContainerIds.toolbar);

        if (isDarkTheme()) {
            toolbar.setPopupTheme(AppResources.style.popup_theme_dark);
        } else {
            toolbar.setPopupTheme(AppResources.style.popup_theme_light);
        }

        applyToolbarMargin(toolbar);
        setSupportActionBar(toolbar);
    }

    protected final void applyToolbarMargin(final View view) {
        // On KitKat or later, a top margin equal to the status bar height moves the view below the
        // status bar, and the other three margins are set to zero. Views whose params carry no
        // margins are left alone.
        if (AppUtils.isKitKatOrLater() && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0);
            view.requestLayout();
        }
    }

    protected final void setStatusBarView(final View view) {
        statusBarView = view;
        if (AppUtils.isKitKatOrLater()) {
            // The placeholder's height becomes the value from AppUtils.getStatusBarHeight.
            // Pre-KitKat, the view is stored but neither resized nor colored.
            if (statusBarView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
                params.height = AppUtils.getStatusBarHeight(this);
                statusBarView.requestLayout();
            }
            applyStatusBarBackground();
        }
    }

    protected final void applyStatusBarBackground() {

        // The view takes the primary color, and the tint manager, if present, is made transparent,
        // so only the view's color shows.
        statusBarView.setBackgroundColor(ThemeColors.getInstance().getPrimaryColor());
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
        }
    }

    protected final void setupActionBar(int color) {
        // Requires an existing action bar, so setupToolbar must have run first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarColor(color);
    }

    protected void applyDefaultActionBarColor() {
        setupActionBar(ThemeColors.getInstance().getPrimaryColor());
    }

    /**
     * forRecreate is passed through to getThemeColor. The task description is only updated when it
     * is false, and only on Lollipop or later.
     */
    protected final void applyThemeColors(boolean forRecreate) {
        int color = AppSettings.getInstance(this).getThemeColor(forRecreate);
        if (!forRecreate) {
            if (AppUtils.isLollipopOrLater()) {
                try {
                    // The icon drawable is cast to BitmapDrawable. Any exception while building
                    // the description is printed, and the dialog colors below are still applied.
                    Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(this, getTaskIconRes())).getBitmap();
                    ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(getString(AppResources.string.app_name), icon, color);
                    setTaskDescription(taskDescription);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        int accentColor = AppSettings.getInstance(this).getAccentColor();
        // The positive, neutral and negative dialog buttons all get the same accent-based state
        // list, and the accent also becomes the widget color.
        ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(this, accentColor);
        ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(this, accentColor);
        ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(this, accentColor);
        ThemeSingleton.get().widgetColor = accentColor;
    }

    /**
     * Passes false, so on Lollipop or later the task description is also updated.
     */
    protected final void applyThemeColorsNoTask() {
        applyThemeColors(false);
    }

    /**
     * Icon used for the task description in applyThemeColors. Subclasses may override it.
     */
    public int getTaskIconRes() {
        return AppResources.drawable.app_icon;
    }

    public void setActionBarColor(int color) {
        final ActionBar actionBar = getSupportActionBar();
        // Without an action bar nothing is colored.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public void setAccentColor(int color) {
        // Delegates to applyStatusBarTint, so the color tints the status bar and, when that
        // setting is enabled, the navigation bar.
        applyStatusBarTint(color);
    }

    final public void applyStatusBarTint(int color) {
        if (AppUtils.isKitKatOrLater()) {
            // The first call on KitKat or later creates the manager, and later calls reuse it.
            // Before KitKat the color is ignored.
            if (tintManager == null) {
                tintManager = new SystemBarTintManager(this);
            }
            AppSettings.getInstance(this);
            AppSettings.refreshStatusBar();
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarTintEnabled(true);
            applyNavigationBarColor(color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only after a check has run, so on versions before Marshmallow it
        // stays set.
        if (permissionPending && AppUtils.isMarshmallowOrLater()) {
            checkStoragePermission();
            permissionPending = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled; other codes go to super alone. A non-empty granted
        // result calls onPermissionGranted. An empty or denied result asks again with the denied
        // flag forced to true.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(permissionCallback!=null){
                        permissionCallback.onPermissionGranted();
                    }
                } else {
                    (new StoragePermissionHelper()).requestStoragePermission(BaseActivity.this, true, permissionCallback);
                }
                AppSettings.getInstance(this).markPermissionDenied();
            }
        }
    }

    /**
     * onCreate detects this interface with an instanceof check on the activity itself.
     */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
