/*
 * An empty Android Activity subclass in the generic audio package; it adds nothing to Activity.
 */
package org.jaudiotagger.audio.generic;

import android.app.Activity;

public class GenericAudioActivity extends Activity {

}
