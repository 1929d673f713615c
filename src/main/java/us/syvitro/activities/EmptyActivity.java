/*
 * An activity with no behavior beyond the platform Activity defaults.
 */
package us.syvitro.activities;

import android.app.Activity;

public class EmptyActivity extends Activity {
}
