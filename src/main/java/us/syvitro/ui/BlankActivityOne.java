/*
 * A bare Activity subclass that adds nothing to Activity.
 */
package us.syvitro.ui;

import android.app.Activity;

public class BlankActivityOne extends Activity {
}
