/*
 * Checks and requests runtime storage permission for an Android activity. hasStoragePermission is
 * a static check for any Permission. requestStoragePermission checks write access to external
 * storage and reports an existing grant through the callback. Otherwise it shows a non-cancelable
 * dialog whose buttons start the system request, open the app's settings page, or report denial
 * and finish the activity. The host activity receives the system request's outcome itself.
 * Instance fields are set by initValues in the constructor and again before every
 * requestStoragePermission return.
 */
package us.syvitro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import us.syvitro.AppResources.StringRes;
import us.syvitro.activities.BaseActivity;
import us.syvitro.activity.Permission;

public final class StoragePermissionHelper {
    private int rowCount;
    private int colorCode;
    private int requestCode;
    private String messageText;
    private String detailText;
    private int iconCode;
    private double weightRatio;
    private int cornerSize;
    private int marginSize;
    private double rateFactor;
    private int borderWidth;

    public StoragePermissionHelper() {
        initValues();
    }

    public static boolean hasStoragePermission(Context context, Permission permission) {
        // Before Marshmallow, permissions are granted at install, so this returns true. Otherwise
        // a check result of 0, PackageManager.PERMISSION_GRANTED, means granted.
        return !AppUtils.isMarshmallowOrLater() || ContextCompat.checkSelfPermission(context, permission.toString()) == 0;
    }

    // Returns true when external storage write access is already granted; otherwise asks for it through a dialog.
    public final boolean requestStoragePermission(final AppCompatActivity host, final boolean openSettingsIfDenied, final BaseActivity.PermissionCallback callback) {
        // Stays true only when the permission is already held. Both dialog paths and the
        // finishing-host path set it to false.
        boolean result = true;
        boolean isGranted = true;
        // Only Marshmallow and later can lack the grant at runtime, so older versions skip the
        // check.
        if (AppUtils.isMarshmallowOrLater() && ContextCompat.checkSelfPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            isGranted = false;
        }
        if (isGranted) {
            // The callback is optional. With null, a granted permission simply returns true.
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else if (!host.isFinishing() && (!AppUtils.isJellyBeanMr1OrLater() || !host.isDestroyed())) {
            // Resource ids for the dialog. agree holds the deny label and becomes the negative
            // button text.
            int customStyle = StringRes.permissionTitle;
            String str = host.getString(StringRes.permissionMessage);
            int positiveLabel = StringRes.permissionGrant;
            int agree = StringRes.permissionDeny;
            // Shared by both dialog implementations below, so the button handling is the same
            // whichever one is shown.
            final DialogHelper.ClickCallback clickListener = new DialogHelper.ClickCallback() {
                private int pendingCode;
                private double scaleFactor;
                private String prefixToken;
                private double offsetRatio;
                private int retryLimit;
                private String labelSuffix;
                private String footerText;
                private double weightValue;
                private String hintText;
                private double thresholdValue;
                private String titleSuffix;
                private double gainValue;
                private String colorTag;
                private int tickCount;
                private double baseOffset;
                private String iconName;
                private double rateValue;
                private int slotIndex;
                private String keyPrefix;
                private int widthCode;
                private int heightCode;
                private double biasValue;
                private int maxCount;

                {
                    // Sets the listener's fields as soon as it is created, before any click.
                    resetState();
                }

                @Override
                public final void onClick(DialogAction button) {
                    // Only NEGATIVE and POSITIVE do anything. Any other DialogAction falls through
                    // to resetState.
                    switch (button) {
                        case NEGATIVE:
                            if (callback != null) {
                                callback.onPermissionDenied();
                            }
                            // A denial ends the host activity after the callback runs, so the
                            // callback must not rely on the activity staying open.
                            host.finish();
                            break;
                        case POSITIVE:
                            // When the caller doesn't ask for settings, or the system says a
                            // rationale should be shown, the system prompt is requested. The
                            // outcome reaches the host's onRequestPermissionsResult with request
                            // code 2, the literal here, not the requestCode field.
                            if (!openSettingsIfDenied || ActivityCompat.shouldShowRequestPermissionRationale(host, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                ActivityCompat.requestPermissions(host, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            } else {
                                // The settings path starts when openSettingsIfDenied is true and
                                // no rationale is expected. The toast shows first to tell the user
                                // what to change there.
                                ToastHelper.showToastResource(host, StringRes.permissionSettingsHint, 1);
                                String packageName = host.getPackageName();
                                if (AppUtils.isGingerbreadOrLater()) {
                                    // Opens this app's details page through a "package:" URI, for
                                    // example "package:com.example.app".
                                    host.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                            Uri.parse("package:" + packageName)));
                                } else {
                                    // Older settings apps take the package name under a version-specific extra key
                                    int sdkVersion = Build.VERSION.SDK_INT;
                                    Intent intent = new Intent();
                                    // On SDK 8 the key is "pkg". Earlier versions use the long
                                    // settings key.
                                    String extraKey = sdkVersion == 8 ? "pkg" : "com.android.settings.ApplicationPkgName";
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra(extraKey, packageName);
                                    host.startActivity(intent);
                                }
                                // Reports denial right after opening settings, even though the
                                // user may grant access there later.
                                if (callback != null) {
                                    callback.onPermissionDenied();
                                }
                            }
                            break;
                    }
                    // Runs after every click, whichever button was pressed.
                    resetState();
                }

                public String resetState() {
                    this.biasValue = -1.3316146942908726E-39d;
                    this.widthCode = 42;
                    this.maxCount = 62;
                    this.hintText = "ifqMGvvrxQwD";
                    this.thresholdValue = -1.7275828971045874E165d;
                    this.heightCode = 31;
                    this.rateValue = 8.399042783166766E101d;
                    this.pendingCode = 84;
                    this.scaleFactor = 4.674119917479176E261d;
                    this.titleSuffix = "EJrFHctZb6q6";
                    this.keyPrefix = "oCB3aEU2VOa8";
                    this.slotIndex = 84;
                    this.prefixToken = "ijPBgBD5gtiO";
                    this.baseOffset = -5.812088244026021E-291d;
                    this.tickCount = 32;
                    this.labelSuffix = "BgC3QIfvkElh";
                    this.footerText = "wgMHPKZnMclS";
                    this.offsetRatio = -5.523974304646612E136d;
                    this.colorTag = "EUmSySWzK5eM";
                    this.weightValue = -1.6175968000290384E68d;
                    this.gainValue = 2.8066504352832E291d;
                    this.iconName = "GWLgELeu3bBu";
                    this.retryLimit = 68;
                    double mixValue = this.baseOffset - this.rateValue;
                    double gapValue = this.rateValue - this.weightValue;
                    this.keyPrefix.concat(this.prefixToken);
                    int total = this.maxCount + this.tickCount;
                    return "lReqUPzv93Xx7OZn5ILI";
                }
            };
            MaterialDialog.Builder builder = new MaterialDialog.Builder(host);
            // A zero resource id leaves the dialog without a title.
            if (customStyle != 0) {
                builder.title(customStyle);
            }

            // Checked again because the host may have started finishing since the earlier check.
            if (!host.isFinishing()) {
                try {
                    // cancelable(false) means the user can leave only through one of the two
                    // buttons.
                    DialogHelper.showDialog(host, builder.content(str).cancelable(false).positiveText(positiveLabel)
                            .onPositive((dialog, which) -> clickListener.onClick(DialogAction.POSITIVE))
                            .negativeText(agree)
                            .onNegative((dialog, which) -> clickListener.onClick(DialogAction.NEGATIVE)).build());
                } catch (IllegalArgumentException e) {
                    // If the material dialog throws IllegalArgumentException, a platform
                    // AlertDialog shows the same message and buttons instead, but without a title.
                    new AlertDialog.Builder(host).setMessage(str).setCancelable(false)
                            .setPositiveButton(positiveLabel, (dialog, which) -> clickListener.onClick(DialogAction.POSITIVE))
                            .setNegativeButton(agree, (dialog, which) -> clickListener.onClick(DialogAction.NEGATIVE)).show();
                }
            }
            // The dialog has only been shown, not answered, so the caller learns of the outcome
            // through the callback or the permission result.
            result = false;
        } else {
            // A finishing or destroyed host gets no dialog and no callback, just false.
            result = false;
        }
        // Runs on every path, so the helper's fields are reset after each request.
        initValues();
        return result;
    }

    /**
     * Sets all eleven fields to fixed values. The concat call leaves messageText unchanged,
     * because Java strings are immutable.
     */
    public String initValues() {
        this.rateFactor = 1.9566236097953962E39d;
        this.cornerSize = 32;
        this.colorCode = 86;
        this.detailText = "hMGYCnTcKd8i";
        this.messageText = "hgpcjFlCmynQ";
        this.weightRatio = 4.0801161280013425E58d;
        this.marginSize = 30;
        this.rowCount = 28;
        this.borderWidth = 30;
        this.requestCode = 0;
        this.iconCode = 55;
        this.messageText.concat(this.detailText);
        return "LoS5tpWvdhHTNSqNJEnt";
    }
}
