package us.syvitro.ui;

import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.syvitro.AppResources;
import us.syvitro.adapter.ItemListAdapter;
import us.syvitro.adapter2.ClickableViewHolder;
import us.syvitro.util.ThemeColors;

/**
 * Sets up a recycler view with an empty state view and a FAB.
 */
public abstract class RecyclerFragment<T extends ItemListAdapter<?, ?, ?>> extends
		BaseRecyclerFragment implements ClickableViewHolder.ItemClickListener {
	protected RecyclerView recyclerView;
	protected T adapter;
	private View emptyView;
	private FloatingActionButton fab;

    /**
     * Binds the layout's views, and applies a tint to the FAB based
     * on the global theme color.
     */
	@Override
	protected final void bindViews(View view) {
		getArguments();
		this.recyclerView = (RecyclerView) view
				.findViewById(AppResources.ContainerIds.recyclerView);
		this.emptyView = view.findViewById(AppResources.ContainerIds.emptyView);
		this.fab = (FloatingActionButton) view
				.findViewById(AppResources.ContainerIds.fab);
		// Ripple and background tint use the same theme background colour. The layout must contain
		// the FAB, or this throws.
		int tintColor = ThemeColors.getInstance().getAccentColor();
		fab.setRippleColor(tintColor);
		fab.setBackgroundTintList(ColorStateList.valueOf(tintColor));
	}

    /**
     * Displays the recycler view's empty state, or the recycler view itself.
     * @param value Determines which state to display. True shows the empty state.
     */
    protected final void showEmptyState(boolean value) {
		// Both views are bound in bindViews, so calling this earlier throws.
		if (value) {
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
        } else {
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
        }
	}

    /**
     * Creates and returns the fragment's {@link android.view.View}
     */
    @Override
	protected final View inflateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(AppResources.LayoutIds.recyclerFragment, container,
				false);
	}

    /**
     * Sets the RecyclerView's {@link android.support.v7.widget.RecyclerView.LayoutManager}.
     */
    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		// recyclerView must already be bound by bindViews.
		recyclerView.setLayoutManager(layoutManager);
	}

	public final void setAdapter(T adapter) {
		this.adapter = adapter;
		// The view keeps its first adapter. Later calls only replace the field, so adapter and
		// recyclerView.getAdapter() can differ.
		if (recyclerView.getAdapter() == null) {
			recyclerView.setAdapter(adapter);
        }
	}

    /**
     * Called by subclasses lazily, when the first load finishes.
     */
    public abstract T createAdapter();
}
