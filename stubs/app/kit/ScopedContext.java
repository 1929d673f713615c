// Stand-in for Fabric's per-kit context (outside code that no registry serves): wraps the app's
// context so that each kit keeps its files and preferences apart, under ".Fabric/<kit id>".
package app.kit;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.File;

class ScopedContext extends ContextWrapper {
    private final String componentName;
    private final String componentPath;

    ScopedContext(Context base, String componentName, String componentPath) {
        super(base);
        this.componentName = componentName;
        this.componentPath = componentPath;
    }

    @Override
    public File getFilesDir() {
        File dir = new File(super.getFilesDir(), componentPath);
        dir.mkdirs();
        return dir;
    }

    @Override
    public File getCacheDir() {
        File dir = new File(super.getCacheDir(), componentPath);
        dir.mkdirs();
        return dir;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(componentName + ":" + name, mode);
    }
}
