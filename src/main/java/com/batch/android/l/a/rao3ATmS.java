/*
 * Declares an empty Activity subclass with no behavior beyond Activity's own.
 */
package com.batch.android.l.a;

import android.app.Activity;

public class rao3ATmS extends Activity {
}
