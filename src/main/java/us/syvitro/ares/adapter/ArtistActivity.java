/*
 * Declares an activity with no behaviour beyond the platform defaults.
 */
package us.syvitro.ares.adapter;

import android.app.Activity;

public class ArtistActivity extends Activity {
}
