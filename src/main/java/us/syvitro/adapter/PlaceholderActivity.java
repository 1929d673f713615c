/*
 * Empty Activity subclass that adds no behavior beyond Activity.
 */
package us.syvitro.adapter;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
