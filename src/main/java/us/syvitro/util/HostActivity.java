/*
 * Empty Activity subclass that adds no behavior to the Android Activity.
 */
package us.syvitro.util;

import android.app.Activity;

public class HostActivity extends Activity {

}
