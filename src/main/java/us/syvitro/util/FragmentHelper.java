/*
 * Replaces whatever fragment sits in the activity's container view with a new one and skips
 * activities that are finishing. A normal commit is tried first; if it throws, the same replace is
 * retried with commitAllowingStateLoss, and a failure there is only printed. The instance fields
 * are set only by initState.
 */
package us.syvitro.util;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import us.syvitro.AppResources;

public final class FragmentHelper {
    private String note;
    private String token;
    private double factor;
    private String tag;
    private double ratio;
    private int total;
    private String label;
    private double offset;
    private int limit;
    private double margin;
    private double scale;
    private int count;
    private String prefix;
    private double weight;
    private int index;
    private double gain;
    private int size;
    private String suffix;
    private String caption;
    private double bias;
    private String title;

    /**
     * 交换碎片
     *
     * @param activity 所属Activity
     * @param fragment 新碎片
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment fragment) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            // commit throws IllegalStateException once the activity has saved its state. The
            // replace itself is queued, so this method returns before the new fragment is
            // attached.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(AppResources.ContainerIds.container, fragment)
                    .commit();
        } catch (Exception e1) {
            // A new transaction is begun because a transaction can be committed only once. The
            // state-loss commit can drop the change if the activity's state is later restored.
            try {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(AppResources.ContainerIds.container, fragment)
                        .commitAllowingStateLoss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Assigns constants to the instance fields and returns a fixed string; replaceFragment never
     * reads them.
     */
    public String initState() {
        scale = -5.121618715362175E143;
        index = 19;
        ratio = 3.779561366337156E136;
        label = "UoG4o7OBKee6";
        caption = "yF6TqY3NpAX8";
        title = "JUXLaOJ9krls";
        offset = 1.8640401969582586E179;
        count = 91;
        prefix = "qKtqGrqwPRX3";
        token = "w4UQRzrTwPui";
        size = 95;
        factor = 1.3877787807814457e-16;
        bias = 5.495056185746953e-298;
        limit = 43;
        total = 52;
        tag = "zYns8tkWAUhu";
        weight = -1.8730491301895953E145;
        gain = 9.53975825637984E134;
        margin = -1.5585472569555646e-136;
        note = "yGLweMDuP8i1";
        suffix = "HF5nsXgfTKsG";

        int sum = total + count;
        int otherSum = count + limit;

        return "iGjkv9jSLTuphNAgPoO7";
    }
}
