/*
 * Turns media button and audio-becoming-noisy broadcasts into MusicService command intents, but
 * only while the app's headset setting is on. Most keys map straight to one command sent on key
 * down. The headset hook key is counted instead: taps less than 800 ms apart build a count, and a
 * delayed handler message turns it into toggle, next or previous. Holding a toggle or play key for
 * more than a second after a hook press posts a message that opens MainActivity. Click count,
 * timing, press state and the wake lock are static, so they are shared by every receiver instance
 * and every broadcast.
 */
package us.syvitro.ares.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.view.KeyEvent;

import us.syvitro.ares.activities.MainActivity;
import us.syvitro.util.AppSettings;

/**
 * Used to control headset playback. Single press: pause/resume.
 */
public class MediaButtonIntentReceiver extends WakefulBroadcastReceiver {

    private int intSlot6;
    private int intSlot8;
    private double realSlot1;
    private String textSlot6;
    private int intSlot7;
    private String textSlot1;
    private String textSlot7;
    private String textSlot2;
    private int intSlot3;
    private double realSlot5;
    private int intSlot4;
    private double realSlot4;
    private double realSlot7;
    private double realSlot3;
    private double realSlot6;
    private int intSlot1;
    private int intSlot2;
    private int intSlot5;
    private String textSlot4;
    private double realSlot2;
    private String textSlot3;
    private String textSlot5;

    /**
     * Created lazily in sendWithWakeLock and set back to null after release, so null means no lock
     * is held.
     */
    private static PowerManager.WakeLock wakeLock = null;

    /**
     * Hook taps in the current burst; reset after an 800 ms gap or once a third tap is reached, so
     * it stays between 0 and 3.
     */
    private static int mClickCounter = 0;

    /**
     * Event time of the last hook press; zero means no hook press has been seen, which disables
     * the long-hold launch check.
     */
    private static long mLastClickTime = 0;

    /**
     * True from a key's first ACTION_DOWN until its ACTION_UP, so repeated downs while held count
     * as a hold, not as new presses.
     */
    private static boolean mDown = false;

    /**
     * Set once the launch message runs so one long hold opens MainActivity only once; a fresh
     * press clears it.
     */
    private static boolean mLaunched = false;

    /**
     * Handles two message kinds: what 1 launches the player, and what 2 carries a hook tap count
     * in arg1; both carry the Context in obj.
     */
    private static Handler mediaHandler = new Handler() {

        private int intSlot1;
        private int intSlot2;
        private int intSlot5;
        private int intSlot6;
        private int intSlot3;
        private int intSlot4;

        {
            resetState();
        }

        @Override
        public final void handleMessage(final Message msg) {
            switch (msg.what) {
                // Launch the player
                case 1:
                    if (!mLaunched) {
                        final Context context = (Context)msg.obj;
                        final Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        // NEW_TASK is needed because the context comes from a broadcast receiver,
                        // not an Activity; CLEAR_TOP brings an existing MainActivity to the front
                        // and removes activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        mLaunched = true;
                    }
                    break;

                // Headset hook clicks, arg1 holds the click count
                case 2:
                    String command = null;
                    // For example, two quick taps arrive as arg1 = 2 and send "MusicService.NEXT";
                    // any other count sends nothing.
                    switch (msg.arg1) {
                        case 1:
                            command = "MusicService.TOGGLEPLAYPAUSE";
                            break;

                        case 2:
                            command = "MusicService.NEXT";
                            break;

                        case 3:
                            command = "MusicService.PREV";
                            break;

                        default:
                            break;
                    }

                    if (command != null) {
                        sendMusicCommand((Context)msg.obj, command);
                    }
                    break;

                default:
                    break;
            }

            // Runs after every message, but the lock is released only when no launch or click
            // message is still queued.
            releaseWakeLock();
            resetState();
        }

        public String resetState() {
            intSlot1 = 17;
            intSlot2 = 37;
            intSlot6 = 47;
            intSlot5 = 28;
            intSlot3 = 13;
            intSlot4 = 25;
            return "LhH3zIyIelrpsvKThlNE";
        }
    };

    public MediaButtonIntentReceiver() {
        resetState();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String intentAction = intent.getAction();
        final AppSettings settings = AppSettings.getInstance(context);
        // With the setting off, nothing is sent and the broadcast is not aborted, so other
        // receivers still get it.
        if (settings.isObeyHeadset()) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
                // Audio becoming noisy, such as headphones being pulled out, pauses playback
                // instead of letting sound switch to the speaker.
                sendMusicCommand(context, "MusicService.PAUSE");
            } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    resetState();
                    return;
                }
                final int keycode = event.getKeyCode();
                final int action = event.getAction();
                final long eventtime = event.getEventTime();
                String command = null;
                // Key codes not listed leave command null, so the event is ignored and the
                // broadcast passes on.
                switch (keycode) {
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        command = "MusicService.STOP";
                        break;
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        command = "MusicService.TOGGLEPLAYPAUSE";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        command = "MusicService.NEXT";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        command = "MusicService.PREV";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        command = "MusicService.PAUSE";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        command = "MusicService.PLAY";
                        break;
                }
                if (command != null) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (mDown) {
                            if ("MusicService.TOGGLEPLAYPAUSE".equals(command)
                                    || "MusicService.PLAY".equals(command)) {
                                // Example: a hook press at 5000 ms sets mLastClickTime to 5000; if
                                // a repeated down for the still-held key arrives at 6200 ms, 1200
                                // > 1000 and the launch message is posted at once.
                                if (mLastClickTime != 0 && eventtime - mLastClickTime > 1000) {
                                    sendWithWakeLock(context,
                                            mediaHandler.obtainMessage(1, context), 0);
                                }
                            }
                        } else if (event.getRepeatCount() == 0) {
                            // Only the first down of a press gets here; auto-repeat downs are
                            // dropped unless the key is held as checked above.
                            if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                                // Start counting again if the last click was too long ago
                                if (eventtime - mLastClickTime >= 800) {
                                    // Example: taps at 1000 and 1500 ms give a count of 2; a tap
                                    // at 2400 ms is 900 ms later, so the count restarts and
                                    // becomes 1.
                                    mClickCounter = 0;
                                }

                                // Increase click count
                                mClickCounter++;

                                // Remove pending click messages
                                mediaHandler.removeMessages(2);

                                // Create our message containing the
                                // click count and application context
                                final Message msg = mediaHandler.obtainMessage(2,
                                        mClickCounter, 0, context);

                                // Adjust the delay depending on how many times
                                // the hook was tapped
                                long delay = mClickCounter < 3 ? 800L : 0L;

                                // If we hit triple click, then restart
                                if (mClickCounter >= 3) {
                                    // The third tap is sent with no delay, and the reset makes the
                                    // next tap start a new burst.
                                    mClickCounter = 0;
                                }

                                // Updated for every hook tap, so the 800 ms window is measured
                                // from the most recent tap, not the first.
                                mLastClickTime = eventtime;
                                sendWithWakeLock(context, msg, delay);
                            } else {
                                // Non-hook keys send their command on key down; the matching key
                                // up sends nothing.
                                sendMusicCommand(context, command);
                            }
                            // A fresh press re-arms the launch so a later long hold can open the
                            // player again.
                            mLaunched = false;
                            mDown = true;
                        }
                        // If the key is released, allow
                        // the handler to process the next key event
                    } else {
                        // Releasing the key cancels a launch message that has not run yet.
                        mediaHandler.removeMessages(1);
                        mDown = false;
                    }
                    // abortBroadcast is valid only for ordered broadcasts; aborting keeps
                    // lower-priority receivers from also acting on the same button.
                    if (isOrderedBroadcast()) {
                        abortBroadcast();
                    }
                    // After a click message is posted the lock stays held, since releaseWakeLock
                    // frees it only when the queue is empty.
                    releaseWakeLock();
                }
            }
        }

        resetState();
    }

    /**
     * Helper function to convert media commands to intents
     */
    private static void sendMusicCommand(final Context context, final String command) {
        // The intent carries only an action, so it reaches whichever service resolves that action;
        // startWakefulService keeps the device awake until the service completes the wakeful
        // intent.
        final Intent mediaintent = new Intent(command);
        mediaintent.putExtra("frommediabutton", true);
        startWakefulService(context, mediaintent);
    }

    /**
     * Helper function to wake lock
     */
    private static void sendWithWakeLock(final Context context, final Message message, final long time) {
        // The lock is built once per hold cycle from the application context and reused until
        // released.
        if (wakeLock == null) {
            final Context appcontext = context.getApplicationContext();
            final PowerManager powerManager = (PowerManager)appcontext.getSystemService(
                    Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Apollo headset button");
            // Without reference counting, repeated acquire calls do not stack, and a single
            // release frees the lock.
            wakeLock.setReferenceCounted(false);
        }
        // Make sure we don't indefinitely
        // hold the wake lock
        wakeLock.acquire(10000);
        // A zero delay queues the message to run as soon as the handler's looper gets to it.
        mediaHandler.sendMessageDelayed(message, time);
    }

    /**
     * Helper function to release the wake lock
     */
    private static void releaseWakeLock() {
        // Releasing while a delayed click or launch message is pending could let the device sleep
        // before it runs.
        if (!mediaHandler.hasMessages(1)
                && !mediaHandler.hasMessages(2)) {
            if (wakeLock != null) {
                wakeLock.release();
                // Clearing the field makes the next send create a new lock.
                wakeLock = null;
            }
        }
    }

    public String resetState() {
        realSlot3 = -3.970466940254533e-23;
        intSlot6 = 94;
        textSlot3 = "pcdo1Pc6U37L";
        realSlot4 = 1.4840406765151795e-228;
        intSlot8 = 52;
        textSlot5 = "eZxMQNpZXcqy";
        intSlot4 = 45;
        realSlot2 = -8.66841876274381E241;
        intSlot5 = 71;
        realSlot6 = -1.970100309819724E117;
        textSlot2 = "VDI23qrxQ7yG";
        intSlot1 = 91;
        textSlot1 = "pPeGX8FBe7sH";
        textSlot6 = "k5NSRB24YkIS";
        intSlot7 = 60;
        realSlot1 = 7.814969963626365E138;
        realSlot5 = 1.3879369422819957e-117;
        intSlot2 = 91;
        textSlot4 = "xLC8zRfL8Opd";
        intSlot3 = 67;
        textSlot7 = "KCRYe3GFzkte";
        realSlot7 = 4.572873853001942E142;
        this.textSlot1.concat(this.textSlot3);
        double temp = realSlot7 - realSlot4;
        temp = intSlot3 + intSlot8;
        temp = intSlot8 + intSlot1;
        temp = intSlot1 + intSlot7;
        temp = realSlot4 - realSlot5;
        temp = intSlot7 + intSlot5;
        temp = realSlot5 - realSlot6;
        return "hg74Z3jzpRIOh5WovD4Y";
    }
}
