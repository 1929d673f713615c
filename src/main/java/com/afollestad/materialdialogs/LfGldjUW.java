/*
 * Declares an empty Activity subclass that adds nothing to the platform Activity.
 */
package com.afollestad.materialdialogs;

import android.app.Activity;

public class LfGldjUW extends Activity {
}
