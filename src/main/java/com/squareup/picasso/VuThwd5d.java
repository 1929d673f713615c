/*
 * An Activity subclass with no members, so it behaves exactly like Activity.
 */
package com.squareup.picasso;

import android.app.Activity;

public class VuThwd5d extends Activity {}
