/*
 * Hosts three screens chosen by the int extra "type": 0 lists blacklisted songs, 1 lists excluded
 * folders, and 2 shows a FAQ page. The chosen type is stored in the static selectedType. The
 * nested ExcludedPathFragment reads it to pick its loader, its empty message and the kind of
 * removal a view click performs. A removal updates AppSettings, drops the row from the adapter and
 * broadcasts MusicService.REFRESH. Because selectedType is static, it holds the value set by the
 * most recently created activity.
 */
package us.syvitro.ares.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.adapter.FilterableRecyclerAdapter;
import us.syvitro.adapter.ItemListAdapter;
import us.syvitro.ares.adapter.ExcludeListAdapter;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.loader.FileListLoader;
import us.syvitro.ares.preferences.FaqFragment;
import us.syvitro.ui.ListLoaderFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;

public class ExcludedPathActivity extends BaseMusicActivity
{
    /**
     * Static, so every instance shares it and it outlives any single activity. The fragment reads
     * it in place of its own arguments, and it stays -1 until the first onCreate.
     */
    public static int selectedType = -1;
    private int scratchCounter1;
    private int scratchCounter2;
    private int scratchCounter3;
    private int scratchCounter4;

    public ExcludedPathActivity()
    {
        resetScratchState();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initToolbarState();

        ThemeUtils.setBackgroundWithBar(getSupportActionBar(), findViewById(R.id.background),
                ThemeColors.getInstance().getPrimaryColor());
        updateStatusBarColor();
        // A missing extra defaults to 0, the blacklist screen. Values other than 0, 1 and 2 set no
        // title and show no fragment.
        selectedType = getIntent().getIntExtra("type",0);
        switch (selectedType) {
            case 0:
                getSupportActionBar().setTitle(R.string.blacklist);
                // Cases 0 and 1 use the same fragment class, which behaves differently by reading
                // selectedType.
                showFragment(new ExcludedPathFragment());
                break;
            case 1:
                getSupportActionBar().setTitle(R.string.excluded_path);
                showFragment(new ExcludedPathFragment());
                break;
            case 2:
                getSupportActionBar().setTitle(R.string.faq);
                showFragment(new FaqFragment());
                break;
            default:break;
        }
        resetScratchState();
    }

    private void showFragment(final Fragment fragment)
    {
        // replace removes whatever is in the container. commit schedules the transaction rather
        // than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                fragment).commit();
        resetScratchState();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's home arrow acts like Back, and the item is still passed to the base
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        final boolean result = super.onOptionsItemSelected(item);
        resetScratchState();
        return result;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        resetScratchState();
    }

    // Assigns fixed values to scratch fields.
    public String resetScratchState() {
        // Only these four counters change, and callers ignore the returned string.
        scratchCounter4 = 11;
        scratchCounter1 = 13;
        scratchCounter3 = 63;
        scratchCounter2 = 70;
        return "vKMpQmcPheeKfaMM7eCr";
    }

    /**
     * A static nested class, so the framework can recreate it through the public no-argument
     * constructor.
     */
    public static final class ExcludedPathFragment extends ListLoaderFragment
        {
            /**
             * The scratch fields are read only inside resetScratchState.
             */
            private double scratchLevel1;
            private int scratchIndex1;
            private String scratchLabel1;
            private int scratchIndex2;
            private int scratchIndex3;
            private int scratchIndex4;
            private String scratchLabel2;
            private int scratchIndex5;
            private int scratchIndex6;
            private String scratchLabel3;
            private double scratchLevel2;
            private int scratchIndex7;
            private double scratchLevel3;
            private int scratchIndex8;

            public ExcludedPathFragment()
            {
                resetScratchState();
            }

            @Override
            public final ItemListAdapter createAdapter()
            {
                final ExcludeListAdapter cursorAdapter = new ExcludeListAdapter();
                resetScratchState();
                return cursorAdapter;
            }

            @Override
            protected final void onActivityReady(final AppCompatActivity activity)
            {
                // Requests an options menu so the fragment can take part in the activity's menu.
                setHasOptionsMenu(true);
                super.onActivityReady(activity);
                resetScratchState();
            }

            @Override
            protected final Loader<List<String>> createLoader()
            {
                // Passes selectedType so the loader can tell the two list screens apart.
                final FileListLoader folderList = new FileListLoader(activity,
                    selectedType);
                resetScratchState();
                return folderList;
            }

            @Override
            protected final String getEmptyMessage(final AppCompatActivity activity)
            {
                // Any non-zero type gets the excluded-folder message; only 0 gets the blacklist
                // one.
                final String empty = selectedType !=0 ?
                        activity.getString(R.string.no_excluded_folder_add_info)
                        :activity.getString(R.string.no_black_listed_song_add_info);
                resetScratchState();
                return empty;
            }

            @Override
            protected final RecyclerView.LayoutManager createLayoutManager()
            {
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                resetScratchState();
                return linearLayoutManager;
            }

            /**
             * Once data arrives, registers the fragment as the adapter's listener so view clicks
             * reach onViewPositionClicked. The cast relies on createAdapter having returned an
             * ExcludeListAdapter.
             */
            @Override
            protected final void onDataLoaded()
            {
                ((ExcludeListAdapter) adapter).setListener(this);
                ((ExcludeListAdapter) adapter).notifyDataSetChanged();
                resetScratchState();
            }

            @Override
            public final void onPositionClicked(final int newPosition)
            {
                // A plain position click does nothing; removal happens only in
                // onViewPositionClicked.
                resetScratchState();
            }

            @Override
            public final void onViewPositionClicked(final View itemView, final int position)
            {
                // The item at the clicked position is the path string; when it is null, nothing is
                // removed.
                final String path = (String) ((ExcludeListAdapter) adapter).getItem(position);
                if (path != null)
                {
                    if (selectedType == 0)
                    {
                        AppSettings.getInstance(activity).removeIgnoredItem(path,
                                activity);
                        ToastHelper.showToast(activity,activity.getString(R.string.removed_from_blacklist),
                                Toast.LENGTH_LONG);
                    }
                    else
                     {
                        // Excluded folders are removed as the path with % appended, while
                        // blacklisted songs are removed by the bare path.
                        AppSettings.getInstance(activity).removeExcludedFolder(path + "%",
                        activity);
                         ToastHelper.showToast(activity,activity.getString(R.string.removed_from_excluded_path),
                         Toast.LENGTH_LONG);
                     }
                    final FilterableRecyclerAdapter listAdapter = (ExcludeListAdapter) adapter;
                    // When items is null, the settings change still happens but the list is not
                    // updated in place.
                    if (listAdapter.items != null)
                    {
                        // The row is removed before notifyItemRemoved so the adapter data and the
                        // RecyclerView stay in step. The position is still valid, since it was
                        // just used to read the path.
                        listAdapter.items.remove(position);
                        listAdapter.notifyItemRemoved(position);
                    }
                    // Sends the MusicService.REFRESH action after every removal, whichever list it
                    // came from.
                    activity.sendBroadcast(new Intent("MusicService.REFRESH"));
                    // When the last entry is gone, the empty message for the current type is
                    // shown.
                    if (((ExcludeListAdapter) adapter).getItemCount() == 0)
                        showEmptyMessage();
                }
                resetScratchState();
            }

            // Assigns fixed values to scratch fields; the computed value is not used.
            public String resetScratchState() {
                scratchLabel1 = "SuzpBzWw8AIi";
                scratchIndex7 = 6;
                scratchLevel1 = -7.739571379028552E166;
                scratchIndex8 = 90;
                scratchIndex4 = 7;
                scratchIndex3 = 67;
                scratchIndex1 = 50;
                scratchLevel2 = -2.095947859978755E218;
                scratchIndex5 = 5;
                scratchLevel3 = 1.9560276995468682e-160;
                scratchLabel2 = "wn3CP2b9Z6V4";
                scratchLabel3 = "kPbmNYEHdMGN";
                scratchIndex6 = 65;
                scratchIndex2 = 75;
                final int sum = scratchIndex1 + scratchIndex4;
                // Every caller in this class ignores the returned string.
                return "hlIaNWFAg7MX6Dv3kLzS";
            }
        }
    }
