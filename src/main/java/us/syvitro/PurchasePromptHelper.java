package us.syvitro;

import android.app.Activity;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.PackageOpener;

/**
 * The "upgrade to pro" prompt. It opens the app's store page; only the unlock that sets
 * "proversion" makes the app pro, and a pro user is never prompted.
 */
public final class PurchasePromptHelper {
    static final String KEY_LAUNCHES = "purchase_prompt_launches";
    static final int LAUNCHES_BETWEEN_PROMPTS = 10;

    private PurchasePromptHelper() {
    }

    /**
     * Counts a start of the app and shows the prompt on every tenth start of a free copy.
     *
     * @return true when the prompt was shown
     */
    public static boolean shouldShowPurchasePrompt(Activity activity) {
        AppSettings settings = AppSettings.getInstance(activity);
        if (settings.isProversion()) {
            return false;
        }
        SharedPreferences prefs = settings.getPreferences();
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches % LAUNCHES_BETWEEN_PROMPTS != 0) {
            return false;
        }
        showPurchasePromptNow(activity);
        return true;
    }

    /**
     * Shows the prompt; its positive button opens the store page of the app.
     */
    public static void showPurchasePromptNow(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        DialogHelper.showDialog(activity, new MaterialDialog.Builder(activity)
                .title("Pro version")
                .content("This feature is part of the pro version. Upgrade now?")
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        PackageOpener.openInMarket(activity, activity.getPackageName());
                    }
                })
                .build());
    }
}
