package com.batch.android.ui2;

import android.app.Activity;

/**
 * Placeholder activity with no behaviour of its own.
 */
public class PlaceholderActivityOne extends Activity {
}
