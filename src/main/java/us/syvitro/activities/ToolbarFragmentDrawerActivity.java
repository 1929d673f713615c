/*
 * Hosts a drawer screen built from a content fragment and a drawer fragment, both supplied by
 * subclasses. onCreate relies on the order of the BaseActivity helpers: theme colors, toolbar,
 * status bar tint and then the status bar view. It also registers a preference listener and a
 * local receiver for theme and accent changes, and onDestroy removes both. Batch is given the
 * start, stop, destroy and new-intent lifecycle events. Color broadcasts flow through
 * ThemeReceiver into applyThemeColor and the TabsFragment, if that is the current content.
 */
package us.syvitro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;

import com.batch.android.Batch;
import com.batch.android.BatchUnlockListener;

import us.syvitro.AppResources;
import us.syvitro.PurchasePromptHelper;
import us.syvitro.ui.NavigationDrawerFragment2;
import us.syvitro.ui.TabsFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

/**
 * Concrete subclasses must implement the methods of the three interfaces and the three factory
 * methods below.
 */
public abstract class ToolbarFragmentDrawerActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, BatchUnlockListener, BaseActivity.PermissionCallback {

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private ThemeReceiver colorReceiver;
    /**
     * Kept so onBackPressed can close the drawer.
     */
    private NavigationDrawerFragment2 drawerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutIds.activity_drawer);

        // Theme colors and the toolbar come first, so setupActionBar finds an action bar.
        // setAccentColor then creates the tint manager before setStatusBarView makes its tint
        // transparent.
        applyThemeColorsNoTask();
        initToolbarState();

        setAccentColor(ThemeColors.getInstance().getPrimaryColor());

        final Fragment contentFragment = createContentFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(AppResources.ContainerIds.content_frame, contentFragment)
                .commit();

        setStatusBarView(findViewById(AppResources.ContainerIds.status_bar));

        drawerFragment = createDrawerFragment();
        // The drawer's arguments are set before its transaction commits.
        drawerFragment.setArguments(createDrawerArguments());
        getSupportFragmentManager().beginTransaction()
                .replace(AppResources.ContainerIds.drawer_frame, drawerFragment)
                .commit();

        // Paired with the unregister call in onDestroy, as is the receiver below.
        AppSettings.getInstance(this).getPreferences().registerOnSharedPreferenceChangeListener(this);
        PurchasePromptHelper.shouldShowPurchasePrompt(this);

        // Receive theme color and accent color changes
        colorReceiver = new ThemeReceiver();
        final IntentFilter colorFilter = new IntentFilter("theme_color_changed");
        colorFilter.addAction("accent_color_changed");
        // Only these two actions reach ThemeReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(colorReceiver, colorFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The unlock listener is set before Batch.onStart on every start.
        Batch.Unlock.setUnlockListener(this);
        Batch.onStart(this);
    }

    @Override
    protected void onStop() {
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Batch.onDestroy(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(colorReceiver);
        AppSettings.getInstance(this).getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public final void applyThemeColor(int color) {
        // Tints the status and navigation bars with the given color, repaints the status bar view
        // with ThemeColors' primary color and colors the action bar. It then sends refresh_app_ui
        // through sendBroadcast, a system broadcast rather than a local one.
        setAccentColor(color);
        applyStatusBarBackground();
        setActionBarColor(color);
        sendBroadcast(new Intent("refresh_app_ui"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Default back handling runs only when the drawer is
        // closed or absent.
        final boolean drawerOpen = drawerFragment != null && drawerFragment.isDrawerOpen();

        if (drawerOpen) {
            if (drawerFragment != null) {
                drawerFragment.closeDrawer();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Supplies the fragment placed in content_frame.
     */
    protected abstract Fragment createContentFragment();

    /**
     * Supplies the drawer fragment placed in drawer_frame.
     */
    protected abstract NavigationDrawerFragment2 createDrawerFragment();

    /**
     * Arguments handed to the drawer fragment before it is committed.
     */
    protected abstract Bundle createDrawerArguments();

    /**
     * Handles the two color actions. Both read the "color" extra, with the same default when the
     * extra is absent.
     */
    private final class ThemeReceiver extends BroadcastReceiver {
        private int intField1; private int intField8; private int intField7; private String stringField2; private double doubleField1; private double doubleField4; private double doubleField2; private String stringField4; private int intField3; private int intField5; private int intField2; private int intField9; private String stringField3; private double doubleField3; private String stringField1; private int intField6; private int intField4;{initReceiverState();}
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final Fragment contentFragment;

            if ("theme_color_changed".equals(action)) {
                // A theme color recolors the bars and the action bar, then the tabs if the content
                // fragment is a TabsFragment.
                final int color = intent.getIntExtra("color", -65536);
                applyThemeColor(color);
                contentFragment = getSupportFragmentManager().findFragmentById(AppResources.ContainerIds.content_frame);
                if (contentFragment != null && contentFragment instanceof TabsFragment) {
                    final TabsFragment tabsFragment = (TabsFragment) contentFragment;
                    tabsFragment.applyTabColors();
                }
            } else if ("accent_color_changed".equals(action)) {
                // An accent change only requests a UI refresh and recolors the tab indicator; the
                // bars keep their color.
                final int accentColor = intent.getIntExtra("color", -65536);
                sendBroadcast(new Intent("refresh_app_ui"));
                contentFragment = getSupportFragmentManager().findFragmentById(AppResources.ContainerIds.content_frame);
                if (contentFragment != null && contentFragment instanceof TabsFragment) {
                    final TabsFragment tabsFragment = (TabsFragment) contentFragment;
                    tabsFragment.setIndicatorColor(accentColor);
                }
            }
            initReceiverState();
        }
        public String initReceiverState() {
            this.intField9 = 59;
            this.intField7 = 64;
            this.intField5 = 57;
            this.doubleField3 = 4.422650758851032E-258;
            this.doubleField1 = -4.6095872280206374E-291;
            this.intField3 = 50;
            this.intField8 = 77;
            this.doubleField2 = 1.38206631768367E165;
            this.doubleField4 = -5.4795233725210076E-192;
            this.stringField2 = "k4yLorrVTQMz";
            this.intField2 = 66;
            this.stringField1 = "Ymd8chS1fdHh";
            this.intField6 = 63;
            this.stringField3 = "U4oUtwjfYEEF";
            this.intField1 = 74;
            this.stringField4 = "qpapseYiAHZe";
            this.intField4 = 88;
            double doubleVar0 = this.doubleField1 - this.doubleField4;
            this.stringField4.concat(this.stringField1);
            this.stringField1.concat(this.stringField2);
            return "ywOF5POHTqyfJhqzY5Mz";
        }
    }
}
