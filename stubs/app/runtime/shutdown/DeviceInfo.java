// Stand-in for Fabric's API key lookup (outside code that no registry serves): the key the app's
// manifest gives as meta-data "io.fabric.ApiKey", or null.
package app.runtime.shutdown;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DeviceInfo {
    public String getDeviceId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("io.fabric.ApiKey");
        } catch (Exception e) {
            return null;
        }
    }
}
