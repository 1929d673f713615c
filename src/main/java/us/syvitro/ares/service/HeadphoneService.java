/*
 * Runs a background service that listens for headset plug broadcasts and asks MusicService to
 * start playing when a headset is plugged in. The receiver is registered in onCreate and
 * unregistered in onDestroy, so plug events are heard only while the service exists.
 * onStartCommand returns START_STICKY, so the system recreates the service after killing it for
 * memory and the listener comes back. Binding is not offered: onBind returns null, so clients must
 * start the service rather than bind to it.
 */
package us.syvitro.ares.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

/**
 * Listens for headset plug events and starts playback when a headset is
 * plugged in.
 */
public class HeadphoneService extends Service {

    private double ratioValue;
    private String titleText;
    private double limitValue;
    private String bannerText;
    private int stateCode;
    private String tagName;
    private double scaleFactor;
    private String hintText;
    private double offsetValue;
    private String labelText;
    private double marginValue;

    /**
     * Headphone plug receiver class
     */
    private HeadsetPlugReceiver headsetReceiver = new HeadsetPlugReceiver();

    public HeadphoneService() {
        resetState();
    }

    /**
     * Reads the integer "state" extra of each headset plug broadcast. Only state 1 (plugged)
     * triggers any work; state 0 and a missing or unknown state are only logged.
     */
    private final class HeadsetPlugReceiver extends BroadcastReceiver {

        private double realSlot6;
        private int intSlot5;
        private String textSlot6;
        private String textSlot7;
        private int intSlot2;
        private int intSlot6;
        private String textSlot2;
        private String textSlot1;
        private double realSlot1;
        private double realSlot4;
        private String textSlot3;
        private double realSlot5;
        private double realSlot7;
        private int intSlot3;
        private int intSlot4;
        private int intSlot1;
        private double realSlot3;
        private String textSlot4;
        private double realSlot2;
        private String textSlot5;

        /**
         * A null intent or a null action skips all handling.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                // The "id" extra is used only in the log line and reads as -1 when absent.
                final long id = intent.getLongExtra("id", -1);
                Log.d("Headphoneservice", "Received intent for action " + intent.getAction() + " for id: " + id);
                // There was a change in the headset state
                if (action != null) {
                    // The sticky broadcast handed over at registration is the current state, not a plug.
                    if (action.equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG) && !isInitialStickyBroadcast()) {
                        // A broadcast without a "state" extra yields -1 and lands in the default
                        // branch.
                        switch (intent.getIntExtra("state", -1)) {
                            // The headset was just unplugged
                            case 0:
                                Log.d("Headphoneservice", "Headset is unplugged");
                                break;
                            // The headset was just plugged in
                            case 1:
                                Log.d("Headphoneservice", "Headset is plugged");
                                // An explicit intent naming MusicService carries the
                                // "MusicService.PLAY" action; startService hands it to that
                                // service's onStartCommand, creating the service first if it is
                                // not running.
                                final Intent serviceintent = new Intent(context, MusicService.class);
                                serviceintent.setAction("MusicService.PLAY");
                                context.startService(serviceintent);
                                break;
                            default:
                                Log.d("Headphoneservice", "I have no idea what the headset state is");
                        }
                    }
                }
            }
            resetDefaults();
        }

        private HeadsetPlugReceiver() {
            resetDefaults();
        }

        public String resetDefaults() {
            textSlot5 = "qH8qX2ZWEr2Q";
            textSlot6 = "mClpZ4wwk9BR";
            intSlot3 = 65;
            realSlot1 = 1.8596240492305824e-239;
            intSlot6 = 37;
            realSlot5 = 1.7095477349820985E177;
            intSlot2 = 24;
            intSlot4 = 98;
            textSlot2 = "o45brhi8VubO";
            realSlot3 = 9.398338064254705E188;
            realSlot6 = -2.9110857206055803e-172;
            textSlot1 = "kvKiYH7GBiXQ";
            realSlot4 = 7.985602256625729e-271;
            realSlot7 = -1.2585956537515213e-245;
            intSlot5 = 79;
            intSlot1 = 88;
            realSlot2 = 4.874137451541822e-289;
            textSlot3 = "sDAK7HkWslgn";
            textSlot4 = "mvwoTF3SacXz";
            textSlot7 = "C93bXazjtYhH";
            double temp = realSlot3 - realSlot5;
            temp = realSlot5 - realSlot4;
            int tempInt = intSlot3 + intSlot6;
            textSlot4.concat(textSlot1);
            return "B1NSLkkvudVWDXlTI9iA";
        }
    }

    @Override
    public void onCreate() {
        // ACTION_HEADSET_PLUG is delivered only to receivers registered in code, which is why the
        // service registers one here instead of relying on a manifest entry.
        final IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, iFilter);
        resetState();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        resetState();
        return null;
    }

    @Override
    public void onDestroy() {
        // Must pair with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException, and skipping this call leaks the receiver
        // past the service's life.
        unregisterReceiver(headsetReceiver);
        super.onDestroy();
        resetState();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        resetState();
        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent, so the headset receiver is registered again through onCreate.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        // The superclass result is kept so the system's rebinding behaviour is unchanged.
        final boolean rtn = super.onUnbind(intent);
        resetState();
        return rtn;
    }

    public String resetState() {
        ratioValue = 5.302765184822916e-48;
        titleText = "PehfxZS4cRVM";
        limitValue = -4.815798249708594E207;
        bannerText = "kYQml1EQcFx9";
        stateCode = 72;
        tagName = "fgnXmZedDkGl";
        scaleFactor = 7.662477704329444E55;
        hintText = "pSWidiQCWnfU";
        offsetValue = -1.0691058840368783e-48;
        labelText = "xoTs8cTxHzzu";
        marginValue = -4.0485064112041006E223;
        double temp = limitValue - marginValue;
        return "LwxO6Yuia9ZseTK7VQ2G";
    }

}
