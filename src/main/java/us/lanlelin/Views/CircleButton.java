package us.lanlelin.Views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import us.syvitro.AppResources;

/**
 * ImageView drawn over a filled circle, with a translucent ring that grows while pressed and
 * shrinks again on release.
 */
public class CircleButton extends ImageView {
    private String label;
    private String caption;
    private String hint;
    private double weightP;
    private double weightN;
    private double weightH;
    private int countP;
    private int countI;
    private int countV;
    private int countW;
    private int countJ;
    private int countN;
    private int countY;
    private int color = Color.BLACK;
    private int pressedColor;
    private int strokeWidth;
    private Paint fillPaint;
    private Paint strokePaint;
    private int centerX;
    private int centerY;
    private int outerRadius;
    private int innerRadius;
    private ObjectAnimator animator;
    private float progress;

    /**
     * This method is used to initialize and configure the CircleButton view.
     * 
     * @param context The application context
     * @param attrs The attribute set passed to the view
     */
    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttributes must run before anything calls setPressed, because setPressed uses the
        // animator it creates.
        initAttributes(context, attrs);
        refreshState();
    }

    /**
     * Constructor for CircleButton class.
     * 
     * @param context - The application context.
     * @param attrs - The attribute set passed to the view.
     * @param defStyle - The default style to apply to the view.
     */
    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        refreshState();
    }

    /**
     * Set the pressed state of the circle button.
     * 
     * @param pressed Boolean indicating whether the button is pressed or not.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // fillPaint stays null until initAttributes has run.
        if (fillPaint != null)
            fillPaint.setColor(pressed ? pressedColor : color);

        if (pressed) {
            // Growth starts from the current progress, so pressing during a shrink continues from
            // the ring's present size instead of jumping.
            animator.setFloatValues(progress, strokeWidth);
            animator.start();
        } else {
            // Release always animates from the full strokeWidth down to 0, whatever the current
            // progress is.
            animator.setFloatValues(strokeWidth, 0);
            animator.start();
        }
        refreshState();
    }

    /**
     * Target of the "animationProgress" animator: grows the outer ring.
     * 
     * @param animationProgress The current ring growth.
     */
    public void setAnimationProgress(float animationProgress) {
        // ObjectAnimator finds this setter by the property name "animationProgress", so renaming
        // the method stops the animation.
        progress = animationProgress;
        invalidate();
    }

    /**
     * Draws the outer ring and the filled circle, then the image on top.
     * 
     * @param canvas The canvas on which the background will be drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the radius. With strokeWidth 8 and outerRadius 40, innerRadius
        // is 28, so the ring radius grows from 28 to 36.
        canvas.drawCircle(centerX, centerY, innerRadius + progress, strokePaint);
        // The fill is drawn after the ring and covers its inner part. In the same example its
        // radius is 40 - 8 = 32.
        canvas.drawCircle(centerX, centerY, outerRadius - strokeWidth, fillPaint);

        // The image is drawn last so it sits above both circles.
        super.onDraw(canvas);
        refreshState();
    }

    /**
     * This method is called when the size of the view has changed.
     * 
     * @param w  The new width of the view
     * @param h  The new height of the view
     * @param oldW  The old width of the view
     * @param oldH  The old height of the view
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        centerX = w / 2;
        centerY = h / 2;
        // The radius fits the smaller side, so the circle is never cut off. For example, 100 by 80
        // gives 40.
        outerRadius = Math.min(w, h) / 2;
        // This is outer minus 1.5 strokes, using integer division: 40 - 8 - 4 = 28. A stroke of 9
        // gives 40 - 9 - 4 = 27.
        innerRadius = outerRadius - strokeWidth - (strokeWidth / 2);
        refreshState();
    }

    /**
     * This method initializes the attributes of the CircleButton custom view.
     * It sets the focusable behavior, scale type, clickability, fill paint, stroke paint, stroke width, and retrieves any custom attributes from the XML layout.
     * It also creates the ObjectAnimator for animating the circle button's progress and duration.
     * This method is called from the constructor of the CircleButton class.
     * 
     * @param context The Context passed to the view.
     * @param attrs The attribute set containing the xml attributes specified in the layout.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The 4dp default is converted to pixels and truncated to int.
        int defaultStrokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int defaultColor = Color.BLACK;

        // attrs is null when the view is built from code without XML, and then the defaults stay.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.circleButton);

            defaultColor = a.getColor(AppResources.Styleable.circleButtonColor, Color.BLACK);
            defaultStrokeWidth = (int) a.getDimension(AppResources.Styleable.circleButtonStrokeWidth, defaultStrokeWidth);

            // A TypedArray must be recycled once it has been read.
            a.recycle();
        }

        color = defaultColor;
        // Each RGB channel is lightened by 10 and clamped at 255, and alpha is kept. For example,
        // 0xFF202020 becomes 0xFF2A2A2A.
        pressedColor = Color.argb(
                Math.min(255, Color.alpha(defaultColor)),
                Math.min(255, Color.red(defaultColor) + 10),
                Math.min(255, Color.green(defaultColor) + 10),
                Math.min(255, Color.blue(defaultColor) + 10));
        
        fillPaint.setColor(color);
        strokePaint.setColor(color);
        // This must follow setColor, because setColor replaces alpha. The ring is drawn at alpha
        // 75 of 255.
        strokePaint.setAlpha(75);
        invalidate();

        strokeWidth = defaultStrokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);

        int animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Both end values are placeholders. setPressed replaces them before every start.
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        animator.setDuration(animDuration);
        refreshState();
    }
    
    /**
     * Fills the filler fields with fixed values.
     * 
     * @return a fixed string
     */
    public String refreshState() {
        // This only assigns fixed values. No field read by drawing or animation changes, so
        // calling it from onDraw or setPressed leaves the view's look as it was.
        countP = 78;
        weightP = -1.1872325412121436E-227;
        weightN = 8.958978968711217E103;
        countI = 78;
        label = "J49k4Xl4KY96";
        countV = 53;
        countW = 46;
        caption = "ntA1cLtsptCV";
        hint = "n3m8kYWgRtAs";
        countJ = 79;
        countN = 83;
        weightH = -1.0167084382607338E-195;
        countY = 93;
        caption.concat(label);
        int sum = countY + countJ;
        double difference = weightP - weightN;
        int secondSum = countJ + countN;
        return "fJzru2W3xaGIVBe6uDch";
    }
}
