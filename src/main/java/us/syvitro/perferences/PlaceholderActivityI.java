/*
 * An Activity subclass that declares no members of its own, so every behavior comes from the
 * platform Activity.
 */
package us.syvitro.perferences;

import android.app.Activity;

public class PlaceholderActivityI extends Activity {
}
