// Stand-in: the support-v4 helper that advrecyclerview 0.10.2 calls when an item animation ends; the 28.0.0
// support library used here no longer has it, so the list animations of the queue and playlist screens failed.
package android.support.v4.animation;

import android.view.View;

public final class AnimatorCompatHelper {
    private AnimatorCompatHelper() {
    }

    /** Puts the view's animator back on the default interpolator. */
    public static void clearInterpolator(View view) {
        view.animate().setInterpolator(null);
    }
}
