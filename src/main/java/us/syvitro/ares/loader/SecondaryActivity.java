/*
 * Declares an Activity with no members, running purely on inherited Activity behaviour.
 */
package us.syvitro.ares.loader;

import android.app.Activity;

public class SecondaryActivity extends Activity {
}
