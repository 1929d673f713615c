/*
 * Declares an Activity subclass with no members, adding nothing beyond Activity itself.
 */
package app.kit;

import android.app.Activity;

public class SecondaryPlaceholderActivity extends Activity {
    // No-op implementation.
}
