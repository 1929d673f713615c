/*
 * An empty Android Activity subclass placed in the FLAC package; it adds no fields or methods to
 * Activity.
 */
package org.jaudiotagger.audio.flac;

import android.app.Activity;

public class FlacAudioActivity extends Activity {

}
