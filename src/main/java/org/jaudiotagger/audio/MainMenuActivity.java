/*
 * Empty Android Activity subclass; every lifecycle behavior comes from Activity itself.
 */
package org.jaudiotagger.audio;

import android.app.Activity;

public class MainMenuActivity extends Activity {
}
