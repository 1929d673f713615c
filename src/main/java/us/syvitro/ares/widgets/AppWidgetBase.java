/*
 * Gives widget provider subclasses one helper that wraps a start of a service, picked by component
 * and action, in a PendingIntent with request code 0 and no flags.
 */
package us.syvitro.ares.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class AppWidgetBase extends AppWidgetProvider {
    protected static PendingIntent getServicePendingIntent(Context context, String action, ComponentName component) {
        Intent intent = new Intent(action);
        intent.setComponent(component);
        return PendingIntent.getService(context, 0, intent, 0);
    }
}
