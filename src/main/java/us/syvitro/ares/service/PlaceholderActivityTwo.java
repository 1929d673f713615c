/*
 * Declares an activity with no body, so everything it does comes from Activity.
 */
package us.syvitro.ares.service;

import android.app.Activity;

public class PlaceholderActivityTwo extends Activity {

}
