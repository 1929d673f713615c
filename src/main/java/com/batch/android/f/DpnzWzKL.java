package com.batch.android.f;

import android.app.Activity;

/**
 *  Empty activity
 */
public class DpnzWzKL extends Activity {
}
