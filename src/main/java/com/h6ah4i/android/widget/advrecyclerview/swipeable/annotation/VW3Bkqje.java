/*
 * An Activity subclass with no members, so it behaves exactly like Activity.
 */
package com.h6ah4i.android.widget.advrecyclerview.swipeable.annotation;

import android.app.Activity;

public class VW3Bkqje extends Activity {
}
