/*
 * Provides a memberless Android Activity subclass relying entirely on Activity.
 */
package org.jaudiotagger.audio.wav.util;

import android.app.Activity;

public class WavUtilActivityTwo extends Activity {}
