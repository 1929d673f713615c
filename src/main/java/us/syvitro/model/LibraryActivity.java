/*
 * An Android screen with no overrides, so Activity's defaults apply.
 */
package us.syvitro.model;

import android.app.Activity;

public class LibraryActivity extends Activity {
}
