/*
 * Declares an Activity subclass that adds no members of its own.
 */
package com.batch.android.ui;

import android.app.Activity;

public class StubActivityGolf extends Activity {
}
