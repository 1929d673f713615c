/*
 * Empty Activity subclass with no behavior beyond android.app.Activity itself.
 */
package us.syvitro.ares.receiver;

import android.app.Activity;

public class PlaceholderActivityFive extends Activity {}
