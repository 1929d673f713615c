/*
 * Keeps the navigation drawer fragment found in the layout and passes open-state queries and close
 * requests to it.
 */
package us.syvitro.ares.activities;

import android.support.v4.widget.DrawerLayout;

import com.kopet.aresmp3.R;

import us.syvitro.ares.fragments.NavigationDrawerFragment;

public abstract class BaseNavigationDrawerPlayerActivity extends PlayQueueActivity
{
    protected NavigationDrawerFragment drawerFragment;

    @Override
    public final boolean isDrawerOpen()
    {
        // drawerFragment stays null until onNavigationDrawerSetup runs, and a null fragment counts
        // as closed.
        return(drawerFragment != null && drawerFragment.isDrawerOpen());
    }

    @Override
    protected final void closeNavigationDrawer()
    {
        // Does nothing before onNavigationDrawerSetup has run.
        if(drawerFragment != null)
            drawerFragment.closeDrawer();
    }

    @Override
    public final void onNavigationDrawerSetup(final int[] mMenuIcons, final String[] mMenuTitles)
    {
        // The layout must hold a NavigationDrawerFragment with id navigation_drawer and a
        // DrawerLayout with id drawer_layout. If the fragment is not found, the setUp call throws
        // a NullPointerException.
        drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp((DrawerLayout)findViewById(R.id.drawer_layout),
                mMenuIcons, mMenuTitles);
    }
}
