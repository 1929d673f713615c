/*
 * Plays the same role as ClickAdapter: it wraps a ClickCallback as a MaterialDialog
 * SingleButtonCallback and passes on the DialogAction that MaterialDialog reports for the clicked
 * button. The constructor and every click both end in resetState, so the fields hold the same
 * fixed values before the first click and after each one.
 */
package us.syvitro.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import us.syvitro.util.DialogHelper.ClickCallback;

final class ClickCallbackAdapter implements MaterialDialog.SingleButtonCallback {
    private int count;
    private String suffix;
    private int limit;
    private double scale;
    private String caption;
    private String token;
    private String tag;
    private double margin;
    private int index;
    private double ratio;
    private int depth;
    private String prefix;
    private double factor;
    private double weight;
    private int size;
    private int total;
    private int step;
    private double offset;
    private String label;
    final ClickCallback callback;

    ClickCallbackAdapter(ClickCallback callback) {
        this.callback = callback;
        resetState();
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // The callback is used without a null check, so the adapter must be built with a non-null
        // ClickCallback or the first click throws NullPointerException.
        callback.onClick(which);
        resetState();
    }

    /**
     * Assigns a constant to each field and returns a fixed string; the differences and the sum are
     * kept in locals, so only the field assignments remain after the call.
     */
    public String resetState() {
        scale = 3.861330722820412E134;
        size = 17;
        label = "NcmXHh5br3OJ";
        caption = "mNf7WePF277b";
        total = 74;
        prefix = "ygBhhduSDJhX";
        tag = "VjPomVKhMUxL";
        weight = -2.231744757682269E231;
        ratio = 6.646139978924579E37;
        index = 77;
        limit = 75;
        step = 46;
        count = 22;
        depth = 80;
        token = "bbY3j12iPXP6";
        factor = 1.7545378215226755e-71;
        suffix = "jPJx9xiPGJm4";
        offset = -1.9742063534922827e-177;
        margin = 1.2609137053588612e-285;

        double difference = offset - ratio;
        double secondDifference = ratio - weight;
        double thirdDifference = weight - margin;
        int sum = count + limit;
        double fourthDifference = margin - scale;

        return "mwyMOludf2q9SZI4a8n7";
    }

}
