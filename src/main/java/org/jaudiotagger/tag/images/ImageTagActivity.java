/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.images;

import android.app.Activity;

public class ImageTagActivity extends Activity {
}
