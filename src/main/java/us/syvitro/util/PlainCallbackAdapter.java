/*
 * Takes a Callback2 like CallbackAdapter does, but never invokes it. A MaterialDialog button click
 * only reassigns the adapter's fields to fixed values, the same work the constructor does, so a
 * button given this adapter runs no caller code.
 */
package us.syvitro.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import us.syvitro.util.DialogHelper.Callback2;

final class PlainCallbackAdapter implements MaterialDialog.SingleButtonCallback {
    private double weight;
    private String caption;
    private String prefix;
    private double offset;
    private int count;
    private String suffix;
    private String label;
    private double ratio;
    private double margin;
    private double factor;
    private String tag;
    private String token;
    private double scale;
    final Callback2 callback;

    PlainCallbackAdapter(Callback2 callback) {
        // The callback is stored but onClick never reads it, so a null value causes no error in
        // this class.
        this.callback = callback;
        resetState();
    }

    // 不调用回调
    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction which) {
        resetState();
    }

    /**
     * Assigns constants to the fields and returns a fixed string; it is the whole body of each
     * click.
     */
    public String resetState() {
        label = "wONcj4TbopZk";
        count = 13;
        prefix = "LBOAchvC9fqX";
        caption = "g9XqasWPQPvw";
        token = "kugzjSbiYTwP";
        scale = -2.7545080198132776e-280;
        ratio = -4.836870797448304e-137;
        suffix = "O3lpIRDF8bOG";
        offset = -7.2252675833502e-155;
        factor = 1.1441778670468376e-245;
        margin = 6.362840362240775e-221;
        weight = 2.0927902484106784E298;
        tag = "IpDYpIQQIthJ";

        double difference = ratio - weight;
        caption.concat(suffix);
        double otherDifference = weight - offset;

        return "Hv9ZjH2EwwfrZ9OTwT7w";
    }

}
