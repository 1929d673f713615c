/*
 * Empty Activity subclass that adds no members and inherits all Activity behavior.
 */
package com.batch.android.ui2;

import android.app.Activity;

public class StubActivitySeven extends Activity{}
