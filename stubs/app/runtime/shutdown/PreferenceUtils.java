// Stand-in for Fabric's common utilities (outside code that no registry serves): the small
// resource, id, hashing and closing helpers that the kits call.
package app.runtime.shutdown;

import android.content.Context;

import app.kit.KitManager;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static int getAppIconResId(Context context) {
        return context.getApplicationInfo().icon;
    }

    /** The build id that the app ships as the string resource "crash_build_id", or null. */
    public static String getBuildId(Context context) {
        int id = context.getResources().getIdentifier("crash_build_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** The application's package name. */
    public static String getAppName(Context context) {
        return context.getPackageName();
    }

    /** SHA-1 (hex) of the non-null parts joined, or null when there are none. */
    public static String join(String[] parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                joined.append(part.replace("-", "").toLowerCase());
            }
        }
        if (joined.length() == 0) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                KitManager.getLogger().error("Fabric", message, e);
            }
        }
    }

    public static boolean getBooleanResourceValue(Context context, String key, boolean defaultValue) {
        if (context != null) {
            int id = context.getResources().getIdentifier(key, "bool", context.getPackageName());
            if (id != 0) {
                return context.getResources().getBoolean(id);
            }
        }
        return defaultValue;
    }
}
