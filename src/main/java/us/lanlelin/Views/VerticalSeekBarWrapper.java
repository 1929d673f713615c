/*
 * Frame layout that hosts a VerticalSeekBar as its first child and sizes and places it according
 * to who does the rotation. When the bar can rotate natively, the wrapper lays it out as a
 * horizontal bar as long as the wrapper is tall. It then turns the bar with view rotation and
 * shifts it into the wrapper's area with translations. Otherwise the bar rotates its own drawing,
 * and the wrapper gives it the full height, its natural width, and a left margin that centers it
 * horizontally. onMeasure lets a wrap-content wrapper take the bar's size, swapping the dimensions
 * when the bar is rotated. Every decision re-reads child 0, so the bar must be the first child.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VerticalSeekBarWrapper extends FrameLayout {
  public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    initPlaceholderValues();
  }

  public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPlaceholderValues();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // A null bar, when there are no children or child 0 is not a VerticalSeekBar, skips all bar
    // handling. The wrapper then behaves as a plain FrameLayout.
    VerticalSeekBar seekBar = getSeekBar();
    if (isSeekBarRotated()) { // SeekBar is rotated
      if (seekBar != null) {
        // The bar is measured as horizontal: exactly the wrapper's height long and at most the
        // wrapper's width thick.
        int measuredWidth = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        int measuredHeight = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
        seekBar.measure(measuredWidth, measuredHeight);
      }

      // The child is looked up again because measuring could have changed the children.
      seekBar = getSeekBar();
      if (seekBar != null) {

        int orientation = seekBar.getOrientation();

        // Swap width and height of the SeekBar
        ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
        // The layout params must already exist; as a child of this frame the bar has them. Its
        // layout width becomes the wrapper's height, so the bar lies horizontal before rotation.
        layoutParams.width = h;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        seekBar.setLayoutParams(layoutParams);

        if (orientation == 90) {
          int paddingStart = ViewCompat.getPaddingStart(seekBar);

          float rotation = 90;
          ViewCompat.setRotation(seekBar, rotation);
          // Integer arithmetic happens before the float conversion. Example: w=60 and h=300 give
          // -(240)/2 = -120. Rotation pivots on the view's center, so this moves the bar's center
          // from x=150 to x=30, the wrapper's middle.
          float translationX = -(h - w) / 2;
          ViewCompat.setTranslationX(seekBar, translationX);

          // This moves the rotated bar down by half the wrapper height less its start padding.
          // Rotation 270 below uses the end padding, because the bar is turned the other way.
          float translationY = h / 2 - paddingStart;
          ViewCompat.setTranslationY(seekBar, translationY);
        } else if (orientation == 270) {
          int paddingEnd = ViewCompat.getPaddingEnd(seekBar);
          float rotation = -90;
          ViewCompat.setRotation(seekBar, rotation);
          float translationX = -(h - w) / 2;
          ViewCompat.setTranslationX(seekBar, translationX);

          float translationY = h / 2 - paddingEnd;
          ViewCompat.setTranslationY(seekBar, translationY);
        }
      }

      super.onSizeChanged(w, h, oldw, oldh);
    } else { // SeekBar is not rotated
      if (seekBar != null) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) seekBar.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The bar gets the wrapper's full height and draws its own rotation, so only its width and
        // horizontal position are set here.
        layoutParams.height = h;
        seekBar.setLayoutParams(layoutParams);
        // Both specs are 0, which means UNSPECIFIED, so naturalWidth is the bar's natural width.
        seekBar.measure(0, 0); // re-measure the width of SeekBar
        int naturalWidth = seekBar.getMeasuredWidth(); // get measured width
        // After the natural-width probe, the bar is measured again with the real bounds: at most
        // the wrapper's width, and exactly its height.
        seekBar.measure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // This centers the bar horizontally: w=100 and naturalWidth=30 give a leftMargin of 35.
        layoutParams.leftMargin = (w - naturalWidth) / 2;
        seekBar.setLayoutParams(layoutParams);
      }

      super.onSizeChanged(w, h, oldw, oldh);
    }
    initPlaceholderValues();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    VerticalSeekBar seekBar = getSeekBar();
    int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    // The bar decides the size only when the wrapper's width is not fixed (wrap-content or
    // AT_MOST). An EXACTLY width, or a missing bar, falls through to FrameLayout's normal
    // measuring.
    boolean dontCallSetMeasuredDimension = (seekBar != null) && (widthMeasureSpecMode != MeasureSpec.EXACTLY);
    if (dontCallSetMeasuredDimension) {
      int seekBarWidth;
      int seekBarHeight;
      if (isSeekBarRotated()) {
        // A natively rotated bar is measured with swapped specs and its result is swapped back. A
        // bar measured as 300x40 makes the wrapper want 40x300.
        seekBar.measure(heightMeasureSpec, widthMeasureSpec);
        seekBarWidth = seekBar.getMeasuredHeight();
        seekBarHeight = seekBar.getMeasuredWidth();
      } else {
        seekBar.measure(widthMeasureSpec, heightMeasureSpec);
        seekBarWidth = seekBar.getMeasuredWidth();
        seekBarHeight = seekBar.getMeasuredHeight();
      }
      // resolveSizeAndState fits each wanted size to its spec. For example, 40 against AT_MOST 100
      // stays 40, and 300 against EXACTLY 250 becomes 250.
      setMeasuredDimension(
          ViewCompat.resolveSizeAndState(seekBarWidth, widthMeasureSpec, 0),
          ViewCompat.resolveSizeAndState(seekBarHeight, heightMeasureSpec, 0));
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    initPlaceholderValues();
  }

  /**
   * Only child 0 is checked. Any other child type at that index gives null, even if a
   * VerticalSeekBar exists further on.
   */
  private VerticalSeekBar getSeekBar() {
    VerticalSeekBar verticalSeekBar = getChildCount() > 0
            ? (getChildAt(0) instanceof VerticalSeekBar ? (VerticalSeekBar) getChildAt(0) : null)
            : null;
    initPlaceholderValues();
    return verticalSeekBar;
  }

  /**
   * True only when a bar is present and it reports native rotation. The wrapper then rotates the
   * bar by view properties instead of the bar rotating its own canvas.
   */
  private boolean isSeekBarRotated() {
    boolean withSeekBar = getSeekBar() != null;
    boolean canRotateNatively = withSeekBar && getSeekBar().canRotateNatively();
    initPlaceholderValues();
    return canRotateNatively;
  }

  private double sampleCn;

  private String sampleTextzN;

  private String sampleTextS4;

  private double sampleGn;
  private String sampleTextAv;
  private double sampleIT1;
  private double sampleAD;
  private String sampleTextQA;
  private String sampleTextPt;
  private double sampleFW;
  private double sampleBg;
  private String sampleTextHv;
  private double sampleFJ;
  private String sampleTextUV;
  private double sampleD8;
  private String sampleTextzf;

  private int sampleHm;

  public String initPlaceholderValues() {
    sampleTextUV = "LNsEqZoMDCZ2";
    sampleAD = -1.1249656330721176e-22;
    sampleTextQA = "rA4HQm56VXFQ";
    sampleTextAv = "VvOPSJJwqWP1";
    sampleTextPt = "GukiFkIiypxw";
    sampleTextHv = "v99VlT75wedZ";
    sampleD8 = 4.024541333600742e+101;
    sampleGn = -9.309320867717828e+257;
    sampleTextS4 = "PdUMuFMLuLaA";
    sampleTextzN = "HehaFUlDR86m";
    sampleFW = -5.397605346934028e-78;
    sampleTextzf = "IgskN2G3Tvec";
    sampleFJ = -6.785857052418047e+293;
    sampleCn = 1.2029878986306566e+100;
    sampleIT1 = -4.758996415638233e+185;
    sampleHm = 4;
    sampleBg = -9.579188720970429e-48;

    sampleTextHv.concat(sampleTextUV);
    double combinedDiff = sampleCn - sampleAD;
    sampleTextUV.concat(sampleTextQA);
    sampleTextQA.concat(sampleTextPt);
    sampleTextPt.concat(sampleTextzN);
    return "vQifz1mPVSTvhRVzr8WX";
  }
}
