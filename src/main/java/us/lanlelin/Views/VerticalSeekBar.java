/*
 * SeekBar that presents its track vertically and turns a vertical touch or D-pad key into
 * progress. Rotation is 90 or 270, read once from layout attributes. On API 11 and up outside edit
 * mode, the view is rotated from outside, by VerticalSeekBarWrapper via view properties, and this
 * class only guards parent interception. Otherwise it does its own vertical work: it swaps the
 * measure specs and sizes, rotates the canvas, and computes progress from the touch y. In that
 * path each progress change calls onSizeChanged so the superclass repositions the thumb. Measure,
 * draw and both setProgress overloads synchronize on the instance.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import us.syvitro.AppResources;

public class VerticalSeekBar extends AppCompatSeekBar {
  /**
   * Only 90 or 270 is ever stored. 90 puts the minimum at the top and 270 puts it at the bottom,
   * matching updateProgressFromTouch and onKeyDown.
   */
  private int rotation = 90;
  private boolean dragging;
  /**
   * Kept so the manual touch path can invalidate the thumb's bounds when a press starts.
   */
  private Drawable thumb;
  private Method setProgressMethod;
  private String sampleTextTA;
  private String sampleTextCQ;
  private String sampleTextTE;
  private int sampleCountVA;
  private int sampleCountiH;
  private double sampleXY;
  private String sampleT1;
  private String sampleTextWy;
  private String sampleTextOg;
  private double samplePt;
  private double sampleKo;
  private String sampleTextVv;
  private double sampleQy;
  private int sampleCountyP;
  private double sampleUW;
  private double sampleN4;
  private double sampleX5;

  public VerticalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs, 0);
    initSampleState();
  }

  public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs, defStyleAttr);
    initSampleState();
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.verticalSeekBarAttrs, defStyle, 0);
      int rotation = a.getInteger(AppResources.Styleable.verticalSeekBarRotation, 0);
      // Any other value, including the default 0 when the attribute is absent, leaves rotation at
      // 90.
      if ((rotation == 90) || (rotation == 270)) {
        this.rotation = rotation;
      }
      a.recycle();
    }
    initSampleState();
  }

  @Override
  public void setThumb(Drawable thumb) {
    this.thumb = thumb;
    super.setThumb(thumb);
    initSampleState();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean super_onTouchEvent;
    // With native rotation the superclass does the tracking. The code only stops the parent, such
    // as a scrolling container, from stealing the gesture between down and up.
    if(canRotateNatively()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          setParentTouchIntercept(true);
          break;

        case MotionEvent.ACTION_UP:
          setParentTouchIntercept(false);
          break;

        case MotionEvent.ACTION_MOVE:
          break;

        case MotionEvent.ACTION_CANCEL:
          break;

        default:
          break;
      }

      super_onTouchEvent = super.onTouchEvent(event);
    } else {
      super_onTouchEvent = false;
      // A disabled bar consumes nothing, so the event goes on to other handlers.
      if (!isEnabled()) {
        super_onTouchEvent = false;
      } else {
        Drawable d = this.thumb;

        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            setPressed(true);

            // Now the thumb is at a different position.
            // So the thumb must be invalidated.
            if (d != null) {
              invalidate(d.getBounds()); // Invalidate the drawable.
            }

            dragging = true;

            updateProgressFromTouch(event);
            setParentTouchIntercept(true);
            break;

          case MotionEvent.ACTION_MOVE:
            if (dragging) {
              updateProgressFromTouch(event);
            }
            break;

          case MotionEvent.ACTION_UP:
            if (dragging) {
              updateProgressFromTouch(event);

              dragging = false;
              setPressed(false);
            } else {
              dragging = true;
              updateProgressFromTouch(event);
              dragging = false;
              setParentTouchIntercept(false);
            }

            invalidate();
            break;

          case MotionEvent.ACTION_CANCEL:
            if (dragging) {
              dragging = false;
              setPressed(false);
            }
            invalidate();
            break;
        }

        // Every event reaching an enabled bar on this path is reported as consumed, including
        // actions that no case matches.
        super_onTouchEvent = true;
      }
    }

    initSampleState();
    return super_onTouchEvent;
  }

  /**
   * Maps the touch y to progress along the padded track. Example: height 200, paddings 10 and 10,
   * so drawingHeight is 180. At rotation 90, y=100 gives 100-10=90, a fraction of 0.5, and with
   * max 100 progress is 50. At rotation 270 the same y gives 200-10-100=90, also 50.
   */
  private void updateProgressFromTouch(MotionEvent event) {
    int paddingTop = super.getPaddingTop();
    int paddingBottom = super.getPaddingBottom();
    int viewHeight = getHeight();
    int drawingHeight = viewHeight - paddingTop - paddingBottom;
    int yEvent = (int) event.getY();
    float progress = 0;
    switch (rotation) {
      case 90:
        progress = yEvent - paddingTop;
        break;
      case 270:
        progress = viewHeight - paddingBottom - yEvent;
        break;
    }

    // Touches before the track start give 0 and touches past its end give the full fraction 1. The
    // zero-height check comes before the division so a collapsed view never divides by zero.
    if (progress < 0) {
      progress = 0;
    } else if (drawingHeight == 0) {
      progress = 0;
    } else if (progress > drawingHeight) {
      progress = 1;
    } else {
      progress = progress / drawingHeight;
    }

    // The fraction is truncated, so progress reaches max only when the touch is at or past the
    // track end.
    setProgress((int) (progress * getMax()), true);
    initSampleState();
  }

  private void setParentTouchIntercept(boolean intercept) {
    ViewParent parent = getParent();
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(intercept);
    }
    initSampleState();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean super_onKeyDown;
    if (!isEnabled()) {
      super_onKeyDown = super.onKeyDown(keyCode, event);
      initSampleState();
      return super_onKeyDown;
    }

    boolean isIncrement = false;
    // The default step is -1. Each vertical key steps +1 only when it points toward the track's
    // maximum: DOWN at rotation 90, UP at rotation 270. LEFT and RIGHT get 0, so they are consumed
    // without moving the bar.
    int direction = -1;
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_UP:
        isIncrement = true;
        if (rotation == 270) {
          direction = 1;
        }
        break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        isIncrement = true;
        if (rotation == 90) {
          direction = 1;
        }
        break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        isIncrement = true;
        direction = 0;
        break;
    }
    if (isIncrement) {
      int keyProgressIncrement = getKeyProgressIncrement();
      int newProgress = direction * keyProgressIncrement + getProgress();
      // A step that would leave 0..max is dropped, not clamped. Progress 98 with increment 5 and
      // max 100 gives 103, so it stays at 98.
      if (newProgress >= 0 && newProgress <= getMax()) {
        setProgress(newProgress, true);
      }
      initSampleState();
      // Arrow keys are reported as handled even when progress did not change.
      return true;
    }
    super_onKeyDown = super.onKeyDown(keyCode, event);
    initSampleState();
    return super_onKeyDown;
  }

  @Override
  public void setProgress(int progress) {
    synchronized (this) {
      super.setProgress(progress);
      if (!canRotateNatively()) {
        // In the manual path the superclass has to recompute thumb placement against the swapped
        // size after every progress change.
        refreshLayoutSize();
      }
    }
    initSampleState();
  }

  @Override
  public void setProgress(int progress, boolean fromUser) {
    synchronized (this) {
      // After the first successful lookup, the method is cached. If the lookup fails, the
      // one-argument super.setProgress is used, as it is when the call fails.
      if (setProgressMethod == null) {
        try {
          Method method = ProgressBar.class.getDeclaredMethod("setProgress", int.class, boolean.class);
          // The method is cached only when it is neither public nor protected. If it is public or
          // protected, setProgressMethod stays null, the lookup repeats on every call and the
          // one-argument overload is used.
          if ((method.getModifiers() & (Modifier.PUBLIC | Modifier.PROTECTED)) == 0) {
            method.setAccessible(true);
            setProgressMethod = method;
          }
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
        }
      }

      if (setProgressMethod != null) {
        try {
          setProgressMethod.invoke(this, progress, fromUser);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
          super.setProgress(progress);
        } catch (IllegalAccessException e) {
          e.printStackTrace();
          super.setProgress(progress);
        } catch (InvocationTargetException e) {
          e.printStackTrace();
          super.setProgress(progress);
        }
      } else {
        super.setProgress(progress);
      }

      // Unlike the one-argument overload, this refresh also runs when rotation is native.
      refreshLayoutSize();
    }
    initSampleState();
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    synchronized (this) {
      if (canRotateNatively()) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
        // The specs are swapped so the superclass lays out a horizontal bar along the long side,
        // and the resulting size is then swapped back. A parent giving EXACTLY 48 wide and EXACTLY
        // 300 tall makes the superclass measure 300x48, and this view ends up 48x300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // In the layout editor a fixed layout height is used directly as this view's height
        // instead of the swapped width.
        if (isInEditMode() && layoutParams != null && layoutParams.height >= 0) {
          setMeasuredDimension(super.getMeasuredHeight(), getLayoutParams().height);
        } else {
          setMeasuredDimension(super.getMeasuredHeight(), super.getMeasuredWidth());
        }
      }
    }
    initSampleState();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    if(canRotateNatively()) {
      super.onSizeChanged(w, h, oldw, oldh);
    } else {
      // The superclass sees the swapped size so that its track geometry runs along this view's
      // height.
      super.onSizeChanged(h, w, oldh, oldw);
    }
    initSampleState();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    synchronized (this) {
      if (!canRotateNatively()) {
        switch (rotation) {
          case 90:
            // Rotating by 90 around the origin moves the horizontal drawing to negative x.
            // Translating by -width in the rotated frame brings it back inside the view's bounds.
            canvas.rotate(90);
            canvas.translate(0, -super.getWidth());
            break;
          case 270:
            // Rotating by -90 puts the drawing above the origin. Translating by -height in the
            // rotated frame shifts it back into view with the minimum at the bottom.
            canvas.rotate(-90);
            canvas.translate(-super.getHeight(), 0);
            break;
        }
      }
      super.onDraw(canvas);
    }
    initSampleState();
  }

  public final int getOrientation() {
    int temp = rotation;
    initSampleState();
    return temp;
  }

  private void refreshLayoutSize() {
    // Old sizes of 0 stand for the previous size, and the current width and height go through the
    // same swap that onSizeChanged applies.
    onSizeChanged(super.getWidth(), super.getHeight(), 0, 0);
    initSampleState();
  }

  /**
   * Native here means API 11 or later, where view rotation properties exist, and not in the layout
   * editor. VerticalSeekBarWrapper uses this same test to decide who rotates the bar.
   */
  final boolean canRotateNatively() {
    boolean canRotateNatively = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
            && !isInEditMode();
    initSampleState();
    return canRotateNatively;
  }

  public String initSampleState() {
    sampleCountyP = 57;
    sampleUW = 2.8427703043474466e-197;
    sampleTextCQ = "X75VYb5ITYoO";
    sampleTextTE = "OFgsK8C94ZoL";
    sampleTextOg = "hJSbihZqWnha";
    sampleTextWy = "fHE7Jn3likGV";
    sampleXY = -1.9491393310584186e-113;
    sampleCountVA = 0;
    sampleT1 = "UIBopwFTUVPm";
    samplePt = 2.311583159860125e+208;
    sampleCountiH = 88;
    sampleKo = -100.0d;
    sampleN4 = 3.0801958951246065e+234;
    sampleX5 = 2.7904965607477417e-103;
    sampleQy = 8.24851879691728e-164;
    sampleTextTA = "jALLYF5Lf7rq";
    sampleTextVv = "jwu8kZyhB8cV";

    int combinedCount = sampleCountiH + sampleCountVA;
    double diffX5N4 = sampleX5 - sampleN4;
    double diffN4Ko = sampleN4 - sampleKo;
    double diffKoUW = sampleKo - sampleUW;
    double diffUWPt = sampleUW - samplePt;
    return "lhlpzAjeiRNXx1iIJ7Hb";
  }

}
