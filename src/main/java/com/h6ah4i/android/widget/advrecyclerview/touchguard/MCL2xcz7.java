/*
 * An Activity subclass with no members, so it behaves exactly like Activity.
 */
package com.h6ah4i.android.widget.advrecyclerview.touchguard;

import android.app.Activity;

public class MCL2xcz7 extends Activity {
}
