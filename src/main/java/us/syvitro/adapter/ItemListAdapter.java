/*
 * Narrows FilterableRecyclerAdapter so its view holders are ClickableViewHolder instances typed by
 * item and listener, and forwards both constructors unchanged.
 */
package us.syvitro.adapter;

import java.util.List;

import us.syvitro.adapter2.ClickableViewHolder;

public abstract class ItemListAdapter<VH extends ClickableViewHolder<T, H>, T, H extends ClickableViewHolder.ItemClickListener> extends FilterableRecyclerAdapter<VH, T> {

    public ItemListAdapter() {
        super();
    }

    public ItemListAdapter(List<T> items, ClickableViewHolder.ItemClickListener listener) {
        super(items, listener);
    }
}
