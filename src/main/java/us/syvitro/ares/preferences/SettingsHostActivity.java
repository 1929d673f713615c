/*
 * Declares an empty activity that adds nothing to the platform Activity behavior.
 */
package us.syvitro.ares.preferences;

import android.app.Activity;

public class SettingsHostActivity extends Activity {}
