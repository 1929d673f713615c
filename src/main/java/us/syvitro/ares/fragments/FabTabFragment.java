/*
 * Extends the tab host with a floating action button that is tinted with the theme's accent color.
 * The base class's onCreateView inflates the layout that this class fixes. setupViewPager later
 * calls initViews, which finds the button and tints both its ripple and its background.
 */
package us.syvitro.ares.fragments;

import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;

import com.kopet.aresmp3.R;

import us.syvitro.util.ThemeColors;

public abstract class FabTabFragment extends TabFragment {

    private FloatingActionButton fab;

    @Override
    protected void initViews() {
        // The base lookups of the pager, tabs and divider run first. The button lookup below also
        // depends on rootView, which onCreateView set earlier.
        super.initViews();

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        int backgroundColor = ThemeColors.getInstance().getAccentColor();
        fab.setRippleColor(backgroundColor);
        fab.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }
    
    /**
     * Final, so every subclass gets the layout with the button. That layout must also hold the
     * viewpager, tabs and line views that the base initViews looks up.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_viewpager_tab_fab;
    }

    /**
     * Returns null until initViews has run, because fab is only assigned there.
     */
    public final FloatingActionButton getFab() {
        return fab;
    }
}
