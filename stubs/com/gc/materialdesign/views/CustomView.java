// Stand-in for MaterialDesignLibrary's CustomView (com.gc.materialdesign, which no registry serves),
// written from its subclasses Switch, ProgressBarDeterminate and Slider: a RelativeLayout holding
// the two fields they set.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {

	/** The widget's own colour while it is enabled, kept by its setBackgroundColor. */
	int enabledBackgroundColor;

	/** True while the widget is following a touch. */
	boolean handlingTouch = false;

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
