package com.batch.android.body;

import android.app.Activity;

/**
 * An empty Activity subclass that adds nothing to android.app.Activity.
 */
public class StubActivityFive extends Activity
{
    
}
