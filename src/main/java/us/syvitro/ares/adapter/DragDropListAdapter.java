/*
 * Shows a reorderable, checkable list of RangeItem rows for the drag-and-drop RecyclerView
 * library. Moves are written straight into the list passed to the constructor, which getItems
 * returns. The library asks onCheckCanStartDrag whether a touch hits the drag handle, then calls
 * onMoveItem to reorder the list. Checkbox changes reach each item through a DragCheckListener
 * bound per row.
 */
package us.syvitro.ares.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.kopet.aresmp3.R;

import us.syvitro.model.RangeItem;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ViewUtils;

import java.util.List;

public final class DragDropListAdapter extends RecyclerView.Adapter implements DraggableItemAdapter {
  private List<RangeItem> items;

  public DragDropListAdapter(List<RangeItem> items) {
    this.items = items;
    // Item ids come from RangeItem.hashCode. RecyclerView accepts this call only before observers
    // are registered, so it is made in the constructor.
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int position) {
    return items.get(position).hashCode();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // The alternative palette selects the dark row layout; otherwise the light one is used.
    final View view = inflater.inflate(ThemeColors.getInstance().useAltPalette
            ? R.layout.drag_drop_list_item_dark : R.layout.drag_drop_list_item_light,
            parent, false);
    return new DragItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final DragItemViewHolder holder = (DragItemViewHolder) viewHolder;
    final RangeItem item = items.get(position);
    // a recycled holder still carries the previous item's listener
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(item.isSelected());
    // Attached after setChecked, so binding a row never changes an item's selection.
    holder.checkBox.setOnCheckedChangeListener(new DragCheckListener(this, item));
    holder.lineOne.setText(item.getSpan());
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onMoveItem(int fromPosition, int toPosition) {
    Log.d("MyDraggableItemAdapter", "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

    if (fromPosition == toPosition) {
      return;
    }

    // Removes and then reinserts: moving 0 to 2 in [A, B, C] gives [B, C], then [B, C, A].
    final RangeItem item = items.get(fromPosition);

    items.remove(item);
    items.add(toPosition, item);

    notifyItemMoved(fromPosition, toPosition);
  }

  @Override
  public boolean onCheckCanStartDrag(RecyclerView.ViewHolder viewHolder, int position, int x, int y) {
    final DragItemViewHolder holder = (DragItemViewHolder) viewHolder;
    final View containerView = holder.containerLayout;
    final View dragHandleView = holder.dragHandle;
    // Shifts the touch point by the container's position plus its translation, rounded by adding
    // 0.5 before the int cast. For example, left 10, translation 3.6 and touch x 20 give an offset
    // of 14 and a local x of 6, which is then tested against the handle.
    final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
    final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);
    return ViewUtils.isPointInsideView(dragHandleView, x - offsetX, y - offsetY);
  }

  @Override
  public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
    // This adapter sets no range: it returns null here, and onCheckCanDrop returns true for every
    // pair.
    return null;
  }

  @Override
  public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
    return true;
  }

  public List<RangeItem> getItems() {
    return items;
  }

  public static final class DragItemViewHolder extends AbstractDraggableItemViewHolder {
    public RelativeLayout containerLayout;
    public TextView lineOne;
    public CheckBox checkBox;
    public View dragHandle;

    /**
     * Looks up the row's container, drag handle, text and checkbox by id; onCheckCanStartDrag uses
     * the first two.
     */
    public DragItemViewHolder(View v) {
      super(v);
      containerLayout = (RelativeLayout) v.findViewById(R.id.container1);
      dragHandle = v.findViewById(R.id.drag_handle);
      lineOne = (TextView) v.findViewById(R.id.line_one);
      checkBox = (CheckBox) v.findViewById(R.id.checkbox);
    }
  }

}
