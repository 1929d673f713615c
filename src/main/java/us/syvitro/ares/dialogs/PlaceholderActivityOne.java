package us.syvitro.ares.dialogs;

import android.app.Activity;

/**
 * Placeholder activity
 */
public class PlaceholderActivityOne extends Activity {}
