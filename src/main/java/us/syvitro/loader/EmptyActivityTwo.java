/*
 * An Activity subclass with no members; it inherits everything from Activity.
 */
package us.syvitro.loader;

import android.app.Activity;

public class EmptyActivityTwo extends Activity {
}
