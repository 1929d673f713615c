/*
 * Shows the available theme backgrounds in a two-column grid and applies the one the user taps.
 * initScrollBar, run once from onCreateView or from onActivityCreated depending on whether the
 * activity is already attached, sets up the list and starts loader 30, whose DrawableListLoader
 * result fills the ThemeAdapter. A tap sets the chosen drawable on the host activity's background
 * view and announces it with a local theme_color_changed broadcast. Non-pro installs also get a
 * button that opens the store page of the pro package.
 */
package us.syvitro.ares.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.activities.ThemeDrawableActivity;
import us.syvitro.ares.adapter.ItemSpacingDecoration;
import us.syvitro.ares.adapter.ThemeAdapter;
import us.syvitro.ares.loader.DrawableListLoader;
import us.syvitro.ares.models.CounterHolder;
import us.syvitro.listener.ItemClickListener;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.PackageOpener;
import us.syvitro.util.ThemeColors;

/**
 * Diffrent themes related stuff
 */
public final class ThemeDrawableFragment extends ScrollBarFragment implements
        LoaderManager.LoaderCallbacks, View.OnClickListener, ItemClickListener {

    private ThemeAdapter themeAdapter;

    public ThemeDrawableFragment() {
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // A null or empty result clears the existing adapter instead of replacing its items; the
        // adapter is created on the first non-empty result, reused afterwards, and attached to the
        // list only once.
        List<CounterHolder> list = (List<CounterHolder>) data;
        if (!(list == null || list.isEmpty())) {
            if (themeAdapter == null) {
                themeAdapter = new ThemeAdapter(activity, list, this);
            } else {
                themeAdapter.items = list;
            }
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(themeAdapter);
            }
            themeAdapter.notifyDataSetChanged();
        } else if (themeAdapter != null) {
            themeAdapter.clearItems();
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_theme_drawable, container, false);
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(),
                R.color.white));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.songslist);
        if (getActivity() != null) {
            initScrollBar();
        }

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Destroying loader 30 makes the next initLoader call from a recreated view build a new
        // DrawableListLoader instead of returning the old result.
        activity.getSupportLoaderManager().destroyLoader(30);
        Log.e("destroy", "called");
        super.onDestroyView();
    }

    @Override
    protected final void initScrollBar() {
        // Setting the activity field here is what the onActivityCreated check relies on to avoid a
        // second run; rootView and recyclerView must already be bound by onCreateView.
        activity = (AppCompatActivity) getActivity();
        // Pro installs hide the store button and the folders_current_directory_text view; other
        // installs get an accent-colored button handled by onClick.
        if (!AppSettings.getInstance(activity).isProversion()) {
            Button playStore = (Button) rootView.findViewById(R.id.btn_play_store);
            playStore.setOnClickListener(this);
            playStore.setBackgroundColor(ThemeColors.getInstance().getAccentColor());
        } else {
            rootView.findViewById(R.id.btn_play_store).setVisibility(View.GONE);
            rootView.findViewById(R.id.folders_current_directory_text).setVisibility(View.GONE);
        }
        activity.getSupportLoaderManager().initLoader(30, null, this);
        setHasOptionsMenu(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.space_10dp)));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            initScrollBar();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onItemClick(int position) {
        // Each item's counter is used as a drawable resource id: it becomes the background of the
        // activity's background view and the color extra of the broadcast. The cast requires the
        // host to be a ThemeDrawableActivity.
        int themeId = themeAdapter.getItem(position).getCounter();
        themeAdapter.setSelectedPosition(position);
        ThemeDrawableActivity themeActivity = (ThemeDrawableActivity) this.activity;

        themeActivity.findViewById(R.id.background)
                .setBackgroundResource(themeId);

        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(new Intent("theme_color_changed")
                        .putExtra("color", themeId)
                        .putExtra("position", position));
    }

    @Override
    public final void onItemLongClick(int position) {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public final Loader<List<CounterHolder>> onCreateLoader(int id, Bundle args) {
        return new DrawableListLoader(activity);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // Empties the adapter once the loader's data is no longer available.
        if (themeAdapter != null) {
            themeAdapter.clearItems();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onClick(View v) {
        // Opens the store listing for the package named by the pro_package_name string.
        PackageOpener.openInMarket(getActivity(),
                getActivity().getString(R.string.pro_package_name));
    }
}
