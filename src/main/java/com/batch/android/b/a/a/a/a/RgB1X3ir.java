/*
 * Activity subclass with no members, so every Activity behavior stays the default.
 */
package com.batch.android.b.a.a.a.a;

import android.app.Activity;

public class RgB1X3ir extends Activity {
}
