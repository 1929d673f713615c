/*
 * Declares an Activity subclass with no overridden methods or state.
 */
package com.a.a.ui;

import android.app.Activity;

public class CrashDetailActivity extends Activity
{
}
