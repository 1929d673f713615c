package us.syvitro.listener;

import android.view.View;

import us.syvitro.model.ArtistGroup;

/**
 * Row and options clicks of a playlist row.
 */
public interface OnPlaylistClickListener {
    void onPlaylistClick(int position);

    void onPlaylistOptionClick(View view, ArtistGroup playlist);
}
