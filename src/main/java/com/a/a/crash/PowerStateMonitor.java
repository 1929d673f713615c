/*
 * Tracks whether the device is on external power. The constructor takes the starting value from
 * the sticky battery-changed broadcast. It then registers two receivers, which set the shared
 * powerConnected flag to true on a power-connected broadcast and to false on a power-disconnected
 * one. isPowerConnected reads that flag, and unregister detaches both receivers at most once,
 * guarded by the registered flag. Each method and receiver also reassigns its own private fields
 * through resetState.
 */
package com.a.a.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.atomic.AtomicBoolean;

final class PowerStateMonitor {
    private static final IntentFilter batteryChangedFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    private static final IntentFilter powerConnectedFilter = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
    private static final IntentFilter powerDisconnectedFilter = new IntentFilter("android.intent.action.ACTION_POWER_DISCONNECTED");
    private final Context context;
    private final BroadcastReceiver connectedReceiver;
    private final BroadcastReceiver disconnectedReceiver;
    private final AtomicBoolean registered;
    private String stateTextA;
    private double stateDoubleA;
    private int stateIntA;
    private int stateIntB;
    private int stateIntC;
    private int stateIntD;
    private int stateIntE;
    private int stateIntF;
    private int stateIntG;
    private int stateIntH;
    private int stateIntI;
    /**
     * Written by the two receivers and read by isPowerConnected. Its starting value comes from the
     * battery status read in the constructor.
     */
    private boolean powerConnected;

    public PowerStateMonitor(Context context) {
        this.context = context;
        // Registering a null receiver only returns the current sticky battery intent and attaches
        // no listener. The null check covers the case where no such intent comes back.
        Intent batteryStatusIntent = context.registerReceiver(null, batteryChangedFilter);
        int status = -1;
        if (batteryStatusIntent != null) {
            status = batteryStatusIntent.getIntExtra("status", -1);
        }

        // Values 2 and 5 match BatteryManager's charging and full status codes. For example,
        // status 3 (discharging) or the default -1 gives false.
        this.powerConnected = status == 2 || status == 5;
        this.connectedReceiver = new BroadcastReceiver() {
            private String stateTextA;
            private double stateDoubleA;
            private String stateTextB;
            private double stateDoubleB;
            private int stateIntA;
            private String stateTextC;
            private double stateDoubleC;

            {
                resetState();
            }

            public String resetState() {
                stateTextA = "JxKA9Gg6PXo6";
                stateIntA = 21;
                stateTextB = "wDVP9W6xyvLI";
                stateDoubleA = 3.3849922949209617e25;
                stateDoubleB = -1.452572588573408e-282;
                stateTextC = "R5RKfNzbQHbk";
                stateDoubleC=-7.340743271830278e-77;
                double localizecal = stateDoubleC - stateDoubleA;
                String localizevar = stateTextB + stateTextC;
                String localizeresul = stateTextC + stateTextA;
                return "fAkoQ91Y7LJV1aO5B8rX";
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                // Each power-connected broadcast sets the outer monitor's flag to true, whatever
                // extras the intent carries.
                PowerStateMonitor.this.powerConnected = true;
                resetState();
            }
        };
        this.disconnectedReceiver = new BroadcastReceiver() {
            private String stateTextA;
            private double stateDoubleA;
            private String stateTextB;
            private double stateDoubleB;
            private double stateDoubleC;
            private double stateDoubleD;
            private String stateTextC;
            private double stateDoubleE;
            private String stateTextD;
            private String stateTextE;
            private String stateTextF;
            private double stateDoubleF;

            {
                resetState();
            }

            public String resetState() {
                stateDoubleC = -7.218666995694683e58;
                stateTextC = "yHHGLlZBqyNi";
                stateDoubleD = -3.8438486163480065E258;
                stateTextE = "o2un7mDZN5fI";
                stateTextD = "Iddy3X8Xsngz";
                stateTextF = "YUjBZWyQHX5X";
                stateDoubleA = 1.098854917527808e238;
                stateDoubleE = -1.4407367896550579E234;
                stateDoubleB = -8.248328181448933e-150;
                stateTextB = "ckwyyOthJZbm";
                stateTextA = "jbRffJJi1Zsn";
                stateDoubleF = 2.6402817529883544e-157;
                double localizecal = stateDoubleC - stateDoubleB;
                String localizevar = stateTextA + stateTextF;
                String localizevari = stateTextF + stateTextB;
                double localizecali = stateDoubleB - stateDoubleF;
                return "fySMhzzTXEBHSfRuMIOV";
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                // Each power-disconnected broadcast clears the outer monitor's flag.
                PowerStateMonitor.this.powerConnected = false;
                resetState();
            }
        };
        // The receivers are registered only after the starting status is read, so any later
        // broadcast overwrites that value.
        context.registerReceiver(this.connectedReceiver, powerConnectedFilter);
        context.registerReceiver(this.disconnectedReceiver, powerDisconnectedFilter);
        // Set to true only after both registrations succeed, so unregister has both receivers to
        // remove.
        this.registered = new AtomicBoolean(true);
        resetState();
    }

    public String resetState(){
        stateIntE=5;
        stateIntF=62;
        stateIntD=18;
        stateIntC=56;
        stateIntG=77;
        stateIntB=60;
        stateIntH=2;
        stateDoubleA=-1.3045137035839966E213;
        stateIntI=71;
        stateTextA="RoZmhCq4UXZ8";
        stateIntA=67;
        return "OSxCcZZKVtzRXA3a21zF";
    }
    /**
     * Reads the flag before resetState, so the returned value reflects the most recent broadcast
     * or the starting status.
     */
    public final boolean isPowerConnected() {
        boolean localboolean= powerConnected;
        resetState();
        return localboolean;
    }

    public final void unregister() {
        // getAndSet checks and clears the flag in one atomic step, so repeated or concurrent calls
        // unregister the receivers only once. unregisterReceiver would otherwise throw
        // IllegalArgumentException for a receiver that is no longer registered.
        if (this.registered.getAndSet(false)) {
            this.context.unregisterReceiver(this.connectedReceiver);
            this.context.unregisterReceiver(this.disconnectedReceiver);
        }
        resetState();
    }
}
