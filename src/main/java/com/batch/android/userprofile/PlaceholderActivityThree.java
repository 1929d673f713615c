package com.batch.android.userprofile;

import android.app.Activity;

/**
 * Placeholder activity with no behaviour of its own.
 */
public class PlaceholderActivityThree extends Activity {
    // NOOP
}
