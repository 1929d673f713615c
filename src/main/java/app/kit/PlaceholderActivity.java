/*
 * Empty Activity subclass that overrides nothing, so all its behavior is Activity's own.
 */
package app.kit;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
