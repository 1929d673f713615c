// Stand-in for Fabric's cached-settings store (outside code that no registry serves): keeps the last
// fetched settings as JSON in a file of the kit's.
package app.cache.policy;

import app.kit.Kit;
import app.kit.KitManager;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class InitCallback {
    private final Kit kit;

    public InitCallback(Kit kit) {
        this.kit = kit;
    }

    private File file() {
        return new File(kit.getContext().getFilesDir(), "settings.json");
    }

    public JSONObject read() {
        File file = file();
        if (!file.exists()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            KitManager.getLogger().error("Fabric", "Failed to read cached settings", e);
            return null;
        }
    }

    public void write(JSONObject json) {
        try {
            Files.write(file().toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            KitManager.getLogger().error("Fabric", "Failed to cache settings", e);
        }
    }
}
