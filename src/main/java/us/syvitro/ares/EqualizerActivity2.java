/*
 * Declares an activity with no behaviour beyond the platform defaults.
 */
package us.syvitro.ares;

import android.app.Activity;

public class EqualizerActivity2 extends Activity {
}
