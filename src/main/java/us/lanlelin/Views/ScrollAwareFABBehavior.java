/*
 * Coordinator behavior for a floating action button. It hides the button when a vertical nested
 * scroll consumes downward movement and shows it when one consumes upward movement, switching
 * clickability along with visibility.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hides the floating action button while content scrolls down and shows it again
 * when content scrolls up.
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Returning true subscribes the button to the scroll's later callbacks. nestedScrollAxes must
     * equal the vertical flag on its own; any other combination is left to the superclass.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Always react to vertical nested scrolls
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);

    }
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed means the content scrolled down, and the visibility check keeps
        // hide from being started again on every scroll step.
        if(dyConsumed > 0 && child.getVisibility() == View.VISIBLE){
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // Setting INVISIBLE once the hide animation finishes leaves the button in a
                    // state the != VISIBLE test below recognises, so a later upward scroll shows
                    // it again.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
            child.setClickable(false);
        }else if(dyConsumed < 0 && child.getVisibility() != View.VISIBLE){
            child.show();
            child.setClickable(true);
        }
    }
}
