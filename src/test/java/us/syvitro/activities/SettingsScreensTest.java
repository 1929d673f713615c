/*
 * Opens a small settings activity hosting ThemeSettingsFragment and checks the theme colours, the
 * colour-grid dialog, the tinted navigation bar preference, the storage-permission prompt and the
 * purchase prompt. setUp mounts the test library on the cache folder, which clears the
 * AppSettings, FavoritesDatabase and AlbumHistoryDatabase singletons so no state carries over from
 * earlier tests. open builds the activity and fetches the fragment, so any preference a test needs
 * is written before calling it. Dialogs are read back through ShadowDialog and their buttons
 * clicked directly.
 */
package us.syvitro.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.CheckBoxPreference;
import android.support.v7.widget.GridLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.ThemeSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.syvitro.AppResources;
import us.syvitro.PurchasePromptHelper;
import us.syvitro.TestLibrary;
import us.syvitro.ui.ThemeSettingsFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.StoragePermissionHelper;
import us.syvitro.util.ThemeColors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class)
public class SettingsScreensTest {
    /** A settings screen as the app's settings activities host the theme settings. */
    public static class Host extends BaseSettingsActivity implements BaseActivity.PermissionCallback {
        /**
         * Hold the arguments of the last onItemChanged call; -1 means it has not been called.
         */
        int changedItem = -1;
        int changedPosition = -1;
        boolean denied;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            applyThemeColorsNoTask();
            // commitNow adds the fragment synchronously, so open can find it by the content
            // container id right after setup.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ThemeSettingsFragment()).commitNow();
        }

        @Override
        protected void onItemChanged(int itemId, int position) {
            changedItem = itemId;
            changedPosition = position;
        }

        @Override
        protected void onItemReset(int itemId, int position) {
        }

        @Override
        protected void onReset() {
        }

        @Override
        public void onPermissionGranted() {
        }

        @Override
        public void onPermissionDenied() {
            // Set when the storage helper reports a refusal; checked together with isFinishing.
            denied = true;
        }
    }

    private Host host;
    private ThemeSettingsFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestLibrary.mount(RuntimeEnvironment.getApplication().getCacheDir());
    }

    private void open() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = (ThemeSettingsFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void darkThemeAndAccentColourReachTheDialogs() {
        // Written before open so the activity reads them while it is created; ThemeSingleton and
        // ThemeColors must then carry the dark theme and the green accent.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("base_theme", "1").putInt("accent_color", Color.GREEN).commit();
        open();
        assertTrue(ThemeSingleton.get().darkTheme);
        assertEquals(Color.GREEN, ThemeSingleton.get().widgetColor);
        assertEquals(Color.GREEN, ThemeColors.getInstance().getAccentColor());
    }

    @Test
    public void themeColourIsPickedFromTheGridAndNavigationTintIsStored() {
        open();
        fragment.findPreference("theme_color").performClick(fragment.getPreferenceScreen());
        // The looper is idled so the dialog shown by the click is in place before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        GridLayout grid = (GridLayout) dialog.getCustomView().findViewById(AppResources.ContainerIds.colorGrid);
        // Clicking the third swatch must reach onItemChanged with position 2.
        grid.getChildAt(2).performClick();
        assertEquals(2, host.changedPosition);

        CheckBoxPreference tint = (CheckBoxPreference) fragment.findPreference("tinted_navigation_bar");
        // The tint starts enabled, and one click on the checkbox stores it as disabled.
        assertTrue(AppSettings.getInstance(host).isTintedNavigationBar());
        tint.performClick(fragment.getPreferenceScreen());
        assertFalse(AppSettings.getInstance(host).isTintedNavigationBar());
    }

    @Test
    public void storagePermissionIsAskedForAndARefusalClosesTheScreen() {
        open();
        // With the permission denied, the helper returns false and shows a dialog; its positive
        // button must request exactly WRITE_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(new StoragePermissionHelper().requestStoragePermission(host, false, host));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(host).getLastRequestedPermission().requestedPermissions);

        // A second prompt answered with the negative button must call onPermissionDenied and
        // finish the activity.
        new StoragePermissionHelper().requestStoragePermission(host, false, host);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(host.denied);
        assertTrue(host.isFinishing());
    }

    @Test
    public void freeCopyIsPromptedEveryTenthStartAndThePromptOpensTheStore() {
        open();
        // Starting from fresh preferences, nine calls return false and the tenth returns true;
        // that tenth call shows the dialog whose positive button opens the app's store page.
        for (int start = 1; start < 10; start++) {
            assertFalse(PurchasePromptHelper.shouldShowPurchasePrompt(host));
        }
        assertTrue(PurchasePromptHelper.shouldShowPurchasePrompt(host));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=" + host.getPackageName(),
                shadowOf(host).getNextStartedActivity().getDataString());

        // With proversion set, ten more calls never prompt.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("proversion", true).commit();
        for (int start = 0; start < 10; start++) {
            assertFalse(PurchasePromptHelper.shouldShowPurchasePrompt(host));
        }
    }
}
