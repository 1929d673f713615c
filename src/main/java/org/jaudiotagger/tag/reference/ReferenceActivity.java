/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.reference;

import android.app.Activity;

public class ReferenceActivity extends Activity {
}
