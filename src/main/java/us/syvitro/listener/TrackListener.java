package us.syvitro.listener;

import android.view.View;

import us.syvitro.model.SongEntry;

/**
 * Row callbacks of a song list: click, long click (true when handled) and the options menu.
 */
public interface TrackListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);

    void showTrackMenu(View view, SongEntry song, int position);
}
