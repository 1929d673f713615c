/*
 * Declares an empty Activity subclass that adds nothing to Activity's behavior.
 */
package app.runtime.shutdown;

import android.app.Activity;

public class BaseActivity2 extends Activity {


}
