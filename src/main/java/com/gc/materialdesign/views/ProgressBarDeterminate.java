/*
 * Shows determinate progress as a child view whose width is the bar's width scaled by where the
 * progress lies between min and max. A value set before the bar has a width is held in toProgress
 * and applied later, either by the post callback queued in the constructor or by the next onDraw.
 * setBackgroundColor colours the indicator fully and the track behind it at half alpha.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.gc.materialdesign.util.ViewGeometry;
import com.gc.materialdesign.ThemeConstants;

/**
 * Progress shown as a line that grows.
 * 
 */
public class ProgressBarDeterminate extends CustomView {
	int maxValue = 100;
	int minValue = 0;
	int progressValue = 0;
    int backgroundColor = Color.parseColor("#1E88E5");
	/**
	 * -1 marks that no progress value is waiting to be applied.
	 */
	int toProgress = -1;
	View view = new View(getContext());

	public ProgressBarDeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, 1);
		view.setLayoutParams(layoutParams);
		// Must come before any setBackgroundColor call below, because that method reads this layer
		// drawable from the indicator.
		view.setBackgroundResource(ThemeConstants.DrawableIds.progressDrawableId);

		this.addView(view);
		// The background is read first as a resource reference, then as a raw colour int, and
		// falls back to the default colour.
		int background = attrs.getAttributeResourceValue(
	            "http://schemas.android.com/apk/res/android", "background", -1);
	    if (background != -1) {
	       this.setBackgroundColor(getResources().getColor(background));
	    } else {
	    	background = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "background", -1);
	    	if(background != -1)
	    		this.setBackgroundColor(background);
            else
                //Default color
                this.setBackgroundColor(Color.parseColor("#1E88E5"));
	    }

		float hIndicator = 3;
		minValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
		maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 100);
		// Progress defaults to the min attribute, not to zero.
		progressValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "progress", minValue);
		this.setMinimumHeight(ViewGeometry.dpToPx(hIndicator, getResources()));

		//Necessary for get height and width
		post(new Runnable() {
			@Override
			public void run() {
				// Runs after layout, so getHeight is real; the stored progress is applied only if
				// nothing is already pending.
				LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
				layoutParams.height = getHeight();
				view.setLayoutParams(layoutParams);
				if (toProgress == -1) {
					setProgress(progressValue);
				}
			}
		});

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (toProgress != -1) {
			setProgress(toProgress);
		}
	}

	/**
	 * Change the progress of indicator
	 * @param newProgress
	 * If newProgress is bigger than maximum, then is maximum. If newProgress is smaller than minimum, then is minimum.
	 */
	public void setProgress(int newProgress) {
		// A zero width means the bar is not yet laid out, so the value is kept for later.
		if (this.getWidth() == 0) {
			toProgress = newProgress;
		} else {
			progressValue = newProgress;
			if (newProgress > maxValue) {
			    newProgress = maxValue;
            }
            if (newProgress < minValue) {
			    newProgress = minValue;
            }
			// With min 0, max 100, progress 25 and width 400, w is 0.25 × 400 = 100 px.
			int w	= (int) (((double) (newProgress - minValue) / ((double) (maxValue - minValue))) * this.getWidth());
			LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
			layoutParams.width = w;
			layoutParams.height = getHeight();
			view.setLayoutParams(layoutParams);
			toProgress = -1;
		}
	}

	@Override
	public void setBackgroundColor(int c) {
		backgroundColor = c;
		// The inherited enabled colour follows the new colour only while the view is enabled.
		if (isEnabled()) {
			enabledBackgroundColor = backgroundColor;
		}

		//Change indicator's color
		LayerDrawable layerDrawable = (LayerDrawable) view.getBackground();
		GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(ThemeConstants.NumberIndicatorContentIds.shapeBackgroundId);
		gradientDrawable.setColor(c);

		//Change color alpha
		super.setBackgroundColor(Color.argb(128, backgroundColor >> 16 & 0xFF, backgroundColor >> 8 & 0xFF, backgroundColor >> 0 & 0xFF));

	}

}
