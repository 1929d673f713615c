/*
 * Routes each uncaught throwable first to the callback and then to the previously installed
 * default handler, which runs even if the callback throws an Exception. An atomic flag is raised
 * while this processing runs, so other code can ask through isHandlingException whether a crash is
 * in progress. Each entry point also reassigns the private state fields through resetState.
 */
package com.a.a.crash;

import app.kit.KitManager;

import java.util.concurrent.atomic.AtomicBoolean;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final CrashHandler.Callback listener;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final AtomicBoolean handling;
    private String stateTextA;
    private int stateIntA;
    private double stateDoubleA;
    private double stateDoubleB;
    private int stateIntB;
    private double stateDoubleC;
    private double stateDoubleD;
    private String stateTextB;
    private double stateDoubleE;
    private int stateIntC;
    private int stateIntD;
    private String stateTextC;
    private String stateTextD;
    private double stateDoubleF;
    private String stateTextE;
    private String stateTextF;

    public CrashHandler(CrashHandler.Callback listener, Thread.UncaughtExceptionHandler defaultHandler) {
        this.listener = listener;
        this.defaultHandler = defaultHandler;
        this.handling = new AtomicBoolean(false);
        resetState();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // The flag is raised before the callback runs, so a check made from the callback or
        // another thread during processing sees true.
        this.handling.set(true);

        try {
            // Only an Exception from the callback is caught and logged; an Error still passes
            // through finally to the default handler and then propagates.
            this.listener.onUncaughtException(thread, ex);
        } catch (Exception callbackError) {
            KitManager.getLogger().error("CrashlyticsCore", "An error occurred in the uncaught exception handler", callbackError);
        } finally {
            KitManager.getLogger().debug("CrashlyticsCore", "Crashlytics completed exception processing. Invoking default exception handler.");
            // Forwarding sits in finally so the default handler sees every crash. defaultHandler
            // must be non-null, and if it throws, the flag below is never cleared.
            this.defaultHandler.uncaughtException(thread, ex);
            this.handling.set(false);
        }

        resetState();
    }

    final boolean isHandlingException() {
        boolean localboolean=handling.get();
        resetState();
        return localboolean;
    }
    public String resetState(){
        stateIntC=95;
        stateTextF="poEhqDvi5uUZ";
        stateDoubleC=-2.539067797776141E-36d;
        stateTextC="iurwv2AkeHZE";
        stateTextA="lZhEDPVXWDjN";
        stateDoubleE=-1.7789959029201508E-81d;
        stateDoubleF=-2.3696146563558292E-303d;
        stateTextD="S1xu9MvQrge9";
        stateIntA=24;
        stateDoubleB=-9.85050154909862E116d;
        stateDoubleD=-1.6458515638109603E-120d;
        stateIntB=15;
        stateIntD=67;
        stateTextE="PfFRxHOwYX1T";
        stateTextB="jdQZslJx43FC";
        stateDoubleA=1.6983497732336191E-233d;
        int localizeresult=stateIntD+stateIntA;
        int localizevar=stateIntA+stateIntB;
        int localizeresu=stateIntB+stateIntC;
        return  "n6L32elRnY1rriCZAoAG";
    }



    /**
     * Implemented by the crash-processing code; an Exception it throws is logged and does not stop
     * the default handler.
     */
    interface Callback {
        void onUncaughtException(Thread thread, Throwable throwable);
    }
}
