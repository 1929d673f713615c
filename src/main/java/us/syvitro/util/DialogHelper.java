/*
 * Static helpers that show and dismiss dialogs and popup menus without crashing when the Activity
 * is finishing or its window is gone, plus three callback interfaces used by the adapter and
 * listener classes in this package. The show helpers first check isFinishing, then catch
 * BadTokenException and IllegalStateException from show and print the stack trace instead of
 * letting it propagate. showMessageDialog builds a two-button MaterialDialog from string resources
 * and routes it through showDialog, so it gets the same guards. The static helpers share no state;
 * the instance fields are written only by describeState.
 */
package us.syvitro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import us.syvitro.AppResources;

public final class DialogHelper {
    private String suffix;
    private double scale;
    private int count;
    private double offset;
    private double weight;
    private double delta;
    private String token;
    private String tag;
    private double factor;
    private String prefix;
    private double ratio;
    private String caption;
    private int limit;
    private String label;
    private int index;

    /**
     * Callback with no arguments, for callers that do not need to know which button was pressed;
     * CallbackAdapter and PlainCallbackAdapter take it.
     */
    public interface Callback2 {
        void onDone();
    }

    /**
     * Receives the DialogAction of the pressed button; showMessageDialog gives the same instance
     * to both of its buttons.
     */
    public interface ButtonCallback {
        void onButton(DialogAction which);
    }

    /**
     * Has the same shape as ButtonCallback. The click adapters pass the action MaterialDialog
     * reports, while the two DialogInterface listeners always pass POSITIVE or NEGATIVE.
     */
    public interface ClickCallback {
        void onClick(DialogAction which);
    }

    /**
     * 保证在退出时不弹出对话框而导致崩溃
     *
     * @param activity activity
     * @param dialog   对话框
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        // If the activity is finishing, the dialog is silently not shown and the caller gets no
        // signal of that.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException | IllegalStateException e) {
                // Only these two types are caught; any other exception thrown by show still
                // reaches the caller.
                e.printStackTrace();
            }
        }
    }

    /**
     * 保证对话框不被销毁异常所终止
     *
     * @param dialog 对话框
     */
    public static void dismissDialog(DialogInterface dialog) {
        // Catches every Exception, so a dismiss that fails, for example on a window that is
        // already gone, is printed and ignored.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示弹出菜单
     *
     * @param activity activity
     * @param menu     菜单
     * @return Activity 未结束时返回 true
     */
    public static boolean showPopupMenu(AppCompatActivity activity, PopupMenu menu) {
        // Starts false so that a finishing activity reports that nothing was shown.
        boolean ret = false;
        if (!activity.isFinishing()) {
            try {
                menu.show();
            } catch (WindowManager.BadTokenException | IllegalStateException e) {
                e.printStackTrace();
            }
            // This is set after the try, so true is returned even when show threw and the
            // exception was caught; true means only that the activity was not finishing.
            ret = true;
        }
        return ret;
    }

    /**
     * 显示信息对话框
     *
     * @param activity  activity
     * @param message   信息
     * @param onConfirm 两个按钮共用的回调
     */
    public static void showMessageDialog(AppCompatActivity activity, String message, final ButtonCallback onConfirm) {
        // Checked here and again inside showDialog. The early check also skips building the dialog
        // at all.
        if (!activity.isFinishing()) {
            // The dialogMessage resource is used as a format pattern with message as its single
            // argument, in the default locale; a pattern without a placeholder leaves the message
            // out of the text.
            showDialog(activity, new MaterialDialog.Builder(activity)
                    .title(AppResources.StringRes.dialogTitle)
                    .content(String.format(Locale.getDefault(), activity.getString(AppResources.StringRes.dialogMessage), message))
                    .positiveText(AppResources.StringRes.dialogPositive)
                    .negativeText(AppResources.StringRes.dialogNegative)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        private String suffix;
                        private int count;
                        private double offset;
                        private String caption;
                        private String label;
                        private double scale;
                        private double ratio;

                        {
                            // Instance initializer of the anonymous callback: it runs resetState
                            // once when the object is created, as the named adapters do in their
                            // constructors.
                            resetState();
                        }

                        @Override
                        public final void onClick(MaterialDialog dialog, DialogAction which) {
                            // Forwards the action to onConfirm, which is not null-checked; a null
                            // onConfirm throws only when the button is clicked.
                            onConfirm.onButton(which);
                            resetState();
                        }

                        public String resetState() {
                            label = "dnumnQZSwd6K";
                            scale = -2.384185791015625e-05;
                            ratio = -1.6763806343078613e-08;
                            offset = -4.0657581468206416e-19;
                            count = 76;
                            caption = "oYDEvwgvsxuo";
                            suffix = "VhsijQ87Mbia";
                            double difference = offset - ratio;
                            suffix.concat(label);
                            return "fLqaZeBSg2ktaSZRYxQS";
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        private double bias;
                        private String caption;
                        private double gain;
                        private String prefix;
                        private double offset;
                        private String suffix;
                        private double margin;
                        private double factor;
                        private String tag;
                        private String label;
                        private double scale;
                        private String token;
                        private double weight;
                        private String note;

                        {
                            resetState();
                        }

                        @Override
                        public final void onClick(MaterialDialog dialog, DialogAction which) {
                            // Reaches the same onConfirm as the positive button, so the two
                            // buttons differ only in the DialogAction value that is passed.
                            onConfirm.onButton(which);
                            resetState();
                        }

                        public String resetState() {
                            scale = 1.9383127018156437e-266;
                            label = "Lb947Xgk1eYy";
                            margin = 1.3719477256572705e-274;
                            weight = -1.6279332111523082E239;
                            factor = 7.177997053961861E23;
                            caption = "qijqtW3zH65O";
                            offset = -1.2468324983583301e-18;
                            prefix = "UC1hUpySc3ub";
                            token = "uXuqF7ZhtOJL";
                            bias = -5.08277688823973e-121;
                            tag = "qjK6Ulpckjv5";
                            suffix = "NgDrzNYk8N2w";
                            gain = 2.4323769224623388E58;
                            note = "fSAdNibuNRwN";
                            double difference = bias - offset;
                            note.concat(tag);
                            tag.concat(suffix);
                            double otherDifference = offset - margin;
                            return "On5CsMMIrn71u1lotgaa";
                        }
                    })
                    .build());
        }
    }

    /**
     * Overwrites the instance fields with constants and returns a fixed string; it reads no
     * argument and nothing outside this object.
     */
    public String describeState() {
        label = "Z8JvQrLlNNkz";
        caption = "fXtUiGJQ9wgt";
        count = 61;
        limit = 31;
        scale = 6.360649433202184E73;
        prefix = "cEJa94CudeSP";
        offset = -2.6909547680273773E176;
        suffix = "PNQFZUfWHcN6";
        ratio = 6.427752177035961E60;
        factor = -2.91257520521942E60;
        index = 96;
        weight = -1.0094468286580387E306;
        tag = "WBntk1nvySKN";
        delta = 2.7369110631344083e-46;
        token = "ts6IfgBXdlTH";

        prefix.concat(label);
        double difference = ratio - offset;

        return "hvRaZCLpHj9csQBZ7kgR";
    }
}
