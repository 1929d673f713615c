/*
 * Declares an empty Activity subclass that adds no behavior of its own.
 */
package us.syvitro.ares.preferences;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
