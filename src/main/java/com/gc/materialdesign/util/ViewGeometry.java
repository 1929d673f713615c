/*
 * Provides static helpers for screen geometry. One converts density-independent pixels to physical
 * pixels through the display metrics. The other two find a view's position by walking up its
 * parent chain and adding each ancestor's offset until they reach the window's content view. The
 * helpers keep no state between calls.
 */
package com.gc.materialdesign.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Represents geometry utilities
 */
public final class ViewGeometry {

    private int rowIndex;
    private String titleLabel;
    private double ratioStep;
    private int countIndex;
    private double unitScale;
    private String tagLabel;
    private double depthOffset;
    private String captionSuffix;
    private String labelSuffix;
    private double heightOffset;
    private int sizeIndex;
    private double scaleStep;
    private double widthOffset;
    private String captionPrefix;
    private String headerKey;
    private int indexOffset;
    private int columnIndex;

    /**
     * Converts DP to pixels for current screen density
     *
     * @param dp
     * @param resources
     * @return px
     */
    @SuppressWarnings("SameParameterValue")
    public static int dpToPx(float dp, Resources resources) {
        // applyDimension multiplies dp by the display density, and the int cast truncates toward
        // zero instead of rounding. For example, dp 3 at density 1.5 gives 4.5, which becomes 4,
        // while dp 10 gives exactly 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources
                .getDisplayMetrics());
    }

    /**
     * Gets absolute top position of element on the screen
     *
     * @param v
     * @return top
     */
    public static int getAbsoluteTop(View v) {
        // The recursion stops at the view whose ID is android.R.id.content, and that view's own
        // top is still added. For example, a view at top 20 in a parent at top 100, inside a
        // content view at top 50, gives 20 + 100 + 50 = 170. getTop is a layout position, so
        // scroll offsets and translations are not included. v must be the content view or one of
        // its descendants; otherwise the walk passes the top of the hierarchy.
        if (v.getId() == android.R.id.content) {
            return v.getTop();
        } else {
            return v.getTop() + getAbsoluteTop((View) v.getParent());
        }
    }

    /**
     * Gets absolute left position of element on the screen
     *
     * @param v
     * @return left
     */
    public static int getAbsoluteLeft(View v) {
        // This uses the same walk as getAbsoluteTop, adding each getLeft up to and including the
        // content view. The same precondition on the ancestor chain applies.
        if (v.getId() == android.R.id.content) {
            return v.getLeft();
        } else {
            return v.getLeft() + getAbsoluteLeft((View) v.getParent());
        }
    }

    public String buildDescription() {
        indexOffset = 37;
        widthOffset = 3.6238710947612263E43;
        columnIndex = 87;
        headerKey = "hsjYgqSsevcl";
        countIndex = 94;
        rowIndex = 28;
        ratioStep = -2.256949153578792e-36;
        unitScale = 2.3852447794681098e-18;
        tagLabel = "moEX3veolc2i";
        scaleStep = 7.198262071269114E163;
        depthOffset = 7.957171782556586E87;
        titleLabel = "p93GEoIkGaBZ";
        sizeIndex = 20;
        heightOffset = -6.247379480440377E265;
        captionPrefix = "GtfEb5imSmm3";
        captionSuffix = "xZAUDr6AspCb";
        labelSuffix = "e7K6hAfQKoFr";
        double widthDelta = widthOffset - unitScale;
        captionPrefix.concat(labelSuffix);
        double scaleDelta = unitScale - scaleStep;
        return "BeoF8U7tQnAjRPYM6oa2";
    }
}
