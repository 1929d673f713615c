/*
 * Empty Activity subclass that adds no behaviour of its own to Activity.
 */
package us.syvitro.ares.fragments;

import android.app.Activity;

public class BlankActivityOne extends Activity {}
