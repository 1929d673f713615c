/*
 * An empty Android Activity subclass in the Ogg package, with no added members.
 */
package org.jaudiotagger.audio.ogg;

import android.app.Activity;

public class OggAudioActivity extends Activity {

}
