/*
 * Empty Activity subclass; all behaviour comes from Activity itself.
 */
package us.syvitro.ares.blur;

import android.app.Activity;

public class StubActivityThree extends Activity {
}
