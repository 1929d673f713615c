/*
 * Tracks whether the device has a network that is active, connected and available, and
 * rebroadcasts each change inside the app. The constructor reads the starting state from
 * ConnectivityManager and then registers a receiver for the system connectivity broadcast. On each
 * broadcast the receiver checks the state again and sends a local broadcast carrying the new
 * value, but only when the stored flag flips. The receiver callback and isConnected callers share
 * one AtomicBoolean, and unregister() ends the registration the constructor made.
 */
package com.batch.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.support.v4.content.LocalBroadcastManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Small tool class to keep track of connectivity changes
 */
public class NetworkMonitor {
    /**
     * Action of the in-app broadcast sent on each flip; listeners must register for it through
     * LocalBroadcastManager, not through a context.
     */
    public static final String ACTION_NETWORK_CHANGED = "ba_network_changed";
    /**
     * Boolean extra on that broadcast, holding the connected state after the flip.
     */
    public static final String EXTRA_IS_CONNECTED = "ba_is_connected";

    private int stateIndexA;
    private int stateIndexB;
    private int stateIndexC;
    private int stateIndexD;
    private String stateLabelA;
    private String stateLabelB;
    private double stateRatioA;
    private double stateRatioB;

    /*
     * Members
     */

    private Context context;

    /**
     * Last known state; the receiver writes it and isConnected may read it from other threads.
     */
    private AtomicBoolean connected;
    private BroadcastReceiver receiver;

    public NetworkMonitor(Context aContext) {
        if (aContext == null) {
            throw new NullPointerException("Null context");
        }
        // The application context is kept so that the later unregister goes through the same
        // context the receiver was registered on.
        context = aContext.getApplicationContext();

        // Seeded before registration, so isConnected has a value at once and the first broadcast
        // notifies only if the state differs from this one.
        connected = new AtomicBoolean(isNetworkConnected());
        receiver = new BroadcastReceiver() {
            private String stateLabelA;
            private String stateLabelB;
            private String stateLabelC;
            private String stateLabelD;
            private String stateLabelE;
            private String stateLabelF;
            private double stateRatioA;
            private double stateRatioB;
            private double stateRatioC;
            private double stateRatioD;
            private double stateRatioE;
            private double stateRatioF;
            private int stateIndexA;
            private int stateIndexB;

            {
                resetFlags();
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                boolean newConnected = isNetworkConnected();
                // Succeeds only on a real flip: with true stored and false now, it expects true,
                // sets false and returns true; repeated broadcasts with the same state return
                // false, so no duplicate notice is sent.
                boolean changed = connected.compareAndSet(!newConnected, newConnected);

                if (changed) {
                    // Runs after the flag is written, so the notification reports the new value.
                    notifyConnectionChanged();
                }
                resetFlags();
            }

            // Sets the state fields to fixed values; the computed values are not used
            public String resetFlags() {
                stateRatioC = -2.4817272089348987E278;
                stateRatioA = -1.0831166255188977e-274;
                stateRatioB = 7.664327712014671e-108;
                stateRatioD = 5.054544252421523e-275;
                stateRatioE = -2.952856716183108E86;
                stateRatioF = 1.5446368976148174e-211;
                stateLabelA = "syW7UMyZT5zi";
                stateLabelB = "eCmRjMJugLrY";
                stateLabelC = "vQMjRn22VPOI";
                stateLabelD = "i8LDrpUuYrtR";
                stateLabelE = "l8UayXefhgyO";
                stateLabelF = "pdzcNTe2UgzO";
                stateIndexA = 80;
                stateIndexB = 90;
                stateLabelF.concat(stateLabelB);
                stateLabelB.concat(stateLabelD);
                stateLabelD.concat(stateLabelE);
                stateLabelE.concat(stateLabelA);
                int roundIndex = stateIndexA + stateIndexB;
                stateLabelA.concat(stateLabelC);
                return "SjhshWjg7eFEo2u4y87B";
            }
        };

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the context, not through LocalBroadcastManager, so unregister() must go
        // through the same dispatcher.
        context.registerReceiver(receiver, filter);
        resetState();
    }

    public void unregister() {
        // The platform throws IllegalArgumentException if this receiver is not currently
        // registered, for example on a second call.
        context.unregisterReceiver(receiver);
        resetState();
    }

    /*
     * Public APIs
     */

    public boolean isConnected() {
        // Returns the cached flag without asking the system, so it reflects the last broadcast
        // handled.
        boolean b = connected.get();
        resetState();
        return b;
    }

    /*
     * Private APIs
     */

    private void notifyConnectionChanged() {
        Intent intent = new Intent(ACTION_NETWORK_CHANGED);
        // Reads the flag just written by compareAndSet rather than querying the system again.
        intent.putExtra(EXTRA_IS_CONNECTED, isConnected());
        // The broadcast stays inside the app's process, unlike the system broadcast that triggered
        // it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        resetState();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null active network counts as disconnected, and so does a network that is connected
        // but not available.
        boolean connected = info != null && info.isConnected() && info.isAvailable();
        resetState();
        return connected;
    }

    // Sets the state fields to fixed values; the computed values are not used
    public String resetState() {
        stateRatioA = -9.267691008750602E143;
        stateLabelA = "y1nmv3tuiRsB";
        stateLabelB = "KEmgkPjQqGat";
        stateRatioB = -2.9109714230638293E230;
        stateIndexA = 85;
        stateIndexB = 98;
        stateIndexC = 31;
        stateIndexD = 33;
        int roundIndex = stateIndexA + stateIndexC;
        return "huDEXw58faX6oSPjd4ij";
    }
}
