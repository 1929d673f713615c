/*
 * Handles the activity's overflow popup, applying play, play next, add to queue or add to playlist
 * to every song currently loaded in the activity's adapter. Clicks that arrive before the first
 * load, while that adapter is null, do nothing.
 */
package us.syvitro.ares.activities;

import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;

import com.kopet.aresmp3.R;

final class OptionPopupListener
        implements PopupMenu.OnMenuItemClickListener {
    final BrowseTrackActivity browseActivity;

    OptionPopupListener(BrowseTrackActivity browsetrackactivity) {
        browseActivity = browsetrackactivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem) {
        if (browseActivity.adapter != null) {
            switch (menuitem.getItemId()) {
                case R.id.play:
                    BrowseTrackActivity.playSongs(browseActivity.adapter.getItems(), 0);
                    break;
                case R.id.play_next:
                    BrowseTrackActivity.enqueueSongsAt(1, browseActivity.adapter.getItems(), 1);
                    break;
                case R.id.add_to_queue:
                    BrowseTrackActivity.enqueueSongsAt(2, browseActivity.adapter.getItems(), 2);
                    break;
                case R.id.add_to_playlist:
                    browseActivity.addAllSongsToPlaylist();
                    break;
                default:
                    Log.e("BrowseActivity", "Unknown menu item pressed");
            }
        }
        // Returns false even for handled items; unknown ids are only logged as errors.
        return false;
    }


}
