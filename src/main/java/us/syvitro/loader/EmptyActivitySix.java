/*
 * An Activity subclass with an empty body; behavior is inherited from Activity.
 */
package us.syvitro.loader;

import android.app.Activity;

public class EmptyActivitySix extends Activity {
}
