package com.gc.materialdesign.util;

import android.app.Activity;

/**
 * Declares no overrides, so every lifecycle callback keeps Activity's default behaviour.
 */
public class ViewActivityFive extends Activity {

	
}
