/*
 * Empty Activity subclass that adds nothing to the platform Activity.
 */
package com.a.log;

import android.app.Activity;

public class StubActivityTwo extends Activity {

}
