/*
 * Declares an Activity subclass that keeps the platform's default Activity behaviour.
 */
package com.a.a.ui;

import android.app.Activity;

public class CrashReportActivity extends Activity
{
}
