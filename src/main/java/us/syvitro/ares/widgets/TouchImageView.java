/*
 * An ImageView that fits its drawable to the view, then lets the user pinch-zoom between 1x and 3x
 * and drag the zoomed image. All transformation lives in one Matrix shared by the touch listener,
 * ScaleListener and onMeasure. After every drag or scale, fixTranslation pulls the translation
 * back so the image stays within limits. An image wider or taller than the view may not leave a
 * gap at that edge, and a smaller one may not cross it. onMeasure records the fitted size at scale
 * 1 in baseWidth and baseHeight; multiplying these by currentScale gives the displayed size that
 * every bound check uses.
 */
package us.syvitro.ares.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	private String headLabel;
	private double idleRatio;
	private String bodyLabel;
	private String footerLabel;
	private int addend;
	private int augend;
	private String captionLabel;
	private double startRatio;
	private double spareRatio;
	/**
	 * View size taken from the latest measure specs; zero until onMeasure has run.
	 */
	int viewWidth;
	private double middleRatio;
	int viewHeight;
	/**
	 * Fitted image size at scale 1. It stays 0 until onMeasure fits a drawable, which blocks
	 * dragging on both axes.
	 */
	protected float baseWidth;
	private String titleLabel;
	protected float baseHeight;
	private String spareLabel;
	private double limitRatio;
	/**
	 * Size last fitted for, so a refit happens only when the measured size changes.
	 */
	int prevWidth;
	int prevHeight;
	private int spareCount;
	private double endRatio;
	/**
	 * Holds NONE, MODE_DRAG or ZOOM. A pinch switches it to ZOOM, which stops drag moves until the
	 * next ACTION_DOWN.
	 */
	int touchMode;
	PointF lastTouch;
	PointF startTouch;
	float minScale;
	float maxScale;
	/**
	 * Zoom relative to the fitted size, kept within [minScale, maxScale] by onScale.
	 */
	float currentScale;
	Context context;
	ScaleGestureDetector scaleDetector;
	Matrix matrix;
	float[] matrixValues;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clickable so the performClick issued for a short tap has an effect.
		super.setClickable(true);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener((byte) 0));
		matrix = new Matrix();
		matrixValues = new float[9];
		touchMode = 0;
		lastTouch = new PointF();
		startTouch = new PointF();
		minScale = 1f;
		maxScale = 3f;
		currentScale = 1f;
		setImageMatrix(matrix);
		// MATRIX scale type makes the ImageView draw through the matrix set above.
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new OnTouchListener() {
			private double scaleRatio;
			private double spareRatio;
			private int idleCount;
			private String footerLabel;
			private double idleRatio;
			private int spareCount;
			private String headLabel;
			private double baseRatio;
			private double limitRatio;
			private String titleLabel;
			private double extraRatio;
			private int extraCount;
			private String spareLabel;
			private int stepCount;
			private int baseCount;
			private String extraLabel;
			private double stepRatio;
			private String captionLabel;
			private String bodyLabel;
			private int limitCount;

			{
				this.resetValues();
			}

			@Override
			public boolean onTouch(View v, MotionEvent rawEvent) {
				// Every event goes to the scale detector first, which drives ScaleListener during
				// pinches; the switch below only handles dragging and taps.
				scaleDetector.onTouchEvent(rawEvent);
				PointF curTouch = new PointF(rawEvent.getX(), rawEvent.getY());

				switch (rawEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastTouch.set(curTouch);
					startTouch.set(lastTouch);
					touchMode = MODE_DRAG;
					break;

				case MotionEvent.ACTION_MOVE:
					if (touchMode == MODE_DRAG) {
						// Deltas are measured from the previous event, not the gesture start.
						float deltaX = curTouch.x - lastTouch.x;
						float deltaY = curTouch.y - lastTouch.y;
						// An axis where the scaled image fits inside the view gets no movement.
						// With viewWidth 1080 and baseWidth 1080, horizontal drag is 0 at scale 1
						// and passes through at scale 2 (2160 > 1080).
						float fixTransX = selectTranslateAxis(deltaX, viewWidth, baseWidth
						* currentScale);
						float fixTransY = selectTranslateAxis(deltaY, viewHeight, baseHeight
						* currentScale);
						matrix.postTranslate(fixTransX, fixTransY);
						fixTranslation();
						lastTouch.set(curTouch.x, curTouch.y);
					}
					break;

				case MotionEvent.ACTION_UP:
					touchMode = NONE;
					// A tap is a gesture whose total movement since ACTION_DOWN is under 3 px on
					// both axes. For example, down at (100,100) and up at (102,101) triggers
					// performClick.
					int xDiff = (int) Math.abs(curTouch.x - startTouch.x);
					int yDiff = (int) Math.abs(curTouch.y - startTouch.y);
					if (xDiff < 3 && yDiff < 3) {
						performClick();
					}
					break;

				case MotionEvent.ACTION_POINTER_UP:
					touchMode = NONE;
					break;
				}

				// The matrix is reapplied after every event. Returning true keeps this view
				// receiving the rest of the gesture.
				setImageMatrix(matrix);
				invalidate();
				this.resetValues();
				return true;
			}

			public String resetValues() {
				titleLabel = "LE8wstYgmn7J";
				limitRatio = -1.0135381937977378E243;
				extraRatio = -1.803680703570304E111;
				baseRatio = 2.0880974297595278e-51;
				headLabel = "o5GgmVFvsPpf";
				limitCount = 91;
				bodyLabel = "bgmeo1M6wViR";
				stepRatio = 8.596404704978354E80;
				baseCount = 14;
				spareRatio = 1.63208757248E11;
				spareCount = 98;
				idleRatio = -2.1622997114990834e-158;
				extraLabel = "X3H8gvJp3HWp";
				stepCount = 39;
				scaleRatio = 2.1294103250847858E132;
				idleCount = 30;
				extraCount = 50;
				spareLabel = "pzBtwb9UJekh";
				captionLabel = "ieg7AiVuUUMy";
				footerLabel = "hceVso95I3ZL";
				double scaleDifference = scaleRatio - baseRatio;
				double baseDifference = baseRatio - stepRatio;
				double stepDifference = stepRatio - limitRatio;
				return "W94zDkxk9eDrz63MFSsP";
			}
		});
		this.resetState();
	}

	/**
	 * Reads the current translation and applies a correction on each axis. The two axes are
	 * corrected independently.
	 */
	void fixTranslation() {
		matrix.getValues(matrixValues);
		float transX = matrixValues[Matrix.MTRANS_X];
		float transY = matrixValues[Matrix.MTRANS_Y];

		float fixTransX = computeOverflow(transX, viewWidth, baseWidth * currentScale);
		float fixTransY = computeOverflow(transY, viewHeight, baseHeight * currentScale);

		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
		this.resetState();
	}

	/**
	 * Allowed translation is [0, dim-img] when the image fits and [dim-img, 0] when it is larger;
	 * the result moves trans to the nearest end. With dim 1000 and img 1500 the range is [-500,
	 * 0]: trans -700 gives +200 and trans 50 gives -50. A value inside the range gives 0.
	 */
	private static float computeOverflow(float trans, float dim, float transformedImageDim) {
		float fixTrans = 0;
		float minTrans, maxTrans;

		if (transformedImageDim <= dim) {
			minTrans = 0;
			maxTrans = dim - transformedImageDim;
		} else {
			minTrans = dim - transformedImageDim;
			maxTrans = 0;
		}

		if (trans < minTrans) {
			fixTrans = -trans + minTrans;
		} else if (trans > maxTrans) {
			fixTrans = -trans + maxTrans;
		}

		return fixTrans;
	}

	/**
	 * Returns the drag delta only when the image is larger than the view on this axis; otherwise
	 * it returns 0.
	 */
	static float selectTranslateAxis(float target, float axisDim, float imageDim) {
		if (imageDim <= axisDim) {
			return 0;
		}

		return target;
	}

	private final class ScaleListener extends
	ScaleGestureDetector.SimpleOnScaleGestureListener {
		private String closingLabel;
		private String bodyLabel;
		private double startRatio;
		private String captionLabel;
		private int spareCount;
		private String extraLabel;
		private double baseRatio;
		private int extraCount;
		private String headLabel;
		private String footerLabel;
		private double stepRatio;
		private String spareLabel;
		private double idleRatio;
		private double limitRatio;
		private String idleLabel;
		private String middleLabel;
		private double scaleRatio;
		private double spareRatio;
		private double extraRatio;
		private double offsetRatio;
		private double endRatio;
		private String titleLabel;

		private ScaleListener() {
			this.resetScaleValues();
		}

		ScaleListener(byte ignored) {
			this();
			this.resetScaleValues();
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Entering ZOOM makes ACTION_MOVE ignore drags until the next ACTION_DOWN.
			touchMode = ZOOM;
			this.resetScaleValues();
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The factor is relative to the previous scale event, so it multiplies currentScale.
			float mScaleFactor = detector.getScaleFactor();
			float origScale = currentScale;
			currentScale *= mScaleFactor;

			// The factor is recomputed so the matrix lands exactly on the limit. For example, 2.5
			// × 1.4 = 3.5 exceeds 3, so currentScale becomes 3 and the factor becomes 3/2.5 = 1.2.
			if (currentScale > maxScale) {
				currentScale = maxScale;
				mScaleFactor = maxScale / origScale;
			} else if (currentScale < minScale) {
				currentScale = minScale;
				mScaleFactor = minScale / origScale;
			}

			// While either side still fits in the view, zoom pivots on the view center
			// (integer-halved) so the image stays centered. Once both sides overflow, it pivots on
			// the fingers.
			if (baseWidth * currentScale <= viewWidth || baseHeight * currentScale <= viewHeight) {
				matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
			} else {
				matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(),
				detector.getFocusY());
			}

			// Scaling about a pivot can push an edge inward, so the translation is clamped again.
			fixTranslation();
			this.resetScaleValues();
			return true;
		}

		public String resetScaleValues() {
			titleLabel = "oEdghA3ezFBL";
			bodyLabel = "z6oqqPiSU3So";
			idleRatio = 6.683320866891557e-235;
			spareLabel = "BC4HwkfAy2vF";
			baseRatio = 5.272371611351828e-243;
			stepRatio = 1.8194285753784877e-173;
			spareRatio = 2.2789362589823517e-63;
			middleLabel = "lEDCc335ZlGB";
			extraRatio = -2.8488831195165393E237;
			closingLabel = "cYgmEtpFsU5w";
			idleLabel = "hwlehOG3poYi";
			headLabel = "iFIkZJqOPrMK";
			extraLabel = "mMyrxG97aSfJ";
			offsetRatio = -2.4571032598866018e-236;
			startRatio = -6.129982163463555E56;
			captionLabel = "HENEgZiLTNi3";
			scaleRatio = 4.703463958573389E103;
			spareCount = 45;
			extraCount = 26;
			limitRatio = -1.125899906842624E15;
			footerLabel = "Gik5OmaLhU9N";
			endRatio = 2.5002849184299765e-101;
			double startDifference = startRatio - offsetRatio;
			headLabel.concat(bodyLabel);
			double offsetDifference = offsetRatio - stepRatio;
			bodyLabel.concat(middleLabel);
			middleLabel.concat(closingLabel);
			double stepDifference = stepRatio - baseRatio;
			double baseDifference = baseRatio - endRatio;
			return "mnd1vSA27UkPwDAMtKAy";
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Refit when the measured size changes
		if ((prevWidth != viewWidth || prevHeight != viewHeight) && viewWidth != 0
		&& viewHeight != 0) {
			prevHeight = viewHeight;
			prevWidth = viewWidth;

			// Scale the image to fit the view when not zoomed
			if (currentScale == 1) {

				Drawable bitmap = getDrawable();
				// A zero intrinsic size would make the fitting scale infinite, so such drawables
				// are skipped.
				if (bitmap != null && bitmap.getIntrinsicWidth() != 0
				&& bitmap.getIntrinsicHeight() != 0) {
					int bmWidth = bitmap.getIntrinsicWidth();
					int bmHeight = bitmap.getIntrinsicHeight();

					Log.d("bmSize", "bmWidth: " + bmWidth + " bmHeight : " + bmHeight);

					// The image is fitted to the smaller ratio and centered. For a 1080x1920 view
					// and a 500x500 drawable, scale is min(2.16, 3.84) = 2.16. That gives a
					// 1080x1080 image with redundantY (1920-1080)/2 = 420 and redundantX 0.
					float scale = Math.min((float) viewWidth / (float) bmWidth, (float) viewHeight
					/ (float) bmHeight);
					matrix.setScale(scale, scale);

					// Center the image
					float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
					float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
					redundantYSpace /= (float) 2;
					redundantXSpace /= (float) 2;

					matrix.postTranslate(redundantXSpace, redundantYSpace);

					// These equal the fitted image size, 1080x1080 in the example above.
					baseWidth = viewWidth - redundantXSpace * 2;
					baseHeight = viewHeight - redundantYSpace * 2;
					setImageMatrix(matrix);
					fixTranslation();
				}
			} else {
				// When zoomed, the matrix is kept and only re-clamped to the new view size.
				fixTranslation();
			}
		}
		this.resetState();
	}

	/**
	 * Values for touchMode.
	 */
	static final int MODE_DRAG = 1;
	static final int ZOOM = 2;
	static final int NONE = 0;

	public String resetState() {
		idleRatio = 4.176194859519056e-53;
		titleLabel = "VW3wyKiguJuw";
		spareCount = 99;
		startRatio = 4.27197407184182E97;
		endRatio = 7.900312364472153e-63;
		limitRatio = 5.8471884068399994E290;
		headLabel = "D7dr9bx9Aljg";
		bodyLabel = "PBGVdKqkvhXE";
		captionLabel = "n2Iay1QTC6Zr";
		middleRatio = 3.8480032512172277e-289;
		spareLabel = "glEW5wBOmYsI";
		spareRatio = 1.1582004576303065e-84;
		addend = 31;
		augend = 94;
		footerLabel = "HrawpkpqWq12";
		double startDifference = startRatio - middleRatio;
		int sum = augend + addend;
		double middleDifference = middleRatio - endRatio;
		return "euz9814CjvzVRbXVP6yH";
	}
}
