// Stand-in for Fabric's settings request data (outside code that no registry serves): what the
// settings call sends as its query.
package app.cache.policy;

import java.util.LinkedHashMap;
import java.util.Map;

public class SettingsParams {
    final Map<String, String> query = new LinkedHashMap<>();

    public SettingsParams(String apiKey, String osVersion, String osBuildId, String osArch, String installerPackage,
            String appName, String installId, String packageHash, String iconHash, String kitVersion,
            int deliveryMechanism, String buildId) {
        query.put("api_key", apiKey);
        query.put("os_version", osVersion);
        query.put("os_build", osBuildId);
        query.put("arch", osArch);
        query.put("installer", installerPackage);
        query.put("app_name", appName);
        query.put("install_id", installId);
        query.put("package_hash", packageHash);
        query.put("icon_hash", iconHash);
        query.put("kit_version", kitVersion);
        query.put("source", Integer.toString(deliveryMechanism));
        query.put("build_id", buildId);
    }
}
