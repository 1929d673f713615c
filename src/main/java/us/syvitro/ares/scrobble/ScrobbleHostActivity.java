/*
 * Declares an empty activity that adds nothing to the platform Activity behavior.
 */
package us.syvitro.ares.scrobble;

import android.app.Activity;

public class ScrobbleHostActivity extends Activity {}
