/*
 * Declares an Android Activity subclass that adds no members.
 */
package org.jaudiotagger.tag;

import android.app.Activity;

public class TagActivity extends Activity {}
