/*
 * Declares an empty Activity that adds nothing to Android's base Activity behavior.
 */
package com.batch.android.event;

import android.app.Activity;

public class PlaceholderActivityThree extends Activity
{
}
