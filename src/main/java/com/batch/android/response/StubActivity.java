package com.batch.android.response;

import android.app.Activity;

/**
 * Empty activity.
 */
public class StubActivity extends Activity {}
