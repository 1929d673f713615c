package us.syvitro.ares.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.holder.ItemViewHolder;
import us.syvitro.listener.ItemClickListener;

/**
 * The rows of one kind of library entry (albums, artists, genres), each an ItemViewHolder inflated
 * from layoutRes. Subclasses bind the rows and name the list's members as their callers do.
 */
public abstract class EntryAdapter<E> extends SectionedAdapter<ItemViewHolder> {

    protected List<E> entries;
    private final ItemClickListener clickListener;

    protected EntryAdapter(Activity activity, List<E> entries, ItemClickListener clickListener) {
        this.entries = entries;
        this.clickListener = clickListener;
        imageLoader = ArtworkLoader.getInstance(activity);
    }

    protected final void clearEntries() {
        entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false),
                clickListener, false);
    }
}
