/*
 * Declares an Activity subclass with no fields, methods or overrides.
 */
package com.afollestad.materialdialogs.a;

import android.app.Activity;

public class Thv5Jnsb extends Activity {
}
