/*
 * An empty Activity subclass that inherits all its behaviour from android.app.Activity unchanged.
 */
package com.app.detector;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
