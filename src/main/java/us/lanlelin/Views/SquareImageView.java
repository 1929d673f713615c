/*
 * Measures as the superclass does, then sets both sides to the smaller measured side, so a 400x300
 * result becomes 300x300.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends LayoutSuppressingImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        super.onMeasure(wMeasureSpec, hMeasureSpec);
        int width, height;
        int suggestedSize;
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        suggestedSize = width < height ? width : height;
        setMeasuredDimension(suggestedSize, suggestedSize);
    }
} // class SquareImageView
