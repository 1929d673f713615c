// Stand-in for Fabric's id manager (outside code that no registry serves): the app's and device's
// identifiers that the kits put into settings requests, events and reports.
package app.runtime.shutdown;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import app.kit.internal.common.DeviceIdentifiers;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class AppInfo {
    private static final String PREF_INSTALL_ID = "install_uuid";
    private final Context context;
    private final InstallerPackageResolver installerResolver = new InstallerPackageResolver();

    public AppInfo(Context context) {
        this.context = context;
    }

    public String getAppIdentifier() {
        return context.getPackageName();
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public String getInstallerId() {
        return installerResolver.resolveInstallerPackage(context);
    }

    /** The application's label. */
    public String getDisplayName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** A random id made at the first call and kept for this installation. */
    public synchronized String getDescription() {
        SharedPreferences prefs = context.getSharedPreferences("app.kit.appinfo", Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_INSTALL_ID, id).apply();
        }
        return id;
    }

    public Map<DeviceIdentifiers.Entry, String> getDeviceIdentifiers() {
        Map<DeviceIdentifiers.Entry, String> ids = new EnumMap<>(DeviceIdentifiers.Entry.class);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            ids.put(DeviceIdentifiers.Entry.ANDROID_ID, androidId);
        }
        return Collections.unmodifiableMap(ids);
    }

    public String getDeviceModel() {
        // No slashes are stripped from the maker or model here, so a value holding "/" adds extra
        // separators. Fabric's id manager removes them from each part first.
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }

    /** Unknown here: no advertising-id service is asked. */
    public Boolean isLimitAdTrackingEnabled() {
        return null;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsBuildId() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getOsArchitecture() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
    }

    public static String getPlatformName() {
        return "Android";
    }

    public static String getPlatformVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
