/*
 * Android Activity subclass with no members; all behavior is inherited from Activity.
 */
package org.jaudiotagger.tag.datatype;

import android.app.Activity;

public class DataTypeActivity extends Activity {
}
