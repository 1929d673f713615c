/*
 * Empty Android Activity subclass; every lifecycle behavior comes from Activity itself.
 */
package org.jaudiotagger.audio.asf.util;

import android.app.Activity;

public class AsfUtilActivity extends Activity{
}
