/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.mp4;

import android.app.Activity;

public class Mp4TagActivity extends Activity {
}
