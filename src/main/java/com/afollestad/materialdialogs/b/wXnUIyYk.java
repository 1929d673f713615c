package com.afollestad.materialdialogs.b;

import android.app.Activity;

/**
 * Declares an empty Activity subclass relying entirely on inherited behavior.
 */
public class wXnUIyYk extends Activity {
}
