/*
 * Adapts a no-argument Callback2 to a MaterialDialog single-button callback. A button click runs
 * the callback's onDone, if one was given, and then reassigns the adapter's fields to fixed
 * values, the same step the constructor takes.
 */
package us.syvitro.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import us.syvitro.util.DialogHelper.Callback2;

final class CallbackAdapter implements MaterialDialog.SingleButtonCallback {
    private double offset;
    private String label;
    private String suffix;
    private double scale;
    private double ratio;
    private int step;
    private int count;
    private String caption;
    final Callback2 callback;

    CallbackAdapter(Callback2 callback) {
        this.callback = callback;
        resetState();
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction which) {
        // A null callback is accepted here; the click then only resets the fields.
        if (callback != null) {
            callback.onDone();
        }
        resetState();
    }

    /**
     * Writes a constant into each field and returns a fixed string, so repeated calls always leave
     * the same state.
     */
    public String resetState() {
        label = "N2LFpp2BoC19";
        scale = 6.211381958656337E48;
        ratio = 8.065892737088605e-308;
        step = 1;
        offset = -4.661462957000129e-156;
        caption = "sV7S3wBwUe7g";
        count = 77;
        suffix = "QpEVd8Dax6TV";

        int sum = count + step;

        return "dakCHjFKEiSSBqFvClAK";
    }

}
