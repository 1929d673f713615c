/*
 * An empty Activity subclass that adds no behaviour to Activity.
 */
package us.syvitro.ares.fragments;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
