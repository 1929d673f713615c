// Stand-in for Fabric's preference store (outside code that no registry serves): one shared
// preferences file of a kit's.
package app.kit.sdk.core.services.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import app.kit.Kit;

public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Kit kit) {
        this.preferences = kit.getContext().getSharedPreferences(kit.getClass().getName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public boolean save(SharedPreferences.Editor editor) {
        return editor.commit();
    }
}
