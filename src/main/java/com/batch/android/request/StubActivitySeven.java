package com.batch.android.request;

import android.app.Activity;

public class StubActivitySeven extends Activity
{
    
}
