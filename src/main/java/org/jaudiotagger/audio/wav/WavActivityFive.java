/*
 * Defines an Android Activity subclass that adds nothing to its Activity superclass.
 */
package org.jaudiotagger.audio.wav;

import android.app.Activity;

public class WavActivityFive extends Activity {}
