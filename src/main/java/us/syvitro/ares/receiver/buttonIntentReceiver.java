/*
 * Turns headset-unplug, media key and volume key broadcasts into action strings that start
 * MusicService, but only while the headset setting in AppSettings is on. onReceive maps each key
 * to a command, and most commands are sent at once. The headset hook instead counts clicks and
 * defers to a static Handler, which after the double-click window resolves 1, 2 or 3 clicks
 * through the single, double and triple press settings via commandFor. A repeated play/pause
 * key-down arriving more than LONG_PRESS_DELAY after the last headset click opens MainActivity.
 * Click state, the Handler and a wake lock are static and shared across receiver instances; the
 * lock is held while a delayed message waits and is released once none remain.
 */
package us.syvitro.ares.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.view.KeyEvent;

import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.service.MusicService;
import us.syvitro.util.AppSettings;

public class buttonIntentReceiver extends WakefulBroadcastReceiver {
    private String labelE;
    private double levelI;
    private String labelF;
    private double levelE;
    private double levelF;
    private double levelC;
    private String labelD;
    private int countB;
    private String labelG;
    private double levelA;
    private double levelB;
    private int pendingCountA;
    private String labelA;
    private double levelD;
    private String labelH;
    private double levelH;
    private String labelC;
    private int countC;
    private String labelI;
    private double levelG;
    private String labelB;

    public buttonIntentReceiver() {
        resetDefaults();
    }

    // Handler message ids
    private static final int MSG_LONGPRESS_TIMEOUT = 1;
    /**
     * The two ids let removeMessages and hasMessages target the long-press and click-count
     * messages separately.
     */
    private static final int MSG_HEADSET_DOUBLE_CLICK_TIMEOUT = 2;

    // Timings in milliseconds
    private static final long LONG_PRESS_DELAY = 1000L;
    /**
     * A headset click within 800 ms of the previous one extends the current run; otherwise the
     * count restarts at 1.
     */
    private static final long DOUBLE_CLICK = 800L;

    /**
     * State is static because a new receiver instance may handle each broadcast, and presses must
     * be tracked across them.
     */
    private static PowerManager.WakeLock mWakeLock = null;
    /**
     * Holds clicks in the current run; it is reset to 0 after a third click, so a queued message
     * carries a count of 1 to 3.
     */
    private static int mClickCounter = 0;
    /**
     * Event time, in uptime milliseconds, of the last headset hook press; 0 means no press has
     * been recorded yet.
     */
    private static long mLastClickTime = 0;
    /**
     * True from a fresh key-down until key-up, so repeated key-downs while a key is held are not
     * counted again.
     */
    private static boolean mDown = false;
    /**
     * Stops MainActivity from being launched more than once per hold; a fresh press clears it.
     */
    private static boolean mLaunched = false;

    /**
     * new Handler() binds to the Looper of the thread that first initializes this class, and
     * messages are handled on that thread.
     */
    private static Handler mHandler = new Handler() {
        private double handlerWeight;
        private String handlerTag;

        {
            resetHandlerDefaults();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LONGPRESS_TIMEOUT:
                    Log.e("MediaButtonReceiver", "Handling longpress timeout, launched "+mLaunched);
                    if (!mLaunched) {
                        // obj carries the Context that onReceive passed to obtainMessage.
                        Context context = (Context) msg.obj;
                        Intent i = new Intent();
                        i.setClass(context, MainActivity.class);
                        // NEW_TASK is required when starting an activity from a non-Activity
                        // context; CLEAR_TOP brings an existing MainActivity to the front of its
                        // task.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        mLaunched = true;
                    }
                    break;
                case MSG_HEADSET_DOUBLE_CLICK_TIMEOUT:
                    // arg1 is the click count captured when the message was built; counts outside
                    // 1-3 leave command null, and nothing is sent.
                    int clickCount = msg.arg1;
                    String command = null;

                    Log.e("MediaButtonReceiver", "Handling headset click, count = " + clickCount);
                    switch (clickCount) {
                        case 1:
                            // For example, if the single-press setting is 1, one click sends
                            // MusicService.NEXT.
                            command = commandFor(AppSettings.getInstance((Context) msg.obj).getSinglePressValue());
                            break;
                        case 2:
                            command = commandFor(AppSettings.getInstance((Context) msg.obj).getDoublePressValue());
                            break;
                        case 3:
                            command = commandFor(AppSettings.getInstance((Context) msg.obj).getTriplePressValue());
                            break;
                    }

                    if (command != null) {
                        sendCommand((Context) msg.obj, command);
                    }
                    break;
            }
            // The handled message is no longer queued, so the wake lock is dropped here unless
            // another message is still waiting.
            releaseWakeLockIfIdle();
            resetHandlerDefaults();
        }

        public String resetHandlerDefaults() {
            handlerWeight = -2.3145120777074998E289;
            handlerTag = "uUV2u6jAjHcL";
            return "SlGJHUtpq4CdD7aA8Fl2";
        }
    };

    /**
     * Maps a press setting to an action. 0 and any unknown value fall back to toggling play/pause;
     * for example, 4 gives MusicService.REPEAT.
     */
    static String commandFor(int option) {
        switch (option) {
            case 1:
                return "MusicService.NEXT";
            case 2:
                return "MusicService.PREV";
            case 3:
                return "MusicService.SHUFFLE";
            case 4:
                return "MusicService.REPEAT";
            case 0:
            default:
                return "MusicService.TOGGLEPLAYPAUSE";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("MediaButtonReceiver", "Received intent: " + intent);
        String intentAction = intent.getAction();
        // With the setting off, every intent is ignored, including the noisy one, and the
        // broadcast is left for other receivers.
        if (AppSettings.getInstance(context).isObeyHeadset()) {
            // ACTION_AUDIO_BECOMING_NOISY is sent when audio is about to move to the speaker, for
            // example when headphones are unplugged, so playback is paused.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
                sendCommand(context, "MusicService.PAUSE");
            } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent
                    .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
            Log.e("MediaButtonReceiver", "Received intent: " + event.getKeyCode());
            int keycode = event.getKeyCode();
                int action = event.getAction();
                // getEventTime is in uptime milliseconds, the same clock as mLastClickTime.
                long eventtime = event.getEventTime();

                String command = null;
                // Keys not listed leave command null, so no state changes and the broadcast is not
                // aborted.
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
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        // Volume keys act only on ACTION_DOWN; their key-up leaves command null
                        // and so skips the state updates below, apart from clearing mDown.
                        if (action == KeyEvent.ACTION_DOWN)
                            command = "MusicService.NEXT";
                        else
                            mDown = false;
                        break;
                }
                if (command != null) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (mDown) {
                            if (("MusicService.TOGGLEPLAYPAUSE".equals(command)
                                    || "MusicService.PLAY".equals(command))
                                    && mLastClickTime != 0
                                    && eventtime - mLastClickTime > LONG_PRESS_DELAY) {
                                Message msg = mHandler.obtainMessage(MSG_LONGPRESS_TIMEOUT, context);
                                sendDelayedMessage(context, msg, 0);
                            }
                        } else if (event.getRepeatCount() == 0) {
                            if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                                // For example, clicks at 1000 and 1500 ms are 500 apart and give
                                // count 2; a further click at 2400 ms is 900 after the previous
                                // one, so the count restarts at 1.
                                if (eventtime - mLastClickTime >= DOUBLE_CLICK) {
                                    mClickCounter = 0;
                                }

                                mClickCounter++;
                                Log.e("MediaButtonReceiver", "Got headset click, count = " + mClickCounter);
                                // Dropping the pending message means only the latest count is
                                // resolved, once the window passes.
                                mHandler.removeMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT);

                                Message msg = mHandler.obtainMessage(
                                        MSG_HEADSET_DOUBLE_CLICK_TIMEOUT, mClickCounter, 0,
                                        context);

                                // The third click resolves at once with delay 0 and resets the
                                // counter, so a fourth click starts a new run.
                                long delay = mClickCounter < 3 ? DOUBLE_CLICK : 0;
                                if (mClickCounter >= 3) {
                                    mClickCounter = 0;
                                }
                                mLastClickTime = eventtime;
                                sendDelayedMessage(context, msg, delay);
                            } else {
                                // Keys other than the headset hook start the service directly,
                                // with no Handler message and no static wake lock.
                                sendCommand(context, command);
                            }
                            // A fresh press clears mLaunched, so a later long hold can launch
                            // MainActivity again.
                            mLaunched = false;
                            mDown = true;
                        }
                    } else {
                        // Key-up removes any long-press message still queued, so releasing the key
                        // cancels a launch that has not run yet.
                        mHandler.removeMessages(MSG_LONGPRESS_TIMEOUT);
                        mDown = false;
                    }
                    if (isOrderedBroadcast()) {
                        // Aborting keeps lower-priority receivers from acting on the same key; it
                        // applies only to ordered broadcasts, hence the check.
                        abortBroadcast();
                    }
                    releaseWakeLockIfIdle();
                }
            }
            }
        }
        resetDefaults();
    }

    /**
     * The command travels as the intent action, with frommediabutton marking its origin.
     * startWakefulService holds its own wake lock, which WakefulBroadcastReceiver expects the
     * service to release through completeWakefulIntent.
     */
    private static void sendCommand(Context context, String command) {
        Intent i = new Intent(context, MusicService.class);
        i.setAction(command);
        i.putExtra("frommediabutton", true);
        startWakefulService(context, i);
    }

    /**
     * The lock is created lazily and shared. Because it is not reference-counted, repeated
     * acquires do not stack and one release frees it. The 10 s timeout frees it even if no release
     * runs.
     */
    private static void sendDelayedMessage(Context context, Message msg, long delay) {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, " headset button");
            mWakeLock.setReferenceCounted(false);
        }

        Log.v("MediaButtonReceiver", "Acquiring wake lock and sending " + msg.what);
        mWakeLock.acquire(10000);
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * For example, after a first headset click the click-count message is still pending, so the
     * lock is kept until the Handler has handled it.
     */
    private static void releaseWakeLockIfIdle() {
        if (mHandler.hasMessages(MSG_LONGPRESS_TIMEOUT)
                || mHandler.hasMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT)) {
            Log.v("MediaButtonReceiver", "Handler still has messages pending, not releasing wake lock");
        } else if (mWakeLock != null) {
            Log.v("MediaButtonReceiver", "Releasing wake lock");
            mWakeLock.release();
            // Clearing the reference makes the next sendDelayedMessage create a fresh lock.
            mWakeLock = null;
        }
    }
    /**
     * Called at construction and at the end of each onReceive. It sets the instance fields to
     * fixed values and returns a fixed string; none of the key handling above reads them.
     */
    public String resetDefaults() {
        levelD = 9.145747706003883E142;
        labelA = "bMJTtoPe9fNd";
        levelC = -6.1592948337899635E193;
        levelI = 1.1770907100328463E-43;
        countC = 59;
        labelC = "Pzi37JdzaKRA";
        pendingCountA = 75;
        labelI = "lm39OcP25J8h";
        levelE = -5.673715564164917E95;
        labelD = "hDoM1yTY6tpA";
        levelB = -2.2632676989790944E145;
        labelH = "vuip4BlvfHpT";
        levelA = 1.865282183389854E305;
        levelF = 1.8270852510395869E-53;
        levelH = -1.2934432215147761E45;
        labelE = "dWaCFBCTQyRJ";
        labelG = "YzHniqE9YD5a";
        labelF = "Oe6bmwDee4Xj";
        levelG = -9.27497088422596E-252;
        labelB = "p7DmsZ3CignH";
        countB = 2;
        int sinkC = pendingCountA + countB;
        double abstractReward10 = levelA - levelF;
        return "Fvgoa7RiCh1Y31lXU15F";
    }

}
