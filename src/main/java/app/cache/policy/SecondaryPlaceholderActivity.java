/*
 * Empty Activity subclass; all of its behavior comes from Activity.
 */
package app.cache.policy;

import android.app.Activity;

public class SecondaryPlaceholderActivity extends Activity {}
