/*
 * A toggle switch drawn as a horizontal track with a round thumb that slides between two ends. The
 * constructor reads XML attributes, adds the Thumb child and installs a click listener that flips
 * the state. Touch moves drag the thumb and set pendingChecked by which side of midX it is on, and
 * release commits that to checked. onDraw fixes the thumb's travel bounds on its first pass, then
 * paints the track with a hole under the thumb and a halo while touched. Thumb reads the shared
 * pendingChecked and checkedColor to pick its drawable and its animation target.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.gc.materialdesign.ThemeConstants;
import com.gc.materialdesign.util.ViewGeometry;

public class Switch extends CustomView {

	private boolean checked = false;
	/**
	 * checked is the committed state; pendingChecked follows the thumb during a drag and drives
	 * the track colour and thumb drawable.
	 */
	private boolean pendingChecked = false;

	private boolean touching = false;

	private Thumb thumb;

	private int checkedColor = Color.parseColor("#4CAF50");

	public Switch(Context context, AttributeSet attr) {
		super(context, attr);
		setBackgroundResource(ThemeConstants.DrawableIds.transparentDrawableId);
		setMinimumHeight(ViewGeometry.dpToPx(48, getResources()));
		setMinimumWidth(ViewGeometry.dpToPx(80, getResources()));

		// The background is tried as a resource id first, then as a raw colour. Both paths go
		// through the overridden setBackgroundColor, so the value becomes the checked colour.
		int backgroundResourceId = attr.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
		if (backgroundResourceId != -1)
			setBackgroundColor(getResources().getColor(backgroundResourceId));
		else {
			int backgroundColor = attr.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
			if (backgroundColor != -1) {
				setBackgroundColor(backgroundColor);
			}
		}
		checked = attr.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "check", false);
		pendingChecked = checked;

		thumb =  new Thumb(getContext());
		RelativeLayout.LayoutParams thumbParam = new RelativeLayout.LayoutParams(
				ViewGeometry.dpToPx(20, getResources()),
				ViewGeometry.dpToPx(20, getResources()));
		thumbParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		thumb.setLayoutParams(thumbParam);
		addView(thumb);

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checked)
					setChecked(false);
				else
					setChecked(true);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			handlingTouch = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touching = true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float x = event.getX();
				// Clamp the finger position to the thumb's travel range so the thumb cannot leave
				// the track.
				if (x < thumb.minX)
					x = thumb.minX;
				if (x > thumb.maxX)
					x = thumb.maxX;
				// With height 48, width 80 and a 20 px thumb, midX is 30; a finger at x=35 gives
				// pendingChecked true.
				if (x > thumb.midX) {
					pendingChecked = true;
				} else {
					pendingChecked = false;
				}
				ViewHelper.setX(thumb, x);
				thumb.updateBackground();
				// A move that stays inside the view clears touching, so the later ACTION_UP does
				// not also call performClick.
				if (event.getX() <= getWidth() && event.getX() >= 0) {
					handlingTouch = false;
					touching = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// A tap without a drag inside the view is a click, which toggles the state.
				if (touching && event.getAction() == MotionEvent.ACTION_UP) {
					// The click listener calls setChecked, which already syncs pendingChecked, so
					// the comparison below then does nothing.
					performClick();
				}
				touching = false;
				handlingTouch = false;
				if (pendingChecked != checked) {
					checked = pendingChecked;
				}
				// The thumb only animates to its end position when released inside the view's
				// width.
				if (event.getX() <= getWidth() && event.getX() >= 0) {
					thumb.slideToPosition();
				}
			}
		}
		return true;
	}
	boolean laidOut = false;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!laidOut){
			// Using the same sizes, minX is 24-10=14, maxX is 80-24-10=46 and midX is 40-10=30.
			ViewHelper.setX(thumb, getHeight()/2 - thumb.getWidth()/2);
			thumb.minX = ViewHelper.getX(thumb);
			thumb.maxX = getWidth() - getHeight()/2 - thumb.getWidth()/2;
			thumb.midX = getWidth()/2 - thumb.getWidth()/2;
			laidOut = true;
			// Before this first pass the bounds are zero, so this call moves the thumb to its real
			// starting end.
			thumb.slideToPosition();
		}

		//draw line to screen
		if(offscreenBitmap == null){
			// The bitmap is sized from the first canvas and reused on later frames.
			offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas offscreenCanvas = new Canvas(offscreenBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(pendingChecked){
			paint.setColor(checkedColor);
		}else{
			paint.setColor(Color.parseColor("#B0B0B0"));
		}
		paint.setStrokeWidth(ViewGeometry.dpToPx(2,getResources()));
		// The track runs between the centres of the two end circles, from x=24 to x=56 for an
		// 80×48 view.
		offscreenCanvas.drawLine(getHeight()/2, getHeight()/2, getWidth()-getHeight()/2 ,getHeight()/2, paint);
		Paint paintClear = new Paint();
		paintClear.setAntiAlias(true);
		paintClear.setColor(getResources().getColor(android.R.color.transparent));
		// CLEAR mode erases the track where the thumb sits, so the line does not show through it.
		paintClear.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.CLEAR) );
		offscreenCanvas.drawCircle(ViewHelper.getX(thumb) + thumb.getWidth() / 2, ViewHelper.getY(thumb) + thumb.getHeight() / 2, thumb.getWidth()/2, paintClear);
		canvas.drawBitmap(offscreenBitmap, 0, 0, new Paint());
		//draw circle to screen
		if(touching){
			int color = 0;
			if(checked){
				// Each channel is darkened by 30 and clamped at 0, then alpha is set to 70. For
				// #4CAF50 this gives (46,145,50).
				int red = (checkedColor >> 16) & 0xFF; //Bitwise AND operation.
				int g = (checkedColor >> 8) & 0xFF;
				int b = (checkedColor >> 0) & 0xFF;
				red = red - 30 < 0 ? 0 : red - 30;
				g = g - 30 < 0 ? 0 : g - 30;
				b = b - 30 < 0 ? 0 : b - 30;
				color = Color.argb(70, red, g, b);
			}else{
				color = Color.parseColor("#446D6D6D");
			}
			paint.setColor(color);
			canvas.drawCircle(ViewHelper.getX(thumb) + thumb.getWidth() / 2, getHeight()/2, getHeight()/2, paint);
		}
		// Invalidating on every frame keeps the view redrawing, so the track hole follows the
		// animated thumb.
		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		// The colour is stored as the checked tint instead of being painted as the view
		// background.
		checkedColor = color;
		if(isEnabled())
			enabledBackgroundColor = checkedColor;
	}

	/**
	 * Setting both flags keeps the track colour, thumb drawable and slide target in agreement.
	 */
	public final void setChecked(boolean checked) {
		invalidate();
		this.checked = checked;
		this.pendingChecked = checked;
		thumb.slideToPosition();
	}

	Bitmap offscreenBitmap;

	final class Thumb extends View {

		float minX;
		float maxX;
		float midX;

		public Thumb(Context context) {
			super(context);
			setBackgroundResource(ThemeConstants.DrawableIds.switchBallUncheckDrawableId);
		}

		public final void updateBackground() {
			// The checked drawable is used as a LayerDrawable, and its shape layer is tinted with
			// checkedColor.
			if (pendingChecked) {
				setBackgroundResource(ThemeConstants.DrawableIds.checkboxDrawableId);
				// set color
				LayerDrawable layer = (LayerDrawable) getBackground();
				GradientDrawable gd = (GradientDrawable) layer
						.findDrawableByLayerId(ThemeConstants.NumberIndicatorContentIds.shapeBackgroundId);
				gd.setColor(checkedColor);
			} else {
				setBackgroundResource(ThemeConstants.DrawableIds.switchBallUncheckDrawableId);
			}
		}

		public final void slideToPosition() {
			updateBackground();
			ObjectAnimator animator;
			// The thumb animates its x property to maxX or minX over 300 ms.
			if (pendingChecked)
				animator = ObjectAnimator.ofFloat(
						this,
						"x",
						new float[] { thumb.maxX });
			else
				animator = ObjectAnimator.ofFloat(
						this,
						"x",
						new float[] { thumb.minX });
			animator.setDuration(300L);
			animator.start();
		}
	}

}
