/*
 * Hosts a ViewPager whose pages appear as tabs in a TabLayout, with the page set supplied by
 * subclasses through attachAdapter. onCreateView inflates getLayoutId() and picks the root
 * background. If the activity is already available, it runs setupViewPager at once; otherwise
 * onActivityCreated does it. setupViewPager calls initViews and applyTheme, builds the adapter,
 * wires the listeners and selects the saved tab. The tab and page callbacks keep selectedTab
 * current, and onDestroy writes that value to AppSettings.
 */
package us.syvitro.ares.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kopet.aresmp3.R;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ui2.TabPagerAdapter;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

public abstract class TabFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Assigned in onCreateView. initViews and subclasses look up child views in it.
     */
    protected View rootView;
    protected AppCompatActivity activity;

    protected TabLayout tabLayout;
    protected View divider;

    private ViewPager viewPager;
    /**
     * Starts at 7 and is replaced by the position of each tab or page selection. If no callback
     * fires, onDestroy stores 7.
     */
    private int selectedTab = 7;

    private TabPagerAdapter pagerAdapter;

    /**
     * Needs rootView to be inflated first. Subclasses that override it must call super so that
     * tabLayout and divider exist before applyTheme runs.
     */
    protected void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setTabGravity(getTabGravity());
        tabLayout.setTabMode(getTabMode());
        divider = rootView.findViewById(R.id.line);

        applyTheme();
    }

    /**
     * Can be called again later to re-theme. Before initViews has set tabLayout, it does nothing.
     */
    public final void applyTheme() {
        if (tabLayout != null) {
            if (EditionInfo.isPlutoEdition()) {
                tabLayout.setBackgroundColor(0x0);
                divider.setBackgroundColor(0x0);
                setIndicatorColor(0x0);
            } else {
                tabLayout.setBackgroundColor(ThemeColors.getInstance().getPrimaryColor());
                divider.setBackgroundColor(ThemeColors.getInstance().getPrimaryColor());
                setIndicatorColor(ThemeColors.getInstance().getAccentColor());
            }
            // The first argument is the unselected text color; the second, -1, is the selected
            // text color.
            tabLayout.setTabTextColors(ContextCompat.getColor(activity, R.color.transparent_white), -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);

        if (EditionInfo.isPlutoEdition()) {
            rootView.setBackgroundColor(0x0);
        } else {
            if (ThemeColors.getInstance().useAltPalette) {
                rootView.setBackgroundResource(R.color.black);
            } else {
                rootView.setBackgroundResource(R.color.white);
            }
        }

        // getActivity() can be null at this point. The setup then waits for onActivityCreated.
        if (getActivity() != null) {
            activity = (AppCompatActivity) getActivity();
            setupViewPager();
        }

        return rootView;
    }

    protected int getLayoutId() {
        return R.layout.fragment_viewpager_tab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps setupViewPager from running a second time when onCreateView already
        // did it.
        if (activity == null) {
            activity = (AppCompatActivity) getActivity();
            setupViewPager();
        }
        setHasOptionsMenu(true);
    }

    private void setupViewPager() {
        initViews();
        // The subclass fills the adapter in attachAdapter before it is set on the pager, so the
        // pager sees the full page count.
        pagerAdapter = new TabPagerAdapter(activity, this);
        attachAdapter(pagerAdapter);

        viewPager.setAdapter(pagerAdapter);

        if (pagerAdapter.getCount() > 0) {
            // Keeps every page alive. For example, 4 pages give a limit of 3. The guard avoids
            // passing -1 when the adapter is empty.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        }

        viewPager.addOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);
        // Called after the listeners are added, so the tabs it creates report selections to this
        // fragment.
        tabLayout.setupWithViewPager(viewPager);

        int lastTabIndex = getSavedTabIndex();
        // A current item is only set when there is at least one page to select.
        if (pagerAdapter.getCount() > 0) {
            viewPager.setCurrentItem(lastTabIndex);
        }
    }

    protected abstract void attachAdapter(TabPagerAdapter pagerAdapter);

    /**
     * Reads the default page from AppSettings as an id and turns it into a pager position with the
     * adapter's positionForId. onDestroy, by contrast, writes selectedTab, which is a position,
     * under "last_used_tab".
     */
    protected int getSavedTabIndex() {
        int lastUsedTab = AppSettings.getInstance(activity).getDefaultPage();
        return pagerAdapter.positionForId(lastUsedTab);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while activity still refers to the host used for the
        // settings lookup.
        AppSettings.getInstance(activity).setInt("last_used_tab", selectedTab);
        super.onDestroy();
    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab also records its position, so the value saved at destroy matches the
        // visible tab.
        selectedTab = tab.getPosition();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectedTab = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping between pages updates the same field that tab taps update.
        selectedTab = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * In the Pluto edition the color argument is ignored and the indicator is set to 0x0.
     */
    public final void setIndicatorColor(int color) {
        if (EditionInfo.isPlutoEdition()) {
            tabLayout.setSelectedTabIndicatorColor(0x0);
        } else {
            tabLayout.setSelectedTabIndicatorColor(color);
        }
    }

    /**
     * Read once in initViews. Subclasses override it to change the tab mode passed to
     * TabLayout.setTabMode.
     */
    public int getTabMode() {
        return 0;
    }

    /**
     * Read once in initViews and passed to TabLayout.setTabGravity. Subclasses may override it.
     */
    public int getTabGravity() {
        return 1;
    }

}
