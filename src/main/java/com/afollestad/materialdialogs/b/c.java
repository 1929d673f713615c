/*
 * Loads typefaces from the app's assets/fonts folder and caches them by path in a static map
 * shared by all callers.
 */
package com.afollestad.materialdialogs.b;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public final class c {

    private static final SimpleArrayMap<String, Typeface> a = new SimpleArrayMap<String, Typeface>();

    public static Typeface a(Context context, String typefacePath) {
        // Locking the map makes lookup and insert one step, so concurrent callers create each font
        // only once; a failed load returns null and caches nothing, so the next call retries. E.g.
        // "a.ttf" loads fonts/a.ttf.
        synchronized (a) {
            Typeface cached;
            if (!a.containsKey(typefacePath)) {
                try {
                    cached = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", typefacePath));
                    a.put(typefacePath, cached);
                } catch (RuntimeException e) {
                    return null;
                }
            } else {
                cached = a.get(typefacePath);
            }
            return cached;
        }
    }

    private double FcCcql;
    private double GGElWl;
    private String ZC1CtJ;
    private String vfIOr8;

    /**
     * Sets the four private fields to fixed values and returns a fixed string.
     */
    public String hPJ2ZNHe() {
        this.vfIOr8 = "wYDTklp3OKMJ";
        this.FcCcql = 5.837291072447402e-232;
        this.GGElWl = 6.286430652052512e-100;
        this.ZC1CtJ = "B1O44oBgHKak";
        double diff = FcCcql - GGElWl;
        return "jiwArAWa5fpTxV6spF79";
    }
}
