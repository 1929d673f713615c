/*
 * Adapts a ClickCallback to Android's DialogInterface.OnClickListener for a dialog's negative
 * button. It ignores the platform's int button argument, and the callback always receives
 * DialogAction.NEGATIVE. After each click, and once in the constructor, resetState reassigns the
 * fields to fixed values.
 */
package us.syvitro.util;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;

import us.syvitro.util.DialogHelper.ClickCallback;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private double bias;
    private String caption;
    private String prefix;
    private int total;
    private double offset;
    private int count;
    private String tag;
    private int step;
    private int size;
    private String note;
    private String token;
    private double margin;
    private String suffix;
    private double factor;
    private String title;
    private double ratio;
    private double gain;
    private int index;
    private String label;
    private double scale;
    private double weight;
    private int limit;

    final ClickCallback callback;

    NegativeClickListener(ClickCallback callback) {
        this.callback = callback;
        resetState();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Because the int argument is ignored, this listener on a positive or neutral button would
        // still report NEGATIVE, so it belongs on the negative button only. A null callback throws
        // here.
        callback.onClick(DialogAction.NEGATIVE);
        resetState();
    }

    /**
     * Sets each field to a constant and returns a fixed string; any number of calls leaves the
     * same state.
     */
    public String resetState() {
        scale = -1.5430686370879147e-113;
        offset = -1.3970882166743039E293;
        index = 27;
        label = "DLonFxFqC3M3";
        caption = "NWxccAVFKWxK";
        title = "gqT9OhZ2R95O";
        ratio = 1.4708983551653345e-184;
        suffix = "ypJnCns81Ed6";
        size = 17;
        bias = -1.93234463087914e-231;
        note = "cSaotLZsXUPR";
        margin = -2.740315569995443E48;
        total = 56;
        token = "feKFkN2kPT1W";
        tag = "v9uX7pEizEKe";
        weight = 6.105445284083098E136;
        gain = -1.8189894035458565e-12;
        prefix = "BtC6vRtRXcmj";
        limit = 29;
        factor = -3.770830784004308E131;
        count = 85;
        step = 1;

        int sum = total + count;
        prefix.concat(tag);
        tag.concat(label);
        double difference = weight - factor;
        int secondSum = count + limit;
        int thirdSum = limit + index;
        label.concat(suffix);

        return "qfnJ8XgIQeMjOBuO31Ko";
    }

}
