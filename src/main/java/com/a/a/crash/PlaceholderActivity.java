/*
 * Declares an Activity subclass that adds nothing to the platform Activity.
 */
package com.a.a.crash;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
