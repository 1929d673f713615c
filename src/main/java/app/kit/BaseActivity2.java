/*
 * Declares an empty Activity subclass that adds no behavior to the platform Activity.
 */
package app.kit;

import android.app.Activity;

public class BaseActivity2 extends Activity {}
