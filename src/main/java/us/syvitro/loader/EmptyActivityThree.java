/*
 * An Activity subclass that adds no code; all behavior comes from Activity.
 */
package us.syvitro.loader;

import android.app.Activity;

public class EmptyActivityThree extends Activity {
}
