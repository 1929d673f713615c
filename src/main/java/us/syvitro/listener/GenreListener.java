package us.syvitro.listener;

import android.view.View;

import us.syvitro.model.AlbumGroup;

/**
 * Options button of a genre row.
 */
public interface GenreListener {
    void onOptionClick(View view, AlbumGroup genre);
}
