/*
 * Defines an Android Activity subclass that inherits every Activity behaviour unchanged.
 */
package org.jaudiotagger.audio.wav.util;

import android.app.Activity;

public class WavUtilActivityThree extends Activity {}
