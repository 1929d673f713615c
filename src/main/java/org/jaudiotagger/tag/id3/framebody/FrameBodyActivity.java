/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.id3.framebody;

import android.app.Activity;

public class FrameBodyActivity extends Activity {
}
