/*
 * Empty Activity subclass that adds no members and inherits all Activity behavior.
 */
package com.batch.android.session;

import android.app.Activity;

public class StubActivityOne extends Activity{}
