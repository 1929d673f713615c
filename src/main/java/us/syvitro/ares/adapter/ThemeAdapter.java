/*
 * Shows a list of CounterHolder items as image rows. Each bind gets the item and the adapter's
 * single selectedPosition, and taps go to the ItemClickListener held by every holder.
 */
package us.syvitro.ares.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.holder.ImageItemHolder;
import us.syvitro.ares.models.CounterHolder;
import us.syvitro.listener.ItemClickListener;

/**
 * The background drawables to choose from; the chosen one carries a check mark.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<ImageItemHolder> {

    /**
     * Public and mutable; changes made through it show only after a notify call.
     */
    public List<CounterHolder> items;
    private final ItemClickListener listener;
    /**
     * Starts at NO_POSITION, so no row is passed a real selected position until
     * setSelectedPosition is called.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ThemeAdapter(Activity activity, List<CounterHolder> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public CounterHolder getItem(int position) {
        return items.get(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Moves the check mark to the given position. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full rebind reaches both the newly chosen row and the one chosen before, which a
        // single notifyItemChanged would miss.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ImageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_drawable_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ImageItemHolder holder, int position) {
        holder.bind(items.get(position), selectedPosition);
    }
}
