/*
 * Lays out a RecyclerView list as an optional header row, then the item rows, then an optional
 * footer row, and leaves creating and binding each kind to subclasses. getItemViewType tags each
 * adapter position, onCreateViewHolder picks the matching factory from that tag, and
 * onBindViewHolder binds the header or an item, while footer rows get no bind call. The header
 * counts only when it is non-null, and the footer only when it is non-null and enabled.
 * getItemCount, getItem and removeItem all shift positions by one when there is a header.
 */
package us.syvitro.ares.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.listener.ItemClickListener;
import us.syvitro.logger.ErrorLogger;

/**
 * @param <VH> the view holder
 * @param <H>  the header type
 * @param <T>  the item type
 * @param <F>  the footer type
 */
public abstract class BaseHeaderFooterAdapter<VH extends RecyclerView.ViewHolder, H, T, F>
        extends SectionedAdapter<VH> {

  public List<T> items = new ArrayList<>();
  public List<T> extraItems;
  protected H header;
  protected F footer;
  protected ItemClickListener listener;
  private boolean footerEnabled = false;

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {

    // -2 marks the header, -3 the footer
    final boolean isHeader = viewType == -2;
    final boolean isFooter = viewType == -3;

    if (isHeader) {
      return createHeaderViewHolder(parent);
    } else if (isFooter) {
      return createFooterViewHolder();
    }

    return createItemViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(VH viewHolder, int position) {

    if (isHeaderPosition(position)) {
      bindHeader(viewHolder);
    } else if (!isFooterPosition(position)) {
      bindItem(viewHolder, position);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // -1 is the item type: with a header, 3 items and an enabled footer, positions 0 to 4 give -2,
    // -1, -1, -1, -3.
    int itemType = -1;
    if (isHeaderPosition(position)) {
      itemType = -2;
    } else if (isFooterPosition(position)) {
      itemType = -3;
    }
    return itemType;
  }

  @Override
  public int getItemCount() {
    int itemCount = items.size();

    if (hasHeader()) {
      itemCount++;
    }

    if (hasFooter()) {
      itemCount++;
    }

    return itemCount;
  }

  protected abstract VH createHeaderViewHolder(ViewGroup parent);

  /**
   * Receives the raw adapter position, which with a header is one more than the list index;
   * getItem does that conversion.
   */
  protected abstract void bindItem(VH viewHolder, int position);

  protected abstract void bindHeader(VH viewHolder);

  protected abstract VH createItemViewHolder(ViewGroup parent);

  protected abstract VH createFooterViewHolder();

  public final H getHeader() {
    return header;
  }

  public T getItem(int position) {
    // The shift applies only while the list is non-empty: with a header and 3 items, getItem(2)
    // returns items.get(1).
    if (hasHeader() && items.size() > 0) {
      position--;
    }

    return items.get(position);
  }

  /**
   * A non-null header adds a row and shifts every item position by one; nothing is notified here.
   */
  public final void setHeader(H header) {
    this.header = header;
  }

  public boolean isHeaderPosition(int position) {
    return hasHeader() && position == 0;
  }

  protected boolean isFooterPosition(int position) {
    // Built on getItemCount, so the footer is always the last position.
    final int lastPosition = getItemCount() - 1;
    return hasFooter() && position == lastPosition;
  }

  protected boolean hasHeader() {
    return header != null;
  }

  private boolean hasFooter() {
    return footer != null && footerEnabled;
  }

  public void clearItems() {
    // The header and footer rows stay; only the items are removed.
    items.clear();
    notifyDataSetChanged();
  }

  public final void removeItem(int position) {
    // The position is an adapter position, as for getItem; with a header the list index is one less.
    final int index = hasHeader() ? position - 1 : position;
    if (items != null && index >= 0 && items.size() > index) {
      items.remove(index);
      notifyItemRemoved(position);
    } else {
      ErrorLogger.logError("Adapter", "list is null or invalid position");
    }
  }

  /**
   * The footer row appears only when this is true and a footer is set; no notify call is made
   * here, so the row count changes without telling the view.
   */
  public final void setFooterEnabled(boolean footerEnabled) {
    this.footerEnabled = footerEnabled;
  }

  public List<T> getItems() {
    return items;
  }

  public final void setListener(ItemClickListener listener) {
    this.listener = listener;
  }

}
