package us.syvitro.listener;

import android.view.View;

import us.syvitro.model.Track;

/**
 * Options button of an album row.
 */
public interface AlbumClickListener {
    void onOptionClick(View view, Track album);
}
