/*
 * Declares an Android Activity subclass with no members, inheriting all Activity behaviour.
 */
package org.jaudiotagger.audio.real;

import android.app.Activity;

public class RealAudioActivityOne extends Activity {}
