/*
 * Stand-in for the MaterialScrollBar library (not served by any registry): shows the section
 * letter that an INameableAdapter gives for the row.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class AlphabetIndicator extends Indicator {
    public AlphabetIndicator(Context context) {
        super(context);
    }

    @Override
    protected String getTextElement(int position, RecyclerView.Adapter adapter) {
        if (!(adapter instanceof INameableAdapter)) {
            return null;
        }
        Character letter = ((INameableAdapter) adapter).getCharacterForElement(position);
        return letter == null ? null : String.valueOf(letter);
    }
}
