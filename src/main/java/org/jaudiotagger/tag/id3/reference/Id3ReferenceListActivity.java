/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.id3.reference;

import android.app.Activity;

public class Id3ReferenceListActivity extends Activity {
}
