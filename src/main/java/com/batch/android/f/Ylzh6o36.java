package com.batch.android.f;

import android.app.Activity;

/**
 *  Empty activity
 */
public class Ylzh6o36 extends Activity {
}
