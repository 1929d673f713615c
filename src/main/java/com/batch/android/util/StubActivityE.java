/*
 * Empty Activity subclass that adds nothing to the platform's Activity behavior.
 */
package com.batch.android.util;

import android.app.Activity;

public class StubActivityE extends Activity {}
