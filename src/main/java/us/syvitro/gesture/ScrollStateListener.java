/*
 * Collapses RecyclerView scroll states into two abstract callbacks: dragging or settling calls
 * onScrollActive, and any other state calls onScrollIdle. A drag that ends in a fling therefore
 * calls onScrollActive twice before onScrollIdle.
 */
package us.syvitro.gesture;

import android.support.v7.widget.RecyclerView;

public abstract class ScrollStateListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
            onScrollActive();
        else
            onScrollIdle();
    }

    public abstract void onScrollActive();
    public abstract void onScrollIdle();
}
