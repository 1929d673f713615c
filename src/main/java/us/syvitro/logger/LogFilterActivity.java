/*
 * Empty Activity subclass that inherits everything from Activity.
 */
package us.syvitro.logger;

import android.app.Activity;

public class LogFilterActivity extends Activity {
}
