/*
 * Copies a row checkbox's checked state into the selected flag of the RangeItem it was created
 * for, with one listener made per bound row.
 */
package us.syvitro.ares.adapter;

import android.widget.CompoundButton;

import us.syvitro.model.RangeItem;

final class DragCheckListener implements CompoundButton.OnCheckedChangeListener {
  final DragDropListAdapter adapter;
  final RangeItem item;

  DragCheckListener(DragDropListAdapter adapter, RangeItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    item.setSelected(isChecked);
  }
}
