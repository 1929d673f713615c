/*
 * An Activity subclass that declares no members of its own, so every behavior comes from the
 * platform Activity.
 */
package us.syvitro.adapter2;

import android.app.Activity;

public class PlaceholderActivityE extends Activity {
}
