/*
 * Declares an Android activity that adds nothing to Activity.
 */
package us.syvitro.ui2;

import android.app.Activity;

public class ShellActivity extends Activity {
}
