/*
 * An Activity subclass that adds no members, so all behavior comes from Activity.
 */
package com.gc.materialdesign;

import android.app.Activity;

public class ScreenActivityFour extends Activity {

	
}
