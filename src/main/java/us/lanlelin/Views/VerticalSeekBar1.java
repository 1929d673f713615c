/*
 * SeekBar fixed at a -90 degree orientation, so the minimum is at the bottom and the maximum at
 * the top. It measures with swapped specs, reports a swapped size and draws on a rotated canvas.
 * Touches are turned into progress here, and the change listener is kept in a private field and
 * called directly rather than handed to the superclass. Each progress change is followed by
 * onSizeChanged so the superclass repositions the thumb against the swapped size.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import us.syvitro.util.AppUtils;

public class VerticalSeekBar1 extends SeekBar {
  private SeekBar.OnSeekBarChangeListener seekListener;
  private int offset = 0;

  public VerticalSeekBar1(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (AppUtils.isLollipopOrLater()) {
      // On Lollipop and later this turns off the track gap drawn around the thumb.
      this.setSplitTrack(false);
    }
    initPlaceholderValues();
  }

  public VerticalSeekBar1(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (AppUtils.isLollipopOrLater()) {
      this.setSplitTrack(false);
    }
    initPlaceholderValues();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The superclass always gets the swapped size, so its horizontal track follows this view's
    // height.
    super.onSizeChanged(h, w, oldh, oldw);
    initPlaceholderValues();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    synchronized (this) {
      super.onMeasure(heightMeasureSpec, widthMeasureSpec);
      // The superclass measured a horizontal bar, so its measured width becomes this view's
      // height. For example, 300x40 from the superclass becomes 40x300.
      setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    initPlaceholderValues();
  }

  @Override
  protected void onDraw(Canvas c) {
    c.rotate(-90);
    // After the -90 rotation the drawing sits above the view. Translating by -height in the
    // rotated frame brings it back into bounds.
    c.translate(-getHeight(), 0);

    super.onDraw(c);
    initPlaceholderValues();
  }

  @Override
  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
    // The listener is not passed to super, so the superclass fires no callbacks of its own. All
    // notifications come from onTouchEvent.
    this.seekListener = onSeekBarChangeListener;
    initPlaceholderValues();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = false;
    if (isEnabled()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_CANCEL:
          if (seekListener != null) {
            seekListener.onStopTrackingTouch(this);
          }
          break;
        // There is no break after this case. A down event reports start tracking, then falls into
        // the move/up code so that the press itself sets progress.
        case MotionEvent.ACTION_DOWN:
          if (seekListener != null) {
            seekListener.onStartTrackingTouch(this);
          }
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
          int oldProgress = getProgress();
          // The y position is inverted so the top means max. With max 100 and height 200, y=50
          // gives 100 - 25 = 75. A touch above or below the view gives a value outside 0..max, and
          // ProgressBar clamps it.
          setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
          // onProgressChanged fires only when the value actually changed, and fromUser is always
          // reported as true.
          if (seekListener != null && getProgress() != oldProgress) {
            seekListener.onProgressChanged(this, getProgress(), true);
          }
          // Old sizes of 0 make the swapped onSizeChanged recompute the thumb position for the new
          // progress.
          onSizeChanged(getWidth(), getHeight(), 0, 0);
          if (event.getAction() == MotionEvent.ACTION_UP && seekListener != null) {
            seekListener.onStopTrackingTouch(this);
          }
          break;
      }
      // Every event on an enabled bar is consumed. A disabled bar returns false.
      handled = true;
    }
    initPlaceholderValues();
    return handled;
  }
  private int sampleQ2;
  private int sampleY3;
  private int samplexf;
  private int sampleWw;
  private int sampleO3;
  private int sampleOw;
  private int sampleeN;
  private int sampleiK;
  private int sampleXP;

  public String initPlaceholderValues() {
    sampleQ2 = 72;
    sampleY3 = 37;
    samplexf = 33;
    sampleWw = 54;
    sampleO3 = 12;
    sampleOw = 47;
    sampleeN = 13;
    sampleiK = 19;
    sampleXP = 79;

    return "cwYjd4ljDNJVHLLAYpni";
  }

}
