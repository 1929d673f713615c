/*
 * Declares an Activity subclass that adds nothing beyond the platform's Activity.
 */
package com.a.a.crash;

import android.app.Activity;

public class CrashPromptActivity extends Activity
{
}
