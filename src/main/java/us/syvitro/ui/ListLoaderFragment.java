/*
 * Fills a recycler list from a support Loader. Once the activity is ready it starts loader 10 and
 * shows the empty state while loading. Each result either fills the adapter or clears it and shows
 * the empty-text message, and then onDataLoaded runs.
 */
package us.syvitro.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import us.syvitro.AppResources;
import us.syvitro.adapter.ItemListAdapter;

public abstract class ListLoaderFragment<T extends ItemListAdapter<?, F, ?>, F> extends
		RecyclerFragment<T> implements LoaderManager.LoaderCallbacks {

	@Override
	protected void onActivityReady(AppCompatActivity activity) {
		AppCompatActivity mActivity = activity;
		// initLoader reuses an existing loader with id 10 instead of creating a new one, so a
		// repeated call does not restart the load.
		mActivity.getSupportLoaderManager().initLoader(10, null, this);
	}

    @Override
	public Loader<List<F>> onCreateLoader(int id,
			Bundle args) {
		// The empty state shows while the load runs, and onLoadFinished switches back to the list.
		showEmptyState(true);
		return createLoader();
	}

    @Override
	public void onLoadFinished(Loader loader, Object result) {
		List<F> data = (List<F>) result;
		showEmptyState(false);

		// The adapter is built from createAdapter on the first result only, and later results
		// reuse it.
		if (adapter == null) {
			setAdapter(createAdapter());
        }
		TextView textView = (TextView) rootView
				.findViewById(AppResources.ContainerIds.emptyText);
		// A null result and an empty list are handled the same way: the items are cleared and the
		// message is shown.
		if (data == null || data.isEmpty()) {
			if (adapter != null) {
				adapter.clearItems();
			}
			textView.setText(getEmptyMessage(activity));
			textView.setVisibility(View.VISIBLE);
        } else {
			textView.setVisibility(View.GONE);
			adapter.setItems(data);
			// The layout manager is attached once, on the first non-empty result.
			if (recyclerView.getLayoutManager() == null) {
                setLayoutManager(createLayoutManager());
            }
		}
		onDataLoaded();

	}

    @Override
	public void onLoaderReset(Loader loader) {
	}

	protected final void showEmptyMessage() {
		TextView textView = (TextView) rootView
				.findViewById(AppResources.ContainerIds.emptyText);
		textView.setText(getEmptyMessage(activity));
		textView.setVisibility(View.VISIBLE);
	}

    protected abstract Loader<List<F>> createLoader();

	protected abstract String getEmptyMessage(AppCompatActivity activity);

	protected abstract void onDataLoaded();

	protected abstract RecyclerView.LayoutManager createLayoutManager();
}
