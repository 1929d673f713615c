// Stand-in for Fabric's id manager (outside code that no registry serves): the app's and device's
// identifiers that the kits put into settings requests, events and reports.
package app.runtime.shutdown;

import android.content.Context;

public class AppInfo {
    private final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }
}
