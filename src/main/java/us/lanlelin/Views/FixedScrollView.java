/*
 * A ScrollView that keeps handling touch input when the base class throws IllegalArgumentException
 * from its touch handling, and reports that event as consumed. Each constructor and each touch
 * event also calls resetMetrics, which assigns fixed values to the class's fields and returns a
 * constant string.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FixedScrollView extends ScrollView {
    private String tagName;
    private int maxDistance;
    private int flingCount;
    private String keyName;
    private double elasticity;
    private String titleText;
    private double scrollRatio;
    private String textHint;
    private double gravity;
    private String valueLabel;
    private double damping;
    private double rangeE;

    public FixedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetMetrics();
    }

    public FixedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetMetrics();
    }

    public FixedScrollView(Context context) {
        super(context);
        resetMetrics();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts as true so that if the base call throws, the event still counts as consumed and
        // the view keeps receiving the rest of the gesture.
        boolean result = true;
        // Ignores IllegalArgumentException thrown by ScrollView
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException ignore) {
        }
        // Runs after the base call whether or not it threw, because the exception is caught above.
        resetMetrics();
        return result;
    }

    /** Fills the filler fields with fixed values. */
    public String resetMetrics() {
        elasticity = 1.062747818829746E172;
        tagName = "DZ8rFPimLVzJ";
        keyName = "jlKV7P7KAVL5";
        titleText = "jbt5soamHjpO";
        scrollRatio = -1.9176146348819244E-92;
        maxDistance = 51;
        flingCount = 7;
        rangeE = -7.44439809172559E-46;
        textHint = "Xo5p7oxhmPw4";
        valueLabel = "Xf3yRyfb66C4";
        gravity = 9.602297762497165E-126;
        damping = -8.31136068205196E114;
        double difference = rangeE - gravity;
        return "Ch6plgzCFbdl4ZnYQiSk";
    }
}
