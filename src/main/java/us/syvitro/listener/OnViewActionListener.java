package us.syvitro.listener;

import android.view.View;

import us.syvitro.model.MediaEntry;

/**
 * View interaction callback.
 */
public interface OnViewActionListener {

    /**
     * Called when a view action is triggered for an item.
     *
     * @param actionView the clicked view
     * @param entry the associated media entry
     */
    void onViewAction(View actionView, MediaEntry entry);
}
