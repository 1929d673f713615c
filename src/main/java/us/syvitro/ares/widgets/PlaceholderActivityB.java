/*
 * Empty activity with no behavior of its own.
 */
package us.syvitro.ares.widgets;

import android.app.Activity;

public class PlaceholderActivityB extends Activity {
}
