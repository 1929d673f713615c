/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.flac;

import android.app.Activity;

public class FlacTagActivity extends Activity {
}
