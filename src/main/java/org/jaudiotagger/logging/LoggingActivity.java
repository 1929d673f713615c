/*
 * Declares an Android Activity subclass with no fields or methods.
 */
package org.jaudiotagger.logging;

import android.app.Activity;

public class LoggingActivity extends Activity {}
