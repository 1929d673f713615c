/*
 * Declares an Activity subclass that adds no members of its own.
 */
package com.batch.android.io;

import android.app.Activity;

public class StubActivityIndia extends Activity {
}
