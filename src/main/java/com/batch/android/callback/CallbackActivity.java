/*
 * An empty subclass of Activity that declares no members of its own.
 */
package com.batch.android.callback;

import android.app.Activity;

public class CallbackActivity extends Activity { }
