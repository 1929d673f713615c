/*
 * Reads the Crashlytics Unity version string from the manifest metadata of a given package. The
 * lookup runs again on every getUnityVersion call. It yields null when the value can't be found.
 * resetConstants only fills fields.
 */
package com.a.a.crash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class UnityVersionProvider implements VersionSource
{
    private final String packageName;
    private int countD;
    private double ratioA;
    private int countB;
    private int countF;
    private int countC;
    private int countA;
    private String labelA;
    private int countE;
    private int countH;
    private int countG;
    private final Context context;

    public UnityVersionProvider(final Context context, final String packageName) {
        this.context = context;
        this.packageName = packageName;
        this.resetConstants();
    }
    
    @Override
    public final String getUnityVersion() {
        final PackageManager packageManager = this.context.getPackageManager();
        String s = null;
        try {
            // 128 is PackageManager.GET_META_DATA; without this flag the returned ApplicationInfo
            // has no metaData filled in.
            final Bundle metaData = packageManager.getApplicationInfo(this.packageName, 128).metaData;
            if (metaData != null) {
                s = metaData.getString("io.fabric.unity.crashlytics.version");
            }
        }
        catch (Exception ex) {}
        this.resetConstants();
        return s;
    }

    // Assigns fixed filler values; the results are not used.
    public String resetConstants() {
        this.countB = 95;
        this.countA = 63;
        this.labelA = "dBEjTKgX4h83";
        this.countE = 77;
        this.countD = 75;
        this.ratioA = 4.6185398239523735E-139;
        this.countH = 7;
        this.countG = 52;
        this.countF = 19;
        this.countC = 57;
        return "YpExKVy4a3Zx44NxEurz";
    }
}
