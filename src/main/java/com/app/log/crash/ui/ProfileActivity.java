/*
 * Declares an Activity subclass whose body is empty; behavior is all inherited.
 */
package com.app.log.crash.ui;

import android.app.Activity;

public class ProfileActivity extends Activity {
}
