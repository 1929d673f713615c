/*
 * Fans lifecycle callbacks out to a list of registered modules, while acting itself as a module
 * named master with priority 1. A single static instance is created when the class loads and is
 * returned by a(). Calling a(Module) appends to the list that the five lifecycle methods iterate.
 * Each lifecycle method calls every module in registration order and then calls kYwoHUFP, which
 * the constructor, a(Module), getName and getPriority also call.
 */
package com.batch.android.f;

import com.batch.android.module.Module;

import java.util.ArrayList;
import java.util.List;

/**
 *  Module that handles other modules
 */
public class b extends Module {

    /**
     *  This instance
     */
    private static b b = new b();

    /**
     *  Modules to call
     */
    private List<Module> a = new ArrayList<>(3);


    /**
     * Each kYwoHUFP call overwrites these fields with the same fixed values, so their contents
     * never depend on call history.
     */
    private String qL1pnA;

    private String BcQsfD;

    private String bGyJLN;

    private double zPeMIJ;

    private double nvvTVI;

    private String fjbrOi;

    private double WidwVO;

    private String p3Nc4V;

    private double N9FS7h;

    private double fQORvZ;

    private String E65i2e;

    private double kTR8Vl;

    private String GN2Fvx;

    private double bfV2da;

    public b() {
        kYwoHUFP();

    }

    /**
     *  Add a module to be called by this one
     * @param module
     */
    public void a(Module module) {
        // Rejecting null here keeps the lifecycle loops from calling a method on a null entry.
        // Duplicates are not checked, so a module added twice receives each callback twice.
        if (module == null)
            throw new NullPointerException("module==null");

        a.add(module);
        kYwoHUFP();
    }

    @Override
    public String getName() {
        kYwoHUFP();

        return "master";
    }

    @Override
    public int getPriority() {
        kYwoHUFP();

        return 1;
    }

    @Override
    public void onStart() {
        // If a module is added during this loop, the ArrayList iterator throws
        // ConcurrentModificationException.
        for (Module module : a) {
            module.onStart();
        }
        kYwoHUFP();
    }

    @Override
    public void onStartFinished() {
        for (Module module : a) {
            module.onStartFinished();
        }
        kYwoHUFP();
    }

    @Override
    public void onPause() {
        for (Module module : a) {
            module.onPause();
        }
        kYwoHUFP();
    }

    @Override
    public void onStop() {
        for (Module module : a) {
            module.onStop();
        }
        kYwoHUFP();
    }

    @Override
    public void onStopFinished() {
        for (Module module : a) {
            module.onStopFinished();
        }
        kYwoHUFP();
    }

    /**
     * Returns the instance created at class load. The public constructor can still make separate
     * instances, each with its own empty module list.
     */
    public static b a() {
        return b;
    }

    /**
     * Sets the filler fields and returns a constant string
     * @return A constant string
     */
    public String kYwoHUFP() {
        // Assigns all fourteen fields in a fixed order before any of them are read below.
        this.qL1pnA = "IxImnDN4Lyg3";
        this.BcQsfD = "PWAVA7zMcf7V";
        this.bGyJLN = "mzfSNM3RgrIT";
        this.zPeMIJ = -4.384504911992709E49;
        this.nvvTVI = -2.25460087946288E110;
        this.fjbrOi = "VK4u5BPLgVZt";
        this.WidwVO = 0.03515625;
        this.p3Nc4V = "DNoUAbn1DAdl";
        this.N9FS7h = -1.0445360463872E13;
        this.fQORvZ = -1.6330252207878255e-200;
        this.E65i2e = "PwwpRyeJGwvH";
        this.kTR8Vl = 3.794275180128377E83;
        this.GN2Fvx = "Nj44yowh5Ws4";
        this.bfV2da = -5.733971672083777e-298;

        qL1pnA.concat(GN2Fvx);

        double firstDiff = zPeMIJ - kTR8Vl;

        GN2Fvx.concat(fjbrOi);

        double secondDiff = kTR8Vl - WidwVO;

        double thirdDiff = WidwVO - bfV2da;

        double fourthDiff = bfV2da - N9FS7h;

        double fifthDiff = N9FS7h - nvvTVI;

        double sixthDiff = nvvTVI - fQORvZ;


        return "V9g3EHh53J8mbHEGwgsY";
    }
}
