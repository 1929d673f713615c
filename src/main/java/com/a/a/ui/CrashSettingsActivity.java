/*
 * Declares an Activity subclass that adds nothing to the platform's Activity.
 */
package com.a.a.ui;

import android.app.Activity;

public class CrashSettingsActivity extends Activity
{
}
