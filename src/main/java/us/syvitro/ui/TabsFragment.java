/*
 * A tabbed container. It inflates the tabs layout, picks the background from the palette, and
 * wires a ViewPager with a TabPagerAdapter to a TabLayout coloured from ThemeColors. Setup runs
 * once: in onCreateView if the activity is already available, otherwise in onActivityCreated. The
 * pager opens on the page id stored as the default in AppSettings, and onDestroy stores the
 * current page index under "last_used_tab".
 */
package us.syvitro.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.syvitro.AppResources;
import us.syvitro.ui2.TabPagerAdapter;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

public abstract class TabsFragment extends Fragment implements TabLayout.OnTabSelectedListener,
		ViewPager.OnPageChangeListener {
	protected View rootView, headerView;
	protected AppCompatActivity activity;
	protected TabLayout tabLayout;
	private TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Kept as it is and written on destroy if the pager was never set up.
	 */
	private int lastUsedTab = 7;


	/**
	 * The tabLayout check makes this a no-op before setupTabs. headerView is assigned in the same
	 * setup, before the first call.
	 */
	public final void applyTabColors() {
		if (tabLayout != null) {
			tabLayout.setBackgroundColor(ThemeColors.getInstance().getPrimaryColor());
			tabLayout.setTabTextColors(ContextCompat.getColor(activity, AppResources.ThemeRes.tabTextUnselected), Color.WHITE);
			headerView.setBackgroundColor(ThemeColors.getInstance().getPrimaryColor());
			setIndicatorColor(ThemeColors.getInstance().getAccentColor());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(AppResources.LayoutIds.tabsFragment, container, false);

		if (ThemeColors.getInstance().useAltPalette) {
			rootView.setBackgroundResource(AppResources.ThemeRes.backgroundAlt);
        } else {
			rootView.setBackgroundResource(AppResources.ThemeRes.background);
        }

		// The activity is assigned only here or in onActivityCreated, and its null check keeps
		// setupTabs from running twice.
		if (getActivity() != null) {
			activity = (AppCompatActivity) getActivity();
			setupTabs();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs setup only when onCreateView had no activity yet.
		if (activity == null) {
			activity = (AppCompatActivity) getActivity();
			setupTabs();
		}
		setHasOptionsMenu(true);
	}

	private void setupTabs() {
		viewPager = (ViewPager) rootView.findViewById(AppResources.ContainerIds.viewPager);
		tabLayout = (TabLayout) rootView
				.findViewById(AppResources.ContainerIds.tabLayout);

		tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		headerView = rootView
				.findViewById(AppResources.ContainerIds.header);
		// This must follow the headerView lookup, because applyTabColors colours the header.
		applyTabColors();

		pagerAdapter = new TabPagerAdapter(activity,
				TabsFragment.this);
		viewPager.setAdapter(pagerAdapter);

		// Keeps every page alive; for example, 4 pages give a limit of 3. It is skipped for an
		// empty adapter so the limit is never -1.
		if (pagerAdapter.getCount() > 0) {
			viewPager.setOffscreenPageLimit(
					pagerAdapter.getCount() - 1);
		}
		viewPager.addOnPageChangeListener(this);
		tabLayout.addOnTabSelectedListener(this);
		tabLayout.setupWithViewPager(viewPager);

		int defaultPageId = AppSettings.getInstance(activity)
				.getDefaultPage();
		// Maps the saved page id to its position. The page is selected only when pages exist.
		int defaultPos = pagerAdapter.positionForId(defaultPageId);
		if (pagerAdapter.getCount() > 0) {
			viewPager.setCurrentItem(defaultPos);
		}
	}

	@Override
	public void onDestroy() {
		if (viewPager != null) {
			// viewPager is null if setup never ran, and then the default index is stored.
			lastUsedTab = viewPager.getCurrentItem();
		}
		AppSettings.getInstance(activity).setInt("last_used_tab",
				lastUsedTab);
		super.onDestroy();
	}

	/**
	 * Dereferences tabLayout, so it needs setupTabs to have run.
	 */
	public final void setIndicatorColor(int tabColor) {
		tabLayout.setSelectedTabIndicatorColor(tabColor);
	}
	
}
