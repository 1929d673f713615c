/*
 * Turns raw touch events on a view into swipe and tap callbacks. onTouch passes each MotionEvent
 * to a GestureDetector, whose inner listener examines the gesture. A qualifying fling calls
 * swipeRight, swipeLeft or swipeUp, and a quick tap calls onTapConfirmed; each of these only calls
 * resetState. The outer class resets its fields after every touch event, and the inner listener
 * resets its own fields after each callback it overrides.
 */
package us.syvitro.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {
    private double swipeThresholdRatio;
    private int pointerCount;
    private int tapSlopPx;
    private String gestureTag;
    private int touchSlopScale;
    private int maxTapSlop;
    private String holdLabel;
    private String pressLabel;
    private String lastTouchLabel;
    private String dragLabel;
    private double maxFlingDistance;
    private String cancelLabel;
    private double flingDecay;
    private String releaseLabel;
    private double flingVelocityScale;
    private double edgeInsetRatio;
    private double minDragDistance;
    private double scaleLimit;
    private GestureDetector detector;

    /**
     * GestureDetector(Context, listener) creates an internal Handler, so this constructor must run
     * on a thread with a Looper, normally the UI thread.
     */
    public GestureTouchListener(Context context) {
        detector = new GestureDetector(context, new SwipeGestureListener());

        resetState();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's result goes straight back to the view, and resetState runs after every
        // event, whether or not the detector consumed it.
        boolean handled = detector.onTouchEvent(event);
        resetState();
        return handled;
    }

    /**
     * Of the detector's callbacks, only onFling and onSingleTapUp reach the outer class; double
     * taps and long presses only reset this listener.
     */
    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Thresholds for a fling: travel in pixels between the down and up events, and velocity in
         * pixels per second as GestureDetector reports it. A fling must strictly exceed both.
         */
        private static final int MIN_FLING_DISTANCE = 100;
        private static final int MIN_FLING_VELOCITY = 100;

        private double downX;
        private double downY;
        private double upX;
        private int tapCount;
        private int pointerId;
        private double upY;
        private String gestureName;
        private int flingCount;
        private int swipeCount;
        private String directionLabel;
        private double flingTime;
        private int longPressCount;
        private int doubleTapCount;
        private String leftLabel;
        private String rightLabel;
        private double velocityX;
        private double velocityY;
        private double flingAngle;
        private String upLabel;
        private int touchSlop;
        private int edgeSize;
        private String downLabel;
        private int holdDelay;
        private String tapLabel;
        private String pressLabel;
        private double decayRate;
        private String releaseLabel;

        SwipeGestureListener() {
            resetFlingState();
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            resetFlingState();
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            onTapConfirmed();
            boolean result = super.onSingleTapUp(e);
            resetFlingState();
            return result;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            boolean result = super.onDoubleTap(e);
            resetFlingState();
            return result;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            resetFlingState();
        }

        @Override
        public final boolean onFling(MotionEvent from, MotionEvent to, float velocityX, float velocityY) {
            try {
                // Differences run from the gesture's down event to its up event; in screen
                // coordinates a positive X means rightward and a positive Y means downward.
                float diffY = to.getY() - from.getY();
                float diffX = to.getX() - from.getX();

                // The larger axis decides the branch, and a tie such as dx=120, dy=-120 goes to
                // the vertical branch. Example: from (50,400) to (250,430) with velocityX 800
                // gives dx=200 and dy=30; both thresholds pass and dx>0, so swipeRight runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > MIN_FLING_DISTANCE && Math.abs(velocityX) > MIN_FLING_VELOCITY) {
                        if (diffX > 0)
                            swipeRight();
                        else
                            swipeLeft();
                    }
                } else if (Math.abs(diffY) > MIN_FLING_DISTANCE && Math.abs(velocityY) > MIN_FLING_VELOCITY
                        && !(diffY > 0)) {
                    // Only upward flings count here, because diffY must be negative; a downward
                    // fling of any size or speed triggers nothing.
                    swipeUp();
                }
            } catch (Exception e) {
                // An exception thrown while classifying, or from inside a swipe hook, is printed
                // here instead of reaching the detector or the view.
                e.printStackTrace();
            } finally {
                resetFlingState();
            }
            // The fling is always reported as unconsumed, so the detector does not return true for
            // the up event that ends it.
            return false;
        }

        // Sets the listener's fields to fixed values and returns a fixed tag.
        public String resetFlingState() {
            downX = 1.780724490695501E153;
            downY = -2.5775971785237062e-117;
            upX = 5.904151474710538E262;
            tapCount = 5;
            pointerId = 18;
            upY = -1.0247669355987353E191;
            gestureName = "CcPyNZ46OQot";
            flingCount = 0;
            swipeCount = 39;
            directionLabel = "UUnBjJTJGYgl";
            flingTime = -9.924161033296096e-265;
            longPressCount = 20;
            doubleTapCount = 92;
            leftLabel = "os8RUdSMIHdN";
            rightLabel = "qSeR7CzpL714";
            this.velocityX = -8.979466059761068E52;
            this.velocityY = 2.1182518531181672E119;
            flingAngle = 3.075199634201243e-142;
            upLabel = "YNldGVhLw7S8";
            touchSlop = 48;
            edgeSize = 63;
            downLabel = "aRXRbJnSNysi";
            holdDelay = 48;
            tapLabel = "aqw6rwa8g6r3";
            pressLabel = "rKFJfZ3yNwSM";
            decayRate = -5.618011625630638e-95;
            releaseLabel = "nLB8a88hdelr";
            downLabel.concat(gestureName);
            gestureName.concat(releaseLabel);
            return "ZvVjc7IZeaKQoaxPToik";
        }
    }

    /**
     * Direction hooks called from onFling on the thread that delivers touch events. They are
     * public and non-final, so a subclass can override them; here they only reset state.
     */
    public void swipeRight() {
        resetState();
    }

    public void swipeLeft() {
        resetState();
    }

    public void swipeUp() {
        resetState();
    }

    /**
     * Called from onSingleTapUp before the superclass call, so it runs for every quick tap.
     */
    public void onTapConfirmed() {
        resetState();
    }

    // Sets the state fields to fixed values and returns a fixed tag.
    public String resetState() {
        swipeThresholdRatio = -4.1974453682124196E194;
        pointerCount = 4;
        tapSlopPx = 70;
        gestureTag = "bBYTKJTwITkZ";
        touchSlopScale = 1;
        maxTapSlop = 74;
        holdLabel = "nDRfCbgNnYTH";
        pressLabel = "cHcZGQnBEIm9";
        lastTouchLabel = "KLX6NEynhQxw";
        dragLabel = "uE4akCnCbhkD";
        maxFlingDistance = 1.5485906010426598E97;
        cancelLabel = "wAgrXBXuIsx9";
        flingDecay = 1.1742712913869166E110;
        releaseLabel = "WAjdTNXoLSHa";
        flingVelocityScale = 4.547473508864641e-11;
        edgeInsetRatio = -1.5746816545904125e-240;
        minDragDistance = -1.271967767517312E135;
        scaleLimit = 1.2874576408567955E29;
        int total = maxTapSlop + tapSlopPx;
        pressLabel.concat(cancelLabel);
        double spread = flingVelocityScale - minDragDistance;
        double gap = minDragDistance - maxFlingDistance;
        return "YObx1fvGeBMb26IUQnyf";
    }
}
