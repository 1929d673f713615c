/*
 * Declares an empty Activity that adds nothing to the platform base class.
 */
package us.syvitro.ares.effects;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
