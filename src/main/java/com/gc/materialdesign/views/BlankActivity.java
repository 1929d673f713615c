package com.gc.materialdesign.views;

import android.app.Activity;

/**
 * Activity that doesn't do anything.
 */
public class BlankActivity extends Activity {
    
}
