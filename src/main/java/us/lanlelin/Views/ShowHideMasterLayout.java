/*
 * Two-pane layout that places its first child (master) at the left and its second (detail) just to
 * its right, then slides both together by the master's full width to hide or reveal the master.
 * onLayout computes that slide width and, when no animation runs, applies the translation that
 * matches masterOpen. setMasterOpen animates the same translation, and the animation's end and
 * cancel callbacks clear the animating flag and request a fresh layout. A tap to the right of the
 * open master closes it, and when gesturesEnabled is set a rightward fling opens it.
 */
package us.lanlelin.Views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ShowHideMasterLayout extends ViewGroup implements Animator.AnimatorListener {


    /**
     * Cached by findChildViews from child indexes 0 and 1, and null when the layout has fewer
     * children.
     */
    private View	masterView;
    private View	detailView;

    /**
     * The master's measured width plus its left and right margins, recomputed in each onLayout. It
     * is 0 before the first layout, so closing before then animates to a translation of 0.
     */
    private int		slideWidth;

    /**
     * Lets the first setMasterOpen call run even when it asks for the state masterOpen already
     * holds.
     */
    private boolean	initialState	= true;
    private boolean	masterOpen	    = true;
    /**
     * While true, onLayout leaves translationX alone, so a relayout does not jump the views to
     * their end positions.
     */
    private boolean	animating;
    /**
     * Run once by the animation end or cancel callback, then cleared; setMasterOpen drops any
     * pending action before starting a new slide.
     */
    private Runnable	pendingAction;
    private AnimatorSet	slideAnimator;





    public ShowHideMasterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();

    }

    public ShowHideMasterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();

    }

    // gesture support
    private GestureDetector		gestureDetector;
    private boolean				gesturesEnabled;


    private void initGestureDetector() {
        // gestureListener is a field initializer, so it is already assigned when the constructor
        // body calls this.
        gestureDetector = new GestureDetector(getContext(), gestureListener);

    }

    private final GestureDetector.OnGestureListener	gestureListener	= new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(final MotionEvent e) {
            // Returning true for the down event lets onTouchEvent report the gesture as consumed,
            // so the layout keeps receiving the moves and the up that make up the fling.
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            boolean consumed;
            ViewConfiguration vc;
            float xV, yV;
            vc = ViewConfiguration.get(getContext());
            xV = Math.abs(velocityX);
            yV = Math.abs(velocityY);
            // Opens only when the master is closed and the fling moves right, at least as much
            // horizontally as vertically, within the system velocity range. For example, vx 2000
            // and vy -500 give 2000 >= 500.
            if ((gesturesEnabled) && (!masterOpen) && (velocityX > 0) && (xV >= yV) && (xV > vc.getScaledMinimumFlingVelocity()) && (xV < vc.getScaledMaximumFlingVelocity())) {
                setMasterOpen(true);
                consumed = true;
            } else {
                consumed = super.onFling(e1, e2, velocityX, velocityY);
            }
            return consumed;
        }
    };

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get margin params, so the casts to MarginLayoutParams in onMeasure and onLayout
        // hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }


    @Override

    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // The first pass measures each non-GONE child against this layout's spec. The largest
        // child size plus margins, with padding and the minimum size added, becomes the measured
        // size.
        int count = getChildCount();

        int maxHeight = 0;

        int maxWidth = 0;

        int childState = 0;

        for (int i = 0; i < count; i++) {

            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {

                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

                final LayoutParams lp = child.getLayoutParams();

                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin);

                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin);

                childState = combineMeasuredStates(childState, child.getMeasuredState());

            }


        }


        // Account for padding too

        maxWidth += getPaddingLeft() + getPaddingRight();

        maxHeight += getPaddingTop() + getPaddingBottom();


        // Check against our minimum height and width

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());


        // The child height state is shifted into the height bit position that resolveSizeAndState
        // expects for the height axis.
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState), resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));


        // The second pass remeasures MATCH_PARENT children to exactly the final size minus padding
        // and margins. For example, width 1080 with no padding and margins of 16 each gives an
        // exact 1048.
        for (int i = 0; i < count; i++) {

            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {

                final LayoutParams lp = child.getLayoutParams();

                int childWidthMeasureSpec;

                int childHeightMeasureSpec;

                if (lp.width == LayoutParams.MATCH_PARENT) {

                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(

                            getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - ((MarginLayoutParams) lp).leftMargin - ((MarginLayoutParams) lp).rightMargin,

                            MeasureSpec.EXACTLY);

                } else {

                    childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() +



                            getPaddingRight() + ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin, lp.width);

                }

                if (lp.height == LayoutParams.MATCH_PARENT) {

                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - ((MarginLayoutParams) lp).topMargin - ((MarginLayoutParams) lp).bottomMargin, MeasureSpec.EXACTLY);

                } else

                {

                    childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin, lp.height);

                }

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            }

        }

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View masterView;
        View detailView;
        int usableWidth;
        MarginLayoutParams masterParams;
        MarginLayoutParams detailParams;
        int masterLeft;
        int masterTop;
        int masterRight;
        int masterBottom;
        int detailLeft;
        int detailTop;
        int detailRight;
        int detailBottom;
        findChildViews();
        if (this.masterView != null && this.detailView != null) {
            masterView = this.masterView;
            detailView = this.detailView;
            usableWidth = masterView.getMeasuredWidth();
            masterParams = (MarginLayoutParams) masterView.getLayoutParams();
            detailParams = (MarginLayoutParams) detailView.getLayoutParams();
            // Example: width 300 with margins 8 and 8 gives a slide width of 316.
            this.slideWidth = masterParams.leftMargin + usableWidth + masterParams.rightMargin;
            masterLeft = masterParams.leftMargin;
            masterRight = usableWidth + masterParams.leftMargin;
            masterTop = masterParams.topMargin;
            masterBottom = (b - t) - masterParams.bottomMargin;
            // Detail starts after the master, and its right edge is pushed out by slideWidth too.
            // It extends past the layout while the master is open and exactly fills it once both
            // children are translated left by slideWidth. For example, width 1080 and slide 316
            // give 316..1396, which shows as 0..1080 when closed.
            detailRight = (r - l) - detailParams.rightMargin + this.slideWidth;
            detailLeft = detailParams.leftMargin + this.slideWidth;
            detailTop = detailParams.topMargin;
            detailBottom = (b - t) - detailParams.bottomMargin;
            masterView.layout(masterLeft, masterTop, masterRight, masterBottom);
            detailView.layout(detailLeft, detailTop, detailRight, detailBottom);
            // With no slide running, the translation is snapped to match masterOpen, which also
            // repositions the views after size changes.
            if (!this.animating) {
                float f;
                if (this.masterOpen) {
                    f = 0.0f;
                } else {
                    f = -this.slideWidth;
                }
                masterView.setTranslationX(f);
                detailView.setTranslationX(f);
            }
        }
    }

    private void findChildViews() {
        int childCount;
        childCount = getChildCount();
        this.masterView = childCount > 0 ? getChildAt(0) : null;
        this.detailView = childCount > 1 ? getChildAt(1) : null;
    }

    public final void setMasterOpen(boolean open) {
        View masterView;
        View detailView;
        // A request for the current state is ignored, except for the first call, which
        // initialState lets through.
        if (this.initialState || this.masterOpen != open) {
            this.pendingAction = null;
            this.initialState = false;
            // masterOpen updates even with fewer than two children, so a later onLayout applies
            // the new state without animation.
            this.masterOpen = open;
            findChildViews();
            if (this.masterView != null && this.detailView != null) {
                masterView = this.masterView;
                detailView = this.detailView;
                float f;
                long defaultDuration = (long) getResources().getInteger(android.R.integer.config_shortAnimTime);
                if (open) {
                    f = 0.0f;
                } else {
                    f = -this.slideWidth;
                }
                // Cancelling fires the old set's callbacks, which clear animating. Setting
                // animating to true only afterwards keeps it true for the new slide, and
                // pendingAction is already cleared, so the cancel runs nothing.
                if (this.slideAnimator != null) {
                    this.slideAnimator.cancel();
                }
                this.animating = true;
                AnimatorSet as = new AnimatorSet();
                this.slideAnimator = as;
                // Hardware layers are used while translating and are removed again in the end and
                // cancel callbacks.
                masterView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                detailView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Both children animate to the same target over the same duration, so they move as
                // one strip.
                as.play(ObjectAnimator.ofFloat(masterView, "translationX", f).setDuration(defaultDuration)).with(ObjectAnimator.ofFloat(detailView, "translationX", f).setDuration(defaultDuration));
                as.addListener(this);
                as.start();
            }
        }
    }

    // Children may not block this layout from intercepting touches
    @Override
    public void requestDisallowInterceptTouchEvent(final boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept;
        if ((gesturesEnabled) && (!masterOpen)) {
            // While closed with gestures enabled, every event passing through interception reaches
            // the detector, even ones a child will consume, so a fling over the children can still
            // open the master.
            gestureDetector.onTouchEvent(event);
        }
        // While the master is open, a down to the right of slideWidth (on the visible detail) is
        // taken from the children, so onTouchEvent can close the master.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.masterView != null) && (this.masterOpen) && (event.getX() > this.slideWidth)) {
            intercept = true;
        } else {
            intercept = super.onInterceptTouchEvent(event);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed;
        // The detector path applies only while closed with gestures enabled, and only when the
        // detector reports the event handled. Otherwise, a down to the right of the open master
        // closes it.
        if ((!gesturesEnabled) || (masterOpen) || (!gestureDetector.onTouchEvent(event))) {
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.masterView != null) && (this.masterOpen) && (event.getX() > this.slideWidth)) {
                setMasterOpen(false);
                consumed = true;
            } else {
                consumed = super.onTouchEvent(event);
            }
        } else {
            consumed = true;
        }
        return consumed;
    }

    // animation listener
    public void onAnimationEnd(final Animator animation) {
        // Clearing animating before requestLayout lets the next onLayout pin the translation to
        // the final state.
        this.animating = false;
        this.masterView.setLayerType(View.LAYER_TYPE_NONE, null);
        this.detailView.setLayerType(View.LAYER_TYPE_NONE, null);
        requestLayout();
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    public void onAnimationRepeat(final Animator animation) {}

    public void onAnimationStart(final Animator animation) {}

    public void onAnimationCancel(final Animator animation) {
        this.animating = false;
        this.masterView.setLayerType(View.LAYER_TYPE_NONE, null);
        this.detailView.setLayerType(View.LAYER_TYPE_NONE, null);
        requestLayout();
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

} // class ShowHideMasterLayout
