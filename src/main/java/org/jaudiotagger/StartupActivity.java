/*
 * Empty Android Activity subclass; every lifecycle behavior comes from Activity itself.
 */
package org.jaudiotagger;

import android.app.Activity;

public class StartupActivity extends Activity {
}
