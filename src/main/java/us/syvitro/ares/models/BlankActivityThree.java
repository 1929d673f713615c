package us.syvitro.ares.models;

import android.app.Activity;

/**
 * Declares no members, so it behaves exactly as a plain Activity.
 */
public class BlankActivityThree extends Activity {
}
