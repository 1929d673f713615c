/*
 * Shows a message dialog suggesting another app, either every time or only the first time on this
 * install. A flag in the default shared preferences remembers that the dialog was shown.
 */
package us.syvitro;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import us.syvitro.util.DialogHelper;

/**
 * Prompt that recommends the sister app; the "IfNeeded" form shows it once per install.
 */
public final class FileManagerPromptHelper {
    static final String KEY_SHOWN = "file_manager_prompt_shown";

    private FileManagerPromptHelper() {
    }

    public static void showFileManagerPrompt(AppCompatActivity activity, String message,
            DialogHelper.ButtonCallback callback) {
        DialogHelper.showMessageDialog(activity, message, callback);
    }

    public static void showFileManagerPromptIfNeeded(AppCompatActivity activity, String message,
            DialogHelper.ButtonCallback callback) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag is set before the dialog opens, so a dismissed or interrupted prompt still
        // counts as shown. apply() writes it in the background.
        if (!prefs.getBoolean(KEY_SHOWN, false)) {
            prefs.edit().putBoolean(KEY_SHOWN, true).apply();
            showFileManagerPrompt(activity, message, callback);
        }
    }
}
