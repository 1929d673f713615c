/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.vorbiscomment;

import android.app.Activity;

public class VorbisCommentListActivity extends Activity {
}
