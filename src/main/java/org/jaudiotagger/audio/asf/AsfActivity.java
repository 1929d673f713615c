/*
 * Empty Android Activity subclass; every lifecycle behavior comes from Activity itself.
 */
package org.jaudiotagger.audio.asf;

import android.app.Activity;

public class AsfActivity extends Activity {
}
