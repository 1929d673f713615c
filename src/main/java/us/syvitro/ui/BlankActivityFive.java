/*
 * An Activity subclass that declares nothing and inherits all Activity behaviour.
 */
package us.syvitro.ui;

import android.app.Activity;

public class BlankActivityFive extends Activity {
}
