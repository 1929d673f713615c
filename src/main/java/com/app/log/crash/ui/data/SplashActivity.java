package com.app.log.crash.ui.data;

import android.app.Activity;

/**
 * Declares an Activity subclass with no code beyond what Activity provides.
 */
public class SplashActivity extends Activity {
}
