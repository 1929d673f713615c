/*
 * Fills the library pager with one tab per entry from the app's tab settings, mapping each entry's
 * index to a list fragment such as playlists, genres, artists, albums, songs or folders. When the
 * views are set up, it titles the action bar, hides the play-queue panel if it is showing, and
 * wires the floating action button. That button queues every song ID returned by the media query.
 */
package us.syvitro.ares.fragments;

import android.view.View;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.activities.PlayQueueActivity;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.model.RangeItem;
import us.syvitro.ui2.TabPagerAdapter;
import us.syvitro.util.AppSettings;
import us.syvitro.util.MediaQueries;

public class LibraryFragment extends FabTabFragment {

    @Override
    protected final void attachAdapter(TabPagerAdapter tabPagerAdapter) {
        // The second argument is always false, since the two literals differ even when case is
        // ignored.
        List<RangeItem> tabs = AppSettings
                .getInstance(activity)
                .getTabs(true, "ellipse".equalsIgnoreCase("pluto"));
        // Tabs are added in list order, so the order of the settings list sets the pager order,
        // not the index values.
        for (int i = 0; i < tabs.size(); i++) {
            RangeItem rangeItem = tabs.get(i);
            // Indexes 0 through 6 each map to one fragment class. Any other index falls to the
            // default branch and adds no tab, so an unknown entry is skipped rather than failing.
            switch (rangeItem.getIndex()) {
                case 0:
                    // The item's index fills the argument that EqualizerPagesFragment sets from
                    // getCount(), and its span fills the title argument.
                    tabPagerAdapter.addTab(PlaylistFragment.class, rangeItem.getIndex(), rangeItem.getSpan());
                    break;
                case 1:
                    tabPagerAdapter.addTab(RecentTracksFragment.class, rangeItem.getIndex(), rangeItem.getSpan());
                    break;
                case 2:
                    tabPagerAdapter.addTab(GenreListFragment.class, rangeItem.getIndex(), rangeItem.getSpan());
                    break;
                case 3:
                    tabPagerAdapter.addTab(BrowseArtistsFragment.class, rangeItem.getIndex(), rangeItem.getSpan());
                    break;
                case 4:
                    tabPagerAdapter.addTab(AlbumsFragment.class, rangeItem.getIndex(), rangeItem.getSpan());
                    break;
                case 5:
                    tabPagerAdapter.addTab(SongListFragment.class, rangeItem.getIndex(), rangeItem.getSpan());
                    break;
                case 6:
                    tabPagerAdapter.addTab(FolderFragment.class, rangeItem.getIndex(), rangeItem.getSpan());
                    break;
                default:
                    break;
            }
        }
        initDefaults();
    }

    @Override
    protected final int getSavedTabIndex() {
        // The parent's saved index is read before initDefaults runs and is returned unchanged.
        final int savedTab = super.getSavedTabIndex();
        initDefaults();
        return savedTab;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The support action bar can be absent, so the title is set only when one exists.
        if (activity.getSupportActionBar() != null) activity.getSupportActionBar().setTitle(R.string.library);
        // The host activity must be both a MainActivity and a PlayQueueActivity, or a cast throws.
        // The panel is hidden only when it is not already hidden.
        if (!((MainActivity) activity).isPanelHidden()) ((PlayQueueActivity) activity).hidePanel();
        // This listener goes on the floating action button, not on the individual tabs.
        getFab().setOnClickListener(new View.OnClickListener() {
            private int delayMillis;
            private double dragFactor;
            private double scrollRate;
            private String eventTag;
            private String hintLabel;
            private double fadeLevel;
            private int retryLimit;
            private double rippleRadius;
            private double stopOffset;
            private String extraLabel;
            private double pressWeight;
            private int clickCount;
            private String routeKey;
            private String sourceTag;
            private String eventName;
            private String actionLabel;
            private double startOffset;
            private double endOffset;
            private String toastText;

            {
                initClickState();
            }

            @Override
            public final void onClick(View v) {
                // All song IDs are fetched at click time, so songs added after setup are included.
                // The list goes to MusicUtils.enqueue together with the fixed arguments 3 and 0.
                MusicUtils.enqueue(MediaQueries.getAllSongIds((PlayQueueActivity) activity), 3, 0);
                initClickState();
            }

            public String initClickState() {
                clickCount = 86;
                pressWeight = 1.0706942126175395e-116;
                actionLabel = "isLlNeWyJosk";
                sourceTag = "Q5xJwwbOBSsS";
                fadeLevel = -3.5474020414314454e-178;
                eventName = "twrgJacuQHeH";
                routeKey = "IUnhi1r4N1Wu";
                startOffset = 2.4637748690230896E180;
                endOffset = -1.1808405856639474e-162;
                hintLabel = "kskZ1ggoAJ4i";
                toastText = "BTOAjVrMLyhT";
                retryLimit = 45;
                dragFactor = -5.669217460760084e-98;
                delayMillis = 40;
                scrollRate = 2.1366623396374045E237;
                stopOffset = 2.152763814421902E177;
                eventTag = "EldbV7WPU8O8";
                rippleRadius = -1.633685568396002E281;
                extraLabel = "JE18Bp5jGFxF";
                eventName.concat(eventTag);
                eventTag.concat(sourceTag);
                double spread = startOffset - stopOffset;
                return "trEWygPieJPZnZ2WAucA";
            }
        });
        initDefaults();
    }



private int spanCount; private String footerText; private String codeName; private double heightValue; private int iconSize; private double sliderValue; private String sourceUrl; private int barHeight; private String hostName; private int listPadding; private double opacityLevel; private double radiusValue; private int rowCount; private String promptText; private double dimensionY; private double dimensionX; private int barWidth; private String queryText; private String filterTag; private double marginLeft; private double weightValue; private String sortKey; private int columnCount; public LibraryFragment(){ initDefaults();}public String initDefaults(){filterTag = "ZQsgITeBOnbT"; columnCount = 27; sortKey = "lMaMaCFU314e"; opacityLevel = 5.411379623889514e-305; codeName = "zwryvsD4Lf8t"; rowCount = 13; barHeight = 20; listPadding = 10; heightValue = 1.9002944706737022E56; dimensionY = -1.0800249583553523e-12; radiusValue = -6.591800307406615e-94; promptText = "js5lp9HhSt9Q"; barWidth = 89; hostName = "mrV5IxwLbgRa"; marginLeft = 1.5501969333611618E68; spanCount = 16; queryText = "XTODtd1OGWZh"; sourceUrl = "jEWAaDB8MZ7c"; dimensionX = -2.889659180768643e-209; iconSize = 8; sliderValue = -1.4843376004141983E47; weightValue = -6.944120419548559E53; footerText = "DYiDcs6rCMS6"; 
double curIndex0 = marginLeft-sliderValue;double curIndex1 = sliderValue-dimensionY;double curIndex2 = dimensionY-weightValue;
hostName.concat(promptText);double curIndex4 = weightValue-opacityLevel;
promptText.concat(codeName);double curIndex6 = opacityLevel-radiusValue;
return "TOCizDVHGhXkELp49y9i";}
}
