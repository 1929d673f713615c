/*
 * Hit-tests a point against a view's translated layout box and sets a view's background through
 * whichever call the running platform version supports. Both helpers are static and share no
 * state; the instance fields are written only by initScratchFields.
 */
package us.syvitro.util;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewUtils {
	private double scratchDouble8;
	private int scratchInt8;
	private int scratchInt9;
	private String scratchString8;
	private String scratchString9;
	private double scratchDouble9;
	private double scratchDouble10;
	private String scratchString10;
	private String scratchString11;
	private double scratchDouble11;
	private double scratchDouble12;
	private double scratchDouble13;
	private String scratchString12;
	private String scratchString13;
	private String scratchString14;
	private int scratchInt10;
	private int scratchInt11;
	private String scratchString15;
	private String scratchString16;
	private String scratchString17;
	private double scratchDouble14;
	private int scratchInt12;
	private double scratchDouble15;
	private int scratchInt13;
	private double scratchDouble16;
	private double scratchDouble17;

	/**
	 * x and y are in the parent's coordinates. The layout bounds are shifted by the translationX and
	 * translationY of the view, rounded by adding 0.5 and truncating. For example, 2.6 gives 3, but -2.6 gives -2,
	 * because the cast truncates toward zero.
	 */
	public static boolean isPointInsideView(View v, int x, int y) {
		boolean isInside;
		int xT = (int) (ViewCompat.getTranslationX(v) + 0.5f);
		int yT = (int) (ViewCompat.getTranslationY(v) + 0.5f);
		// Translation moves only where the view is drawn, so it is added to the layout edges. For
		// example, left 10, right 50 and translationX 2.6 give xT 3 and a horizontal span of 13 to
		// 53.
		int rX1 = v.getLeft() + xT;
		int rX2 = v.getRight() + xT;
		int rY1 = v.getTop() + yT;
		int rY2 = v.getBottom() + yT;
		// Both edges are inclusive: with the span 13 to 53, an x of 53 counts as inside, so two
		// views that share an edge both report that point.
		isInside = (x >= rX1 && x <= rX2) && (y >= rY1 && y <= rY2);
		return isInside;
	}

	/**
	 * Lets callers set a background without their own version check; the drawable, null included,
	 * is passed straight to the chosen call.
	 */
	public static void setBackgroundCompat(View view, Drawable drawable) {
		// setBackground exists only from Jelly Bean on, so older versions need the deprecated
		// setBackgroundDrawable, which the newer call replaces.
		if (AppUtils.isJellyBeanOrLater())
			view.setBackground(drawable);
		else
			view.setBackgroundDrawable(drawable);
	}

	public String initScratchFields() {
		scratchDouble10 = -20;
		scratchInt10 = 48;
		scratchString9 = "YHanIoErTnyB";
		scratchDouble14 = 1.9121718514699234e-218;
		scratchInt8 = 33;
		scratchDouble16 = -4.4204259088002075E259;
		scratchDouble9 = 1.8370972513263108e-223;
		scratchString15 = "YWmaZTB53psC";
		scratchString13 = "C6kYzoxr6yrC";
		scratchInt13 = 44;
		scratchString12 = "i3NYqe3yBaEn";
		scratchDouble15 = -1.1116040566782355E80;
		scratchDouble8 = -2.7493347761735963E252;
		scratchString11 = "nETVZsiTmNL1";
		scratchString10 = "dhiDibgkRIEl";
		scratchString8 = "fVVL6ncVeESz";
		scratchDouble12 = 4.395421958844917E147;
		scratchDouble13 = 4.573980296883756e-111;
		scratchString14 = "xiDcvoZr2aYQ";
		scratchDouble17 = -2.725404869440741e-207;
		scratchInt12 = 94;
		scratchString17 = "X9XblMrqt8Ib";
		scratchString16 = "xe7lukVaC8nM";
		scratchInt11 = 22;
		scratchDouble11 = -2.289211144353852E214;
		scratchInt9 = 0;

		double firstDelta = scratchDouble10 - scratchDouble11;
		scratchString13.concat(scratchString14);
		scratchString14.concat(scratchString8);
		double secondDelta = scratchDouble11 - scratchDouble14;
		scratchString8.concat(scratchString16);
		scratchString16.concat(scratchString15);
		int firstSum = scratchInt13 + scratchInt9;
		int secondSum = scratchInt9 + scratchInt11;
		scratchString15.concat(scratchString11);
		double thirdDelta = scratchDouble14 - scratchDouble12;
		double fourthDelta = scratchDouble12 - scratchDouble17;
		return "LH4RPfLSvxsFtS3xsa4J";
	}

}
