/*
 * Static helpers that read values from the Context's current theme, derive colors from them, and
 * focus a dialog's input field. Each theme reader obtains a one-attribute TypedArray, reads index
 * 0 with a fallback, and recycles the array in a finally block, so it is released even when
 * reading throws. The color helpers build on each other: a(Context) reads the primary text color,
 * tests its darkness with a(int) and scales the alpha with a(int, float). d builds a two-state
 * ColorStateList the same way, and the ColorStateList reader delegates to d when the attribute
 * holds a plain color.
 */
package com.afollestad.materialdialogs.b;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public final class a_2 {
    private String DnnakX;
    private String GxSBkB;
    private String gwmtcN;

    private int HTHjsM;
    private int MRwJ58;
    private int CkJL36;

    private double qF48cI;
    private double qjO3EO;
    private double dlvlLL;

    // Black or white at 30% alpha, depending on whether the theme's primary text color is dark
    public static int a(Context context) {
        // The fallback 0 is transparent black, and a(int) rates it dark because its luminance is
        // 0, so a theme without textColorPrimary yields black; 255 * 0.3 = 76.5 rounds to an alpha
        // of 77.
        return a(
                a(a(context, android.R.attr.textColorPrimary, 0)) ? Color.BLACK : Color.WHITE,
                0.3f);
    }

    /**
     * Scales only the alpha channel and keeps RGB; e.g. opaque white with factor 0.4 gives alpha
     * round(255 * 0.4) = 102. Callers in this class pass 0.3 and 0.4.
     */
    public static int a(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Returns defaultVal when the theme lacks the attribute; the finally block runs after the
     * return value has been computed, so recycling cannot affect it.
     */
    public static int a(Context context, int attr, int defaultVal) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultVal);
        } finally {
            a.recycle();
        }
    }

    /**
     * Plain color values become a two-state list via d, so they gain a 40% alpha disabled state;
     * references to color state list resources are loaded by getColorStateList; an unset
     * attribute, or one for which getColorStateList gives null, yields defaultVal.
     */
    public static ColorStateList a(Context context, int attr, ColorStateList defaultVal) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue value = a.peekValue(0);
            if (value != null) {
                // This range covers literal color values, whose data field is the packed ARGB int;
                // a literal fully transparent color (data 0) is treated by d as no color and
                // replaced with textColorPrimary.
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    return d(context, value.data);
                }
                final ColorStateList stateList = a.getColorStateList(0);
                if (stateList != null) {
                    return stateList;
                }
            }
        } finally {
            a.recycle();
        }
        return defaultVal;
    }

    /**
     * Resolves with reference following enabled; if the attribute does not resolve or is not text,
     * v.string stays null and null is returned, and the cast assumes the resolved text is a plain
     * String.
     */
    public static String a(Context context, int attr) {
        TypedValue v = new TypedValue();
        context.getTheme().resolveAttribute(attr, v, true);
        return (String) v.string;
    }

    public static GravityEnum a(Context context, int attr, GravityEnum defaultVal) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            int default_;
            // Encodes defaultVal as the integer the attribute stores, START 0, CENTER 1, END 2;
            // defaultVal must not be null, because switching on a null enum throws
            // NullPointerException.
            switch (defaultVal) {
                case START:
                default_ = 0;
                break;
                case CENTER:
                default_ = 1;
                break;
                case END:
                default_ = 2;
                break;
                default:
                default_ = 0;
                break;
            }
            // Any stored integer other than 1 or 2, e.g. 5, decodes to START.
            switch (a.getInt(0, default_)) {
                case 1:
                return GravityEnum.CENTER;
                case 2:
                return GravityEnum.END;
                default:
                return GravityEnum.START;
            }
        } finally {
            a.recycle();
        }
    }

    public static Drawable b(Context context, int attr) {
        return e(context, attr);
    }

    /**
     * Returns null when the attribute is unset, because getDrawable takes no fallback argument.
     */
    private static Drawable e(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static int c(Context context, int attr) {
        return f(context, attr);
    }

    private static int f(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // -1 signals an unset attribute; a set dimension is converted to whole pixels for the
            // current display metrics.
            return a.getDimensionPixelSize(0, -1);
        } finally {
            a.recycle();
        }
    }

    public static boolean a(Context context, int attr, boolean defaultVal) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultVal);
        } finally {
            a.recycle();
        }
    }

    public static boolean a(int color) {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 to get perceived brightness from 0
        // to 255, and counts the color as dark when brightness is at most half; mid gray 128 gives
        // 1 - 128/255 ≈ 0.498 (light), while 127 gives ≈ 0.502 (dark). Alpha is ignored.
        return 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0 >= 0.5;
    }

    public static void a(View v, Drawable d) {
        // setBackground exists only from API 16, so older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }
    }

    /**
     * Throws ClassCastException unless di is a MaterialDialog. If dialog.getInputEditText() is null, nothing is scheduled.
     */
    public static void a(DialogInterface di, final MaterialDialog.Builder builder) {
        final MaterialDialog dialog = (MaterialDialog) di;
        if (dialog.getInputEditText() != null) {
            // Posting runs the focus and keyboard request on the view's UI thread after work
            // already queued there, rather than at once.
            dialog.getInputEditText().post(new Runnable() {
                private int M3dSrI;
                private double MkzuJ2;
                private int QECODw;
                private double T4X2za;
                private String ZriLmp;
                private double ajyxco;
                private int dEmUHN;
                private int dVvVHl;
                private int p1TVZb;
                private int tMMX4X;
                private double togzhD;
                private String v274sR;
                private String vR2rhi;
                private String vS3mGY;

                {
                    // The initializer calls fzR4R2rx once at construction, and run calls it again
                    // after showing the keyboard.
                    fzR4R2rx();
                }

                @Override
                public final void run() {
                    // Focus is requested first because showSoftInput is given this same view to
                    // show the keyboard for.
                    dialog.getInputEditText().requestFocus();
                    InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // If the service lookup gives null, the field still gets focus but no keyboard
                    // is requested.
                    if (imm != null) {
                        imm.showSoftInput(dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                    }
                    fzR4R2rx();
                }

                // Assigns fixed values to the Runnable's private fields and returns a fixed
                // string; run ignores the result.
                public String fzR4R2rx() {
                    this.MkzuJ2 = 5.88187374856338E149;
                    this.togzhD = -3.683364909696872e-211;
                    this.tMMX4X = 6;
                    this.M3dSrI = 59;
                    this.T4X2za = 6.212971049969201E297;
                    this.dVvVHl = 44;
                    this.v274sR = "mwXUCoj3xqMl";
                    this.p1TVZb = 40;
                    this.QECODw = 96;
                    this.dEmUHN = 52;
                    this.ajyxco = 3.0034669009979487e-246;
                    this.ZriLmp = "v64GZrT14uzC";
                    this.vS3mGY = "DWmpqmBA7xQ8";
                    this.vR2rhi = "WVdHwzHBCVYo";
                    int sum1 = p1TVZb + dEmUHN;
                    int sum2 = dEmUHN + M3dSrI;
                    double diff = ajyxco - togzhD;
                    return "EdS1lgV1LJbspzkE4dEx";
                }
            });
        }
    }

    /**
     * State sets are matched in order, so the disabled set must come before the empty set, which
     * matches every state and would otherwise shadow it; e.g. opaque red 0xFFFF0000 gives disabled
     * 0x66FF0000, since 255 * 0.4 = 102 = 0x66.
     */
    public static ColorStateList d(Context context, int widgetColor) {
        // Falls back to the theme's primary text color when no color is given
        int textColorPrimary = a_2.a(context, android.R.attr.textColorPrimary, 0);
        // Zero means no color was supplied, so a fully transparent color cannot be requested
        // through this method.
        if (widgetColor == 0) {
            widgetColor = textColorPrimary;
        }
        int disabled = a_2.a(widgetColor, 0.4f);
        int[][] states = new int[][]{
                // Disabled
                new int[]{-android.R.attr.state_enabled},
                // Any other state
                new int[]{}
        };
        int[] colors = new int[]{
                disabled,
                widgetColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Sets the instance fields to fixed values and returns a fixed string; none of the static
     * helpers read these fields.
     */
    public String slPZPadQ() {
        this.qjO3EO = 1.668739871813211E95;
        this.dlvlLL = 1.5015623213873257e-145;
        this.DnnakX = "kTBI3VvlLYxS";
        this.qF48cI = 1.1433487528543532E41;
        this.gwmtcN = "xG8aAZL3P94h";
        this.HTHjsM = 25;
        this.MRwJ58 = 93;
        this.CkJL36 = 77;
        this.GxSBkB = "ErmsvLVmVIVM";
        this.DnnakX.concat(this.GxSBkB);
        this.GxSBkB.concat(this.gwmtcN);
        double diff = dlvlLL - qF48cI;
        return "BbHBOfc2TRlVSQuxVzQH";
    }
}
