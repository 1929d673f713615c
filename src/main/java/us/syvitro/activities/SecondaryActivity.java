/*
 * Declares an activity with no behaviour beyond the platform defaults.
 */
package us.syvitro.activities;

import android.app.Activity;

public class SecondaryActivity extends Activity {
}
