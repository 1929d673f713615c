package us.syvitro.ares.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An {@link android.support.v7.widget.RecyclerView.ItemDecoration} that adds
 * padding around each items by a given distance in pixels.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * The spacing between each item in the list
     */
    private int spacing;

    /**
     * Constructor method
     * @param spacing How far the items should be spaced apart
     */
    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Every side of every item gets the same inset, including the first and last.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        //Horizontal spacing
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Neighbouring items each add their own inset, so spacing 8 leaves 16 px between items and
        // 8 px at the list edges.
        outRect.top = spacing;
    }
}
