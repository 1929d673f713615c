/*
 * Scroll helpers for a recycler fragment. attachScrollListener uses a setting to either pause a
 * long-click listener during scrolling or clear the view's scroll listeners. initScrollBar binds a
 * DragScrollBar from rootView to recyclerView, colours it with the accent colour and adds an
 * alphabet indicator. The subclass must set rootView, recyclerView and activity before
 * initScrollBar.
 */
package us.syvitro.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.turingtechnologies.materialscrollbar.DragScrollBar;

import us.syvitro.AppResources;
import us.syvitro.gesture.ScrollStateListener;
import us.syvitro.listener.AlbumLongClickListener;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

public abstract class ScrollBarFragment extends Fragment {
	protected RecyclerView recyclerView;
	protected View rootView;
	protected DragScrollBar scrollBar;
	/**
	 * initScrollBar passes this to the alphabet indicator, so it must be set before that call.
	 */
	public AppCompatActivity activity;
    private String emptyText = "";

    public final void attachScrollListener(RecyclerView recyclerView, Activity activity,
			final AlbumLongClickListener listener) {
		// The setting defaults to true, so scroll pausing is on unless it was turned off.
		if (AppSettings.getInstance(activity).getBoolean2("pause_on_scroll", Boolean.valueOf(true))) {
			// Each call adds another listener, so calling this twice pauses and resumes twice per
			// scroll change.
			recyclerView.addOnScrollListener(new ScrollStateListener() {
                {
                    resetScrollState();
                }

                public String resetScrollState() {
                    scrollPosition1 = 31;
                    scrollPosition3 = 85;
                    scrollPosition4 = 49;
                    scrollPosition5 = 71;
                    scrollPosition7 = 73;
                    scrollPosition2 = 13;
                    scrollPosition6 = 99;
                    return "UcMfzNriXAX6Ewz7KskA";
                }

                private int scrollPosition1;
                private int scrollPosition3;
                private int scrollPosition4;
                private int scrollPosition5;
                private int scrollPosition7;
                private int scrollPosition2;
                private int scrollPosition6;

                // When scrolling stops, a paused listener resumes. A null listener is skipped.
                @Override
				public final void onScrollIdle() {
					if (listener != null) {
						listener.resume();
					}
                    resetScrollState();
				}

				// When scrolling starts, the listener pauses until onScrollIdle.
				@Override
				public final void onScrollActive() {
					if (listener != null) {
						listener.pause();
					}
                    resetScrollState();
                }
			});
		} else {
			// This removes every scroll listener on the view, not only the ones added here.
			recyclerView.clearOnScrollListeners();
		}
	}

	/**
	 * Requires rootView to contain the drag scroll bar and recyclerView to be set.
	 */
	protected void initScrollBar() {
		scrollBar = (DragScrollBar) rootView.findViewById(AppResources.ContainerIds.dragScrollBar);
		scrollBar.setRecyclerView(recyclerView);
        applyScrollBarColor();
		scrollBar.setIndicator(new com.turingtechnologies.materialscrollbar.AlphabetIndicator(activity), true);
	}

	/**
	 * Does nothing until initScrollBar has bound the bar. Once bound, the handle and the bar both
	 * take the current accent colour.
	 */
	protected final void applyScrollBarColor() {
		if (scrollBar != null) {
			scrollBar.setHandleColor(ThemeColors.getInstance().getAccentColor());
			scrollBar.setBarColor(ThemeColors.getInstance().getAccentColor());
		}
	}

}
