/*
 * Empty Activity subclass that declares no members of its own.
 */
package org.jaudiotagger.test;

import android.app.Activity;

public class HrxQPowz extends Activity {
}
