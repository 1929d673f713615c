/*
 * Hosts one fragment supplied by a subclass through createFragment, and keeps the toolbar, the
 * status bar and that fragment's tabs in step with colour changes sent as local broadcasts.
 * onCreate sets the layout, applies the primary colour as the accent, puts the fragment into the
 * container, and then registers the preference listener and the ColorChangeReceiver. onDestroy
 * unregisters both, so each registration lasts as long as the activity does. onStart, onStop,
 * onDestroy and onNewIntent also pass the activity to Batch.
 */
package us.syvitro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import com.batch.android.Batch;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Offer;

import us.syvitro.AppResources;
import us.syvitro.ui.TabsFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.FragmentHelper;
import us.syvitro.util.ThemeColors;

/**
 * Base Activity class. It hosts one fragment, that is self-sufficient and
 * up-to-date.
 * 
 */
public abstract class ToolbarViewPagerFragmentActivity extends BaseActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener, BatchUnlockListener,
		BaseActivity.PermissionCallback {

	/**
	 * A {@link BroadcastReceiver} that applies theme and accent color changes.
	 * 
	 */
	private final class ColorChangeReceiver extends BroadcastReceiver {
		/**
		 * Both actions read the colour from the "color" extra and use red when it is missing. A
		 * theme change recolours the whole bar area through applyColor. An accent change only
		 * broadcasts a UI refresh and moves the tab indicator, leaving the toolbar and status bar
		 * unchanged.
		 */
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			final String intentAction = intent.getAction();
			if ("theme_color_changed".equals(intentAction)) {
				final int color = intent.getIntExtra("color", Color.RED);
				applyColor(color);

				final Fragment fragment = getSupportFragmentManager()
						.findFragmentById(AppResources.ContainerIds.fragmentContainer);

				// Only a TabsFragment in the container has tabs to recolour; any other fragment,
				// or an empty container, is left alone.
				if (fragment != null && fragment instanceof TabsFragment) {
					((TabsFragment) fragment).applyTabColors();
				}
			} else if ("accent_color_changed"
					.equals(intentAction)) {
				final int color = intent.getIntExtra("color", Color.RED);
				sendBroadcast(new Intent("refresh_app_ui"));

				final Fragment fragment = getSupportFragmentManager()
						.findFragmentById(AppResources.ContainerIds.fragmentContainer);
				if (fragment != null && fragment instanceof TabsFragment) {
					((TabsFragment) fragment).setIndicatorColor(color);
				}
			}
		}
	}

	/**
	 * Created and registered in onCreate; onDestroy unregisters this same instance, so the field
	 * must not be replaced in between.
	 */
	private ColorChangeReceiver colorReceiver;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because the status-bar view and the fragment container
		// looked up below are in it.
		setContentView(AppResources.LayoutIds.activityLayout);

		applyThemeColorsNoTask();
		initToolbarState();

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
		}
		// The primary theme colour serves as the accent until a colour broadcast arrives.
		setAccentColor(ThemeColors.getInstance().getPrimaryColor());

		final Fragment mCurrentFragment = createFragment();
		// The fragment goes into the same container that the receiver later checks for a
		// TabsFragment.
		FragmentHelper.replaceFragment(this, mCurrentFragment);
		setStatusBarView(findViewById(AppResources.ContainerIds.statusBarView));

		// Must stay paired with the unregister call in onDestroy.
		AppSettings.getInstance(this).getPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		colorReceiver = new ColorChangeReceiver();
		final IntentFilter filter = new IntentFilter(
				"theme_color_changed");
		filter.addAction("accent_color_changed");
		// Registered locally, so only broadcasts sent through LocalBroadcastManager in this
		// process reach the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				colorReceiver, filter);
	}

	/**
	 * @return the Fragment to show
	 */
	protected abstract Fragment createFragment();

    @Override
    public void onStart() {
        super.onStart();
        // The unlock listener is set before Batch.onStart, so it is in place when the Batch
        // session starts.
        Batch.Unlock.setUnlockListener(this);
        Batch.onStart(this);
    }

    @Override
    protected void onStop() {
        // Batch is stopped before the superclass call, the reverse of onStart, where Batch starts
        // after super.
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Give the activity back to Batch
        Batch.onDestroy(this);
        // Undoes both registrations made in onCreate before the superclass finishes destroying the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(colorReceiver);
        AppSettings.getInstance(this).getPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Applies one colour to the accent, the status bar and the action bar in that order, then
     * broadcasts "refresh_app_ui" so other UI can redraw. It is final, so subclasses cannot change
     * this sequence.
     */
    public final void applyColor(final int color) {
        setAccentColor(color);
        applyStatusBarBackground();
        setActionBarColor(color);
        final Intent colorIntent = new Intent("refresh_app_ui");
        sendBroadcast(colorIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Colour changes reach this screen through the colour broadcasts, so a changed preference
     * needs no work here.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
    }

    /**
     * Offers are redeemed on the main screen; this one only keeps Batch's session.
     */
    @Override
    public void onRedeemAutomaticOffer(final Offer offer) {
    }

    /**
     * Both permission callbacks do nothing here; subclasses can override them.
     */
    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied() {
    }
}
