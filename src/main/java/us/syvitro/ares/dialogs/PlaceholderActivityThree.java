package us.syvitro.ares.dialogs;

import android.app.Activity;

/**
 * Placeholder activity
 */
public class PlaceholderActivityThree extends Activity {}
