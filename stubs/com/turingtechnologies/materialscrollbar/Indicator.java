/*
 * Stand-in for the MaterialScrollBar library (not served by any registry): what the scroll bar
 * shows for the row it is dragged to.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class Indicator {
    protected final Context context;

    protected Indicator(Context context) {
        this.context = context;
    }

    /** The text for the row at position, or null when the adapter names none. */
    protected abstract String getTextElement(int position, RecyclerView.Adapter adapter);
}
