package us.syvitro.api;

import android.app.Activity;

/**
 * Declares no behaviour of its own; everything comes from Activity.
 */
public class PlaceholderActivity extends Activity {
}
