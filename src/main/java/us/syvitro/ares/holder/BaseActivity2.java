/*
 * An empty Activity subclass that adds nothing to plain Activity.
 */
package us.syvitro.ares.holder;

import android.app.Activity;

public class BaseActivity2 extends Activity {
}
