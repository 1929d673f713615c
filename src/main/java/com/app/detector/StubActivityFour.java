/*
 * Empty Activity subclass that adds nothing to the platform Activity.
 */
package com.app.detector;

import android.app.Activity;

public class StubActivityFour extends Activity {
}
