/*
 * A navigation drawer backed by a ListView and a ThemePickerAdapter. The subclass supplies the
 * titles, icons, tint choice and the DrawerLayout. The selected position is updated by row clicks,
 * saved in the instance state and restored in onCreate, then applied as the checked row in
 * onCreateView. The activity field is cached only by refreshDrawerBackground, and onViewCreated
 * reads it to set up the action bar. The host context must implement NavigationDrawerCallbacks, or
 * onAttach throws.
 */
package us.syvitro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import us.syvitro.AppResources;
import us.syvitro.adapter.ThemePickerAdapter;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

public abstract class NavigationDrawerFragment2 extends Fragment implements
		DrawerLayout.DrawerListener {

    /**
     * Starts at 0 on a fresh start. It is overwritten by clicks and by the restored instance
     * state.
     */
    private int currentPosition;
    /**
     * This stays null until refreshDrawerBackground runs. While it is null, onViewCreated skips
     * the action bar setup.
     */
    private Activity activity;
    /**
     * fromSavedInstance becomes true only when the fragment is recreated from a saved state.
     */
    private boolean userLearnedDrawer, fromSavedInstance;
    /**
     * The adapter is recreated with empty arrays on each onCreateView and filled in onViewCreated.
     */
    public ThemePickerAdapter adapter;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    /**
     * Assigned in onAttach and cleared in onDetach.
     */
    private NavigationDrawerCallbacks callbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with fromSavedInstance, this flag decides whether drawerLayout.openDrawer(GravityCompat.START) runs in
        // onViewCreated.
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(
                getActivity()).getBoolean("navigation_drawer_learned", false);

        // A non-null bundle means recreation, so the position saved by onSaveInstanceState is
        // restored under the same key.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState
                    .getInt("selected_navigation_drawer_position");
            fromSavedInstance = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView normally caches the activity first, so this refresh runs only if
        // getActivity() was null at that point.
        if (activity == null) {
            refreshDrawerBackground();
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The alternate palette picks a different list layout. Both layouts are cast to ListView.
        if (ThemeColors.getInstance().useAltPalette) {
            drawerListView = (ListView) inflater.inflate(
                    AppResources.LayoutIds.drawerListAlt, container, false);
        } else {
            drawerListView = (ListView) inflater.inflate(
                    AppResources.LayoutIds.drawerList, container, false);
        }
        // refreshDrawerBackground uses drawerListView, so it can only run after the inflation
        // above.
        if (getActivity() != null) {
            refreshDrawerBackground();
        }
        drawerListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    {
                        getTag();
                    }

                    public String getTag() {
                        return "ePQGO9YeOMYfKbsCLDSV";
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // A click records the position, checks the row, closes the drawers and
                        // moves the adapter's highlight. The null checks cover the views not being
                        // set yet.
                        currentPosition = position;
                        if (drawerListView != null) {
                            drawerListView.setItemChecked(position, true);
                        }
                        if (drawerLayout != null) {
                            drawerLayout.closeDrawers();
                        }
                        if (adapter != null) {
                            adapter.setSelectedPosition(position);
                        }
                        getTag();
                    }
                });

        // The empty arrays are placeholders. The real titles and icons arrive in onViewCreated.
        adapter = new ThemePickerAdapter(getActivity(), new String[0], new int[0],
                shouldTintBackground());
        drawerListView.setAdapter(adapter);

        // Reapplies the restored position. For example, after a rotation with row 2 selected, row
        // 2 is checked again.
        drawerListView.setItemChecked(currentPosition, true);

        return drawerListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every call below uses drawerLayout without a null check, so getDrawerLayout must return
        // a layout here.
        drawerLayout = getDrawerLayout();

        // The titles and icons are set together, and notifyDataSetChanged then redraws the list.
        adapter.setData(getNavigationTitles(), getNavigationIcons());
        adapter.setSelectedPosition(getSelectedColorResId());
        adapter.notifyDataSetChanged();

        drawerLayout.setDrawerShadow(AppResources.ColorRes.drawerShadow, GravityCompat.START);
        ActionBar actionBar;
        // The action bar is configured only when the activity was cached by
        // refreshDrawerBackground.
        if (activity == null) {
            actionBar = null;
        } else {
            actionBar = ((AppCompatActivity)activity).getSupportActionBar();
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setHomeAsUpIndicator(AppResources.ColorRes.homeIndicator);
        }
        // On the very first launch the drawer opens. After a recreation it stays closed even if
        // the user never opened it.
        if (!userLearnedDrawer && !fromSavedInstance) {
            drawerLayout.openDrawer(GravityCompat.START);
        }

        // The listener is removed in onDestroyView, so each view creation registers it once.
        drawerLayout.addDrawerListener(NavigationDrawerFragment2.this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // drawerLayout is still null if onViewCreated never ran.
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(NavigationDrawerFragment2.this);
        }
        super.onDestroyView();
    }

    /**
     * Caches the activity, then sets the background only when tinting is on. Inside that branch
     * the argument passed to getDrawerBackground is therefore always true.
     */
    private void refreshDrawerBackground() {
        activity = getActivity();
        if (shouldTintBackground()) {
            drawerListView.setBackgroundResource(AppSettings.getInstance(activity).getDrawerBackground(
                    shouldTintBackground()));
        }
    }

    /**
     * Returns false before onViewCreated has set the layout.
     */
    public final boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here with a clearer message than a
        // later cast error would give.
        try {
            callbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putInt("selected_navigation_drawer_position", currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The home button makes the same drawerLayout.openDrawer(GravityCompat.START) call as the first-show path. Other
            // items fall through to super.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Closes every open drawer, and does nothing before the layout is known.
     */
    public final void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    protected abstract boolean shouldTintBackground();

    protected abstract int getSelectedColorResId();

    /**
     * The icons are paired with getNavigationTitles in adapter.setData.
     */
    protected abstract int[] getNavigationIcons();

    protected abstract String[] getNavigationTitles();

    /**
     * Called once per onViewCreated, and the result must not be null.
     */
    protected abstract DrawerLayout getDrawerLayout();

    public interface NavigationDrawerCallbacks {
    }

}
