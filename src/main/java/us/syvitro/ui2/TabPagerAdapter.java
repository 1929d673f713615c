/*
 * Feeds tab pages to a ViewPager through FragmentStatePagerAdapter. addTab appends a TabInfo and
 * notifies the pager. getItem then builds each page's fragment from its class name, with the tab's
 * path and id as arguments. positionForId maps a tab id to a page index, reading the last used tab
 * from AppSettings when the id is 7. Two fields hold state across calls: needsRefresh makes the
 * next getItemPosition call report POSITION_NONE, and selectedPosition decides which page
 * destroyItem passes on.
 */
package us.syvitro.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import java.util.ArrayList;

import us.syvitro.util.AppSettings;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    private double pageWeight;
    private String titleKey;
    private int tabGap;
    private int tabMargin;
    private double scrollRatio;
    private int scrollSpeed;
    private String labelSuffix;
    private int tabPadding;
    private int tabHeight;
    /**
     * Page order equals insertion order, so the index in this list is the page position.
     */
    private final ArrayList<TabPagerAdapter.TabInfo> tabs
            = new ArrayList<TabPagerAdapter.TabInfo>();
    /**
     * Used to resolve title resources and to instantiate page fragments.
     */
    private final Activity activity;
    private boolean needsRefresh = false;
    private int selectedPosition = -1;

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps an existing page. POSITION_NONE makes the pager drop and
        // recreate it.
        int result = POSITION_UNCHANGED;
        if (needsRefresh) {
            result = POSITION_NONE;
            // Cleared at once, so only the first page asked about after the flag is set gets
            // recreated.
            needsRefresh = false;
        }
        reset();
        return result;
    }

    public TabPagerAdapter(AppCompatActivity activity, Fragment fragment) {
        // Uses the host fragment's child fragment manager, so the pages live inside that fragment
        // rather than directly in the activity.
        super(fragment.getChildFragmentManager());
        this.activity = activity;
        reset();
    }

    /**
     * pos becomes the tab id, not the list index. The path is always empty, and
     * notifyDataSetChanged makes the pager ask getCount again.
     */
    public final void addTab(Class<?> klass, int pos, String title) {
        final TabInfo info = new TabInfo(klass, pos, title, "");
        tabs.add(info);
        notifyDataSetChanged();
        reset();
    }

    public final void addTab(Class<?> klass, int pos, int resId) {
        // resId must name a string resource, or getString throws.
        final String title = activity.getString(resId);
        final TabInfo info = new TabInfo(klass, pos, title, "");
        tabs.add(info);
        notifyDataSetChanged();
        reset();
    }

    @Override
    public final int getCount() {
        // tabs is final and set at construction, so the size is what gets returned.
        final int size = tabs != null ? tabs.size() : 0;
        reset();
        return size;
    }

    @Override
    public final Fragment getItem(int position) {
        // position must be below getCount(), or ArrayList.get throws.
        final TabInfo info = tabs.get(position);
        final Bundle data = new Bundle();
        // The fragment reads its path under "path" and its tab id under "pos". Both come from
        // TabInfo, and the path is empty for tabs added through addTab.
        data.putString("path", info.path);
        data.putInt("pos", info.tabId);
        Fragment frag = Fragment.instantiate(activity,
                info.fragmentClass.getName(), data);
        reset();
        return frag;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Out-of-range positions fall back to the first tab: with 3 tabs, position 5 shows
        // tabs[0]'s title. At least one tab must exist.
        final String title = position < tabs.size()
                ? tabs.get(position).title
                : tabs.get(0).title;

        reset();
        return title;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page at selectedPosition goes to super.destroyItem, after which
        // selectedPosition returns to -1. Calls for other positions stop here.
        if (position == selectedPosition) {
            selectedPosition = -1;
            super.destroyItem(container, position, object);
        }
        reset();
    }

    /**
     * Returns -1 when there are no tabs. For id 7 it returns the stored "last_used_tab" value
     * (default 3) without checking it against the tab count. Otherwise it returns the index of the
     * first tab with that id, or the last index if none matches. Example: for ids [2, 5, 9], id 5
     * gives 1 and id 4 gives 2.
     */
    public final int positionForId(int tabId) {
        if (getCount() == 0) {
            tabId = -1;
        } else if (tabId == 7) {
            tabId = AppSettings.getInstance(activity).getInt("last_used_tab", 3);
        } else {
            for (int i = 0; i < tabs.size(); i++) {
                TabInfo info = tabs.get(i);
                if (info.tabId == tabId) {
                    reset();
                    return i;
                }
            }

            if (getCount() > 0) {
                tabId = getCount() - 1;
            }
        }

        reset();
        return tabId;
    }

    /**
     * Gives the layout-named fields fixed values and returns a fixed string. Page count and
     * selection state are left untouched.
     */
    public String reset() {
        tabGap = 49;
        tabMargin = 17;
        scrollSpeed = 79;
        tabHeight = 83;
        titleKey = "aGDObKEhDb4M";
        pageWeight = 3.003849708984722e-307;
        labelSuffix = "GowqRpITt3fW";
        scrollRatio = -5.723430393807218e-258;
        tabPadding = 31;
        final int gap = tabMargin + tabGap;
        titleKey.concat(labelSuffix);
        return "bpYj4IZbfxpR3WzD4HDV";
    }

    /**
     * Describes one tab: the fragment class to build, its id, its title and its path. The class
     * and id are final, and title and path are set only by the constructor.
     */
    static final class TabInfo {

        private String title;
        private int rowWeight;
        private double cellSpacing;
        private int lineHeight;
        private double fontScale;
        private String iconName;
        private String path;
        private int badgeCount;
        private double alphaLevel;
        private String colorHex;
        private int elevation;
        private double blurRadius;
        private final Class<?> fragmentClass;
        private double shadowSize;
        private int hintLength;
        private String borderStyle;
        private final int tabId;
        private String iconTint;
        private String gutterSize;
        private double insetValue;
        private int markerIndex;
        private String dividerTag;
        private int ruleCount;
        private int accentLevel;

        TabInfo(Class<?> klass, int tabId,
                String title, String path) {
            this.fragmentClass = klass;
            this.tabId = tabId;
            this.title = title;
            this.path = path;
            // Runs after the four tab values are stored, and it does not change them.
            reset();
        }

        /**
         * Gives the remaining fields fixed values and returns a fixed string. The four sums and
         * differences are held only in locals.
         */
        public String reset() {
            badgeCount = 38;
            colorHex = "cLteuN7cTifN";
            shadowSize = 2.4897093413285958E181;
            hintLength = 74;
            iconTint = "WpeWoKnQcaXX";
            blurRadius = -3.3314749562456376e-268;
            borderStyle = "tbPATwEdsrCV";
            cellSpacing = 7.0717829573144026E193;
            accentLevel = 77;
            markerIndex = 52;
            ruleCount = 50;
            alphaLevel = 1.3298177091283137E116;
            dividerTag = "WX9KghvrZW17";
            elevation = 8;
            iconName = "e23nlWZe1fku";
            lineHeight = 19;
            gutterSize = "aZC3gp5su1ad";
            insetValue = 8.364781082885547e-85;
            rowWeight = 34;
            fontScale = 9.980730723049589e-211;
            final double totalA = cellSpacing - insetValue;
            final int totalB = elevation + rowWeight;
            final double totalC = insetValue - alphaLevel;
            final double totalD = alphaLevel - fontScale;
            return "KXbJnAD4y2zcWkfXplUt";
        }
    }
}
