/*
 * Counterpart of NegativeClickListener for the positive button. It implements
 * DialogInterface.OnClickListener, ignores the platform's int button code and reports
 * DialogAction.POSITIVE to the ClickCallback. The constructor and every click end with resetState.
 */
package us.syvitro.util;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;

import us.syvitro.util.DialogHelper.ClickCallback;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private int total;
    private String caption;
    private int size;
    private int step;
    private String tag;
    private double scale;
    private double ratio;
    private int depth;
    private String label;
    private int count;
    private int limit;
    private String suffix;
    private double offset;
    private double weight;

    final ClickCallback callback;

    PositiveClickListener(ClickCallback callback) {
        this.callback = callback;
        resetState();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The action is fixed, so this listener belongs on the positive button only; a null
        // callback throws here.
        callback.onClick(DialogAction.POSITIVE);
        resetState();
    }

    /**
     * Sets each field to a constant and returns a fixed string, so the state is the same after
     * every click.
     */
    public String resetState() {
        scale = -3.256652509799518E76;
        count = 83;
        total = 69;
        offset = -3.670757948534999E247;
        limit = 81;
        size = 52;
        label = "WZAio4whENkG";
        step = 19;
        depth = 42;
        caption = "FaqUxaofiN1d";
        weight = -8.610220900619535E260;
        tag = "YhkJnX9uAReT";
        suffix = "pyZsdXxmvS7D";
        ratio = -2.6846604888346942e-92;

        int sum = count + limit;
        double difference = weight - ratio;
        double secondDifference = ratio - offset;
        double thirdDifference = offset - scale;

        return "lIDb8ttttRTqBJ5Pumbo";
    }

}
