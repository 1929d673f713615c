package us.syvitro.listener;

import android.view.View;

import us.syvitro.model.SortableEntry;

/**
 * Item click callback.
 */
public interface OnItemSelectListener {

    /**
     * Called when an item is selected.
     *
     * @param itemIndex the selected index
     */
    void onIndexSelected(int itemIndex);

    /**
     * Called when a named value needs to be applied.
     *
     * @param valueName the value name
     * @param selectedValue the selected value
     */
    void onNamedValue(String valueName, int selectedValue);

    /**
     * Called when a view action is triggered for an item.
     *
     * @param actionView the clicked view
     * @param entry the associated entry
     * @param itemIndex the item index
     */
    void onViewItemAction(View actionView, SortableEntry entry, int itemIndex);

}
