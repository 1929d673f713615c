/*
 * Touch listener that hands each event on the view to a GestureDetector and reports back whether
 * the detector used it; the detector's own listener decides what gestures do. After each event it
 * calls resetState, which puts the private fields back to fixed values.
 */
package us.syvitro.ares.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class LyricsTouchListener implements View.OnTouchListener {
    private int flingCount;
    private String tagA;
    private int scrollOffset;
    private int touchSlop;
    private double velocity;
    private String labelB;
    private String nameA;
    private String tagC;
    private double distance;
    private double endY;
    private String labelA;
    private double startY;
    private double startX;
    private double endX;
    private String tagB;
    final PlayQueueActivity activity;
    final GestureDetector detector;

    LyricsTouchListener(PlayQueueActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
        resetState();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning the detector's answer means an event it does not consume (false) goes on to
        // the view's own onTouchEvent.
        boolean onTouchEvent = detector.onTouchEvent(event);
        resetState();

        return onTouchEvent;
    }

    /**
     * Assigns a fixed value to each private field. It is called from the constructor and after
     * every event, so the fields hold these values between events.
     */
    public String resetState() {
        labelB = "BeSDMgosb5O7";
        endX = 7.167464590104721e-299;
        velocity = 1.1249656330721176e-22;
        touchSlop = 44;
        endY = 1.2819016456775728e-64;
        startX = -3.4662321099990648E28;
        scrollOffset = 49;
        labelA = "r4Sk184W9F3G";
        tagA = "DDMrRm9DXFv5";
        flingCount = 6;
        startY = -6.439266133761187E102;
        distance = -7.019072845664389e-121;
        tagC = "oyuO2mVQN34w";
        tagB = "tSsgpCVQdKUP";
        nameA = "bbhqcJpdD8Ff";
        double startGap = startX - velocity;
        double velocityGap = velocity - distance;
        double distanceGap = distance - endX;

        return "Qi8mb51cvK16oYZQCmYR";
    }
}
