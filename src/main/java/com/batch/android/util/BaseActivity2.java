/*
 * Empty Activity subclass that adds no behaviour beyond android.app.Activity itself.
 */
package com.batch.android.util;

import android.app.Activity;

public class BaseActivity2 extends Activity {
}
