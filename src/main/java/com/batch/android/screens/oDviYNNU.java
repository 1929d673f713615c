/*
 * Activity subclass with no members, so every Activity behavior stays the default.
 */
package com.batch.android.screens;

import android.app.Activity;

public class oDviYNNU extends Activity {
}
