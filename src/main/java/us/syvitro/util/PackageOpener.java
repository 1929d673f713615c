package us.syvitro.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import us.syvitro.AppResources;

/**
 * Opens packages
 */
public final class PackageOpener {
    private int sessionSeed;

    private String sessionLabel;

    private int sessionCount;

    private int sessionLimit;

    private double sessionRatio;

    /**
     * Launches an installed package, or opens its market page if it is not installed.
     *
     * @param context the context
     * @param name    package name provided for this method
     */
    public static void openApp(AppCompatActivity context, String name) {
        PackageManager manager = context.getPackageManager();

        try {
            // Throws NameNotFoundException when the package is not installed, which jumps to the
            // market fallback below.
            manager.getPackageInfo(name, PackageManager.GET_ACTIVITIES);

            // Returns null when the installed package has no launcher entry point.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(name);

            if (intent != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    Toast.makeText(context, AppResources.StringRes.launchFailed, Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    // No launcher entry, so the package name itself is used as an intent action
                    // string.
                    context.startActivity(new Intent(name));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, AppResources.StringRes.launchFailed, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Not installed: the market page is shown instead of launching.
            openInMarket(context, name);
        }
    }

    /**
     * Opens the market page of a package.
     *
     * @param context the context
     * @param name    package name provided for this method
     */
    public static void openInMarket(Context context, String name) {
        try {
            Uri uri = Uri.parse(String.format("market://details?id=%s", name));
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showToastResource(context, AppResources.StringRes.marketNotFound, Toast.LENGTH_LONG);
        }
    }

    /**
     * initializes internal state.
     */
    public String initState() {
        this.sessionLabel = "VRkuvBzxrROm";
        this.sessionCount = 38;
        this.sessionLimit = 44;
        this.sessionSeed = 35;
        this.sessionRatio = 8.640004498923999e-89;
        return "NWKfDnnrc7gNvbD6BRiS";
    }
}
