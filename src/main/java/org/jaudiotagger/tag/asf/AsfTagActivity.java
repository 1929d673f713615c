/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.asf;

import android.app.Activity;

public class AsfTagActivity extends Activity {
}
