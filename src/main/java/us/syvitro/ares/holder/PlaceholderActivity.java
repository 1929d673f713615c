/*
 * An empty Activity subclass; it adds nothing to android.app.Activity.
 */
package us.syvitro.ares.holder;

import android.app.Activity;

public class PlaceholderActivity extends Activity {}
