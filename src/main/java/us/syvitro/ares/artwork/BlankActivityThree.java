/*
 * An Activity subclass with no members; it behaves exactly like Activity.
 */
package us.syvitro.ares.artwork;

import android.app.Activity;

public class BlankActivityThree extends Activity {
}
