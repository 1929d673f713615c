/*
 * Empty Activity subclass that adds nothing to the platform's Activity behavior.
 */
package com.batch.android.core;

import android.app.Activity;

public class StubActivityA extends Activity {}
