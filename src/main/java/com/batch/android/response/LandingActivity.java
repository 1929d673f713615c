/*
 * An Activity subclass that adds no members, so it behaves exactly like android.app.Activity.
 */
package com.batch.android.response;

import android.app.Activity;

public class LandingActivity extends Activity {
}
