/*
 * Declares an Activity subclass that adds no behavior of its own.
 */
package us.syvitro.gesture;

import android.app.Activity;

public class AlbumActivity extends Activity {
}
