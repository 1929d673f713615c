// Stand-in for MaterialDesignLibrary's Slider (com.gc.materialdesign, which no registry serves),
// written from its caller, the now-playing screen (PlayQueueActivity): setMax, setValue, the
// listener told of each value the user drags to, c(int) the thumb's visibility, and
// setBackgroundColor the slider's colour, as in the library's other views.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gc.materialdesign.util.ViewGeometry;

public class Slider extends CustomView {

	/** Told of each value the user moves the slider to. */
	public interface OnValueChangedListener {
		void onValueChanged(int value);
	}

	private int max = 100;
	private int value = 0;
	private int thumbVisibility = View.VISIBLE;
	private OnValueChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);
		// As in the library's other views, a background colour from the layout is the slider's colour.
		Drawable background = getBackground();
		enabledBackgroundColor = background instanceof ColorDrawable
				? ((ColorDrawable) background).getColor() : Color.parseColor("#4CAF50");
		setBackground(null);
		setWillNotDraw(false);
		setMinimumHeight(ViewGeometry.dpToPx(32, getResources()));
	}

	/** Sets the maximum; the value is kept within 0..max. */
	public void setMax(int max) {
		this.max = Math.max(max, 0);
		setValue(value);
	}

	/** Sets the value without telling the listener. */
	public void setValue(int value) {
		this.value = Math.min(Math.max(value, 0), max);
		invalidate();
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	/** Shows (View.VISIBLE) or hides the thumb; the bar stays. */
	public void c(int visibility) {
		thumbVisibility = visibility;
		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		enabledBackgroundColor = color;
		invalidate();
	}

	private float left() {
		return getHeight() / 2f;
	}

	private float right() {
		return getWidth() - getHeight() / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || max == 0) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			handlingTouch = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_UP) {
			float span = right() - left();
			float fraction = span <= 0 ? 0 : (event.getX() - left()) / span;
			fraction = Math.min(Math.max(fraction, 0f), 1f);
			int newValue = (int) Math.round((double) max * fraction);
			if (newValue != value) {
				setValue(newValue);
				if (listener != null) {
					listener.onValueChanged(newValue);
				}
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			handlingTouch = false;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		float x = max == 0 ? left() : left() + (right() - left()) * value / max;
		paint.setStrokeWidth(ViewGeometry.dpToPx(2, getResources()));
		paint.setColor(Color.parseColor("#B0B0B0"));
		canvas.drawLine(x, y, right(), y, paint);
		paint.setColor(enabledBackgroundColor);
		canvas.drawLine(left(), y, x, y, paint);
		if (thumbVisibility == View.VISIBLE) {
			canvas.drawCircle(x, y, ViewGeometry.dpToPx(handlingTouch ? 8 : 6, getResources()), paint);
		}
	}
}
