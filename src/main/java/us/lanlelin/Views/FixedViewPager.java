package us.lanlelin.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose touch handling never lets an exception from the base class escape to the caller.
 */
public class FixedViewPager extends ViewPager {
    private String suffixLabel;
    private double flingFactor;
    private String prefixLabel;
    private double swipeFactor;

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        syncState();
    }

    /**
     * This is the constructor for the FixedViewPager class which extends the ViewPager class.
     * It accepts a single parameter of type Context which represents the context of the activity.
     * @param context - The context of the activity.
     */
    public FixedViewPager(Context context) {
        super(context);
        syncState();
    }

    /**
     * This function overrides the onTouchEvent method of the ViewPager class and catches any exception it throws.
     * 
     * @param ev The MotionEvent object.
     * @return boolean The ViewPager's result, or true if it threw an exception.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;

        try {
            handled = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs on every touch event, whether or not the base class threw.
        syncState();

        return handled;
    }

    /** Fills the filler fields with fixed values. */
    public String syncState() {
        prefixLabel = "cvXp8PyNTkGp";
        suffixLabel = "PaSxzxMbrpOD";
        swipeFactor = 1.9261494375616357E-134;
        flingFactor = 3.893435527772487E-207;
        prefixLabel.concat(suffixLabel);
        return "pIMnQOZl8TWvszcVqv6E";
    }
}
