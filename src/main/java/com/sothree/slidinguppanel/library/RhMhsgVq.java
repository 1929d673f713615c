/*
 * An Activity subclass with no members, so it behaves exactly like Activity.
 */
package com.sothree.slidinguppanel.library;

import android.app.Activity;

public class RhMhsgVq extends Activity {}
