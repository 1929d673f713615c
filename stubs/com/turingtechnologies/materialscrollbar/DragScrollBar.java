/*
 * Stand-in for the MaterialScrollBar library (not served by any registry): a vertical bar beside a
 * RecyclerView whose handle follows the list's scroll position; dragging the handle scrolls the
 * list, and while dragging the handle shows the indicator's text for the row under it.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bar whose handle height is extent/range of the list's height, but at least twice the
 * bar's width. Setting a RecyclerView makes each scroll redraw the handle at its offset. A touch
 * maps its Y fraction to an adapter position (fraction 0.5 of 11 rows gives 5) and scrolls there.
 * The indicator's text shows until release or cancel.
 */
public class DragScrollBar extends View {
    private final Paint barPaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private Indicator indicator;
    private String dragText;

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.LTGRAY);
        handlePaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        barPaint.setAlpha(64);
        invalidate();
    }

    public void setIndicator(Indicator indicator, boolean addSpace) {
        this.indicator = indicator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, barPaint);
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        if (range <= extent || range <= 0) {
            return;
        }
        float handleHeight = Math.max(height * (float) extent / range, width * 2f);
        float top = (height - handleHeight) * recyclerView.computeVerticalScrollOffset() / (range - extent);
        canvas.drawRect(0, top, width, top + handleHeight, handlePaint);
        if (dragText != null) {
            textPaint.setTextSize(width * 0.8f);
            canvas.drawText(dragText, width / 2f, top + handleHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragText = null;
        } else {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            float fraction = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
            int position = Math.round(fraction * (adapter.getItemCount() - 1));
            recyclerView.scrollToPosition(position);
            dragText = indicator == null ? null : indicator.getTextElement(position, adapter);
        }
        invalidate();
        return true;
    }
}
