/*
 * Activity subclass with an empty body, inheriting every platform default.
 */
package com.gc.materialdesign.views;

import android.app.Activity;

public class StubActivity extends Activity { }
