/*
 * Declares an empty Activity subclass with no behavior beyond Activity's own.
 */
package com.batch.android.l.a.a;

import android.app.Activity;

public class Bb6W8N1P extends Activity {
}
