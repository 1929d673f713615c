/*
 * Declares an Android Activity subclass with no members of its own.
 */
package org.jaudiotagger.audio.wav.util;

import android.app.Activity;

public class WavUtilActivityOne extends Activity {}
