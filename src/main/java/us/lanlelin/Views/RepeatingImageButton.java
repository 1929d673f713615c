package us.lanlelin.Views;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.kopet.aresmp3.R;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.util.AppUtils;

/**
 * ImageButton that calls its RepeatListener repeatedly while held after a long press. Plain clicks
 * on the btnPrevious and btnNext ids skip tracks.
 */
public class RepeatingImageButton extends ImageButton implements View.OnClickListener {
    private String nameU;
    private String nameT;
    private String nameY;
    private String nameN;
    private String nameZ;
    private String nameR;
    private String nameE;

    private double rateS;
    private double rateB;
    private double rateZ;
    private double rateT;
    private double rateX;
    private double rateB1;
    private double rateA;

    private int repeatDelay;
    private int repeatCount;
    private int countR;
    private int countK;

    private long lastPressTime;

    private RepeatListener listener;

    /**
     * Posted on a long press, it reposts itself every 400 ms while the button stays pressed. For
     * example, holding 1.3 s after the long press gives counts 0 to 3, then a final -1.
     */
    private final Runnable repeater = new Runnable() {
        private String statusText;
        private int pulseCount;
        private double ratio;
        private int frameDelay;
        private int blinkRate;
        private int tickCount;

        {
            resetValues();
        }

        @Override
        public final void run() {
            // The listener is notified before the pressed state is checked, so every run reports
            // exactly once. The chain ends on release or when the callback is removed.
            notifyListener(false);
            if (isPressed()) {
                postDelayed(this, 400);
            }
            resetValues();
        }

        /** Fills the filler fields with fixed values. */
        public String resetValues() {
            blinkRate = 77;
            pulseCount = 51;
            frameDelay = 40;
            statusText = "MYJ1pNBGmQli";
            ratio = -4.159167841992567E-273;
            tickCount = 98;
            return "T4AYDoXAUrzI8OwlN4hT";
        }
    };

    /**
     * This method initializes the RepeatingImageButton.
     * 
     * @param context The Context to associate the object with.
     * @param attrs The AttributeSet associated with the View.
     */
    public RepeatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundDrawable(AppUtils.createSelectorDrawable(ContextCompat.getColor(
                context, R.color.transparent_40)));
        setFocusable(true);
        setLongClickable(true);
        // The button listens to its own clicks, so a later setOnClickListener call replaces the
        // previous and next handling.
        setOnClickListener(this);
        resetState();
    }

    /**
     * Handles clicks on the previous and next buttons.
     * 
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {
        // Ids other than these two do nothing on click.
        switch (v.getId()) {
            case R.id.btnPrevious:
                MusicUtils.previous();
                break;
            case R.id.btnNext:
                MusicUtils.next();
                break;
        }
        resetState();
    }

    /**
     * Sets the listener for the repeating image button.
     * 
     * @param l the RepeatListener object to set as the listener
     */
    public final void setListener(RepeatListener l) {
        listener = l;
        resetState();
    }

    /**
     * This method overrides View's performLongClick method. Without a listener it shows a toast with the
     * content description of the view; it then starts repeating the listener calls.
     * 
     * @return boolean indicating whether the event was consumed or not.
     */
    @Override
    public boolean performLongClick() {
        // Without a listener, the content description is shown as a toast next to the button.
        // Repeating still starts, but notifyListener then does nothing.
        if (listener == null) {
            int[] screenPos = new int[2];
            Rect displayFrame = new Rect();
            getLocationOnScreen(screenPos);
            getWindowVisibleDisplayFrame(displayFrame);

            final Context context = getContext();
            final int width = getWidth();
            final int height = getHeight();
            final int midx = screenPos[0] + width / 2;
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // This is 48dp in pixels. A button whose top is closer than this to the screen top
            // gets its toast below the button.
            final int referenceSize = (int) (48.0F * context.getResources().getDisplayMetrics().density);

            Toast cheatSheet = Toast.makeText(context, getContentDescription(), Toast.LENGTH_SHORT);

            // The x offset is relative to the screen's horizontal centre. For example, a button
            // centred at 300 on a 1080-pixel screen gives -240.
            if (screenPos[1] < referenceSize) {
                // Near the top of the screen: show the toast just below the button
                cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                        midx - screenWidth / 2,
                        screenPos[1] - displayFrame.top + height);
            } else {
                // Otherwise show the toast just above the button
                cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        midx - screenWidth / 2,
                        displayFrame.bottom - screenPos[1]);
            }
            cheatSheet.show();
        }

        // Post a message to repeat calling the listener.
        lastPressTime = SystemClock.elapsedRealtime();
        // lastPressTime, set just above, being non-zero marks a running repeat. Only then does
        // release send the final -1 call, and it then resets the value to 0.
        repeatCount = 0;
        // The first listener call comes on the next message-loop pass, not inside
        // performLongClick.
        post(repeater);
        resetState();
        // This returns true even without a listener, so the long press always counts as consumed.
        return true;
    }

    /**
     * This is a custom implementation of the onTouchEvent method.
     * It is called when a touch event is received by the RepeatingImageButton.
     * 
     * @param event The MotionEvent object containing the event data.
     * @return boolean This returns true if the event has been handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Callbacks are removed before the final notify, so no non-final call can arrive after
            // the -1 call.
            removeCallbacks(repeater);
            // Zero means there was no long press since the last release, so a plain tap sends no
            // final call.
            if (lastPressTime != 0) {
                notifyListener(true);
                lastPressTime = 0;
            }
        }
        boolean result = super.onTouchEvent(event);
        resetState();
        return result;
    }

    /**
     * Handles key down events for the RepeatingImageButton.
     * 
     * @param keyCode The keyCode of the key pressed.
     * @param event The KeyEvent object associated with the key press.
     * @return true if the key event was handled, false otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // For centre and enter, the base result is ignored and the key down is always
                // consumed.
                super.onKeyDown(keyCode, event);
                resetState();
                return true;
        }
        boolean result = super.onKeyDown(keyCode, event);
        resetState();
        return result;
    }

    /**
     * onKeyUp is used to handle Up events for DPAD_CENTER and ENTER keycodes.
     * 
     * @param keyCode The Up event keycode
     * @param event The Key event object
     * @return A boolean indicating if the event was handled
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Releasing the key ends repeating exactly as a touch release does.
                removeCallbacks(repeater);
                if (lastPressTime != 0) {
                    notifyListener(true);
                    lastPressTime = 0;
                }
                break;
        }
        boolean result = super.onKeyUp(keyCode, event);
        resetState();
        return result;
    }

    /**
     * Notifies the RepeatListener with the elapsed time and repeat count.
     * 
     * @param last - indicates whether or not this is the last repeat call
     */
    private void notifyListener(boolean last) {
        long now = SystemClock.elapsedRealtime();
        if (listener != null) {
            // The final call passes -1. Other calls pass repeatCount and then increment it, giving
            // 0, 1, 2 and so on. howLong uses elapsedRealtime, which wall-clock changes do not
            // affect.
            listener.onRepeat(now - lastPressTime, last ? -1 : (repeatCount++));
        }
        resetState();
    }

    /** Fills the filler fields with fixed values. */
    public String resetState() {
        countR = 23;
        nameZ = "edrZsf4liDJP";
        nameU = "eoMappLLMva6";
        nameT = "WoEwdvvlNS4o";
        rateX = -2.972680326362443E-25;
        repeatDelay = 12;
        rateT = 9.44473296573929E23;
        rateA = 4.403690244160341E-295;
        nameY = "EHUVdDe7utph";
        rateB = -1.2924697071141057E-24;
        nameN = "mknOXI6dYDsu";
        countK = 31;
        nameR = "NhAIvXEXuKvd";
        nameE = "dbhVt3iQ5gkK";
        rateZ = -1.756595886020427E-267;
        rateS = -1.2338789709326767E-178;
        rateB1 = -3.3596171132667063E102;
        return "V5Ne5UCfDctRF35Eu5JF";
    }


    /**
     * Callback class for monitoring repeats of the RepeatingImageButton.
     */
    public static interface RepeatListener {
        /**
         * This method is called when a repeat event is triggered.
         * 
         * @param howLong - the time since the press started in milliseconds
         * @param repeatCount - the number of repeats so far, or -1 for the last call
         */
        void onRepeat(long howLong, int repeatCount);
    }

}
