/*
 * Activity subclass that adds no behaviour beyond the platform Activity.
 */
package us.syvitro.data;

import android.app.Activity;

public class EmptyActivityD extends Activity {}
