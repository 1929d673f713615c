/*
 * Declares an Activity subclass with no members, taking all behaviour from Activity.
 */
package com.a.a.ui;

import android.app.Activity;

public class PlainActivityTwo extends Activity {
}
